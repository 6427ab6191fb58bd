package com.engine.parser.scene;

/**
 * Runs once a frame before a scene object without animators draws.
 */
public abstract class ScriptCallback {
    public abstract void onUpdate();
}
