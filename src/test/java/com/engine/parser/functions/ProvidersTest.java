/*
 * Runs short scripts against the providers reached by name (Math, Calculate, TimeDate, Product,
 * SensorConverter, ThemeCommonUtils and Settings) and checks each result as a registered probe
 * object receives it. Each script is parsed and run on a new ScriptEngine. The probe keeps the
 * arguments of each call under the method name it was called with, and the assertions read them
 * back from there.
 */
package com.engine.parser.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cmcm.gl.engine.c3dengine.config.ScreenMetrics;

import theme_engine.ThemeCommonUtils;
import theme_engine.ThemeFiles;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Builds two CallMethod elements. The first calls target.method with args and stores the
     * result in a variable called name. The second calls the probe's method called name with that
     * variable, so the result ends up in the probe under name.
     */
    private static String call(String target, String method, String args, String name) {
        return "<CallMethod target=\"" + target + "\" method=\"" + method + "\" args=\"" + args
                + "\" name=\"" + name + "\"/><CallMethod target=\"probe\" method=\"" + name
                + "\" args=\"" + name + "\"/>";
    }

    /**
     * The probe is registered before the commands run, so scripts can reach it as target "probe".
     * The engine is not kept after the run.
     */
    private static ThemeFiles.Probe run(String commands) throws Exception {
        ScriptEngine engine = new ScriptEngine();
        ThemeFiles.Probe probe = new ThemeFiles.Probe();
        engine.getObjectRegistry().register("probe", probe);
        ThemeFiles.run(engine, commands);
        return probe;
    }

    @Test
    public void providersAnswerThroughAScript() throws Exception {
        ThemeFiles.Probe p = run(call("Math", "sin", "0", "sin") + call("Math", "cos", "0", "cos")
                + call("Math", "abs", "-2", "abs") + call("Math", "sqrt", "9", "sqrt")
                + call("Math", "min", "3,4", "min") + call("Math", "max", "3,4", "max")
                + call("Math", "random", "", "random")
                + call("Calculate", "add", "6,3", "add") + call("Calculate", "sub", "6,3", "sub")
                + call("Calculate", "div", "6,3", "div")
                + call("TimeDate", "getYear", "", "year") + call("TimeDate", "getMonth", "", "month")
                + call("Product", "getSdkInt", "", "sdk") + call("Product", "getBrand", "", "brand")
                + call("SensorConverter", "getPitch", "0,9.8,0", "pitch")
                + call("SensorConverter", "getRoll", "9.8,0,0", "roll")
                + call("SensorConverter", "getRoll", "0,0,9.8", "flat")
                + call("ThemeCommonUtils", "getTimeArray", "", "digits")
                + call("ThemeCommonUtils", "getFloatFromArray", "digits,1", "second")
                + call("ThemeCommonUtils", "getFloatFromArray", "digits,9", "outside")
                + call("ThemeCommonUtils", "conversionCoordinatesSG", "10,20", "gl")
                + call("Math", "unknown", "", "none"));
        // sin(0) is 0 and cos(0) is 1. The arguments "-2", "9" and "3,4" arrive as text and are
        // read as numbers, giving abs 2, sqrt 3, min 3 and max 4.
        assertEquals(0f, p.number("sin"), 0f);
        assertEquals(1f, p.number("cos"), 0f);
        assertEquals(2f, p.number("abs"), 0f);
        assertEquals(3f, p.number("sqrt"), 0f);
        assertEquals(3f, p.number("min"), 0f);
        assertEquals(4f, p.number("max"), 0f);
        // random is checked only against the range from 0 inclusive to 1 exclusive.
        assertTrue(p.number("random") >= 0f && p.number("random") < 1f);
        // With 6 and 3 the order matters: add gives 9, sub gives 3 (first minus second) and div
        // gives 2 (first over second).
        assertEquals(9f, p.number("add"), 0f);
        assertEquals(3f, p.number("sub"), 0f);
        assertEquals(2f, p.number("div"), 0f);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), p.number("year"), 0f);
        // Calendar.MONTH counts from 0, and getMonth gives that same zero-based value.
        assertEquals(now.get(Calendar.MONTH), p.number("month"), 0f);
        assertEquals(35f, p.number("sdk"), 0f);
        assertEquals(android.os.Build.BRAND, p.calls.get("brand")[0].stringValue);
        // A gravity of 9.8 along y gives a pitch of 90 degrees, and along x a roll of 90. Along z,
        // with the device lying flat, the roll is 0.
        assertEquals(90f, p.number("pitch"), 0.01f);
        assertEquals(90f, p.number("roll"), 0.01f);
        assertEquals(0f, p.number("flat"), 0.01f);
        float[] digits = p.calls.get("digits")[0].floatArrayValue;
        assertEquals(ThemeCommonUtils.getTimeArray().length, digits.length);
        // getFloatFromArray reads, by index, the array held in the variable digits. Index 1 gives
        // the second element, and index 9 gives 0 rather than an error.
        assertEquals(digits[1], p.number("second"), 0f);
        assertEquals(0f, p.number("outside"), 0f);
        float[] gl = p.calls.get("gl")[0].floatArrayValue;
        // The conversion moves the origin to the screen centre and turns y upward, so (10, 20)
        // becomes (10 - halfWidth, halfHeight - 20).
        assertEquals(10f - ScreenMetrics.halfWidth, gl[0], 0f);
        assertEquals(ScreenMetrics.halfHeight - 20f, gl[1], 0f);
        // A method the provider does not handle gives null, which still reaches the probe as its
        // first argument.
        assertNull(p.calls.get("none")[0]);
    }

    @Test
    public void settingsAreSharedBetweenParsers() throws Exception {
        // This run uses its own engine, and the next run reads the value back on a different
        // engine, so Settings storage outlives any single engine.
        run("<CallMethod target=\"Settings\" method=\"set\" args=\"mode,3\"/>");
        ThemeFiles.Probe p = run(call("Settings", "get", "mode", "mode") + call("Settings", "get", "other", "other"));
        assertEquals(3f, p.number("mode"), 0f);
        // A key that was never set reads as null.
        assertNull(p.calls.get("other")[0]);
    }
}
