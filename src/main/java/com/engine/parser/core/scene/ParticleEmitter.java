/*
 * Exposes a particle emitter scene node to two kinds of input: a string property map applied at
 * load time by fromMap, and script calls dispatched by name in execute. Both paths parse their
 * text or numeric values and end in the same one-line setters. Those setters forward to the
 * ParticleEmitterImpl held in emitter, which is the same object as the inherited node. fromMap
 * applies base-class properties first and finishes with applyChanges, while execute hands each
 * call on to the base class after its own branch. Whenever onUpdate runs, it resets the node after
 * the base update, and onDraw has the node draw itself after the base drawing.
 */
package com.engine.parser.core.scene;

import android.graphics.Color;

import com.cmcm.gl.engine.color.GLColor;
import com.engine.parser.core.EngineContext;
import com.engine.parser.core.scene.node.particle.ParticleEmitterImpl;
import com.engine.parser.scene.SceneObject2;

import java.util.Map;

import theme_engine.script.CommandParser;

/**
 * 粒子发射器实现类
 */
public class ParticleEmitter extends SceneObject2 {

    /**
     * fromMap reads this key only as a property and passes its integer to setEmitterParticleCount;
     * scripts reach the same setter through SET_EMITTER_PARTICLE_COUNT instead.
     */
    public static final String EMITTER_COUNT = "emitterCount";

    // 粒子每次产生的间隔
    public static final String GENERATOR_INTERVAL = "generatorInterval";
    /**
     * Most settings come as a pair: a property key that fromMap looks up in the load-time map, and
     * a set-prefixed method name that execute compares against script calls. Both end in the same
     * forwarding setter further down.
     */
    public static final String SET_GENERATOR_INTERVAL = "setGeneratorInterval";

    // 粒子数最大值
    public static final String PARTICLES_MAX = "particlesMax";
    /**
     * fromMap parses this value with Integer.parseInt, so "200" works while "200.0" throws
     * NumberFormatException; a script call with 200.9 reaches the same setter truncated to 200.
     */
    public static final String SET_MAX_PARTICLES = "setMaxParticles";

    // 每次产生的粒子与发生器最大粒子数量的比例
    public static final String GENERATOR_PERCENTAGE_PER_FRAME = "generatorPercentagePerFrame";
    public static final String SET_GENERATOR_PERCENTAGE_PER_FRAME = "setGeneratorPercentagePerFrame";

    // 单一粒子的生命周期
    public static final String PARTICLE_LIFESPAN = "particleLifespan";
    public static final String SET_PARTICLE_LIFESPAN = "setParticleLifespan";

    // 粒子的生命周期偏移值
    public static final String PARTICLE_LIFE_VARIANCE = "particleLifeVariance";
    public static final String SET_PARTICLE_LIFE_VARIANCE= "setParticleLifeVariance";

    // 以下属性用于计算发射器单一粒子的产生位置
    public static final String PARTICLE_START_POSITION_X_MIN = "particleStartPositionXMin";
    public static final String SET_PARTICLE_START_POSITION_X_MIN = "setParticleStartPositionXMin";

    public static final String PARTICLE_START_POSITION_X_MAX = "particleStartPositionXMax";
    public static final String SET_PARTICLE_START_POSITION_X_MAX = "setParticleStartPositionXMax";

    public static final String PARTICLE_START_POSITION_Y_MIN = "particleStartPositionYMin";
    public static final String SET_PARTICLE_START_POSITION_Y_MIN = "setParticleStartPositionYMin";

    public static final String PARTICLE_START_POSITION_Y_MAX = "particleStartPositionYMax";
    public static final String SET_PARTICLE_START_POSITION_Y_MAX = "setParticleStartPositionYMax";

    public static final String PARTICLE_START_POSITION_Z_MIN = "particleStartPositionZMin";
    public static final String SET_PARTICLE_START_POSITION_Z_MIN = "setParticleStartPositionZMin";

    public static final String PARTICLE_START_POSITION_Z_MAX = "particleStartPositionZMax";
    public static final String SET_PARTICLE_START_POSITION_Z_MAX = "setParticleStartPositionZMax";

    // 以下属性用于计算发射器单一粒子的运动速度
    public static final String PARTICLE_START_SPEED_X_MIN = "particleStartSpeedXMin";
    public static final String SET_PARTICLE_START_SPEED_X_MIN = "setParticleStartSpeedXMin";

    public static final String PARTICLE_START_SPEED_X_MAX = "particleStartSpeedXMax";
    public static final String SET_PARTICLE_START_SPEED_X_MAX = "setParticleStartSpeedXMax";

    public static final String PARTICLE_START_SPEED_Y_MIN = "particleStartSpeedYMin";
    public static final String SET_PARTICLE_START_SPEED_Y_MIN = "setParticleStartSpeedYMin";

    public static final String PARTICLE_START_SPEED_Y_MAX = "particleStartSpeedYMax";
    public static final String SET_PARTICLE_START_SPEED_Y_MAX = "setParticleStartSpeedYMax";

    public static final String PARTICLE_START_SPEED_Z_MIN = "particleStartSpeedZMin";
    public static final String SET_PARTICLE_START_SPEED_Z_MIN = "setParticleStartSpeedZMin";

    public static final String PARTICLE_START_SPEED_Z_MAX = "particleStartSpeedZMax";
    public static final String SET_PARTICLE_START_SPEED_Z_MAX = "setParticleStartSpeedZMax";

