/*
 * Update callback that runs the owner script's onUpdate; loadScript installs it only when
 * onDrawStart is absent.
 */
package com.engine.parser.scene;

class UpdateHandler extends ScriptCallback {
	final SceneObject owner;

	UpdateHandler(SceneObject sceneObject) {
		owner = sceneObject;
	}

	@Override
	public void onUpdate() {
		owner.script.callFunction(owner.scriptId, owner.scriptName, "onUpdate");
	}
}
