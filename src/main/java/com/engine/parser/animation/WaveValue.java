/*
 * Produces a sine-wave value that advances by a fixed angle on each step and is scaled by
 * amplitude. configure reads frequency, amplitude and reverse from a model node, and script
 * commands can change them later. The step command advances the wave, and getValue reads the last
 * computed result. angleStep stays 0 until a frequency is set, so until then every step yields
 * sin(0), which is 0.
 */
package com.engine.parser.animation;

import android.text.TextUtils;

import theme_engine.model.ModelNode;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.Scriptable;

public class WaveValue implements Scriptable {
    private static final String CMD_GET_VALUE = "getValue";
    private static final String CMD_SET_AMPLITUDE = "setAmplitude";
    private static final String CMD_SET_REVERSE = "setReverse";
    private static final String CMD_STEP = "step";
    private static final String KEY_AMPLITUDE = "amplitude";
    private static final String KEY_FREQUENCY = "frequency";
    private static final String KEY_REVERSE = "reverse";
    private static final String CMD_SET_FREQUENCY = "setFrequency";
    /**
     * One sixtieth of a full turn in radians.
     */
    private static double ANGLE_SCALE = 2 * Math.PI / 60;
    private float amplitude;
    private double angle = 0;
    private double angleStep;
    /**
     * True keeps the negative half of the sine; false folds it up with abs, so the output never
     * goes below zero when amplitude is non-negative.
     */
    private boolean reversed = true;
    private float value;

    public static WaveValue configure(WaveValue wv, ModelNode waveValueModel) {
        String frequency = waveValueModel.getAttributes().get(KEY_FREQUENCY);

        if (!TextUtils.isEmpty(frequency))
            wv.setFrequency(Float.parseFloat(frequency));
        String amplitude = waveValueModel.getAttributes().get(KEY_AMPLITUDE);
        if (!TextUtils.isEmpty(amplitude))
            wv.setAmplitude(Float.parseFloat(amplitude));
        String reverse = waveValueModel.getAttributes().get(KEY_REVERSE);
        if (!TextUtils.isEmpty(reverse))
            wv.setReversed(Boolean.parseBoolean(reverse));
        return wv;
    }

    public float getValue() {
        return value;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public Value execute(String cmd, Value... params) {
        Value retValue = null;
        if (CMD_GET_VALUE.equals(cmd)) {
            retValue = new Value(this.getValue());
        } else if (CMD_STEP.equals(cmd)) {
            this.advance();
        } else if (CMD_SET_AMPLITUDE.equals(cmd)) {
            this.setAmplitude(params[0].floatValue);
        } else if (CMD_SET_REVERSE.equals(cmd)) {
            this.setReversed(params[0].booleanValue);
        } else if (CMD_SET_FREQUENCY.equals(cmd)) {
            this.setFrequency(params[0].floatValue);
        }
        return retValue;
    }

    /**
     * The value is taken from the current angle before the angle advances, so the first step
     * always yields 0 and each later step lags the angle by one step.
     */
    public void advance() {
        double v = Math.sin(angle);

        if (!reversed && v < 0)
            v = Math.abs(v);

        this.value = (float) (v * amplitude);
        angle += angleStep;
    }

    public void setFrequency(float frequency) {
        // A frequency of 1000 gives a step of 2π/60, which is 60 steps per full cycle; 500 doubles
        // the step, giving 30 steps per cycle. A frequency of 0 makes the step infinite, so every
        // value after the first step is NaN.
        this.angleStep = (1000.F / frequency) * ANGLE_SCALE;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
