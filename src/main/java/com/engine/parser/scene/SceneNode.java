package com.engine.parser.scene;

import com.engine.parser.core.EngineContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of scene objects with no node of its own. Drawing draws the children in the order they
 * were added, so the last one is on top.
 */
public abstract class SceneNode extends SceneObject {
    private final List<SceneObject> children = new ArrayList<>();

    public SceneNode(EngineContext ctx) {
        super(ctx);
    }

    public void addChild(SceneObject child) {
        child.setParent(this);
        children.add(child);
    }

    @Override
    public void draw() {
        for (SceneObject child : children) {
            child.dispatchDraw();
        }
    }

    /**
     * The topmost child that the point hits, or null.
     */
    @Override
    public SceneObject pickObject(float x, float y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            SceneObject hit = children.get(i).pickObject(x, y);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
