package com.engine.parser.core;

/**
 * Told when the user starts and stops dragging an icon.
 */
public abstract class IconDragCallback {
    public abstract void onIconDragStart();

    public abstract void onIconDragEnd();
}
