package com.cmcm.gl.engine;

import android.content.Context;

/**
 * Stand-in for the host's GL engine: the one instance and the Context the host started it with.
 */
public final class GLEngine {
    private static final GLEngine INSTANCE = new GLEngine();
    private Context context;

    private GLEngine() {
    }

    public static GLEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The host starts its engine with its Context.
     */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
