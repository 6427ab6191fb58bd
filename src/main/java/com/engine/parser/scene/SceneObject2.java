package com.engine.parser.scene;

import com.cmcm.gl.engine.c3dengine.objects.RenderObject;
import com.engine.parser.core.EngineContext;

import java.util.Map;

import theme_engine.script.CommandParser.Value;
import theme_engine.script.Scriptable;

/**
 * A scene object whose node is a render object that scripts drive through execute. Each frame
 * onUpdate runs before drawing, and onDraw draws the node.
 */
public class SceneObject2 extends SceneObject implements Scriptable {
    protected RenderObject node;

    public SceneObject2(EngineContext ctx) {
        super(ctx);
    }

    public SceneObject2(EngineContext ctx, RenderObject node) {
        super(ctx);
        setObject(node);
    }

    /**
     * Applies the property map as applyProperties does and returns the same object.
     */
    public static SceneObject2 configure(Map parameterMap, SceneObject2 object) {
        return (SceneObject2) applyProperties(parameterMap, object);
    }

    public void setObject(RenderObject node) {
        this.node = node;
        setSceneNode(node);
    }

    public RenderObject getObject() {
        return node;
    }

    /**
     * Gives the node the id of the raw resource of that name.
     */
    public void setTexture(String name) {
        node.setTexture(context.getResourceId(name));
    }

    /**
     * Commands that a subclass does not handle are SceneObject's script methods.
     */
    @Override
    public Value execute(String cmd, Value... params) {
        return invoke(cmd, params);
    }

    @Override
    public void onBeforeDraw() {
        onUpdate();
    }

    @Override
    public void draw() {
        onDraw();
    }

    public void onUpdate() {
    }

    public void onDraw() {
        super.draw();
    }
}
