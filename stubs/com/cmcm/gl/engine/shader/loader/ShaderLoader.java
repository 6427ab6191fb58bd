package com.cmcm.gl.engine.shader.loader;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the renderer's shader loader: the text of a raw resource.
 */
public final class ShaderLoader {
    private ShaderLoader() {
    }

    public static String loadShaderSource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
