package com.engine.parser.core;

/**
 * Told when a desktop effect starts and ends.
 */
public abstract class DesktopEffectCallback {
    public abstract void onDesktopEffectStart();

    public abstract void onDesktopEffectEnd();
}
