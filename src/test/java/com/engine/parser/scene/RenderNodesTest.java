/*
 * Checks the script-facing wrappers around render objects: a camera controller, two kinds of
 * particle emitter, a scene object that carries shaders, and an orbit spinner. Each wrapper is
 * built from a property map or from constructor values. It is then driven either by execute or by
 * CallMethod commands that ThemeFiles runs on the test's ScriptEngine, and the test reads the
 * wrapped object's fields to see what arrived. setUp gives every test a new engine and
 * EngineContext.
 */
package com.engine.parser.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.engine.parser.core.EngineContext;
import com.engine.parser.core.scene.ParticleEmitter;
import com.engine.parser.core.scene.camera.CameraSource;
import com.engine.parser.core.scene.effects.particle.ParticleParams;
import com.engine.parser.core.scene.node.particle.ParticleEmitterImpl;
import com.cmcm.gl.engine.GLEngine;
import com.cmcm.gl.engine.c3dengine.objects.RenderObject;
import com.cmcm.gl.engine.c3dengine.primitives.Orbit;
import com.cmcm.gl.engine.color.GLColor;
import com.cmcm.gl.engine.shader.program.CustomShader;

import theme_engine.ThemeFiles;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class RenderNodesTest {
    private ScriptEngine engine;
    private EngineContext context;
    private Context host;

    @Before
    public void setUp() {
        engine = new ScriptEngine();
        // A host whose raw resources are the framework's own.
        host = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "android";
            }
        };
        // Every wrapper below is built on this context, which joins the host, for resources, with
        // the engine.
        context = new EngineContext(host, engine);
    }

    /**
     * Builds a single CallMethod element without a name attribute, so no variable takes the
     * result.
     */
    private static String call(String target, String method, String args) {
        return "<CallMethod target=\"" + target + "\" method=\"" + method + "\" args=\"" + args + "\"/>";
    }

    @Test
    public void cameraCommandsReachTheCamera() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put(CameraController.KEY_PREVIEW_WIDTH, "640");
        map.put(CameraController.KEY_IS_FRONT_CAMERA, "true");
        map.put(SceneObject.X, "7");
        // The map gives only the width, the front camera and X. The asserts show the values the
        // source uses for the rest: height 1920, 60 fps and colour effect "none".
        CameraController camera = CameraController.create(map, context);
        CameraSource source = (CameraSource) camera.getObject();
        assertEquals(640, source.previewWidth);
        assertEquals(1920, source.previewHeight);
        assertEquals(60, source.maxFPS);
        assertEquals("none", source.colorEffect);
        assertTrue(source.frontCamera);

        engine.getObjectRegistry().register("camera", camera);
        // The commands run in order: pause, rotate, take a picture, switch to the back camera, set
        // the effect, and move to x 3, which replaces the 7 from the map.
        ThemeFiles.run(engine, call("camera", "pauseCamera", "") + call("camera", "rotateCamera", "")
                + call("camera", "takePicture", "") + call("camera", "switchtoBackCamera", "")
                + call("camera", "setColorEffect", "mono") + call("camera", "setX", "3"));
        // Switching cameras after the pause leaves the source unpaused. The rotate command and the
        // picture command are each counted once.
        assertFalse(source.frontCamera);
        assertFalse(source.paused);
        assertEquals("mono", source.colorEffect);
        assertEquals(1, source.rotations);
        assertEquals(1, source.pictures);
        assertEquals(3f, camera.getPosition().x, 0f);
        // The same commands work through execute directly, and switching to the front camera also
        // clears the pause.
        camera.execute("pauseCamera");
        assertTrue(source.paused);
        camera.execute("switchtoFrontCamera");
        assertTrue(source.frontCamera);
        assertFalse(source.paused);
        // A null source is tolerated.
        assertNull(new CameraController(context, null).execute("pauseCamera"));
    }

    @Test
    public void particleEmitterTakesItsMapScriptAndFrames() throws Exception {
        ParticleEmitter emitter = new ParticleEmitter(context, "sparks", 1);
        ParticleEmitterImpl impl = (ParticleEmitterImpl) emitter.getObject();
        Map<String, String> map = new HashMap<>();
        map.put(ParticleEmitter.PARTICLES_MAX, "40");
        map.put(ParticleEmitter.PARTICLE_WIDTH, "2.5");
        map.put(ParticleEmitter.PARTICLE_END_COLOR, "#80FF0000");
        map.put(ParticleEmitter.EMITTER_COUNT, "3");
        map.put(ParticleEmitter.IS_PARTICLE_CROSS_FLIP, "yes");
        map.put(SceneObject.ALPHA, "0.5");
        // fromMap fills the wrapped emitter and returns the same wrapper. Each value is converted
        // by its key: "40" becomes an int, "2.5" a float, "yes" false, and "#80FF0000" a colour
        // whose first byte is alpha.
        assertSame(emitter, ParticleEmitter.fromMap(map, emitter));
        assertEquals(40, impl.applied.get("maxParticles"));
        assertEquals(2.5f, impl.applied.get("particleWidth"));
        assertEquals(3, impl.applied.get("emitterParticleCount"));
        assertEquals(false, impl.applied.get("isParticleCrossFlip"));
        assertEquals(0x80FF0000, ((GLColor) impl.applied.get("particleEndColor")).argb);
        assertEquals(0.5f, emitter.getAlpha(), 0f);
        // The whole map goes out in a single apply, with no commit.
        assertEquals(1, impl.applies);
        assertEquals(0, impl.commits);

        engine.getObjectRegistry().register("emitter", emitter);
        // Script arguments arrive as text. For maxParticles, "12.9" becomes 12, cut down to an
        // int. startEmitter 4,5 sets both ends of the start x range to 4 and the start y maximum
        // to 5.
        ThemeFiles.run(engine, call("emitter", "setMaxParticles", "12.9") + call("emitter", "startEmitter", "4,5")
                + call("emitter", "killAllParticleItems", "true") + call("emitter", "startBoosting", "")
                + call("emitter", "setParticleStartColor", "#00FF00") + call("emitter", "setY", "6"));
        assertEquals(12, impl.applied.get("maxParticles"));
        assertEquals(4f, impl.applied.get("particleStartPositionXMin"));
        assertEquals(4f, impl.applied.get("particleStartPositionXMax"));
        assertEquals(5f, impl.applied.get("particleStartPositionYMax"));
        // Together these commands lead to one refresh and one commit.
        assertEquals(1, impl.refreshes);
        assertEquals(1, impl.commits);
        assertTrue(impl.lastKillUsedPool);
        // A six-digit colour gets full alpha, so #00FF00 becomes 0xFF00FF00. The start colour is
        // stored in settings rather than in the applied values.
        assertEquals(0xFF00FF00, ((GLColor) impl.settings.get("particleStartColor")).argb);
        assertEquals(6f, emitter.getPosition().y, 0f);

        // Each frame resets the emitter once.
        emitter.dispatchDraw();
        emitter.dispatchDraw();
        assertEquals(2, impl.resets);
    }

    @Test
    public void badParticleColorFailsAndSkipsTheApply() {
        ParticleEmitter emitter = new ParticleEmitter(context, "sparks", 1);
        ParticleEmitterImpl impl = (ParticleEmitterImpl) emitter.getObject();
        Map<String, String> map = new HashMap<>();
        map.put(ParticleEmitter.PARTICLE_END_COLOR, "reddish");
        map.put(SceneObject.X, "2");
        try {
            // The bad colour throws before anything is applied, yet the X from the same map has
            // already reached the position.
            ParticleEmitter.fromMap(map, emitter);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(0, impl.applies);
            assertEquals(2f, emitter.getPosition().x, 0f);
        }
        try {
            // Through execute, the same colour text also throws and stores nothing.
            emitter.execute("setParticleEndColor", new Value("reddish"));
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(impl.settings.isEmpty());
        }
        // A null target returns null, and the bad colour in the map raises nothing here.
        assertNull(ParticleEmitter.fromMap(map, null));
    }

    @Test
    public void particleFieldResetsTakesTexturesAndPassesOtherCommands() {
        // The particle field wrapper has the same simple name as the core emitter but belongs to
        // this test's package.
        com.engine.parser.scene.ParticleEmitter field =
                new com.engine.parser.scene.ParticleEmitter(context, 10, 1f, 100, 2f, 0f, 0f, 5, 60);
        ParticleParams params = (ParticleParams) field.getObject();
        // reset is passed on to the particle params.
        field.execute("reset");
        assertEquals(1, params.resets);
        // A texture name is looked up as a raw resource of the host's package, which here is
        // "android", so the id equals the framework's own.
        field.execute("texture", new Value("color_fade_vert"));
        int id = Resources.getSystem().getIdentifier("color_fade_vert", "raw", "android");
        assertNotEquals(0, id);
        assertEquals(id, params.getTexture());
        // Commands the field does not handle itself, such as setX, reach the position of the base
        // scene object.
        field.execute("setX", new Value(9f));
        assertEquals(9f, field.getPosition().x, 0f);
    }

    @Test
    public void shaderPropertiesLoadBothRawSources() {
        // GLEngine is initialised with the host before the shader sources are read.
        GLEngine.getInstance().init(host);
        Map<String, String> map = new HashMap<>();
        map.put(SceneObject.SHADER_V, "color_fade_vert");
        map.put(SceneObject.SHADER_F, "color_fade_frag");
        // With both shader keys present, configure builds a CustomShader from the two raw
        // resources named. The checks look for the output variable that each GLSL stage writes.
        SceneObject2 object = SceneObject2.configure(map, new SceneObject2(context, new RenderObject()));
        CustomShader shader = object.getObject().getCustomShader();
        assertTrue(shader.vertexSource.contains("gl_Position"));
        assertTrue(shader.fragmentSource.contains("gl_FragColor"));
    }

    @Test
    public void orbitSpeedsReachTheOrbit() {
        // The first constructor number becomes the orbit's ball count.
        OrbitSpinner spinner = new OrbitSpinner(context, 6, 2, 50f);
        Orbit orbit = (Orbit) spinner.getObject();
        assertEquals(6, orbit.ballCount);
        // Each speed setter forwards its value to the orbit field of the same name, and setZ moves
        // the wrapper.
        spinner.execute("setOrbitSpeedX", new Value(1f));
        spinner.execute("setOrbitSpeedY", new Value(2f));
        spinner.execute("setOrbitSpeedZ", new Value(3f));
        spinner.execute("setSpeed", new Value(4f));
        spinner.execute("setSpinSpeed", new Value(5f));
        spinner.execute("setZ", new Value(6f));
        assertEquals(1f, orbit.orbitSpeedX, 0f);
        assertEquals(2f, orbit.orbitSpeedY, 0f);
        assertEquals(3f, orbit.orbitSpeedZ, 0f);
        assertEquals(4f, orbit.speed, 0f);
        assertEquals(5f, orbit.spinSpeed, 0f);
        assertEquals(6f, spinner.getPosition().z, 0f);
    }
}
