package com.engine.parser.scene;

/**
 * Replaces a scene object's default draw.
 */
public abstract class DrawCallback {
    public abstract void onDraw();
}