    // 以下属性用于设定粒子运动方向
    public static final String PARTICLE_START_ROTATION_MIN = "particleStartRotationMin";
    public static final String SET_PARTICLE_START_ROTATION_MIN = "setParticleStartRotationMin";

    public static final String PARTICLE_START_ROTATION_MAX = "particleStartRotationMax";
    public static final String SET_PARTICLE_START_ROTATION_MAX = "setParticleStartRotationMax";

    // 以下属性用于设置粒子初始透明度
    public static final String PARTICLE_START_ALPHA_MIN = "particleStartAlphaMin";
    public static final String SET_PARTICLE_START_ALPHA_MIN = "setParticleStartAlphaMin";
    public static final String PARTICLE_START_ALPHA_MAX = "particleStartAlphaMax";
    public static final String SET_PARTICLE_START_ALPHA_MAX = "setParticleStartAlphaMax";

    // 以下属性定义发射器参数
    // 粒子进入显示时的渐显动画时间
    public static final String PARTICLE_FADING_IN_ANIMATION_TIME = "particleFadingInAnimationTime";
    public static final String SET_PARTICLE_FADING_IN_ANIMATION_TIME = "setParticleFadingInAnimationTime";

    // 粒子离开显示时的渐隐动画时间
    public static final String PARTICLE_FADING_OUT_ANIMATION_TIME = "particleFadingOutAnimationTime";
    public static final String SET_PARTICLE_FADING_OUT_ANIMATION_TIME = "setParticleFadingOutAnimationTime";

    public static final String PARTICLE_WIDTH = "particleWidth";
    public static final String SET_PARTICLE_WIDTH = "setParticleWidth";

    public static final String PARTICLE_WIDTH_VARIANCE = "particleWidthVariance";
    public static final String SET_PARTICLE_WIDTH_VARIANCE = "setParticleWidthVariance";

    public static final String PARTICLE_HEIGHT = "particleHeight";
    public static final String SET_PARTICLE_HEIGHT = "setParticleHeight";

    public static final String PARTICLE_HEIGHT_VARIANCE = "particleHeightVariance";
    public static final String SET_PARTICLE_HEIGHT_VARIANCE = "setParticleHeightVariance";

    public static final String IS_PARTICLE_SQUARE_SIZE = "isParticleSquareSize";
    public static final String SET_IS_PARTICLE_SQUARE_SIZE = "setIsParticleSquareSize";

    public static final String IS_PARTICLE_CROSS_FLIP = "isParticleCrossFlip";
    public static final String SET_IS_PARTICLE_CROSS_FLIP = "setIsParticleCrossFlip";

    public static final String PARTICLE_START_SIZE_SCALE = "particleStartSizeScale";
    public static final String SET_PARTICLE_START_SIZE_SCALE = "setParticleStartSizeScale";

    public static final String PARTICLE_START_SIZE_SCALE_VARIANCE = "particleStartSizeScaleVariance";
    public static final String SET_PARTICLE_START_SIZE_SCALE_VARIANCE = "setParticleStartSizeScaleVariance";

    public static final String PARTICLE_END_SIZE_SCALE = "particleEndSizeScale";
    public static final String SET_PARTICLE_END_SIZE_SCALE = "setParticleEndSizeScale";

    public static final String PARTICLE_END_SIZE_SCALE_VARIANCE = "particleEndSizeScaleVariance";
    public static final String SET_PARTICLE_END_SIZE_SCALE_VARIANCE = "setParticleEndSizeScaleVariance";

    public static final String PARTICLE_GRAVITY_X = "particleGravityX";
    public static final String SET_PARTICLE_GRAVITY_X = "setParticleGravityX";

    public static final String PARTICLE_GRAVITY_Y = "particleGravityY";
    public static final String SET_PARTICLE_GRAVITY_Y = "setParticleGravityY";

    public static final String PARTICLE_GRAVITY_Z = "particleGravityZ";
    public static final String SET_PARTICLE_GRAVITY_Z = "setParticleGravityZ";

    public static final String PARTICLE_FLOATING_SPEED_X = "particleFloatingSpeedX";
    public static final String SET_PARTICLE_FLOATING_SPEED_X = "setParticleFloatingSpeedX";

    // 属性表中该项的键与脚本方法名相同
    public static final String PARTICLE_FLOATING_SPEED_X_VARIANCE = "setParticleFloatingSpeedXVariance";
    /**
     * Both constants hold the same text, so fromMap looks for the map key
     * "setParticleFloatingSpeedXVariance" rather than a particle-prefixed name, and execute
     * matches that same string as a script method.
     */
    public static final String SET_PARTICLE_FLOATING_SPEED_X_VARIANCE = "setParticleFloatingSpeedXVariance";

    public static final String PARTICLE_FLOATING_SPEED_Y = "particleFloatingSpeedY";
    public static final String SET_PARTICLE_FLOATING_SPEED_Y = "setParticleFloatingSpeedY";

    public static final String PARTICLE_FLOATING_SPEED_Y_VARIANCE = "particleFloatingSpeedYVariance";
    public static final String SET_PARTICLE_FLOATING_SPEED_Y_VARIANCE = "setParticleFloatingSpeedYVariance";

