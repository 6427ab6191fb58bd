/*
 * Base for scene objects built around an orbit. The constructor calls createOrbit before it
 * returns. execute turns the script commands setSpeed and setSpinSpeed into calls of the abstract
 * setters with the first parameter's float, and hands every other command to SceneObject2.
 */
package com.engine.parser.scene;

import com.cmcm.gl.engine.c3dengine.primitives.Orbit;
import com.engine.parser.core.EngineContext;

import theme_engine.script.CommandParser.Value;

/**
 * A scene object around an orbit that a subclass creates. Scripts set its speeds.
 */
public abstract class OrbitBase extends SceneObject2 {
    private static final String CMD_SET_SPEED = "setSpeed";
    private static final String CMD_SET_SPIN_SPEED = "setSpinSpeed";
    protected Orbit orbit;

    public OrbitBase(EngineContext ctx, int ballCount, int orbitNumber, float radius) {
        super(ctx);
        // createOrbit runs inside this constructor, before the subclass's own field initializers,
        // so a subclass's createOrbit cannot rely on its fields being set yet.
        createOrbit(ballCount, orbitNumber, radius);
    }

    public abstract void createOrbit(int ballCount, int orbitNumber, float radius);

    public abstract void setSpeed(float speed);

    public abstract void setSpinSpeed(float speed);

    @Override
    public Value execute(String cmd, Value... params) {
        if (CMD_SET_SPEED.equals(cmd)) {
            setSpeed(params[0].floatValue);
        } else if (CMD_SET_SPIN_SPEED.equals(cmd)) {
            setSpinSpeed(params[0].floatValue);
        } else {
            return super.execute(cmd, params);
        }
        // Commands handled here give the script null.
        return null;
    }
}
