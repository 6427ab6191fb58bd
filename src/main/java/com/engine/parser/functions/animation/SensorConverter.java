package com.engine.parser.functions.animation;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Script provider "SensorConverter": pitch and roll in degrees from a gravity reading x, y, z.
 * Lying flat (0, 0, 9.8) gives 0 for both; standing up (0, 9.8, 0) gives a pitch of 90.
 */
public class SensorConverter implements ScriptFunctionProvider {
    private static final String GET_PITCH = "getPitch";
    private static final String GET_ROLL = "getRoll";

    @Override
    public Value invoke(String name, Value... args) {
        if (GET_PITCH.equals(name)) {
            return new Value(tilt(args[1].floatValue, args[0].floatValue, args[2].floatValue));
        } else if (GET_ROLL.equals(name)) {
            return new Value(tilt(args[0].floatValue, args[1].floatValue, args[2].floatValue));
        }
        return null;
    }

    // The angle of the axis reading against the plane of the two others.
    private static float tilt(float axis, float other, float z) {
        return (float) Math.toDegrees(Math.atan2(axis, Math.sqrt(other * other + z * z)));
    }
}
