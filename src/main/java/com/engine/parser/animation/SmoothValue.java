/*
 * Moves a value a fixed fraction of the way toward a target on each step, giving an eased approach
 * driven by script commands. configure reads the speed and the snap threshold from a model node;
 * the threshold key is spelled "critcal". A script then sets a target, sends step repeatedly and
 * reads the result with getValue. The value and the target both start at 0.
 */
package com.engine.parser.animation;

import android.text.TextUtils;

import theme_engine.model.ModelNode;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.Scriptable;

public class SmoothValue implements Scriptable {
    private static final String CMD_GET_VALUE = "getValue";
    private static final String CMD_SET_SPEED = "setSpeed";
    private static final String CMD_SET_TARGET_VALUE = "setTargetValue";
    private static final String CMD_STEP = "step";
    private static final String KEY_CRITICAL = "critcal";
    private static final String KEY_SPEED = "speed";
    private float targetValue;
    /**
     * Zero turns snapping off, so the value only ever approaches the target by the speed fraction
     * and is never forced onto it.
     */
    private float threshold = 0;
    private float value;
    /**
     * Fraction of the remaining gap covered per step; at 1 the target is reached in one step, and
     * values above 1 overshoot it.
     */
    private float speed = 1.F;

    public static SmoothValue configure(SmoothValue sv, ModelNode smoothValueModel) {
        String speed = smoothValueModel.getAttributes().get(KEY_SPEED);
        if (!TextUtils.isEmpty(speed)) sv.setSpeed(Float.parseFloat(speed));

        String threshold = smoothValueModel.getAttributes().get(KEY_CRITICAL);
        if (!TextUtils.isEmpty(threshold))
            sv.setThreshold(Float.parseFloat(threshold));
        return sv;
    }

    public float getValue() {
        return value;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public Value execute(String cmd, Value... params) {
        Value retValue = null;
        if (CMD_GET_VALUE.equals(cmd)) {
            retValue = new Value(this.getValue());
        } else if (CMD_SET_TARGET_VALUE.equals(cmd)) {
            this.setTargetValue(params[0].floatValue);
        } else if (CMD_STEP.equals(cmd)) {
            this.advance();
        } else if (CMD_SET_SPEED.equals(cmd)) {
            this.setSpeed(params[0].floatValue);
        }
        return retValue;
    }

    /**
     * Example: value 0, target 10, speed 0.5 and threshold 2. Steps give 5, then 7.5 (gap 2.5, not
     * below 2), then 8.75, whose gap of 1.25 snaps the value to 10.
     */
    public void advance() {
        // Exact float comparison; once a snap or a full step lands on the target, further steps do
        // nothing.
        if (this.value == targetValue) {
            return;
        }

        this.value += (targetValue - value) * speed;

        if (this.threshold != 0) {
            if (Math.abs(value - targetValue) < threshold) {
                value = targetValue;
            }
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
