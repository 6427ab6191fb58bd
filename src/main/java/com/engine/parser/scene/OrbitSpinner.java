/*
 * Orbit scene object that exposes Orbit primitive speed settings to scripts. createOrbit builds
 * the Orbit and stores it both as the scene object and in the orbit field. Every setter here
 * dereferences orbit, so createOrbit must have run before any of them. The three per-axis speed
 * commands are handled in this class, and all other commands go to OrbitBase.
 */
package com.engine.parser.scene;

import com.cmcm.gl.engine.c3dengine.primitives.Orbit;
import com.engine.parser.core.EngineContext;

import theme_engine.script.CommandParser.Value;

/**
 * 轨道
 */
public class OrbitSpinner extends OrbitBase {
    private static final String CMD_SET_ORBIT_SPEED_X = "setOrbitSpeedX",
            CMD_SET_ORBIT_SPEED_Y = "setOrbitSpeedY",
            CMD_SET_ORBIT_SPEED_Z = "setOrbitSpeedZ";

    public OrbitSpinner(EngineContext ctx, int ballCount, int orbitNumber,
                        float radius) {
        super(ctx, ballCount, orbitNumber, radius);
    }

    @Override
    public void setSpeed(float speed) {
        orbit.setSpeed(speed);
    }

    @Override
    public Value execute(String cmd, Value... commandParams) {
        Value retValue = null;
        if (CMD_SET_ORBIT_SPEED_X.equals(cmd)) {
            this.setOrbitSpeedX(commandParams[0].floatValue);
        } else if (CMD_SET_ORBIT_SPEED_Y.equals(cmd)) {
            this.setOrbitSpeedY(commandParams[0].floatValue);
        } else if (CMD_SET_ORBIT_SPEED_Z.equals(cmd)) {
            this.setOrbitSpeedZ(commandParams[0].floatValue);
        } else {
            // Only commands not matched above reach OrbitBase; the three axis commands always
            // return null.
            retValue = super.execute(cmd, commandParams);
        }
        return retValue;
    }

    /**
     * Stores the new Orbit as the scene object and keeps it in orbit, which the speed setters
     * use.
     */
    @Override
    public void createOrbit(int ballCount, int orbitNumber, float radius) {
        this.setObject(Orbit.create(ballCount, orbitNumber, radius));
        // Read back through getObject, so the orbit field and the scene object are the same
        // instance.
        orbit = (Orbit) getObject();
    }

    @Override
    public void setSpinSpeed(float speed) {
        orbit.setSpinSpeed(speed);
    }

    public void setOrbitSpeedZ(float speed) {
        orbit.setOrbitSpeedZ(speed);
    }

    public void setOrbitSpeedY(float speed) {
        orbit.setOrbitSpeedY(speed);
    }

    public void setOrbitSpeedX(float speed) {
        orbit.setOrbitSpeedX(speed);
    }

}
