/*
 * A SceneNode that adds nothing beyond passing its engine context to the parent.
 */
package com.engine.parser.scene;

import com.engine.parser.core.EngineContext;

public class DefaultNode extends SceneNode {
    public DefaultNode(EngineContext ctx) {
        super(ctx);
    }

}
