package theme_engine.script;

import theme_engine.script.CommandParser.Value;

/**
 * Functions that scripts call by the name the provider is registered under.
 */
public interface ScriptFunctionProvider {
    /**
     * Returns the result, or null for no result or a name the provider does not handle.
     */
    Value invoke(String name, Value... args);
}
