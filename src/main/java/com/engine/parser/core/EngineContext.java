package com.engine.parser.core;

import android.content.Context;

import theme_engine.script.ScriptEngine;

/**
 * What the scene objects of one theme share: the host's Context, the script engine and the
 * callbacks the host fires.
 */
public class EngineContext {
    private final Context context;
    private final ScriptEngine scriptEngine;
    private final CallbackManager callbackManager = new CallbackManager();

    public EngineContext(Context context, ScriptEngine scriptEngine) {
        this.context = context;
        this.scriptEngine = scriptEngine;
    }

    public ScriptEngine getScriptEngine() {
        return scriptEngine;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * The id of the raw resource of that name in the Context's package, or 0 when there is none.
     */
    public int getResourceId(String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
