package com.engine.parser.functions;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Script provider "Math": sin, cos, abs, sqrt, min, max and random on floats; angles in radians.
 */
public class MathFunctions implements ScriptFunctionProvider {
    private static final String SIN = "sin";
    private static final String COS = "cos";
    private static final String ABS = "abs";
    private static final String SQRT = "sqrt";
    private static final String MIN = "min";
    private static final String MAX = "max";
    private static final String RANDOM = "random";

    /**
     * random gives a number from 0 up to 1; the others read their arguments and return null for
     * names they do not handle.
     */
    @Override
    public Value invoke(String name, Value... args) {
        if (SIN.equals(name)) {
            return new Value((float) Math.sin(args[0].floatValue));
        } else if (COS.equals(name)) {
            return new Value((float) Math.cos(args[0].floatValue));
        } else if (ABS.equals(name)) {
            return new Value(Math.abs(args[0].floatValue));
        } else if (SQRT.equals(name)) {
            return new Value((float) Math.sqrt(args[0].floatValue));
        } else if (MIN.equals(name)) {
            return new Value(Math.min(args[0].floatValue, args[1].floatValue));
        } else if (MAX.equals(name)) {
            return new Value(Math.max(args[0].floatValue, args[1].floatValue));
        } else if (RANDOM.equals(name)) {
            return new Value((float) Math.random());
        }
        return null;
    }
}
