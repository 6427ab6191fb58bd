package com.engine.parser.functions.animation;

import java.util.HashMap;
import java.util.Map;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Script provider "Settings": named values that the scripts of every parser share through the one
 * instance. get of a name never set gives null.
 */
public class Settings implements ScriptFunctionProvider {
    private static final String SET = "set";
    private static final String GET = "get";
    private static final Settings INSTANCE = new Settings();

    private final Map<String, Value> values = new HashMap<>();

    private Settings() {
    }

    public static Settings getInstance() {
        return INSTANCE;
    }

    @Override
    public Value invoke(String name, Value... args) {
        if (SET.equals(name)) {
            values.put(args[0].stringValue, args[1]);
        } else if (GET.equals(name)) {
            return values.get(args[0].stringValue);
        }
        return null;
    }
}
