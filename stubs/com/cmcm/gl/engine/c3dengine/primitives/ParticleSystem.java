package com.cmcm.gl.engine.c3dengine.primitives;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;

/**
 * Stand-in for the renderer's particle system node.
 */
public class ParticleSystem extends RenderObject {
}
