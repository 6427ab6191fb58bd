package theme_engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import theme_engine.model.BaseModel;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptEngine;
import theme_engine.script.ScriptObject;

/**
 * Test helper: loads theme XML text as a host does, with ModelNode as the one model tag.
 */
public final class ThemeFiles {
    public static final ParserConfig CONFIG = example.ThemeExample.CONFIG;

    private ThemeFiles() {
    }

    public static BaseModel load(ScriptEngine engine, String xml, ParseCallback callback) throws IOException {
        File file = File.createTempFile("theme", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        String path = file.getPath();
        return new ThemeXMLParser(engine, CONFIG).loadTheme(path.substring(0, path.length() - 4), callback);
    }

    /**
     * Loads the commands as the function "run" of Script1 and runs it in a new scope.
     */
    public static void run(ScriptEngine engine, String commands) throws IOException {
        load(engine, "<ModelNode><Script/><Function action=\"run\">" + commands
                + "</Function></ModelNode>", null);
        engine.callFunction(engine.allocateId(), "Script1", "run");
    }

    /**
     * A script object that keeps the arguments of each call by method name.
     */
    public static class Probe implements ScriptObject {
        public final Map<String, Value[]> calls = new HashMap<>();

        @Override
        public Value invoke(String method, Value... args) {
            calls.put(method, args);
            return null;
        }

        public float number(String method) {
            return calls.get(method)[0].floatValue;
        }
    }
}
