/*
 * An empty final class with no fields, methods or declared constructor.
 */
package com.cmcm.gl.resources;

public final class ResourceStub {
}
