/*
 * String constants for the XML tag and attribute names a theme document uses, plus two debug keys.
 * The parser compares tag names with equals, so matching is case-sensitive. The parser reads the
 * attributes name, type, value, action and args as literal strings rather than through these
 * constants, so renaming a constant does not change those reads.
 */
package theme_engine;

public interface ThemeKeywords {
    String WATER_RIPPLE = "WaterRipple";
    String IMAGE_SWITCH = "ImageSwitch";
    String PARTICLE_TAIL = "ParticleTail";
    String D_VALUE_INTERPOLATOR = "DValueInterpolator";
    String VALUE_ATTR = "value";
    String VAR = "Var";
    String MODEL_ATTR = "model";
    String SCRIPT = "Script";
    String ROOT_GROUP = "RootGroup";
    String ARGS_TYPE = "argsType";
    /**
     * The conditional keywords IF, ELSEIF, ELSE and ENDIF are upper case, unlike the
     * capitalised-word tag names, and must appear exactly so in the XML.
     */
    String IF = "IF";
    String VALUE_INTERPOLATOR = "ValueInterpolator";
    String METHOD_ATTR = "method";
    String RETURN = "Return";
    String PARTICLE_POINT = "ParticlePoint";
    String CALL_FUNC = "CallFunc";
    String PATH = "Path";
    String ICON = "Icon";
    String PARTICLE_SPIRAL = "ParticleSpiral";
    String ELSEIF = "ELSEIF";
    String ACTION_ATTR = "action";
    String THEME_BASIC_CONFIG = "ThemeBasicConfig";
    String JUDGE_ATTR = "judge";
    String FUNCTION = "Function";
    String THEME = "Theme";
    String NAME_ATTR = "name";
    String WALLPAPER = "Wallpaper";
    String TIMING_ANIMATION = "TimingAnimation";
    String IMAGE_WIPER = "ImageWiper";
    String EXPERIMENT_VAR = "ExperimentVar";
    String WAVE_INTERPOLATOR = "WaveInterpolator";
    String TEXT = "Text";
    String ELEMENT_EFFECT_CORE = "ElementEffectCore";
    String ALL_APPS = "AllApps";
    String SPHERE = "Sphere";
    String FRAME_IMAGE = "FrameImage";
    String DEBUG_MODE_ON_KEY = "DEBUG_MODE_ON";
    String COMMAND = "Command";
    String PARTICLE_2D = "Particle2D";
    String TYPE_ATTR = "type";
    String CAMERA_PREVIEW = "CameraPreview";
    String ARGS_ATTR = "args";
    String EFFECT = "Effect";
    String GLOBAL_VAR = "GlobalVar";
    String FOLDER = "Folder";
    String PARALLAX_IMAGE = "ParallaxImage";
    String PARTICLE_EMITTER = "ParticleEmitter";
    String METHOD = "Method";
    String TARGET_ATTR = "target";
    String MODEL = "Model";
    String CALL_METHOD = "CallMethod";
    String ELSE = "ELSE";
    String TIMER = "Timer";
    String PARTICLE_LINES = "ParticleLines";
    String MODEL_REF_ATTR = "modelRef";
    String ENDIF = "ENDIF";
    String APP = "App";
    String OBJECT_ANIMATOR_CONTAINER = "ObjectAnimatorContainer";
    String ICON_TEXT = "IconText";
    String IMAGE = "Image";
    String GROUP = "Group";
    String DEBUG_MODE_ON_CN_KEY = "DEBUG_MODE_ON_CN";
    String EXPERIMENT_CALL_METHOD = "ExperimentCallMethod";
    String FLAG = "Flag";
    String LIGHT_TAIL = "LightTail";
}
