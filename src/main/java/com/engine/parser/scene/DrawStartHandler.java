/*
 * Update callback that runs the owner script's onDrawStart function; loadScript picks it over
 * UpdateHandler when onDrawStart exists.
 */
package com.engine.parser.scene;

class DrawStartHandler extends ScriptCallback {
    final SceneObject owner;

    DrawStartHandler(SceneObject sceneObject) {
        owner = sceneObject;
    }

    @Override
    public void onUpdate() {
        owner.script.callFunction(owner.scriptId, owner.scriptName, "onDrawStart");
    }
}
