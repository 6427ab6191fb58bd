package com.engine.parser.core.scene.camera;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;

/**
 * Stand-in for the camera preview node. No camera device is opened: it keeps the preview settings
 * it is given, whether it is paused, and how often it was rotated and asked for a picture.
 */
public class CameraSource extends RenderObject {
    public final int previewWidth;
    public final int previewHeight;
    public final int maxFPS;
    public boolean frontCamera;
    public String colorEffect;
    public boolean paused;
    public int rotations;
    public int pictures;

    public CameraSource(int previewWidth, int previewHeight, boolean paused, boolean frontCamera,
                        int maxFPS, String colorEffect) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.paused = paused;
        this.frontCamera = frontCamera;
        this.maxFPS = maxFPS;
        this.colorEffect = colorEffect;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setColorEffect(String effect) {
        colorEffect = effect;
    }

    public void rotate() {
        rotations++;
    }

    public void takePicture() {
        pictures++;
    }
}
