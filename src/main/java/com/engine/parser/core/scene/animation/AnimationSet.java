package com.engine.parser.core.scene.animation;

import com.engine.parser.scene.SceneObject;

import java.util.ArrayList;

/**
 * Runs its animations together; a run is done when all of them are, and the set repeats as a
 * whole. A paused set does not move until it is resumed.
 */
public class AnimationSet extends Animation {
    public static final int MSG_PAUSE = 0;
    public static final int MSG_RESUME = 1;

    private final ArrayList<Animation> animations;
    private boolean paused;

    public AnimationSet(ArrayList animations, int repeatCount) {
        this.animations = animations;
        setRepeatCount(repeatCount);
    }

    @Override
    public void attach(SceneObject target) {
        for (Animation animation : animations) {
            animation.attach(target);
        }
        super.attach(target);
    }

    @Override
    public void update() {
        if (!paused) {
            super.update();
        }
    }

    @Override
    boolean step() {
        boolean done = true;
        for (Animation animation : animations) {
            done &= animation.step();
        }
        return done;
    }

    @Override
    void restart() {
        for (Animation animation : animations) {
            animation.restart();
        }
    }

    /**
     * MSG_PAUSE pauses the set and MSG_RESUME resumes it; other messages are ignored.
     */
    public void handleMessage(int message) {
        if (message == MSG_PAUSE) {
            paused = true;
        } else if (message == MSG_RESUME) {
            paused = false;
        }
    }
}
