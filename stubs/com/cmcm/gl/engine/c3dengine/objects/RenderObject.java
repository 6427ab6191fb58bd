package com.cmcm.gl.engine.c3dengine.objects;

import com.cmcm.gl.engine.c3dengine.object.Object3d;

/**
 * Stand-in for the renderer's drawable node.
 */
public class RenderObject extends Object3d {
}
