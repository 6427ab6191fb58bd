package com.engine.parser.core;

/**
 * Gets the touches on the scene object that the host picked, in screen pixels.
 */
public abstract class TouchListener {
    public abstract void onTouchDown(float x, float y);

    public abstract void onTouchMove(float x, float y);

    public abstract void onTouchUp(float x, float y);
}
