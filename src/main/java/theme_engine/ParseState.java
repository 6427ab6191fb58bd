/*
 * Mutable cursor shared across one parse: the model being built, its parent, and the model name,
 * action and arguments of the script function being collected.
 */
package theme_engine;

import theme_engine.model.BaseModel;

class ParseState {
    final ThemeXMLParser owner;
    BaseModel currentModel;
    BaseModel parentModel;
    String modelName;
    String actionName;
    String functionArgs;

    public ParseState(ThemeXMLParser parser, BaseModel model) {
        this.owner = parser;
        this.currentModel = model;
    }
}
