/*
 * Relays icon drag start and end to the owner script's onIconStartDrag and onIconEndDrag
 * functions; loadScript registers it with the callback manager when onIconStartDrag exists.
 */
package com.engine.parser.scene;

import com.engine.parser.core.IconDragCallback;

class IconDragHandler  extends IconDragCallback {
    final SceneObject owner;

    IconDragHandler(SceneObject sceneObject) {
        owner = sceneObject;
    }


    @Override
    public void onIconDragStart() {
        owner.script.callFunction(owner.scriptId, owner.scriptName, "onIconStartDrag");
    }

    @Override
    public void onIconDragEnd() {
        owner.script.callFunction(owner.scriptId, owner.scriptName, "onIconEndDrag");
    }
}
