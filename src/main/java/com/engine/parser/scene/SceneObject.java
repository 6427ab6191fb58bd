/*
 * Wraps an Object3d scene node so that a theme script can drive it. loadScript registers the
 * object with the context's script engine, runs the script's init function and attaches handler
 * objects for whichever callbacks the script defines; the script then calls back through invoke,
 * which maps method-name strings to node transforms, alpha, visibility, shaders and animators.
 * Each frame, dispatchDraw does nothing while the object is hidden; otherwise it runs the
 * before-draw hook, then the animators (or the update callback when there are none), then the
 * script's onDraw or a plain node draw, then queued animator removals and the after-draw hook.
 * Most accessors read sceneNode directly, so they need a node from the constructor or setSceneNode
 * and throw NullPointerException after destroy clears it.
 */
package com.engine.parser.scene;

import com.cmcm.gl.cache.BeanCache;
import com.cmcm.gl.engine.GLEngine;
import com.cmcm.gl.engine.c3dengine.object.Object3d;
import com.cmcm.gl.engine.math.Vector3;
import com.cmcm.gl.engine.shader.loader.ShaderLoader;
import com.cmcm.gl.engine.shader.program.CustomShader;
import com.engine.parser.core.EngineContext;
import com.engine.parser.core.TouchListener;
import com.engine.parser.core.input.TouchState;
import com.engine.parser.core.scene.animation.Animation;
import com.engine.parser.core.scene.animation.AnimationSet;
import com.engine.parser.core.scene.animation.Animator;
import com.engine.parser.animation.Dimens;

import java.util.ArrayList;
import java.util.Map;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptEngine;
import theme_engine.script.ScriptObject;

public class SceneObject implements ScriptObject {
    /**
     * Lower-case keys that name node properties in a parsed property map, such as the ones
     * applyProperties reads.
     */
    public static final String ALPHA = "alpha";
    public static final String NAME = "name";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String Z = "z";
    public static final String ROTATION_X = "rotationx";
    public static final String ROTATION_Y = "rotationy";
    public static final String SCALE = "scale";
    public static final String FACETYPE = "facetype";
    public static final String SHADER_V = "shader_v";
    public static final String SHADER_F = "shader_f";
    /**
     * Script method names matched by invoke; each setter reads its value from args[0], except
     * setScaleAll and setLightPosition, which read three arguments.
     */
    public static final String SET_X = "setX";
    public static final String SET_Y = "setY";
    public static final String SET_Z = "setZ";
    public static final String SET_XDP = "setXdp";
    public static final String SET_YDP = "setYdp";
    public static final String SET_ZDP = "setZdp";
    public static final String SET_ROTATION_X = "setRotationX";
    public static final String SET_ROTATION_Y = "setRotationY";
    public static final String SET_ROTATION_Z = "setRotationZ";
    public static final String SET_SCALE = "setScale";
    public static final String SET_SCALE_X = "setScaleX";
    public static final String SET_SCALE_Y = "setScaleY";
    public static final String SET_SCALE_Z = "setScaleZ";
    public static final String SET_SCALE_ALL = "setScaleAll";
    public static final String SET_SCALE_UNIT = "setScaleUnit";
    public static final String SET_ALPHA = "setAlpha";

    /**
     * Getter names; invoke wraps their result in a new Value, while every other branch returns
     * null.
     */
    public static final String GET_X = "getX";
    public static final String GET_Y = "getY";
    public static final String GET_Z = "getZ";
    public static final String GET_ROTATION_X = "getRotationX";
    public static final String GET_ROTATION_Y = "getRotationY";
    public static final String GET_ROTATION_Z = "getRotationZ";
    public static final String GET_SCALE_X = "getScaleX";
    public static final String GET_SCALE_Y = "getScaleY";
    public static final String GET_SCALE_Z = "getScaleZ";
    public static final String GET_ALPHA = "getAlpha";

    public static final String SET_VISIBLE = "setVisible";
    public static final String GET_VISIBLE = "getVisible";

