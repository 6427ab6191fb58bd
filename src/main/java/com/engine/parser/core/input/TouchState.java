package com.engine.parser.core.input;

/**
 * Input state shared by all scene objects. The host sends touch moves only while moveEnabled is
 * set, which a script with an onTouchMove function turns on.
 */
public final class TouchState {
    public static boolean moveEnabled = false;

    private TouchState() {
    }
}
