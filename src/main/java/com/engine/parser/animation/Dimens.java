/*
 * Multiplies a length in density-independent pixels by the system display density to give screen
 * pixels; 10 dp at density 2 gives 20 px.
 */
package com.engine.parser.animation;

import android.content.res.Resources;

/**
 * Unit conversions for the display.
 */
public final class Dimens {
    private Dimens() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
