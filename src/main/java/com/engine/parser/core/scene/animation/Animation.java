package com.engine.parser.core.scene.animation;

import com.engine.parser.scene.SceneObject;

/**
 * Moves one property of a scene object linearly from one value to another over a number of
 * frames. When a run is done it starts again while repeats remain, then removes itself from the
 * object.
 */
public class Animation implements Animator {
    private final String type;
    private final float from;
    private final float to;
    private final int frames;
    private int frame;
    private int repeatCount;
    private int repeatsLeft;
    protected SceneObject target;

    protected Animation() {
        this(null, 0, 0, 0);
    }

    private Animation(String type, float from, float to, int frames) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.frames = frames;
    }

    /**
     * type is one of SceneObject's keys x, y, z, rotationx, rotationy, scale and alpha; args is
     * "from,to,frames". An unknown type throws IllegalArgumentException.
     */
    public static Animation create(String type, String args) {
        if (!SceneObject.X.equals(type) && !SceneObject.Y.equals(type) && !SceneObject.Z.equals(type)
                && !SceneObject.ROTATION_X.equals(type) && !SceneObject.ROTATION_Y.equals(type)
                && !SceneObject.SCALE.equals(type) && !SceneObject.ALPHA.equals(type)) {
            throw new IllegalArgumentException("Unknown animation type: " + type);
        }
        String[] values = args.split(",");
        // Scripts pass every number as a float, so the frame count may read "30.0".
        return new Animation(type, Float.parseFloat(values[0].trim()), Float.parseFloat(values[1].trim()),
                (int) Float.parseFloat(values[2].trim()));
    }

    /**
     * How many times a run starts again after the first.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        this.repeatsLeft = repeatCount;
    }

    @Override
    public void attach(SceneObject target) {
        this.target = target;
        repeatsLeft = repeatCount;
        restart();
    }

    @Override
    public void detach() {
        target = null;
    }

    @Override
    public void update() {
        if (target != null && step()) {
            if (repeatsLeft > 0) {
                repeatsLeft--;
                restart();
            } else {
                target.removeAnimator(this);
            }
        }
    }

    /**
     * Moves one frame, unless the run is done; true once it is.
     */
    boolean step() {
        if (frame < frames) {
            frame++;
            apply(from + (to - from) * frame / frames);
        }
        return frame >= frames;
    }

    void restart() {
        frame = 0;
    }

    private void apply(float value) {
        switch (type) {
            case SceneObject.X:
                target.getPosition().x = value;
                break;
            case SceneObject.Y:
                target.getPosition().y = value;
                break;
            case SceneObject.Z:
                target.getPosition().z = value;
                break;
            case SceneObject.ROTATION_X:
                target.getRotation().x = value;
                break;
            case SceneObject.ROTATION_Y:
                target.getRotation().y = value;
                break;
            case SceneObject.SCALE:
                target.setScale(value);
                break;
            default:
                target.setAlpha(value);
                break;
        }
    }
}
