/*
 * Scene object whose render object is a ParticleParams built from the emitter settings given to
 * the constructor. fromMap applies a parameter map to an existing instance through
 * SceneObject2.configure. execute handles reset and texture itself and passes every other command
 * to SceneObject2.
 */
package com.engine.parser.scene;

import com.cmcm.gl.engine.c3dengine.primitives.ParticleSystem;
import com.engine.parser.core.EngineContext;
import com.engine.parser.core.scene.effects.particle.ParticleParams;

import java.util.Map;

import theme_engine.script.CommandParser.Value;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ParticleEmitter extends SceneObject2 {
    public static final String KEY_MAXIMUM = "maximum",
            KEY_SIZE = "size",
            KEY_FORCE = "force",
            KEY_CREATE_SPEED = "createSpeed",
            KEY_INIT_COUNT = "initcount",
            KEY_CENTER_X = "centerX",
            KEY_CENTER_Y = "centerY",
            KEY_CENTER_Z = "centerZ",
            KEY_LIFESPAN = "lifespan";

    private static final String CMD_RESET = "reset";
    protected ParticleSystem system;
    private ParticleParams params;

    public ParticleEmitter(EngineContext ctx, int initcount, float force,
                           int maximum, float size, float centerX, float centerY, int createSpeed, int lifeSpan) {
        super(ctx);
        // ParticleParams receives the constructor's arguments in the same order, and is then
        // registered as this scene object's render object.
        params = new ParticleParams(initcount, force, maximum, size, centerX, centerY, createSpeed, lifeSpan);
        this.setObject(params);
    }


    public static ParticleEmitter fromMap(Map parameterMap,
                                          ParticleEmitter instance) {
        // Casts the result of SceneObject2.configure back to ParticleEmitter, so a result of any
        // other type throws ClassCastException.
        return (ParticleEmitter) SceneObject2.configure(parameterMap, instance);
    }

    @Override
    public Value execute(String cmd, Value... commandParams) {
        Value retValue = null;
        // reset and texture return null and are not forwarded to the superclass; only unmatched
        // commands reach it.
        if (CMD_RESET.equals(cmd)) {
            params.reset();
        } else if ("texture".equals(cmd)) {
            this.setTexture(commandParams[0].stringValue);
        } else {
            retValue = super.execute(cmd, commandParams);
        }
        return retValue;
    }

}
