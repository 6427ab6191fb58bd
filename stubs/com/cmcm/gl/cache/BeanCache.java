package com.cmcm.gl.cache;

/**
 * Stand-in for the renderer's cache of GL objects, which prepare fills in the host.
 */
public class BeanCache {
}