    public static final String DISPATCH_DRAW = "dispatchDraw";
    public static final String DRAW = "draw";
    public static final String ADD_ANIMATOR = "addAnimator";
    public static final String ADD_REPEAT_ANIMATOR = "addRepeatAnimator";
    public static final String HAS_ANIMATOR = "hasAnimator";
    public static final String GET_ANIMATOR_NUM = "getAnimatorNum";
    public static final String REMOVE_ALL_ANIMATORS = "removeAllAnimators";

    /**
     * Property key read by applyProperties, unlike the method name on the next line, which invoke
     * handles.
     */
    public static final String DEPTH_TEST_ENABLED = "depthTestEnabled";
    public static final String SET_DEPTH_TEST_ENABLED = "setDepthTestEnabled";
    public static final String SET_RENDER_FACE_TYPE = "setRenderFaceType";
    public static final String SET_LIGHT_POSITION = "setLightPosition";

    /**
     * Expects three string arguments naming the script functions for touch down, move and up.
     */
    public static final String SET_TOUCH_LISTENER = "setTouchListener";

    public static final String REMOVE_ANIMATOR = "removeAnimator";

    private static final String SCENE_OBJECT_NAME = "SceneObject";

    /**
     * Set by loadScript or by the setTouchListener script call; pickObject reports no hit while
     * this is null.
     */
    protected TouchListener touchListener;
    protected Object3d sceneNode;
    /**
     * Function names from the most recent setTouchListener script call.
     */
    private String downFunc;
    private String moveFunc;
    private String upFunc;
    public EngineContext context;
    /**
     * Effective scale handed to the node: the stored scale multiplied by the last unit passed to
     * setScaleUnit.
     */
    protected float scaleUnit = 1.0f;
    private float scale = 1.0f;
    /**
     * When set, dispatchDraw calls it instead of draw().
     */
    protected DrawCallback drawCallback;
    /**
     * Runs only on frames when the animator list is empty.
     */
    protected ScriptCallback updateCallback;
    /**
     * When false, dispatchDraw skips the whole frame, animator updates included.
     */
    protected boolean visible = true;

    private ArrayList<Animator> animators = new ArrayList<>();
    /**
     * Animators waiting to leave the list. Removal is deferred to flushRemovals, so a
     * removeAnimator call made during updateAnimators does not shift the list the loop is
     * indexing.
     */
    private ArrayList<Animator> removals = new ArrayList<>();
    /**
     * Null until loadScript runs; every handler class reads it through its owner.
     */
    protected ScriptEngine script;

    protected String scriptName;

    /**
     * Id allocated by the script engine in loadScript and passed with every script call for this
     * object.
     */
    protected int scriptId = 0;

    protected SceneNode parent;

    public SceneObject(EngineContext ctx) {
        this.context = ctx;
    }

    public SceneObject(EngineContext ctx, Object3d node) {
        this.context = ctx;
        setSceneNode(node);
    }

    /**
     * Applies only the keys that are present, and does nothing when obj or properties is null;
     * returns obj either way. Numeric values go through Float.parseFloat or Integer.parseInt,
     * which throw NumberFormatException on malformed text. Boolean.parseBoolean yields false for
     * any text other than "true" in any case. A shader is set only when both shader keys are
     * present. Example: scale "2" calls setScale(2), which gives the node a scale unit of 2.0.
     */
    public static SceneObject applyProperties(Map<String, String> properties, SceneObject obj) {
        if (obj != null && properties != null) {

            if (properties.containsKey(SCALE)) {
                obj.setScale(Float.parseFloat(properties.get(SCALE)));
            }

            if (properties.containsKey(ALPHA)) {
                obj.setAlpha(Float.parseFloat(properties.get(ALPHA)));
            }

            if (properties.containsKey(ROTATION_X)) {
                obj.getRotation().x = Float.parseFloat(properties.get(ROTATION_X));
            }

            if (properties.containsKey(ROTATION_Y)) {
                obj.getRotation().y = Float.parseFloat(properties.get(ROTATION_Y));
            }

            if (properties.containsKey(DEPTH_TEST_ENABLED)) {
                obj.setDepthTestEnabled(Boolean.parseBoolean(properties.get(DEPTH_TEST_ENABLED)));
            }

            if (properties.containsKey(X)) {
                obj.getPosition().x = Float.parseFloat(properties.get(X));
            }
            if (properties.containsKey(Y)) {
                obj.getPosition().y = Float.parseFloat(properties.get(Y));
            }
            if (properties.containsKey(Z)) {
                obj.getPosition().z = Float.parseFloat(properties.get(Z));
            }

            if (properties.containsKey(FACETYPE)) {
                obj.setRenderFaceType(Integer.parseInt(properties.get(FACETYPE)));
            }

            if (properties.containsKey(SHADER_V) && properties.containsKey(SHADER_F)) {
                obj.setShaderSources(properties.get(SHADER_V), properties.get(SHADER_F));
            }
        }

        return obj;
    }

