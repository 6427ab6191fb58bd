package com.engine.parser.core.scene.node.particle;

import java.util.HashMap;
import java.util.Map;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;
import com.cmcm.gl.engine.color.GLColor;

/**
 * Stand-in for the renderer's particle emitter node. It draws no particles: it keeps each setting
 * under its name (setMaxParticles as "maxParticles"), the settings last applied or committed, and
 * how often it applied, committed, refreshed and reset.
 */
public class ParticleEmitterImpl extends RenderObject {
    public final String name;
    public final int id;
    public final Map<String, Object> settings = new HashMap<>();
    public final Map<String, Object> applied = new HashMap<>();
    public int applies;
    public int commits;
    public int refreshes;
    public int resets;
    public Boolean lastKillUsedPool;

    public ParticleEmitterImpl(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public void setGeneratorInterval(int value) {
        settings.put("generatorInterval", value);
    }

    public void setMaxParticles(int value) {
        settings.put("maxParticles", value);
    }

    public void setGeneratorPercentagePerFrame(float value) {
        settings.put("generatorPercentagePerFrame", value);
    }

    public void setParticleLifespan(int value) {
        settings.put("particleLifespan", value);
    }

    public void setParticleLifeVariance(float value) {
        settings.put("particleLifeVariance", value);
    }

    public void setParticleStartPositionXMin(float value) {
        settings.put("particleStartPositionXMin", value);
    }

    public void setParticleStartPositionXMax(float value) {
        settings.put("particleStartPositionXMax", value);
    }

    public void setParticleStartPositionYMin(float value) {
        settings.put("particleStartPositionYMin", value);
    }

    public void setParticleStartPositionYMax(float value) {
        settings.put("particleStartPositionYMax", value);
    }

    public void setParticleStartPositionZMin(float value) {
        settings.put("particleStartPositionZMin", value);
    }

    public void setParticleStartPositionZMax(float value) {
        settings.put("particleStartPositionZMax", value);
    }

    public void setParticleStartSpeedXMin(float value) {
        settings.put("particleStartSpeedXMin", value);
    }

    public void setParticleStartSpeedXMax(float value) {
        settings.put("particleStartSpeedXMax", value);
    }

    public void setParticleStartSpeedYMin(float value) {
        settings.put("particleStartSpeedYMin", value);
    }

    public void setParticleStartSpeedYMax(float value) {
        settings.put("particleStartSpeedYMax", value);
    }

    public void setParticleStartSpeedZMin(float value) {
        settings.put("particleStartSpeedZMin", value);
    }

    public void setParticleStartSpeedZMax(float value) {
        settings.put("particleStartSpeedZMax", value);
    }

    public void setParticleStartRotationMin(float value) {
        settings.put("particleStartRotationMin", value);
    }

    public void setParticleStartRotationMax(float value) {
        settings.put("particleStartRotationMax", value);
    }

    public void setParticleFadingInAnimationTime(int value) {
        settings.put("particleFadingInAnimationTime", value);
    }

    public void setParticleFadingOutAnimationTime(int value) {
        settings.put("particleFadingOutAnimationTime", value);
    }

    public void setParticleWidth(float value) {
        settings.put("particleWidth", value);
    }

    public void setParticleWidthVariance(float value) {
        settings.put("particleWidthVariance", value);
    }

    public void setParticleHeight(float value) {
        settings.put("particleHeight", value);
    }

    public void setParticleHeightVariance(float value) {
        settings.put("particleHeightVariance", value);
    }

    public void setIsParticleSquareSize(boolean value) {
        settings.put("isParticleSquareSize", value);
    }

    public void setIsParticleCrossFlip(boolean value) {
        settings.put("isParticleCrossFlip", value);
    }

    public void setParticleStartSizeScale(float value) {
        settings.put("particleStartSizeScale", value);
    }

    public void setParticleStartSizeScaleVariance(float value) {
        settings.put("particleStartSizeScaleVariance", value);
    }

    public void setParticleEndSizeScale(float value) {
        settings.put("particleEndSizeScale", value);
    }

    public void setParticleEndSizeScaleVariance(float value) {
        settings.put("particleEndSizeScaleVariance", value);
    }

    public void setParticleGravityX(float value) {
        settings.put("particleGravityX", value);
    }

    public void setParticleGravityY(float value) {
        settings.put("particleGravityY", value);
    }

    public void setParticleGravityZ(float value) {
        settings.put("particleGravityZ", value);
    }

    public void setParticleFloatingSpeedX(float value) {
        settings.put("particleFloatingSpeedX", value);
    }

    public void setParticleFloatingSpeedXVariance(float value) {
        settings.put("particleFloatingSpeedXVariance", value);
    }

    public void setParticleFloatingSpeedY(float value) {
        settings.put("particleFloatingSpeedY", value);
    }

    public void setParticleFloatingSpeedYVariance(float value) {
        settings.put("particleFloatingSpeedYVariance", value);
    }

    public void setParticleStartColor(GLColor value) {
        settings.put("particleStartColor", value);
    }

    public void setParticleStartAlphaMin(int value) {
        settings.put("particleStartAlphaMin", value);
    }

    public void setParticleStartAlphaMax(int value) {
        settings.put("particleStartAlphaMax", value);
    }

    public void setParticleEndColor(GLColor value) {
        settings.put("particleEndColor", value);
    }

    public void setParticleType(String value) {
        settings.put("particleType", value);
    }

    public void setEmitterParticleCount(int value) {
        settings.put("emitterParticleCount", value);
    }

    public void setParticleAbsAngularSpeedX(float value) {
        settings.put("particleAbsAngularSpeedX", value);
    }

    public void setParticleAbsAngularSpeedY(float value) {
        settings.put("particleAbsAngularSpeedY", value);
    }

    public void setParticleAbsAngularSpeedZ(float value) {
        settings.put("particleAbsAngularSpeedZ", value);
    }

    public void setParticleAbsAngularSpeedXVariance(float value) {
        settings.put("particleAbsAngularSpeedXVariance", value);
    }

    public void setParticleAbsAngularSpeedYVariance(float value) {
        settings.put("particleAbsAngularSpeedYVariance", value);
    }

    public void setParticleAbsAngularSpeedZVariance(float value) {
        settings.put("particleAbsAngularSpeedZVariance", value);
    }

    public void setIsParticleDisappearedIfOutofScreen(boolean value) {
        settings.put("isParticleDisappearedIfOutofScreen", value);
    }

    public void setIsTextureDoubleSide(boolean value) {
        settings.put("isTextureDoubleSide", value);
    }

    /**
     * Applies the settings and starts emitting with them.
     */
    public void commit() {
        keepApplied();
        commits++;
    }

    public void applyChanges() {
        keepApplied();
        applies++;
    }

    private void keepApplied() {
        applied.clear();
        applied.putAll(settings);
    }

    public void refresh() {
        refreshes++;
    }

    public void reset() {
        resets++;
    }

    public void killAllParticleItems(boolean usePool) {
        lastKillUsedPool = usePool;
    }
}
