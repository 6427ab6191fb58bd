package com.cmcm.gl.engine.color;

/**
 * Stand-in for the renderer's color: the ARGB int it is made from.
 */
public class GLColor {
    public final int argb;

    public GLColor(int argb) {
        this.argb = argb;
    }
}
