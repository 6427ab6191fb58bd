/*
 * Wraps a CameraSource render object so theme scripts can build and drive a camera preview. create
 * reads preview size, camera facing, frame-rate cap and color effect from a string map. When a key
 * is absent it uses 1080×1920, the back camera, 60 fps and "none", then builds the source. execute
 * maps camera command names to calls on the source, then always passes the command on to
 * SceneObject2.execute and returns that result.
 */
package com.engine.parser.scene;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;
import com.engine.parser.core.EngineContext;
import com.engine.parser.core.scene.camera.CameraSource;

import java.util.Map;

import theme_engine.script.CommandParser.Value;

@SuppressWarnings("rawtypes")
public class CameraController extends SceneObject2 {
    public static final String KEY_PREVIEW_WIDTH = "previewWidth";
    public static final String KEY_PREVIEW_HEIGHT = "previewHeight";
    public static final String KEY_IS_FRONT_CAMERA = "isFrontCamera";
    public static final String KEY_COLOR_EFFECT = "colorEffect";
    public static final String KEY_MAX_FPS = "maxFPS";
    public static final String CMD_PAUSE_CAMERA = "pauseCamera";
    public static final String CMD_RESUME_CAMERA = "resumeCamera";
    public static final String CMD_ROTATE_CAMERA = "rotateCamera";
    public static final String CMD_SET_COLOR_EFFECT = "setColorEffect";
    public static final String CMD_SWITCH_TO_BACK_CAMERA = "switchtoBackCamera";
    public static final String CMD_SWITCH_TO_FRONT_CAMERA = "switchtoFrontCamera";
    public static final String CMD_TAKE_PICTURE = "takePicture";
    /**
     * The same object given to the superclass as its render source, kept here with its camera type
     * for direct calls; the constructor throws ClassCastException if the source is not a
     * CameraSource.
     */
    private final CameraSource camera;

    public CameraController(EngineContext ctx, RenderObject source) {
        super(ctx, source);
        camera = (CameraSource) source;
    }

    /**
     * Map values must be strings. A non-numeric width, height or maxFPS throws
     * NumberFormatException, while any isFrontCamera text other than "true" (case ignored) parses
     * as false.
     */
    public static CameraController create(Map objectMap, EngineContext ctx) {
        int previewWidth = 1080;
        int previewHeight = 1920;
        boolean isFrontCamera = false;
        int maxFPS = 60;
        String colorEffect = "none";
        if (objectMap.containsKey(KEY_PREVIEW_WIDTH)) {
            previewWidth = Integer.parseInt((String) objectMap
                    .get(KEY_PREVIEW_WIDTH));
        }
        if (objectMap.containsKey(KEY_PREVIEW_HEIGHT)) {
            previewHeight = Integer.parseInt((String) objectMap
                    .get(KEY_PREVIEW_HEIGHT));
        }
        if (objectMap.containsKey(KEY_IS_FRONT_CAMERA)) {
            isFrontCamera = Boolean.parseBoolean((String) objectMap
                    .get(KEY_IS_FRONT_CAMERA));
        }
        if (objectMap.containsKey(KEY_MAX_FPS)) {
            maxFPS = Integer
                    .parseInt((String) objectMap.get(KEY_MAX_FPS));
        }
        if (objectMap.containsKey(KEY_COLOR_EFFECT)) {
            colorEffect = (String) objectMap.get(KEY_COLOR_EFFECT);
        }
        CameraSource camera = new CameraSource(previewWidth,
                previewHeight, false, isFrontCamera, maxFPS, colorEffect);
        return new CameraController(ctx, camera);
    }

    @Override
    public Value execute(String cmd, Value... commandParams) {
        if (CMD_PAUSE_CAMERA.equals(cmd)) {
            if (camera != null) {
                camera.pause();
            }
        } else if (CMD_RESUME_CAMERA.equals(cmd)) {
            if (camera != null) {
                camera.resume();
            }
        } else if (CMD_SWITCH_TO_FRONT_CAMERA.equals(cmd)) {
            // Changing the facing or the color effect is followed by resume, so the preview
            // restarts with the new setting.
            if (camera != null) {
                camera.setFrontCamera(true);
                camera.resume();
            }
        } else if (CMD_SWITCH_TO_BACK_CAMERA.equals(cmd)) {
            if (camera != null) {
                camera.setFrontCamera(false);
                camera.resume();
            }
        } else if (CMD_ROTATE_CAMERA.equals(cmd)) {
            if (camera != null) {
                camera.rotate();
            }
        } else if (CMD_SET_COLOR_EFFECT.equals(cmd)) {
            if (camera != null) {
                // The effect name comes from the first parameter; sending setColorEffect with no
                // parameters throws ArrayIndexOutOfBoundsException.
                String colorEffect = commandParams[0].stringValue;
                camera.setColorEffect(colorEffect);
                camera.resume();
            }
        } else if (CMD_TAKE_PICTURE.equals(cmd)) {
            if (camera != null) {
                camera.takePicture();
            }
        }
        // Every command, including those handled above, also reaches the superclass, so a name
        // that both classes recognize runs in both.
        return super.execute(cmd, commandParams);
    }
}
