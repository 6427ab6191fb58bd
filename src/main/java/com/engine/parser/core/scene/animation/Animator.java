package com.engine.parser.core.scene.animation;

import com.engine.parser.scene.SceneObject;

/**
 * Something a scene object runs one step of on every frame, before it draws.
 */
public interface Animator {
    void attach(SceneObject target);

    void detach();

    void update();
}
