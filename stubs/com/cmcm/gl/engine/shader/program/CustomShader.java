package com.cmcm.gl.engine.shader.program;

/**
 * Stand-in for the renderer's shader program: keeps its vertex and fragment sources.
 */
public class CustomShader {
    public final String vertexSource;
    public final String fragmentSource;

    public CustomShader(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }
}
