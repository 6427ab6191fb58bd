package com.cmcm.gl.engine.c3dengine.primitives;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;

/**
 * Stand-in for the renderer's orbit of balls. It draws nothing: it keeps its shape and speeds.
 */
public class Orbit extends RenderObject {
    public final int ballCount;
    public final int orbitNumber;
    public final float radius;
    public float speed;
    public float spinSpeed;
    public float orbitSpeedX;
    public float orbitSpeedY;
    public float orbitSpeedZ;

    private Orbit(int ballCount, int orbitNumber, float radius) {
        this.ballCount = ballCount;
        this.orbitNumber = orbitNumber;
        this.radius = radius;
    }

    public static Orbit create(int ballCount, int orbitNumber, float radius) {
        return new Orbit(ballCount, orbitNumber, radius);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpinSpeed(float speed) {
        spinSpeed = speed;
    }

    public void setOrbitSpeedX(float speed) {
        orbitSpeedX = speed;
    }

    public void setOrbitSpeedY(float speed) {
        orbitSpeedY = speed;
    }

    public void setOrbitSpeedZ(float speed) {
        orbitSpeedZ = speed;
    }
}
