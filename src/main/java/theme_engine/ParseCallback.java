/*
 * Events a parser raises as it opens and closes the whole model and each model element.
 */
package theme_engine;

import theme_engine.model.BaseModel;

public interface ParseCallback {
    void onElementStart(BaseModel model);

    void onElementEnd(BaseModel model);

    void onModelStart();

    void onModelEnd();
}
