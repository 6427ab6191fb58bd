/*
 * Checks how a SceneObject runs the functions of a script it is bound to by name. init runs once;
 * onDrawStart, onUpdate and onDraw run per frame; touch handlers receive screen and GL
 * coordinates; and host callbacks reach their functions. The tests also cover script calls into
 * the object, property maps, script-built animators, and picking within a node of children.
 * Scripts are loaded with ThemeFiles into the test's engine, and every function reports to a probe
 * registered as "probe", whose calls the asserts read.
 */
package com.engine.parser.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cmcm.gl.engine.c3dengine.config.ScreenMetrics;
import com.cmcm.gl.engine.c3dengine.objects.RenderObject;
import com.engine.parser.animation.AnimatorScript;
import com.engine.parser.core.EngineContext;
import com.engine.parser.core.input.TouchState;
import com.engine.parser.core.scene.animation.AnimationSet;

import theme_engine.ThemeFiles;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class SceneObjectTest {
    private ScriptEngine engine;
    private EngineContext context;
    private ThemeFiles.Probe probe;

    @Before
    public void setUp() {
        // Each test gets a new engine, so the block count restarts and the first Script block
        // loaded in a test is named Script1.
        engine = new ScriptEngine();
        context = new EngineContext(RuntimeEnvironment.getApplication(), engine);
        probe = new ThemeFiles.Probe();
        engine.getObjectRegistry().register("probe", probe);
    }

    private static String function(String action, String commands) {
        return "<Function action=\"" + action + "\">" + commands + "</Function>";
    }

    private static String report(String method, String args) {
        return "<CallMethod target=\"probe\" method=\"" + method + "\" args=\"" + args + "\"/>";
    }

    /**
     * Defines a handler for the touch event that reports four variables to the probe under the
     * event's own name: the screen x and y, then their GL versions.
     */
    private static String touch(String event) {
        return function(event, report(event, event + "_x," + event + "_y," + event + "_x_GL," + event + "_y_GL"));
    }

    /**
     * The empty Script element opens a block, and the functions after it join that block.
     * loadScript then binds a new SceneObject to the block by its name.
     */
    private SceneObject bound(String script, String name) throws Exception {
        ThemeFiles.load(engine, "<ModelNode><Script/>" + script + "</ModelNode>", null);
        SceneObject object = new SceneObject(context, new RenderObject());
        object.loadScript(name);
        return object;
    }

    @Test
    public void loadedScriptRunsOnFramesTouchesAndEvents() throws Exception {
        // Cleared first, so that the later assert shows the loaded onTouchMove handler turning it
        // on.
        TouchState.moveEnabled = false;
        // init sets frames to 0 and reaches the object itself by using its script name, Script1,
        // as a call target.
        SceneObject object = bound(function("init", "<Var name=\"frames\" value=\"0\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setX\" args=\"5\"/>")
                + function("onUpdate", "<CallMethod target=\"Calculate\" method=\"add\" args=\"frames,1\" name=\"frames\"/>"
                        + report("update", "frames"))
                + function("onDraw", report("draw", "frames"))
                + touch("onTouchDown") + touch("onTouchMove") + touch("onTouchUp")
                + function("onIconStartDrag", report("iconStart", "1")) + function("onIconEndDrag", report("iconEnd", "1"))
                + function("onDesktopEffectStart", report("effectStart", "1"))
                + function("onDesktopEffectEnd", report("effectEnd", "1")), "Script1");

        assertEquals(5f, object.getPosition().x, 0f);
        object.dispatchDraw();
        object.dispatchDraw();
        // Both functions report 2 after two frames. onUpdate adds 1 and onDraw reads the new
        // count, so onUpdate runs before onDraw within each frame.
        assertEquals(2f, probe.number("update"), 0f);
        assertEquals(2f, probe.number("draw"), 0f);

        assertTrue(TouchState.moveEnabled);
        assertSame(object, object.pickObject(5.2f, 0.3f));
        assertNull(object.pickObject(7f, 0f));
        // Each handler sees the event's x and y and their GL versions, all set from the touch
        // point.
        object.getTouchListener().onTouchDown(170f, 200f);
        object.getTouchListener().onTouchMove(150f, 10f);
        object.getTouchListener().onTouchUp(0f, 0f);
        Value[] down = probe.calls.get("onTouchDown");
        assertEquals(170f, down[0].floatValue, 0f);
        assertEquals(200f, down[1].floatValue, 0f);
        // Screen to GL subtracts half the width from x and takes y away from half the height, so
        // (170, 200) becomes (170 - halfWidth, halfHeight - 200).
        assertEquals(170f - ScreenMetrics.halfWidth, down[2].floatValue, 0f);
        assertEquals(ScreenMetrics.halfHeight - 200f, down[3].floatValue, 0f);
        assertEquals(150f, probe.number("onTouchMove"), 0f);
        // Lifting at (0, 0) gives a GL y equal to halfHeight.
        assertEquals(ScreenMetrics.halfHeight, probe.calls.get("onTouchUp")[3].floatValue, 0f);

        // The context's callback manager runs the matching functions of the bound script.
        context.getCallbackManager().fireIconDragStart();
        context.getCallbackManager().fireIconDragEnd();
        context.getCallbackManager().fireDesktopEffectStart();
        context.getCallbackManager().fireDesktopEffectEnd();
        assertTrue(probe.calls.keySet().containsAll(java.util.Arrays.asList("iconStart", "iconEnd", "effectStart", "effectEnd")));
    }

    @Test
    public void drawStartTakesPrecedenceAndInvisibleObjectsSkipTheFrame() throws Exception {
        // When onDrawStart is present, a frame runs it and does not run onUpdate.
        SceneObject object = bound(function("onDrawStart", report("drawStart", "1"))
                + function("onUpdate", report("update", "1")), "Script1");
        object.dispatchDraw();
        assertTrue(probe.calls.containsKey("drawStart"));
        assertFalse(probe.calls.containsKey("update"));
        probe.calls.clear();
        object.setVisible(false);
        // A hidden object runs none of its frame functions.
        object.dispatchDraw();
        assertTrue(probe.calls.isEmpty());
    }

    @Test
    public void scriptCallsReachTheObject() throws Exception {
        // setScale 2 followed by setScaleUnit 3 leaves scaleUnit at 6, and setZdp scales z by the
        // display density. getAlpha and getVisible hand their values back into the variables a and
        // v.
        SceneObject object = bound(function("init",
                "<CallMethod target=\"Script1\" method=\"setY\" args=\"4\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setZdp\" args=\"3\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setRotationY\" args=\"30\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setScale\" args=\"2\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setScaleUnit\" args=\"3\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setScaleAll\" args=\"1,2,3\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setAlpha\" args=\"0.5\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setDepthTestEnabled\" args=\"true\"/>"
                        + "<CallMethod target=\"Script1\" method=\"setVisible\" args=\"false\"/>"
                        + "<CallMethod target=\"Script1\" method=\"getAlpha\" name=\"a\"/>"
                        + "<CallMethod target=\"Script1\" method=\"getVisible\" name=\"v\"/>"
                        + report("read", "a,v")
                        + "<CallMethod target=\"Script1\" method=\"setTouchListener\" args=\"tapped,,released\"/>")
                + function("tapped", report("tapped", "onTouchDown_x"))
                + function("released", report("released", "onTouchUp_x")), "Script1");

        assertEquals(4f, object.getPosition().y, 0f);
        assertEquals(3f * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density,
                object.getPosition().z, 0f);
        assertEquals(30f, object.getRotation().y, 0f);
        assertEquals(6f, object.scaleUnit, 0f);
        assertEquals(3f, object.getScale().z, 0f);
        // The probe's read call receives a and then v, which are 0.5 and false.
        assertEquals(0.5f, probe.number("read"), 0f);
        assertFalse(probe.calls.get("read")[1].booleanValue);
        assertTrue(object.getSceneNode().depthTestEnabled());
        assertTrue(object.hasDepthTestInTree());
        assertFalse(object.isVisible());

        // setTouchListener was given "tapped,,released". The empty middle name leaves move without
        // a handler, so the probe holds exactly three calls: read, tapped and released.
        object.getTouchListener().onTouchDown(12f, 0f);
        object.getTouchListener().onTouchMove(13f, 0f);
        object.getTouchListener().onTouchUp(14f, 0f);
        // The named handlers still see their event's touch variables: onTouchDown_x is 12 and
        // onTouchUp_x is 14.
        assertEquals(12f, probe.number("tapped"), 0f);
        assertEquals(14f, probe.number("released"), 0f);
        assertEquals(3, probe.calls.size());
    }

    @Test
    public void propertiesApplyFromAMap() {
        SceneObject object = new SceneObject(context, new RenderObject());
        Map<String, String> properties = new HashMap<>();
        properties.put(SceneObject.X, "1");
        properties.put(SceneObject.Y, "2");
        properties.put(SceneObject.Z, "3");
        properties.put(SceneObject.SCALE, "2");
        properties.put(SceneObject.ALPHA, "0.25");
        properties.put(SceneObject.ROTATION_X, "10");
        properties.put(SceneObject.ROTATION_Y, "20");
        properties.put(SceneObject.DEPTH_TEST_ENABLED, "TRUE");
        // One shader key alone is ignored.
        properties.put(SceneObject.SHADER_V, "missing");
        // applyProperties returns the object it was given. "TRUE" is accepted for depth testing,
        // and SCALE sets scaleUnit.
        assertSame(object, SceneObject.applyProperties(properties, object));
        assertEquals(3f, object.getPosition().z, 0f);
        assertEquals(2f, object.getPosition().y, 0f);
        assertEquals(2f, object.scaleUnit, 0f);
        assertEquals(0.25f, object.getAlpha(), 0f);
        assertEquals(10f, object.getRotation().x, 0f);
        assertEquals(20f, object.getRotation().y, 0f);
        assertTrue(object.getSceneNode().depthTestEnabled());
        // A null target gives null.
        assertNull(SceneObject.applyProperties(properties, null));
    }

    @Test
    public void scriptBuiltAnimationsRunRepeatAndLeave() throws Exception {
        engine.getObjectRegistry().register("anim", new AnimatorScript());
        // A second animator keeps its own animations and repeat count.
        engine.getObjectRegistry().register("other", new AnimatorScript());
        // anim moves x from 0 to 10 over 2 frames and alpha from 1 to 0 over 4, and repeats once.
        // other is never attached, so z stays 0. getAnimator puts anim's set into the variable
        // set, and addAnimator attaches it to the object.
        SceneObject object = bound(function("init",
                "<CallMethod target=\"anim\" method=\"addAnimation\" args=\"x,0,10,2\"/>"
                        + "<CallMethod target=\"anim\" method=\"addAnimation\" args=\"alpha,1,0,4\"/>"
                        + "<CallMethod target=\"anim\" method=\"setRepeat\" args=\"1\"/>"
                        + "<CallMethod target=\"other\" method=\"addAnimation\" args=\"z,0,10,2\"/>"
                        + "<CallMethod target=\"other\" method=\"setRepeat\" args=\"0\"/>"
                        + "<CallMethod target=\"anim\" method=\"getAnimator\" name=\"set\"/>"
                        + "<CallMethod target=\"Script1\" method=\"addAnimator\" args=\"set\"/>")
                + function("onUpdate", report("update", "1")), "Script1");

        assertEquals(1, object.getAnimatorCount());
        // After the first frame, x is 5 (half of 2 frames) and alpha is 0.75 (a quarter of 4).
        object.dispatchDraw();
        assertEquals(5f, object.getPosition().x, 0f);
        assertEquals(0.75f, object.getAlpha(), 0f);
        object.sendToAnimators(AnimationSet.MSG_PAUSE);
        // A paused frame does not advance, so x stays 5.
        object.dispatchDraw();
        assertEquals(5f, object.getPosition().x, 0f);
        object.sendToAnimators(AnimationSet.MSG_RESUME);
        object.dispatchDraw();
        // Two more running frames bring x to 10 and alpha to 0.25.
        object.dispatchDraw();
        assertEquals(10f, object.getPosition().x, 0f);
        assertEquals(0.25f, object.getAlpha(), 0f);
        assertEquals(0f, object.getPosition().z, 0f);
        object.dispatchDraw();
        // The first run is done and the set repeats once.
        object.dispatchDraw();
        // The repeat starts over, so x is back at 5. The animator is still attached, and onUpdate
        // has not run at any point while it has been.
        assertEquals(5f, object.getPosition().x, 0f);
        assertEquals(1, object.getAnimatorCount());
        assertFalse(probe.calls.containsKey("update"));
        object.dispatchDraw();
        object.dispatchDraw();
        object.dispatchDraw();
        // Three more frames finish the repeat, and the animator leaves the object.
        assertEquals(0, object.getAnimatorCount());
        object.dispatchDraw();
        // Only once the animator has gone does a frame run onUpdate.
        assertTrue(probe.calls.containsKey("update"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownAnimationTypeIsRefused() {
        // An animation type name that the factory does not know is refused with
        // IllegalArgumentException.
        com.engine.parser.core.scene.animation.Animation.create("colour", "0,1,2");
    }

    @Test
    public void nodeDrawsItsChildrenAndPicksTheTopmost() throws Exception {
        // Two Script blocks in one load become Script1 and Script2, and each child object is bound
        // to one of them.
        ThemeFiles.load(engine, "<ModelNode><Script/>" + function("onUpdate", report("first", "1"))
                + function("onTouchDown", "") + "<Script/>" + function("onUpdate", report("second", "1"))
                + function("onTouchDown", "") + "</ModelNode>", null);
        SceneObject first = new SceneObject(context, new RenderObject());
        first.getScale().set(4, 4, 1);
        first.loadScript("Script1");
        SceneObject second = new SceneObject(context, new RenderObject());
        second.getPosition().x = 1;
        second.loadScript("Script2");
        DefaultNode node = new DefaultNode(context);
        node.addChild(first);
        node.addChild(second);

        // Drawing the node draws each child, so the onUpdate of both scripts runs. Adding a child
        // sets its parent.
        node.dispatchDraw();
        assertTrue(probe.calls.containsKey("first"));
        assertTrue(probe.calls.containsKey("second"));
        assertSame(node, second.getParent());
        // At (1, 0) the point also lies within first, which is scaled 4 about the origin and is
        // hit at -1.5, yet second, added later, wins. (3, 0) hits neither child.
        assertSame(second, node.pickObject(1f, 0f));
        assertSame(first, node.pickObject(-1.5f, 0f));
        assertNull(node.pickObject(3f, 0f));
    }
}
