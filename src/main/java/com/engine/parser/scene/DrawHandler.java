/*
 * Draw callback that runs the owner script's onDraw function, which dispatchDraw then calls
 * instead of draw().
 */
package com.engine.parser.scene;

class DrawHandler extends DrawCallback {
    final SceneObject owner;

    DrawHandler(SceneObject sceneObject) {
        owner = sceneObject;
    }

    @Override
    public void onDraw() {
        owner.script.callFunction(owner.scriptId, owner.scriptName, "onDraw");
    }
}