    public static final String PARTICLE_START_COLOR = "particleStartColor";
    public static final String SET_PARTICLE_START_COLOR = "setParticleStartColor";

    public static final String PARTICLE_END_COLOR = "particleEndColor";
    public static final String SET_PARTICLE_END_COLOR = "setParticleEndColor";

    public static final String PARTICLE_TYPE = "particleType";
    public static final String TYPE = "type";
    public static final String SET_PARTICLE_TYPE = "setParticleType";

    /**
     * No property key goes with this name. execute maps it to setParticleStartPosition with two
     * float arguments, x then y.
     */
    public static final String START_EMITTER = "startEmitter";

    /**
     * execute maps this name to startBoosting, which calls commit on the node rather than
     * applyChanges.
     */
    public static final String START_BOOSTING = "startBoosting";

    public static final String SET_EMITTER_PARTICLE_COUNT = "setEmitterParticleCount";

    /**
     * execute passes the first argument's booleanValue through unchanged as the usePool flag of
     * killAllParticleItems.
     */
    public static final String KILL_ALL_PARTICLE_ITEMS = "killAllParticleItems";

    // 粒子运动方位角速度
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_X = "setParticleAbsAngularSpeedX";
    /**
     * The angular speed names and their variances exist only as script method names, as do the two
     * flag names further down. fromMap reads no property key for any of them, so they are set only
     * by script or by direct calls.
     */
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Y = "setParticleAbsAngularSpeedY";
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Z = "setParticleAbsAngularSpeedZ";

    // 粒子运动方位角速度偏移量
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_X_VARIANCE = "setParticleAbsAngularSpeedXVariance";
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Y_VARIANCE = "setParticleAbsAngularSpeedYVariance";
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Z_VARIANCE = "setParticleAbsAngularSpeedZVariance";

    // 是否自动删除超出屏幕的粒子
    public static final String SET_IS_PARTICLE_DISAPPEARED_IF_OUTOF_SCREEN = "setIsParticleDisappearedIfOutofScreen";

    // 设置粒子渲染时是否双面可视
    public static final String SET_IS_TEXTURE_DOUBLE_SIDE = "setIsTextureDoubleSide";

    /**
     * Holds the same object as the inherited node, kept under its concrete type so each forwarder
     * can call ParticleEmitterImpl methods without a cast.
     */
    private final ParticleEmitterImpl emitter;

    public ParticleEmitter(EngineContext context, String name, int id) {
        // The name and id go only to the new ParticleEmitterImpl, which is handed to the base
        // class as its node.
        super(context, new ParticleEmitterImpl(name, id));
        // The cast relies on node being the ParticleEmitterImpl passed to super on the line above.
        emitter = (ParticleEmitterImpl) node;
    }

