/*
 * Checks two scripted value animators frame by frame. Each one is configured from the attributes
 * of a loaded ModelNode and then driven only through its execute commands: one "step" per frame,
 * followed by a "getValue" read.
 */
package com.engine.parser.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme_engine.ThemeFiles;
import theme_engine.model.ModelNode;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptEngine;
import theme_engine.script.Scriptable;

@RunWith(RobolectricTestRunner.class)
public class ValueAnimationTest {
    /**
     * Wraps the attribute text in a self-closing ModelNode element and loads it with a new
     * ScriptEngine, so each model starts with no functions or globals.
     */
    private static ModelNode model(String attributes) throws Exception {
        return (ModelNode) ThemeFiles.load(new ScriptEngine(), "<ModelNode " + attributes + "/>", null);
    }

    /**
     * Advances one frame and returns the value that frame produced.
     */
    private static float step(Scriptable value) {
        value.execute("step");
        return value.execute("getValue").floatValue;
    }

    @Test
    public void smoothValueClosesTheGapByItsSpeed() throws Exception {
        // Each step closes half of the remaining gap: from 0 to 5 (gap 10), then to 7.5 (gap 5),
        // then to 8.75 (gap 2.5).
        SmoothValue smooth = SmoothValue.configure(new SmoothValue(), model("speed=\"0.5\""));
        smooth.execute("setTargetValue", new Value(10f));
        assertEquals(5f, step(smooth), 0f);
        assertEquals(7.5f, step(smooth), 0f);
        assertEquals(8.75f, step(smooth), 0f);

        // With a threshold the value snaps to the target once the gap is below it.
        SmoothValue snapping = SmoothValue.configure(new SmoothValue(), model("speed=\"0.5\" critcal=\"3\""));
        snapping.execute("setTargetValue", new Value(10f));
        // The second step would reach 7.5 and leave a gap of 2.5, which is below 3, so it gives 10
        // instead.
        assertEquals(5f, step(snapping), 0f);
        assertEquals(10f, step(snapping), 0f);
    }

    @Test
    public void waveValueFollowsTheSine() throws Exception {
        WaveValue wave = WaveValue.configure(new WaveValue(), model("frequency=\"1000\" amplitude=\"2\""));
        // The first step samples the sine at phase zero. At frequency 1000, each step adds 2π/60
        // to the phase.
        assertEquals(0f, step(wave), 0f);
        assertEquals(2 * Math.sin(2 * Math.PI / 60), step(wave), 1e-6);

        // Not reversed: the negative half is folded up.
        WaveValue folded = WaveValue.configure(new WaveValue(), model("frequency=\"1000\" amplitude=\"1\""));
        folded.execute("setReverse", new Value(false));
        folded.execute("setFrequency", new Value(250f));
        for (int i = 0; i < 8; i++) {
            step(folded);
        }
        // At frequency 250 the phase step is 2π/15, four times larger. The ninth step samples
        // phase 8·2π/15, which is past π, so the sine there is negative and comes back as its
        // absolute value.
        assertEquals(Math.abs(Math.sin(8 * 2 * Math.PI / 15)), step(folded), 1e-6);
    }
}
