/*
 * Loads example/theme.xml into a ScriptEngine and registers, under the names its scripts use, the
 * animators its first two models configure and the camera, emitter and orbit nodes. It then binds
 * Script1 to a ball and Script2 to a box and drives them: three frames, a touch on the picked
 * ball, two host callbacks, then three more frames. A line of state is printed after each step.
 * The fields hold the concrete objects that print reads between steps, and run fills them before
 * frame or print is first called.
 */
package example;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;
import com.cmcm.gl.engine.c3dengine.primitives.Orbit;
import com.engine.parser.animation.AnimatorScript;
import com.engine.parser.animation.WaveValue;
import com.engine.parser.core.EngineContext;
import com.engine.parser.core.scene.ParticleEmitter;
import com.engine.parser.core.scene.camera.CameraSource;
import com.engine.parser.core.scene.node.particle.ParticleEmitterImpl;
import com.engine.parser.scene.CameraController;
import com.engine.parser.scene.OrbitSpinner;
import com.engine.parser.scene.SceneObject;

import theme_engine.ParserConfig;
import theme_engine.ThemeXMLParser;
import theme_engine.model.BaseModel;
import theme_engine.model.ModelNode;
import theme_engine.script.ScriptEngine;

/**
 * The host's part, run from the README: loads example/theme.xml, binds its scripts to scene
 * objects and drives them, printing what the scripts computed after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeExample {
    /**
     * Tags named ModelNode are models, read by theme_engine.model.ModelNode; files end in .xml.
     */
    public static final ParserConfig CONFIG = new ParserConfig() {
        @Override
        public Set getTagNames() {
            // The set has one element, so a root of any other tag makes loadTheme give null, as
            // ThemeXMLParserTest shows with <Missing/>.
            return Collections.singleton("ModelNode");
        }

        @Override
        public String getFileSuffix() {
            return ".xml";
        }

        @Override
        public String getModelPackagePrefix() {
            return "theme_engine.model.";
        }
    };

    private SceneObject ball;
    private SceneObject box;
    private WaveValue wave;
    private CameraSource camera;
    private ParticleEmitterImpl emitter;
    private Orbit orbit;

    @Test
    public void run() throws Exception {
        ScriptEngine engine = new ScriptEngine();
        // Reads the resource through a File so that it has a file-system path, which is what
        // loadTheme takes.
        String path = new File(ThemeExample.class.getResource("/example/theme.xml").toURI()).getPath();
        // The last four characters, ".xml", are cut off because loadTheme is given the path
        // without its ending and CONFIG supplies ".xml".
        BaseModel scene = new ThemeXMLParser(engine, CONFIG).loadTheme(path.substring(0, path.length() - 4), null);
        // Script names come from the order of Script tags in the file, so Script1 is the first
        // script.
        System.out.println("loaded: " + scene.getChildren().size() + " models, Script1 has onUpdate: "
                + engine.hasFunction("Script1", "onUpdate"));

        // The models configure the value animators that the scripts call by name.
        wave = WaveValue.configure(new WaveValue(), (ModelNode) scene.getChildren().get(0));
        // Registered before any object loads a script, so that calls by these names from the
        // scripts can find them.
        engine.getObjectRegistry().register("wave", wave);
        engine.getObjectRegistry().register("spin",
                AnimatorScript.configure(new AnimatorScript(), (ModelNode) scene.getChildren().get(1)));

        EngineContext context = new EngineContext(RuntimeEnvironment.getApplication(), engine);
        Map<String, String> cameraProperties = new HashMap<>();
        // Property values are strings, so the preview width goes in as "720".
        cameraProperties.put(CameraController.KEY_PREVIEW_WIDTH, "720");
        CameraController cameraNode = CameraController.create(cameraProperties, context);
        // The node is cast to its concrete object so that print can read the frontCamera and
        // rotations fields; the emitter and orbit casts below do the same.
        camera = (CameraSource) cameraNode.getObject();
        ParticleEmitter emitterNode = new ParticleEmitter(context, "sparks", 1);
        emitter = (ParticleEmitterImpl) emitterNode.getObject();
        OrbitSpinner orbitNode = new OrbitSpinner(context, 8, 1, 100f);
        orbit = (Orbit) orbitNode.getObject();
        // The nodes are registered here, not the objects taken from them.
        engine.getObjectRegistry().register("camera", cameraNode);
        engine.getObjectRegistry().register("emitter", emitterNode);
        engine.getObjectRegistry().register("orbit", orbitNode);

        ball = new SceneObject(context, new RenderObject());
        // With the stub renderer, a node's hit box is a square of side scale around its position,
        // so a 400 square lets the later pick at (0, 0) land on the ball.
        ball.getScale().set(400, 400, 1);
        ball.loadScript("Script1");
        box = new SceneObject(context, new RenderObject());
        box.loadScript("Script2");
        print("init");

        // Each pass draws one frame and prints the state after it, giving frames 1 to 3.
        for (int i = 1; i <= 3; i++) {
            frame();
            print("frame " + i);
        }
        SceneObject picked = ball.pickObject(0f, 0f);
        picked.getTouchListener().onTouchDown(100f, 200f);
        print("touch down at (100, 200)");
        // Callbacks go through the context's callback manager, which the ball and box share
        // through the context they were built with.
        context.getCallbackManager().fireIconDragStart();
        print("icon drag start");
        context.getCallbackManager().fireDesktopEffectStart();
        for (int i = 1; i <= 3; i++) {
            frame();
        }
        print("desktop effect start, then 3 frames");
    }

    /**
     * Draws the ball before the box in every frame, so any state the box's script reads has
     * already been updated by the ball's script in that frame.
     */
    private void frame() {
        ball.dispatchDraw();
        box.dispatchDraw();
    }

    private void print(String step) {
        System.out.printf("%-36s ball=(%.1f, %.1f) wave=%.2f box.rotationY=%.1f camera[front=%b rotations=%d]"
                        + " spawn=(%s, %s) orbit.speed=%.1f%n", step + ":", ball.getPosition().x,
                ball.getPosition().y, wave.getValue(), box.getRotation().y, camera.frontCamera, camera.rotations,
                emitter.settings.get("particleStartPositionXMin"), emitter.settings.get("particleStartPositionYMin"),
                orbit.speed);
    }
}