    /**
     * Applies the base-class properties, then each emitter key present in the map, then a single
     * applyChanges call. Keys missing from the map leave the node's current value untouched. A
     * value that fails to parse throws out of the method, which keeps the setters that already ran
     * and skips applyChanges.
     */
    public static ParticleEmitter fromMap(Map<String, String> properties, ParticleEmitter emitter) {
        if ((emitter == null) || (properties == null)) {
            // With a null map the emitter comes back untouched and without applyChanges; with a
            // null emitter this returns null.
            return emitter;
        }
        // 基类属性通用设置
        emitter = (ParticleEmitter) applyProperties(properties, emitter);
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name, so "#80FF0000" gives
        // red with alpha 0x80, and any other text throws IllegalArgumentException. The int it
        // returns is wrapped in a GLColor before it reaches the node.
        if (properties.containsKey(PARTICLE_END_COLOR)) {
            String colorString = properties.get(PARTICLE_END_COLOR);
            GLColor color = new GLColor(Color.parseColor(colorString));
            emitter.setParticleEndColor(color);
        }
        if (properties.containsKey(PARTICLES_MAX)) {
            // Integer keys such as this one, the interval, the lifespan, the fade times, the alpha
            // bounds and the emitter count reject decimal text, so "50.5" throws
            // NumberFormatException.
            emitter.setMaxParticles(Integer.parseInt(properties.get(PARTICLES_MAX)));
        }
        if (properties.containsKey(GENERATOR_INTERVAL)) {
            emitter.setGeneratorInterval(Integer.parseInt(properties.get(GENERATOR_INTERVAL)));
        }
        if (properties.containsKey(GENERATOR_PERCENTAGE_PER_FRAME)) {
            // Float keys accept decimal or exponent text, so "0.25" and "2.5e-1" give the same
            // value.
            emitter.setGeneratorPercentagePerFrame(Float.parseFloat(properties.get(GENERATOR_PERCENTAGE_PER_FRAME)));
        }
        if (properties.containsKey(PARTICLE_LIFESPAN)) {
            emitter.setParticleLifespan(Integer.parseInt(properties.get(PARTICLE_LIFESPAN)));
        }
        if (properties.containsKey(PARTICLE_LIFE_VARIANCE)) {
            emitter.setParticleLifeVariance(Float.parseFloat(properties.get(PARTICLE_LIFE_VARIANCE)));
        }
        if (properties.containsKey(PARTICLE_START_POSITION_X_MIN)) {
            // Each bound is set on its own, so a map that gives only the X minimum leaves the X
            // maximum at whatever the node already held.
            emitter.setParticleStartPositionXMin(Float.parseFloat(properties.get(PARTICLE_START_POSITION_X_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_POSITION_X_MAX)) {
            emitter.setParticleStartPositionXMax(Float.parseFloat(properties.get(PARTICLE_START_POSITION_X_MAX)));
        }
        if (properties.containsKey(PARTICLE_START_POSITION_Y_MIN)) {
            emitter.setParticleStartPositionYMin(Float.parseFloat(properties.get(PARTICLE_START_POSITION_Y_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_POSITION_Y_MAX)) {
            emitter.setParticleStartPositionYMax(Float.parseFloat(properties.get(PARTICLE_START_POSITION_Y_MAX)));
        }
        if (properties.containsKey(PARTICLE_START_POSITION_Z_MIN)) {
            emitter.setParticleStartPositionZMin(Float.parseFloat(properties.get(PARTICLE_START_POSITION_Z_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_POSITION_Z_MAX)) {
            emitter.setParticleStartPositionZMax(Float.parseFloat(properties.get(PARTICLE_START_POSITION_Z_MAX)));
        }
        if (properties.containsKey(PARTICLE_START_SPEED_X_MIN)) {
            emitter.setParticleStartSpeedXMin(Float.parseFloat(properties.get(PARTICLE_START_SPEED_X_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_SPEED_X_MAX)) {
            emitter.setParticleStartSpeedXMax(Float.parseFloat(properties.get(PARTICLE_START_SPEED_X_MAX)));
        }
        if (properties.containsKey(PARTICLE_START_SPEED_Y_MIN)) {
            emitter.setParticleStartSpeedYMin(Float.parseFloat(properties.get(PARTICLE_START_SPEED_Y_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_SPEED_Y_MAX)) {
            emitter.setParticleStartSpeedYMax(Float.parseFloat(properties.get(PARTICLE_START_SPEED_Y_MAX)));
        }
        if (properties.containsKey(PARTICLE_START_SPEED_Z_MIN)) {
            emitter.setParticleStartSpeedZMin(Float.parseFloat(properties.get(PARTICLE_START_SPEED_Z_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_SPEED_Z_MAX)) {
            emitter.setParticleStartSpeedZMax(Float.parseFloat(properties.get(PARTICLE_START_SPEED_Z_MAX)));
        }
        if (properties.containsKey(PARTICLE_START_ROTATION_MIN)) {
            emitter.setParticleStartRotationMin(Float.parseFloat(properties.get(PARTICLE_START_ROTATION_MIN)));
        }
        if (properties.containsKey(PARTICLE_START_ROTATION_MAX)) {
            emitter.setParticleStartRotationMax(Float.parseFloat(properties.get(PARTICLE_START_ROTATION_MAX)));
        }
        if (properties.containsKey(PARTICLE_FADING_IN_ANIMATION_TIME)) {
            // The fade times are integers here. A script call truncates its float argument to an
            // int before it reaches the same setter.
            emitter.setParticleFadingInAnimationTime(Integer.parseInt(properties.get(PARTICLE_FADING_IN_ANIMATION_TIME)));
        }
        if (properties.containsKey(PARTICLE_FADING_OUT_ANIMATION_TIME)) {
            emitter.setParticleFadingOutAnimationTime(Integer.parseInt(properties.get(PARTICLE_FADING_OUT_ANIMATION_TIME)));
        }
        if (properties.containsKey(PARTICLE_WIDTH)) {
            // Width, height and their variances are plain floats passed straight to the node; how
            // they combine is decided inside the node.
            emitter.setParticleWidth(Float.parseFloat(properties.get(PARTICLE_WIDTH)));
        }
        if (properties.containsKey(PARTICLE_WIDTH_VARIANCE)) {
            emitter.setParticleWidthVariance(Float.parseFloat(properties.get(PARTICLE_WIDTH_VARIANCE)));
        }
        if (properties.containsKey(PARTICLE_HEIGHT)) {
            emitter.setParticleHeight(Float.parseFloat(properties.get(PARTICLE_HEIGHT)));
        }
        if (properties.containsKey(PARTICLE_HEIGHT_VARIANCE)) {
            emitter.setParticleHeightVariance(Float.parseFloat(properties.get(PARTICLE_HEIGHT_VARIANCE)));
        }
        if(properties.containsKey(IS_PARTICLE_SQUARE_SIZE)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
            // set false instead of throwing, unlike the numeric keys.
            emitter.setIsParticleSquareSize(Boolean.parseBoolean(properties.get(IS_PARTICLE_SQUARE_SIZE)));
        }
        if(properties.containsKey(IS_PARTICLE_CROSS_FLIP)) {
            emitter.setIsParticleCrossFlip(Boolean.parseBoolean(properties.get(IS_PARTICLE_CROSS_FLIP)));
        }
        if (properties.containsKey(PARTICLE_START_SIZE_SCALE)) {
            emitter.setParticleStartSizeScale(Float.parseFloat(properties.get(PARTICLE_START_SIZE_SCALE)));
        }
        if (properties.containsKey(PARTICLE_START_SIZE_SCALE_VARIANCE)) {
            emitter.setParticleStartSizeScaleVariance(Float.parseFloat(properties.get(PARTICLE_START_SIZE_SCALE_VARIANCE)));
        }
        if (properties.containsKey(PARTICLE_END_SIZE_SCALE)) {
            emitter.setParticleEndSizeScale(Float.parseFloat(properties.get(PARTICLE_END_SIZE_SCALE)));
        }
        if (properties.containsKey(PARTICLE_END_SIZE_SCALE_VARIANCE)) {
            emitter.setParticleEndSizeScaleVariance(Float.parseFloat(properties.get(PARTICLE_END_SIZE_SCALE_VARIANCE)));
        }
        if(properties.containsKey(PARTICLE_GRAVITY_X)) {
            emitter.setParticleGravityX(Float.parseFloat(properties.get(PARTICLE_GRAVITY_X)));
        }
        if(properties.containsKey(PARTICLE_GRAVITY_Y)) {
            emitter.setParticleGravityY(Float.parseFloat(properties.get(PARTICLE_GRAVITY_Y)));
        }
        if(properties.containsKey(PARTICLE_GRAVITY_Z)) {
            emitter.setParticleGravityZ(Float.parseFloat(properties.get(PARTICLE_GRAVITY_Z)));
        }
        if(properties.containsKey(PARTICLE_FLOATING_SPEED_X)) {
            emitter.setParticleFloatingSpeedX(Float.parseFloat(properties.get(PARTICLE_FLOATING_SPEED_X)));
        }
        if(properties.containsKey(PARTICLE_FLOATING_SPEED_X_VARIANCE)) {
            // This lookup uses the set-prefixed key text held by
            // PARTICLE_FLOATING_SPEED_X_VARIANCE.
            emitter.setParticleFloatingSpeedXVariance(Float.parseFloat(properties.get(PARTICLE_FLOATING_SPEED_X_VARIANCE)));
        }
        if(properties.containsKey(PARTICLE_FLOATING_SPEED_Y)) {
            emitter.setParticleFloatingSpeedY(Float.parseFloat(properties.get(PARTICLE_FLOATING_SPEED_Y)));
        }
        if(properties.containsKey(PARTICLE_FLOATING_SPEED_Y_VARIANCE)) {
            emitter.setParticleFloatingSpeedYVariance(Float.parseFloat(properties.get(PARTICLE_FLOATING_SPEED_Y_VARIANCE)));
        }
        if(properties.containsKey(PARTICLE_START_COLOR)) {
            // Parsed the same way as the end color above. The start color is applied near the end
            // of the batch, after the size and motion settings.
            String colorString = properties.get(PARTICLE_START_COLOR);
            GLColor color = new GLColor(Color.parseColor(colorString));
            emitter.setParticleStartColor(color);
        }
        if(properties.containsKey(PARTICLE_START_ALPHA_MIN)) {
            // The alpha bounds are parsed as integers, so "0.5" throws here even though a script
            // could pass 0.5, which would be truncated to 0.
            emitter.setParticleStartAlphaMin(Integer.parseInt(properties.get(PARTICLE_START_ALPHA_MIN)));
        }
        if(properties.containsKey(PARTICLE_START_ALPHA_MAX)) {
            emitter.setParticleStartAlphaMax(Integer.parseInt(properties.get(PARTICLE_START_ALPHA_MAX)));
        }
        if(properties.containsKey(PARTICLE_TYPE)) {
            // The type string goes to the node unchanged, with no parsing or checking here.
            emitter.setParticleType(properties.get(PARTICLE_TYPE));
        }
        if(properties.containsKey(EMITTER_COUNT)) {
            // Reached only through the EMITTER_COUNT key, which has no set-prefixed twin among the
            // property keys.
            emitter.setEmitterParticleCount(Integer.parseInt(properties.get(EMITTER_COUNT)));
        }
        // 属性设置完毕后，需要进行属性值确认提交
        emitter.applyChanges();

        // Returns the object that applyProperties handed back, after applyChanges has run on it.
        return emitter;
    }

    /**
     * Like each plain forwarder in this class, this writes straight to the node and neither
     * commits nor refreshes. fromMap runs applyChanges after its batch, but execute calls neither
     * applyChanges nor commit after these setters.
     */
    public void setGeneratorInterval(int interval) {
        emitter.setGeneratorInterval(interval);
    }

    public void setMaxParticles(int count) {
        emitter.setMaxParticles(count);
    }

    public void setGeneratorPercentagePerFrame(float percentagePerFrame) {
        emitter.setGeneratorPercentagePerFrame(percentagePerFrame);
    }

    public void setParticleLifespan(int lifespan) {
        emitter.setParticleLifespan(lifespan);
    }

    public void setParticleLifeVariance(float variance) {
        emitter.setParticleLifeVariance(variance);
    }

    /**
     * Pins the start position to one point in the XY plane by giving each axis equal min and max.
     * For example, (120, 40) sets X to [120, 120] and Y to [40, 40], and the Z range stays as it
     * was. Script calls named startEmitter arrive here.
     */
    public void setParticleStartPosition(float x, float y) {
        emitter.setParticleStartPositionXMin(x);
        emitter.setParticleStartPositionXMax(x);
        emitter.setParticleStartPositionYMin(y);
        emitter.setParticleStartPositionYMax(y);
        // refresh runs after all four bounds are written, so the node sees both ranges already
        // collapsed. This is the only forwarder here that calls refresh.
        emitter.refresh();
    }

    public void setParticleStartPositionXMin(float value) {
        emitter.setParticleStartPositionXMin(value);
    }

    public void setParticleStartPositionXMax(float value) {
        emitter.setParticleStartPositionXMax(value);
    }

    public void setParticleStartPositionYMin(float value) {
        emitter.setParticleStartPositionYMin(value);
    }

    public void setParticleStartPositionYMax(float value) {
        emitter.setParticleStartPositionYMax(value);
    }

    public void setParticleStartPositionZMin(float value) {
        emitter.setParticleStartPositionZMin(value);
    }

    public void setParticleStartPositionZMax(float value) {
        emitter.setParticleStartPositionZMax(value);
    }

    public void setParticleStartSpeedXMin(float value) {
        emitter.setParticleStartSpeedXMin(value);
    }

    public void setParticleStartSpeedXMax(float value) {
        emitter.setParticleStartSpeedXMax(value);
    }

    public void setParticleStartSpeedYMin(float value) {
        emitter.setParticleStartSpeedYMin(value);
    }

    public void setParticleStartSpeedYMax(float value) {
        emitter.setParticleStartSpeedYMax(value);
    }

    public void setParticleStartSpeedZMin(float value) {
        emitter.setParticleStartSpeedZMin(value);
    }

    public void setParticleStartSpeedZMax(float value) {
        emitter.setParticleStartSpeedZMax(value);
    }

    public void setParticleStartRotationMin(float value) {
        emitter.setParticleStartRotationMin(value);
    }

    public void setParticleStartRotationMax(float value) {
        emitter.setParticleStartRotationMax(value);
    }

    public void setParticleFadingInAnimationTime(int animationTime) {
        emitter.setParticleFadingInAnimationTime(animationTime);
    }

    public void setParticleFadingOutAnimationTime(int animationTime) {
        emitter.setParticleFadingOutAnimationTime(animationTime);
    }

    public void setParticleWidth(float value) {
        emitter.setParticleWidth(value);
    }

    public void setParticleWidthVariance(float value) {
        emitter.setParticleWidthVariance(value);
    }

    public void setParticleHeight(float value) {
        emitter.setParticleHeight(value);
    }

    public void setParticleHeightVariance(float value) {
        emitter.setParticleHeightVariance(value);
    }

    /**
     * Boolean flags come from Boolean.parseBoolean in fromMap and from booleanValue in execute.
     */
    public void setIsParticleSquareSize(boolean value) {
        emitter.setIsParticleSquareSize(value);
    }

    public void setIsParticleCrossFlip(boolean value) {
        emitter.setIsParticleCrossFlip(value);
    }

    public void setParticleStartSizeScale(float value) {
        emitter.setParticleStartSizeScale(value);
    }

    public void setParticleStartSizeScaleVariance(float value) {
        emitter.setParticleStartSizeScaleVariance(value);
    }

    public void setParticleEndSizeScale(float value) {
        emitter.setParticleEndSizeScale(value);
    }

    public void setParticleEndSizeScaleVariance(float value) {
        emitter.setParticleEndSizeScaleVariance(value);
    }

    public void setParticleGravityX(float value) {
        emitter.setParticleGravityX(value);
    }

    public void setParticleGravityY(float value) {
        emitter.setParticleGravityY(value);
    }

    public void setParticleGravityZ(float value) {
        emitter.setParticleGravityZ(value);
    }

    public void setParticleFloatingSpeedX(float value) {
        emitter.setParticleFloatingSpeedX(value);
    }

    public void setParticleFloatingSpeedXVariance(float value) {
        emitter.setParticleFloatingSpeedXVariance(value);
    }

    public void setParticleFloatingSpeedY(float value) {
        emitter.setParticleFloatingSpeedY(value);
    }

    public void setParticleFloatingSpeedYVariance(float value) {
        emitter.setParticleFloatingSpeedYVariance(value);
    }

    /**
     * Takes a ready GLColor. fromMap and execute both build it from a color string through
     * Color.parseColor.
     */
    public void setParticleStartColor(GLColor value) {
        emitter.setParticleStartColor(value);
    }

    public void setParticleStartAlphaMin(int value) {
        emitter.setParticleStartAlphaMin(value);
    }

    public void setParticleStartAlphaMax(int value) {
        emitter.setParticleStartAlphaMax(value);
    }

    public void setParticleEndColor(GLColor value) {
        emitter.setParticleEndColor(value);
    }

    public void setParticleType(String type) {
        emitter.setParticleType(type);
    }

    /**
     * Calls commit on the node, which is a different node call from the applyChanges wrapper
     * below. Scripts reach it by the name startBoosting, with no arguments read.
     */
    public void startBoosting() {
        emitter.commit();
    }

    /**
     * fromMap calls this once after all of its setters have run.
     */
    public void applyChanges() {
        emitter.applyChanges();
    }

    /**
     * Reached from the EMITTER_COUNT key in fromMap or from SET_EMITTER_PARTICLE_COUNT in execute;
     * the script path truncates its float argument first.
     */
    public void setEmitterParticleCount(int count) { emitter.setEmitterParticleCount(count); }

    /**
     * usePool is passed through unchanged; its meaning is decided inside the node.
     */
    public void killAllParticleItems(boolean usePool) { emitter.killAllParticleItems(usePool); }

    /**
     * The angular speed setters and their variances have no property key, so fromMap never calls
     * them.
     */
    public void setParticleAbsAngularSpeedX(float value) {
        emitter.setParticleAbsAngularSpeedX(value);
    }

    public void setParticleAbsAngularSpeedY(float value) {
        emitter.setParticleAbsAngularSpeedY(value);
    }

    public void setParticleAbsAngularSpeedZ(float value) {
        emitter.setParticleAbsAngularSpeedZ(value);
    }

    public void setParticleAbsAngularSpeedXVariance(float value) {
        emitter.setParticleAbsAngularSpeedXVariance(value);
    }

    public void setParticleAbsAngularSpeedYVariance(float value) {
        emitter.setParticleAbsAngularSpeedYVariance(value);
    }

    public void setParticleAbsAngularSpeedZVariance(float value) {
        emitter.setParticleAbsAngularSpeedZVariance(value);
    }

    /**
     * Set only by script or direct call; execute passes args[0].booleanValue.
     */
    public void setIsParticleDisappearedIfOutofScreen(boolean value) {
        emitter.setIsParticleDisappearedIfOutofScreen(value);
    }

    public void setIsTextureDoubleSide(boolean value) {
        emitter.setIsTextureDoubleSide(value);
    }

    /**
     * Compares the method name with each set-prefixed constant in turn and calls the first
     * matching forwarder with values read from args. Integer settings take args[0].floatValue cast
     * to int, which truncates toward zero, so 7.9 becomes 7 and -2.5 becomes -2. An unmatched name
     * runs no branch. In either case super.execute then runs with the same name and arguments.
     */
    @Override
    public CommandParser.Value execute(String method, CommandParser.Value... args) {
        if (SET_PARTICLE_END_COLOR.equals(method)) {
            // A string that Color.parseColor rejects throws IllegalArgumentException, so
            // super.execute is not reached for that call.
            GLColor color = new GLColor(Color.parseColor(args[0].stringValue));
            setParticleEndColor(color);
        } else if(SET_MAX_PARTICLES.equals(method)) {
            // Each branch reads args[0] without a length check, so a call with an empty argument
            // array throws ArrayIndexOutOfBoundsException.
            setMaxParticles((int)args[0].floatValue);
        } else if(SET_GENERATOR_INTERVAL.equals(method)) {
            setGeneratorInterval((int)args[0].floatValue);
        } else if(SET_GENERATOR_PERCENTAGE_PER_FRAME.equals(method)) {
            setGeneratorPercentagePerFrame(args[0].floatValue);
        } else if(SET_PARTICLE_LIFESPAN.equals(method)) {
            setParticleLifespan((int)args[0].floatValue);
        } else if(SET_PARTICLE_LIFE_VARIANCE.equals(method)) {
            setParticleLifeVariance(args[0].floatValue);
        } else if(SET_PARTICLE_START_POSITION_X_MIN.equals(method)) {
            setParticleStartPositionXMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_POSITION_X_MAX.equals(method)) {
            setParticleStartPositionXMax(args[0].floatValue);
        } else if(SET_PARTICLE_START_POSITION_Y_MIN.equals(method)) {
            setParticleStartPositionYMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_POSITION_Y_MAX.equals(method)) {
            setParticleStartPositionYMax(args[0].floatValue);
        } else if(SET_PARTICLE_START_POSITION_Z_MIN.equals(method)) {
            setParticleStartPositionZMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_POSITION_Z_MAX.equals(method)) {
            setParticleStartPositionZMax(args[0].floatValue);
        } else if(SET_PARTICLE_START_SPEED_X_MIN.equals(method)) {
            setParticleStartSpeedXMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_SPEED_X_MAX.equals(method)) {
            setParticleStartSpeedXMax(args[0].floatValue);
        } else if(SET_PARTICLE_START_SPEED_Y_MIN.equals(method)) {
            setParticleStartSpeedYMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_SPEED_Y_MAX.equals(method)) {
            setParticleStartSpeedYMax(args[0].floatValue);
        } else if(SET_PARTICLE_START_SPEED_Z_MIN.equals(method)) {
            setParticleStartSpeedZMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_SPEED_Z_MAX.equals(method)) {
            setParticleStartSpeedZMax(args[0].floatValue);
        } else if(SET_PARTICLE_START_ROTATION_MIN.equals(method)) {
            setParticleStartRotationMin(args[0].floatValue);
        } else if(SET_PARTICLE_START_ROTATION_MAX.equals(method)) {
            setParticleStartRotationMax(args[0].floatValue);
        } else if(SET_PARTICLE_FADING_IN_ANIMATION_TIME.equals(method)) {
            // Fade times arrive as floats and are truncated, so 250.9 becomes 250.
            setParticleFadingInAnimationTime((int)args[0].floatValue);
        } else if(SET_PARTICLE_FADING_OUT_ANIMATION_TIME.equals(method)) {
            setParticleFadingOutAnimationTime((int)args[0].floatValue);
        } else if(SET_PARTICLE_WIDTH.equals(method)) {
            setParticleWidth(args[0].floatValue);
        } else if(SET_PARTICLE_WIDTH_VARIANCE.equals(method)) {
            setParticleWidthVariance(args[0].floatValue);
        } else if(SET_PARTICLE_HEIGHT.equals(method)) {
            setParticleHeight(args[0].floatValue);
        } else if(SET_PARTICLE_HEIGHT_VARIANCE.equals(method)) {
            setParticleHeightVariance(args[0].floatValue);
        } else if(SET_IS_PARTICLE_SQUARE_SIZE.equals(method)) {
            // Boolean settings read booleanValue directly rather than converting a float.
            setIsParticleSquareSize(args[0].booleanValue);
        } else if(SET_IS_PARTICLE_CROSS_FLIP.equals(method)) {
            setIsParticleCrossFlip(args[0].booleanValue);
        } else if(SET_PARTICLE_START_SIZE_SCALE.equals(method)) {
            setParticleStartSizeScale(args[0].floatValue);
        } else if(SET_PARTICLE_START_SIZE_SCALE_VARIANCE.equals(method)) {
            setParticleStartSizeScaleVariance(args[0].floatValue);
        } else if(SET_PARTICLE_END_SIZE_SCALE.equals(method)) {
            setParticleEndSizeScale(args[0].floatValue);
        } else if(SET_PARTICLE_END_SIZE_SCALE_VARIANCE.equals(method)) {
            setParticleEndSizeScaleVariance(args[0].floatValue);
        } else if(SET_PARTICLE_GRAVITY_X.equals(method)) {
            setParticleGravityX(args[0].floatValue);
        } else if(SET_PARTICLE_GRAVITY_Y.equals(method)) {
            setParticleGravityY(args[0].floatValue);
        } else if(SET_PARTICLE_GRAVITY_Z.equals(method)) {
            setParticleGravityZ(args[0].floatValue);
        } else if(SET_PARTICLE_FLOATING_SPEED_X.equals(method)) {
            setParticleFloatingSpeedX(args[0].floatValue);
        } else if(SET_PARTICLE_FLOATING_SPEED_X_VARIANCE.equals(method)) {
            setParticleFloatingSpeedXVariance(args[0].floatValue);
        } else if(SET_PARTICLE_FLOATING_SPEED_Y.equals(method)) {
            setParticleFloatingSpeedY(args[0].floatValue);
        } else if(SET_PARTICLE_FLOATING_SPEED_Y_VARIANCE.equals(method)) {
            setParticleFloatingSpeedYVariance(args[0].floatValue);
        } else if(SET_PARTICLE_START_COLOR.equals(method)) {
            String colorString = args[0].stringValue;
            GLColor color = new GLColor(Color.parseColor(colorString));
            setParticleStartColor(color);
        } else if(SET_PARTICLE_TYPE.equals(method)) {
            // The type string is passed on exactly as the script gave it.
            setParticleType(args[0].stringValue);
        } else if(START_EMITTER.equals(method)) {
            // startEmitter reads two arguments, args[0] as x and args[1] as y, so it needs at
            // least two values.
            setParticleStartPosition(args[0].floatValue, args[1].floatValue);
        } else if(START_BOOSTING.equals(method)) {
            // No argument is read here, so startBoosting works with an empty args array.
            startBoosting();
        } else if(SET_EMITTER_PARTICLE_COUNT.equals(method)) {
            // Truncated like the other integer settings, so 3.7 particles becomes 3.
            setEmitterParticleCount((int)args[0].floatValue);
        } else if(KILL_ALL_PARTICLE_ITEMS.equals(method)) {
            killAllParticleItems(args[0].booleanValue);
        } else if(SET_PARTICLE_ABS_ANGULAR_SPEED_X.equals(method)) {
            setParticleAbsAngularSpeedX(args[0].floatValue);
        } else if(SET_PARTICLE_ABS_ANGULAR_SPEED_Y.equals(method)) {
            setParticleAbsAngularSpeedY(args[0].floatValue);
        } else if(SET_PARTICLE_ABS_ANGULAR_SPEED_Z.equals(method)) {
            setParticleAbsAngularSpeedZ(args[0].floatValue);
        } else if(SET_PARTICLE_ABS_ANGULAR_SPEED_X_VARIANCE.equals(method)) {
            setParticleAbsAngularSpeedXVariance(args[0].floatValue);
        } else if(SET_PARTICLE_ABS_ANGULAR_SPEED_Y_VARIANCE.equals(method)) {
            setParticleAbsAngularSpeedYVariance(args[0].floatValue);
        } else if(SET_PARTICLE_ABS_ANGULAR_SPEED_Z_VARIANCE.equals(method)) {
            setParticleAbsAngularSpeedZVariance(args[0].floatValue);
        } else if(SET_IS_PARTICLE_DISAPPEARED_IF_OUTOF_SCREEN.equals(method)) {
            setIsParticleDisappearedIfOutofScreen(args[0].booleanValue);
        } else if(SET_IS_TEXTURE_DOUBLE_SIDE.equals(method)) {
            setIsTextureDoubleSide(args[0].booleanValue);
        } else if(SET_PARTICLE_START_ALPHA_MIN.equals(method)) {
            setParticleStartAlphaMin((int)args[0].floatValue);
        } else if(SET_PARTICLE_START_ALPHA_MAX.equals(method)) {
            setParticleStartAlphaMax((int)args[0].floatValue);
        }
        // Runs after any matched branch as well, so the base class sees every call, emitter
        // methods included, and its return value is what the caller gets.
        return super.execute(method, args);
    }

    /**
     * Base drawing runs first, then node.dispatchDraw draws the emitter node itself.
     */
    @Override
    public void onDraw() {
        super.onDraw();
        // 在此调用底层控件绘制方法
        node.dispatchDraw();
    }

    /**
     * Each call runs the base update first and then reset on the emitter node, so the node is
     * reset on every update, not only once.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        emitter.reset();
    }

}
