/*
 * Date and time helpers built on Calendar, plus an array read that checks bounds. Scripts reach a
 * subset of them through invoke, which dispatches on four fixed function names and returns null
 * for any other name. Each time helper reads its own fresh Calendar, so two separate calls may
 * fall on different seconds.
 */
package theme_engine;

import com.cmcm.gl.engine.c3dengine.utils.CoordinateConverter;

import java.util.Calendar;

import theme_engine.script.ScriptFunctionProvider;
import theme_engine.script.CommandParser.Value;

public class ThemeCommonUtils implements ScriptFunctionProvider {
    private static final String CONVERT_COORDS_NAME = "conversionCoordinatesSG";
    private static final String GET_FLOAT_NAME = "getFloatFromArray";
    private static final String GET_TIME_STRING_NAME = "getTimeString";
    private static final String GET_TIME_ARRAY_NAME = "getTimeArray";

    public static String getMonth() {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, so January gives "0".
        return (calendar.get(Calendar.MONTH)) + "";
    }

    public static float getFloatFromArray(float[] values, int index) {
        // An index outside the array gives 0.0f instead of throwing, but a null array still throws
        // on values.length.
        return (index >= 0 && index < values.length) ? values[index] : 0.0f;
    }

    public static String getYear() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.YEAR)) + "";
    }

    public static String getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.DAY_OF_MONTH)) + "";
    }

    public static String getMinute() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.MINUTE)) + "";
    }

    public static String getSecond() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.SECOND)) + "";
    }

    public static String getHour() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23.
        return (calendar.get(Calendar.HOUR_OF_DAY)) + "";
    }

    // Digits of the current time: hour (tens digit only when non-zero), minutes and seconds.
    public static int[] getTimeArray() {
        // At 09:05:07 hourTens is 0, so a five-slot array is filled as {9,0,5,0,7}. At 14:05:07 it
        // is six slots, {1,4,0,5,0,7}. The seconds go in index and index+1, which are the last two
        // slots in both layouts.
        int[] digits;
        int index;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int hourTens = hour / 10;
        int hourOnes = hour - (hourTens * 10);
        if (hourTens > 0) {
            digits = new int[6];
            digits[0] = hourTens;
            index = 1;
        } else {
            digits = new int[5];
            index = 0;
        }
        digits[index] = hourOnes;
        index++;
        int minute = calendar.get(Calendar.MINUTE);
        int minuteTens = minute / 10;
        digits[index] = minuteTens;
        index++;
        digits[index] = minute - (minuteTens * 10);
        index++;
        int second = calendar.get(Calendar.SECOND);
        int secondTens = second / 10;
        digits[index] = secondTens;
        digits[index + 1] = second - (secondTens * 10);
        return digits;
    }

    public static String getTimeString() {
        Calendar calendar = Calendar.getInstance();
        // Minutes and seconds are not zero-padded, and the seconds follow a space, so 09:05:07
        // renders as "9:5 7".
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + " " + calendar.get(Calendar.SECOND);
    }

    @Override
    public Value invoke(String name, Value... args) {
        if (GET_FLOAT_NAME.equals(name)) {
            return new Value(getFloatFromArray(args[0].floatArrayValue, (int) args[1].floatValue));
        } else if (CONVERT_COORDS_NAME.equals(name)) {
            return new Value(CoordinateConverter.convertCoordinates(args[0].floatValue, args[1].floatValue));
        } else if (GET_TIME_STRING_NAME.equals(name)) {
            return new Value(getTimeString());
        } else if (GET_TIME_ARRAY_NAME.equals(name)) {
            return new Value(getTimeArray());
        } else {
            return null;
        }
    }
}
