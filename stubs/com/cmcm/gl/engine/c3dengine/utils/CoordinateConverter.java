package com.cmcm.gl.engine.c3dengine.utils;

import com.cmcm.gl.engine.c3dengine.config.ScreenMetrics;

/**
 * Stand-in for the renderer's coordinate helper: screen pixels to GL coordinates, centred on the
 * screen with y pointing up.
 */
public final class CoordinateConverter {
    private CoordinateConverter() {
    }

    public static float[] convertCoordinates(float x, float y) {
        return new float[]{x - ScreenMetrics.halfWidth, ScreenMetrics.halfHeight - y};
    }
}
