package theme_engine.script;

import theme_engine.script.CommandParser.Value;

/**
 * An object that scripts call through invoke.
 */
public interface ScriptObject {
    Value invoke(String method, Value... args);
}
