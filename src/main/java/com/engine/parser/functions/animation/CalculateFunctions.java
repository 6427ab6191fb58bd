package com.engine.parser.functions.animation;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Script provider "Calculate": add, sub, mul and div of two numbers.
 */
public class CalculateFunctions implements ScriptFunctionProvider {
    private static final String ADD = "add";
    private static final String SUB = "sub";
    private static final String MUL = "mul";
    private static final String DIV = "div";

    @Override
    public Value invoke(String name, Value... args) {
        if (ADD.equals(name)) {
            return new Value(args[0].floatValue + args[1].floatValue);
        } else if (SUB.equals(name)) {
            return new Value(args[0].floatValue - args[1].floatValue);
        } else if (MUL.equals(name)) {
            return new Value(args[0].floatValue * args[1].floatValue);
        } else if (DIV.equals(name)) {
            // Float division: dividing by 0 gives an infinity or NaN, not an error.
            return new Value(args[0].floatValue / args[1].floatValue);
        }
        return null;
    }
}
