package com.engine.parser.core.scene.effects.particle;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;

/**
 * Stand-in for the renderer's particle field node. It draws nothing: it keeps its parameters and
 * how often it was reset.
 */
public class ParticleParams extends RenderObject {
    public final int initCount;
    public final float force;
    public final int maximum;
    public final float size;
    public final float centerX;
    public final float centerY;
    public final int createSpeed;
    public final int lifeSpan;
    public int resets;

    public ParticleParams(int initCount, float force, int maximum, float size, float centerX,
                          float centerY, int createSpeed, int lifeSpan) {
        this.initCount = initCount;
        this.force = force;
        this.maximum = maximum;
        this.size = size;
        this.centerX = centerX;
        this.centerY = centerY;
        this.createSpeed = createSpeed;
        this.lifeSpan = lifeSpan;
    }

    public void reset() {
        resets++;
    }
}
