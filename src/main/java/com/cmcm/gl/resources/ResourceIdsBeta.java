/*
 * Two int constants, 0x010b0000 and 0x010b0001, declared highest first.
 */
package com.cmcm.gl.resources;

public final class ResourceIdsBeta {
    public static final int RES_010B0001 = 0x010b0001;
    public static final int RES_010B0000 = 0x010b0000;
}
