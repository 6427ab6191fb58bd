/*
 * Relays desktop-effect start and end notifications to the owner script's functions of the same
 * names. loadScript registers it with the callback manager only when the script defines
 * onDesktopEffectStart.
 */
package com.engine.parser.scene;

import com.engine.parser.core.DesktopEffectCallback;

class DesktopEffectHandler extends DesktopEffectCallback {
    final SceneObject owner;

    DesktopEffectHandler(SceneObject sceneObject) {
        owner = sceneObject;
    }


    @Override
    public void onDesktopEffectEnd() {
		owner.script.callFunction(owner.scriptId, owner.scriptName, "onDesktopEffectEnd");
    }


    @Override
    public void onDesktopEffectStart() {
		owner.script.callFunction(owner.scriptId, owner.scriptName, "onDesktopEffectStart");
	}
}
