package com.cmcm.gl.engine.c3dengine.object;

import java.util.ArrayList;
import java.util.List;

import com.cmcm.gl.cache.BeanCache;
import com.cmcm.gl.engine.math.Vector3;
import com.cmcm.gl.engine.shader.program.CustomShader;

/**
 * Stand-in for the renderer's 3D node. It keeps what it is given and draws nothing. Its bounding
 * box, taken by calAABB, is the square of side scale around the position in the x-y plane.
 */
public class Object3d {
    private final Vector3 position = new Vector3(0, 0, 0);
    private final Vector3 rotation = new Vector3(0, 0, 0);
    private final Vector3 scale = new Vector3(1, 1, 1);
    private final List<Object3d> children = new ArrayList<>();
    private final float[] box = new float[4];
    private float alpha = 1f;
    private boolean depthTestEnabled;
    private boolean hasBox;
    private int renderFaceType;
    private float scaleUnit = 1f;
    private CustomShader customShader;
    private int texture;
    private final Vector3 lightPosition = new Vector3(0, 0, 0);

    public Vector3 position() {
        return position;
    }

    public Vector3 rotation() {
        return rotation;
    }

    public Vector3 scale() {
        return scale;
    }

    public float alpha() {
        return alpha;
    }

    public void alpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean depthTestEnabled() {
        return depthTestEnabled;
    }

    public void depthTestEnabled(boolean enabled) {
        depthTestEnabled = enabled;
    }

    public int numChildren() {
        return children.size();
    }

    public Object3d getChildAt(int index) {
        return children.get(index);
    }

    /**
     * Draws the node in the host's renderer; the stand-in has nothing to draw.
     */
    public void dispatchDraw() {
    }

    public void calAABB() {
        box[0] = position.x - scale.x / 2;
        box[1] = position.y - scale.y / 2;
        box[2] = position.x + scale.x / 2;
        box[3] = position.y + scale.y / 2;
        hasBox = true;
    }

    /**
     * This node when the point lies in the box of the last calAABB, else null.
     */
    public Object3d getHittingObjectTarget(float x, float y, boolean deep) {
        return hasBox && x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3] ? this : null;
    }

    public void setRenderFaceType(int type) {
        renderFaceType = type;
    }

    public void setLightPosition(float x, float y, float z) {
        lightPosition.set(x, y, z);
    }

    public void setCustomShader(CustomShader shader) {
        customShader = shader;
    }

    public CustomShader getCustomShader() {
        return customShader;
    }

    /**
     * The id of the texture's resource; 0 when there is none.
     */
    public void setTexture(int resId) {
        texture = resId;
    }

    public int getTexture() {
        return texture;
    }

    public void setScaleUnit(float unit) {
        scaleUnit = unit;
    }

    /**
     * Uploads the node's buffers in the host's renderer; nothing to do here.
     */
    public void prepare(BeanCache cache) {
    }

    public void destroy() {
        children.clear();
    }
}