    /**
     * Replaces any existing listener with one that calls the given script functions, then has the
     * node recompute its bounding box through calcAABB.
     */
    private void bindTouchScripts(final String downFunc, final String moveFunc,
                                  final String upFunc) {
        setTouchListener(new TouchHandler(this, downFunc, moveFunc, upFunc));
        calcAABB();
    }

    public Vector3 getRotation() {
        return sceneNode.rotation();
    }

    /**
     * A node whose alpha is exactly 0 is not drawn at all.
     */
    public void draw() {
        if (sceneNode.alpha() != 0) sceneNode.dispatchDraw();
    }

    /**
     * Checks the node and its direct children only; grandchildren are not visited. Returns true as
     * soon as one depth-tested node is found.
     */
    public boolean hasDepthTestInTree() {
        boolean hasDepthTest = false;

        if (sceneNode.depthTestEnabled()) {
            hasDepthTest = true;
        } else if (sceneNode.numChildren() > 0) {
            for (int i = 0; i < sceneNode.numChildren(); i++) {
                if (sceneNode.getChildAt(i).depthTestEnabled()) {
                    hasDepthTest = true;
                    break;
                }
            }
        }

        return hasDepthTest;
    }

    /**
     * Resets the unit to 1, so the node's scale unit becomes exactly the given scale; for example,
     * setScale(2) followed by setScaleUnit(3) yields 6.
     */
    public void setScale(float scale) {
        applyScale(scale, 1);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Animator> getAnimators() {
        return this.animators;
    }

    public void setRenderFaceType(int faceType) {
        sceneNode.setRenderFaceType(faceType);
    }

    public boolean isVisible() {
        return visible;
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    public void setAlpha(float alpha) {
        sceneNode.alpha(alpha);
    }

    public void calcAABB() {
        sceneNode.calAABB();
    }

    /**
     * Detaches at once, but the animator stays in animators until flushRemovals runs. Until then
     * it still counts toward getAnimatorCount and hasAnimator.
     */
    public void removeAnimator(Animator anim) {
        anim.detach();
        removals.add(anim);
    }

    /**
     * Resolves both names to resource ids through the context, then loads them as in
     * setShaderResources.
     */
    public void setShaderSources(String vShader, String fShader) {
        setShaderResources(context.getResourceId(vShader), context.getResourceId(fShader));
    }

    /**
     * Returns this only when a touch listener is set and the node reports a hit target at (x, y);
     * otherwise returns null.
     */
    public SceneObject pickObject(float x, float y) {
        if (getTouchListener() != null) {
            if (sceneNode.getHittingObjectTarget(x, y, false) != null) {
                return this;
            }
        }
        return null;
    }

    /**
     * Dispatches on an exact match of the method name. Names that match nothing are ignored and
     * return null. A branch given fewer arguments than it reads throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public Value invoke(String method, Value... args) {

        if (SET_X.equals(method)) {
            getPosition().x = args[0].floatValue;
        } else if (SET_Y.equals(method)) {
            getPosition().y  = args[0].floatValue;
        } else if (SET_Z.equals(method)) {
            getPosition().z  = args[0].floatValue;
        } else if (SET_XDP.equals(method)) {
            // Converts the argument from dp to pixels through Dimens.dpToPx before storing it,
            // unlike setX, which stores the raw value.
            getPosition().x = Dimens.dpToPx(args[0].floatValue);
        } else if (SET_YDP.equals(method)) {
            getPosition().y  = Dimens.dpToPx(args[0].floatValue);
        } else if (SET_ZDP.equals(method)) {
            getPosition().z  = Dimens.dpToPx(args[0].floatValue);
        } else if (SET_ROTATION_X.equals(method)) {
            getRotation().x = args[0].floatValue;
        } else if (SET_ROTATION_Y.equals(method)) {
            getRotation().y = args[0].floatValue;
        } else if (SET_ROTATION_Z.equals(method)) {
            getRotation().z = args[0].floatValue;
        } else if (SET_SCALE.equals(method)) {
            setScale(args[0].floatValue);
        } else if (SET_SCALE_X.equals(method)) {
            getScale().x = args[0].floatValue;
        } else if (SET_SCALE_Y.equals(method)) {
            getScale().y = args[0].floatValue;
        } else if (SET_SCALE_Z.equals(method)) {
            getScale().z = args[0].floatValue;
        } else if (SET_SCALE_ALL.equals(method)) {
            // Writes all three axes of the node's scale vector directly; the stored scale and
            // scaleUnit fields are left unchanged.
            float sx = args[0].floatValue;
            float sy = args[1].floatValue;
            float sz = args[2].floatValue;
            getScale().set(sx, sy, sz);
        } else if (SET_ALPHA.equals(method)) {
            setAlpha(args[0].floatValue);
        } else if (SET_VISIBLE.equals(method)) {
            setVisible(args[0].booleanValue);
        } else if (SET_SCALE_UNIT.equals(method)) {
            setScaleUnit(args[0].floatValue);
        } else if (SET_DEPTH_TEST_ENABLED.equals(method)) {
            setDepthTestEnabled(args[0].booleanValue);
        } else if (SET_RENDER_FACE_TYPE.equals(method)) {
            // Script numbers arrive as floats and are truncated, so 2.9 becomes face type 2.
            setRenderFaceType((int)args[0].floatValue);
        } else if (SET_LIGHT_POSITION.equals(method)) {
            setLightPosition(args[0].floatValue, args[1].floatValue, args[2].floatValue);
        } else if (GET_X.equals(method)) {
            return new Value(getPosition().x);
        } else if (GET_Y.equals(method)) {
            return new Value(getPosition().y);
        } else if (GET_Z.equals(method)) {
            return new Value(getPosition().z);
        } else if (GET_ROTATION_X.equals(method)) {
            return new Value(getRotation().x);
        } else if (GET_ROTATION_Y.equals(method)) {
            return new Value(getRotation().y);
        } else if (GET_ROTATION_Z.equals(method)) {
            return new Value(getRotation().z);
        } else if (GET_SCALE_X.equals(method)) {
            return new Value(getScale().x);
        } else if (GET_SCALE_Y.equals(method)) {
            return new Value(getScale().y);
        } else if (GET_SCALE_Z.equals(method)) {
            return new Value(getScale().z);
        } else if (GET_ALPHA.equals(method)) {
            return new Value(getAlpha());
        } else if (GET_VISIBLE.equals(method)) {
            return new Value(isVisible());
        } else if (DISPATCH_DRAW.equals(method)) {
            this.dispatchDraw();
        } else if (DRAW.equals(method)) {
            this.draw();
        } else if (ADD_ANIMATOR.equals(method)) {
            // Casts the object argument to Animator, which throws ClassCastException for any other
            // type.
            this.addAnimator((Animator)args[0].objectValue);
        } else if (REMOVE_ANIMATOR.equals(method)) {
            this.removeAnimator((Animator)args[0].objectValue);
        } else if (REMOVE_ALL_ANIMATORS.equals(method)) {
            this.removeAllAnimators();
        } else if (ADD_REPEAT_ANIMATOR.equals(method)) {
            // Only Animation objects are accepted; anything else is ignored without error. The
            // repeat count is truncated from args[1] before the animation is added.
            if (args[0].objectValue instanceof Animation) {
                Animation animation = (Animation) args[0].objectValue;
                animation.setRepeatCount((int) args[1].floatValue);
                addAnimator(animation);
            }
        } else if (HAS_ANIMATOR.equals(method)) {
            // Also counts animators whose removal is still pending.
            return animators.isEmpty() ? new Value(false) : new Value(true);
        } else if (GET_ANIMATOR_NUM.equals(method)) {
            return new Value(getAnimatorCount());
        } else if (SET_TOUCH_LISTENER.equals(method)) {
            // An empty or null name makes that touch phase do nothing in TouchHandler.
            downFunc = args[0].stringValue;
            moveFunc = args[1].stringValue;
            upFunc = args[2].stringValue;
            bindTouchScripts(downFunc, moveFunc, upFunc);
        }

        return null;
    }

    /**
     * Hook called before the object is drawn; does nothing by default.
     */
    public void onBeforeDraw() {
    }

    public void setLightPosition(float x, float y, float z) {
        sceneNode.setLightPosition(x, y, z);
    }

    /**
     * Loads both shader sources by resource id through the GL engine's context and installs them
     * as one CustomShader.
     */
    public void setShaderResources(int vShader, int fShader) {
        sceneNode.setCustomShader(
                new CustomShader(
                        ShaderLoader.loadShaderSource(
                                GLEngine.getInstance().getContext(), vShader),
                        ShaderLoader.loadShaderSource(
                                GLEngine.getInstance().getContext(), fShader)));
    }

    public void prepare(BeanCache c3dBeanCache) {
        sceneNode.prepare(c3dBeanCache);
    }

    public void setSceneNode(Object3d node) {
        this.sceneNode = node;
    }

    /**
     * The contains check means an animator is attached only once. An animator whose removal is
     * still pending is still contained, so adding it again before the flush is ignored, and the
     * flush then drops it.
     */
    public void addAnimator(Animator anim) {
        if (!animators.contains(anim)) {
            anim.attach(this);
            animators.add(anim);
        }
    }

    public void setDrawCallback(DrawCallback c) {
        drawCallback = c;
    }

    public void setScriptCallback(ScriptCallback c) {
        updateCallback = c;
    }

    public void setParent(SceneNode p) {
        parent = p;
    }

    public void setTouchListener(TouchListener l) {
        touchListener = l;
    }

    /**
     * Stores the new value only when it differs from the current one.
     */
    public void setVisible(Boolean b) {
        if (b != visible) {
            visible = b;
        }
    }

    /**
     * The object is registered under n and has its id before init is called. onDrawStart takes
     * precedence over onUpdate, so at most one update callback is installed. Icon drag and desktop
     * effect handlers are registered only when the corresponding start function exists.
     */
    public void loadScript(String n) {
        script = context.getScriptEngine();
        scriptName = n;
        script.getObjectRegistry().register(n, this);
        scriptId = script.allocateId();

        script.callFunction(scriptId, scriptName, "init");

        if (script.hasFunction(scriptName, "onDrawStart")) {
            setScriptCallback(new DrawStartHandler(this));
        } else if (script.hasFunction(scriptName, "onUpdate")) {
            setScriptCallback(new UpdateHandler(this));
        }

        if (script.hasFunction(scriptName, "onIconStartDrag")) {
            context.getCallbackManager().addIconDragCallback(new IconDragHandler(this));
        }

        if (script.hasFunction(scriptName, "onDesktopEffectStart")) {
            context.getCallbackManager().addDesktopEffectCallback(new DesktopEffectHandler(this));
        }

        if (script.hasFunction(scriptName, "onDraw")) {
            setDrawCallback(new DrawHandler(this));
        }

        // A touch listener with the fixed onTouch* names is installed when any of the three
        // functions exists.
        if (script.hasFunction(scriptName, "onTouchMove") || script.hasFunction(scriptName, "onTouchDown") || script.hasFunction(scriptName, "onTouchUp")) {
            if (script.hasFunction(scriptName, "onTouchMove")) {
                // Sets a static flag in TouchState that applies to all objects; it is not cleared
                // here.
                TouchState.moveEnabled = true;
            }

            setTouchListener(new TouchHandler(this, "onTouchDown", "onTouchMove", "onTouchUp"));
            calcAABB();
        }
    }

    /**
     * Takes raw shader source text, whereas setShaderResources and setShaderSources load the
     * source by resource id or resource name.
     */
    public void setShaderCode(String vShader, String fShader) {
        sceneNode.setCustomShader(new CustomShader(vShader, fShader));
    }

    /**
     * Removals are flushed after drawing, so animators removed during the update or the draw leave
     * the list before the next frame.
     */
    public void dispatchDraw() {
        if (visible) {
            onBeforeDraw();
            updateAnimators();
            if (drawCallback != null)
                drawCallback.onDraw();
            else
                draw();
            flushRemovals();
            onAfterDraw();
        }
    }

    /**
     * Hook called after the object is drawn; does nothing by default.
     */
    public void onAfterDraw() {
    }

    /**
     * Clears only the node and the update callback; the animators, draw callback and touch
     * listener stay set. Any later accessor call throws NullPointerException.
     */
    public void destroy() {
        if (sceneNode != null) {
            sceneNode.destroy();
            sceneNode = null;
        }
        updateCallback = null;
    }

    public float getAlpha() {
        return sceneNode.alpha();
    }

    public void setDepthTestEnabled(boolean b) {
        sceneNode.depthTestEnabled(b);
    }

    /**
     * Detaches every animator and then flushes immediately, so the list is empty when this
     * returns.
     */
    public void clearAnimators() {
        if (!animators.isEmpty()) {
            for (int i = 0; i < animators.size(); i++) {
                Animator anim = animators.get(i);
                removeAnimator(anim);
            }
        }
        flushRemovals();
    }

    public Vector3 getPosition() {
        return sceneNode.position();
    }

    public Vector3 getScale() {
        return sceneNode.scale();
    }

    /**
     * Multiplies by the stored scale, not by the previous unit, so repeated calls do not compound.
     * For example, with scale 2, a unit of 1.5 gives 3.0 each time it is set.
     */
    public void setScaleUnit(float scaleUnit) {
        this.scaleUnit = scale * scaleUnit;
        sceneNode.setScaleUnit(this.scaleUnit);
    }

    /**
     * The size is reread on each pass, so an animator added during the loop is also updated in the
     * same frame.
     */
    public void updateAnimators() {
        if (!animators.isEmpty()) {
            for (int i = 0; i < animators.size(); i++) {
                Animator anim = animators.get(i);
                anim.update();
            }
        } else {
            // The script update callback runs only on frames with no animators.
            if (updateCallback != null)
                updateCallback.onUpdate();
        }
    }

    public String getScriptName() {
        return scriptName;
    }

    /**
     * The scale is stored first because setScaleUnit reads it.
     */
    public void applyScale(float scale, float scaleUnit) {
        this.scale = scale;
        setScaleUnit(scaleUnit);
    }

    public void removeAllAnimators() {
        clearAnimators();
    }

    /**
     * Casts every animator to AnimationSet, so a list holding any other Animator type throws
     * ClassCastException.
     */
    public void sendToAnimators(int type) {
        for (int i = 0; i < animators.size(); i++) {
            AnimationSet anim = (AnimationSet) animators.get(i);
            anim.handleMessage(type);
        }
    }

    /**
     * Real remove animations here.
     */
    public void flushRemovals() {
        // Each queued animator is removed through equals-based remove; since addAnimator keeps out
        // duplicates, one call removes it fully.
        if (!removals.isEmpty()) {
            for (int i = 0; i < removals.size(); i++) {
                animators.remove(removals.get(i));
            }
            removals.clear();
        }
    }

    public int getAnimatorCount() {
        return animators.size();
    }

    public SceneObject getParent() {
        return parent;
    }

    public Object3d getSceneNode() {
        return this.sceneNode;
    }
}
