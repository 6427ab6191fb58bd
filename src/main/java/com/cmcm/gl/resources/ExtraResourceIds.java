/*
 * Holds two public integer constants, each equal to its own name's digits.
 */
package com.cmcm.gl.resources;

public final class ExtraResourceIds {
    /**
     * As compile-time constants, these values are inlined into any code that reads them.
     */
    public static final int resId18022401 = 18022401;
    public static final int resId18022400 = 18022400;
}
