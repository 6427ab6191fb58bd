package com.cmcm.gl.engine.c3dengine.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the renderer's screen metrics: half the display's width and height in pixels.
 */
public final class ScreenMetrics {
    public static float halfWidth;
    public static float halfHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        halfWidth = metrics.widthPixels / 2f;
        halfHeight = metrics.heightPixels / 2f;
    }

    private ScreenMetrics() {
    }
}
