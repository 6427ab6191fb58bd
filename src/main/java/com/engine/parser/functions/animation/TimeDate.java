/*
 * Answers script calls for one part of the current time. The function name picks one
 * ThemeCommonUtils getter, whose text result is parsed into a float Value. A name that matches no
 * getter returns null before anything is parsed.
 */
package com.engine.parser.functions.animation;

import theme_engine.ThemeCommonUtils;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Script provider "TimeDate": the fields of the current time as numbers, read through
 * ThemeCommonUtils, so the month is zero-based and the hour runs from 0 to 23.
 */
public class TimeDate implements ScriptFunctionProvider {
    private static final String GET_YEAR = "getYear";
    private static final String GET_MONTH = "getMonth";
    private static final String GET_DAY_OF_MONTH = "getDayOfMonth";
    private static final String GET_HOUR = "getHour";
    private static final String GET_MINUTE = "getMinute";
    private static final String GET_SECOND = "getSecond";

    @Override
    public Value invoke(String name, Value... args) {
        // Each getter's result is held as text; Float.parseFloat turns "07" into 7.0, and text
        // that is not a number throws NumberFormatException to the caller.
        String field;
        if (GET_YEAR.equals(name)) {
            field = ThemeCommonUtils.getYear();
        } else if (GET_MONTH.equals(name)) {
            field = ThemeCommonUtils.getMonth();
        } else if (GET_DAY_OF_MONTH.equals(name)) {
            field = ThemeCommonUtils.getDayOfMonth();
        } else if (GET_HOUR.equals(name)) {
            field = ThemeCommonUtils.getHour();
        } else if (GET_MINUTE.equals(name)) {
            field = ThemeCommonUtils.getMinute();
        } else if (GET_SECOND.equals(name)) {
            field = ThemeCommonUtils.getSecond();
        } else {
            // An unknown name leaves field unassigned, so it has to return here rather than reach
            // the parse below.
            return null;
        }
        return new Value(Float.parseFloat(field));
    }
}
