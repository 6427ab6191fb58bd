package theme_engine.script;

import theme_engine.script.CommandParser.Value;

/**
 * An object that scripts call through execute.
 */
public interface Scriptable {
    Value execute(String cmd, Value... params);
}
