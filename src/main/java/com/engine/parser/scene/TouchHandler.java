/*
 * Forwards touch events to the owner's script. For each phase (down, move, up), it first sets
 * script variables holding the raw screen coordinates and the screen-centred GL coordinates, so
 * the called function can read them. It then calls the function named for that phase, using the
 * owner's script id. A phase whose function name is null or empty does nothing.
 */
package com.engine.parser.scene;

import android.text.TextUtils;

import com.cmcm.gl.engine.c3dengine.config.ScreenMetrics;
import com.engine.parser.core.TouchListener;

import theme_engine.script.CommandParser.Value;

class TouchHandler extends TouchListener {
    final SceneObject owner;
    final String downFunc;
    final String moveFunc;
    final String upFunc;

    TouchHandler(SceneObject sceneObject, String downScript, String moveScript, String upScript) {
        owner = sceneObject;
        downFunc = downScript;
        moveFunc = moveScript;
        upFunc = upScript;
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (!TextUtils.isEmpty(moveFunc)) {
            owner.script.setVariable(owner.scriptId, "onTouchMove_x", new Value(x));
            owner.script.setVariable(owner.scriptId, "onTouchMove_y", new Value(y));
            // GL coordinates are centred on the screen with y pointing up
            owner.script.setVariable(owner.scriptId, "onTouchMove_x_GL", new Value(x - ScreenMetrics.halfWidth));
            // Example: with halfWidth 540 and halfHeight 960, a touch at (600, 100) gives x_GL 60
            // and y_GL 860.
            owner.script.setVariable(owner.scriptId, "onTouchMove_y_GL", new Value(ScreenMetrics.halfHeight - y));
            // Called only after all four variables are set, so the function sees the current
            // event's values.
            owner.script.call(owner.scriptId, moveFunc);
        }

    }

    @Override
    public void onTouchDown(float x, float y) {
        if (!TextUtils.isEmpty(downFunc)) {
            owner.script.setVariable(owner.scriptId, "onTouchDown_x", new Value(x));
            owner.script.setVariable(owner.scriptId, "onTouchDown_y", new Value(y));
            // Same conversion as in onTouchMove: the x offset from screen centre, and y flipped so
            // it increases upward.
            owner.script.setVariable(owner.scriptId, "onTouchDown_x_GL", new Value(x - ScreenMetrics.halfWidth));
            owner.script.setVariable(owner.scriptId, "onTouchDown_y_GL", new Value(ScreenMetrics.halfHeight - y));
            owner.script.call(owner.scriptId, downFunc);
        }

    }

    @Override
    public void onTouchUp(float x, float y) {
        if (!TextUtils.isEmpty(upFunc)) {
            owner.script.setVariable(owner.scriptId, "onTouchUp_x", new Value(x));
            owner.script.setVariable(owner.scriptId, "onTouchUp_y", new Value(y));
            // Variables are prefixed with the phase name, so values from a previous down or move
            // event stay readable during up.
            owner.script.setVariable(owner.scriptId, "onTouchUp_x_GL", new Value(x - ScreenMetrics.halfWidth));
            owner.script.setVariable(owner.scriptId, "onTouchUp_y_GL", new Value(ScreenMetrics.halfHeight - y));
            owner.script.call(owner.scriptId, upFunc);
        }

    }
}
