/*
 * Base for theme parsers that, when built, registers a fixed set of script function providers
 * under names in the script engine's function registry. Scripts parsed afterwards can call these
 * providers by those names. The engine passed in is kept in a protected field that subclasses use
 * to register functions and global variables.
 */
package theme_engine;

import com.engine.parser.functions.MathFunctions;
import com.engine.parser.functions.animation.CalculateFunctions;
import com.engine.parser.functions.animation.ProductInfo;
import com.engine.parser.functions.animation.SensorConverter;
import com.engine.parser.functions.animation.Settings;
import com.engine.parser.functions.animation.TimeDate;

import theme_engine.model.ParserBase;
import theme_engine.script.ScriptEngine;

public abstract class AbsParserDelegate extends ParserBase {
    private static String LOG_TAG = "AbsParserDelegate";
    protected ScriptEngine scriptEngine;

    protected AbsParserDelegate(ScriptEngine scriptEngine) {
        this.scriptEngine = scriptEngine;
        registerBuiltinFunctions();
    }

    /**
     * Runs inside the constructor, so every provider is registered before any subclass constructor
     * body runs. Settings comes from its shared getInstance, while each of the other six providers
     * is created fresh for this parser.
     */
    private void registerBuiltinFunctions() {
        this.scriptEngine.getFunctionRegistry().register("Math", new MathFunctions());
        this.scriptEngine.getFunctionRegistry().register("Calculate", new CalculateFunctions());
        this.scriptEngine.getFunctionRegistry().register("ThemeCommonUtils", new ThemeCommonUtils());
        this.scriptEngine.getFunctionRegistry().register("SensorConverter", new SensorConverter());
        this.scriptEngine.getFunctionRegistry().register("Product", new ProductInfo());
        this.scriptEngine.getFunctionRegistry().register("TimeDate", new TimeDate());
        this.scriptEngine.getFunctionRegistry().register("Settings", Settings.getInstance());
    }
}
