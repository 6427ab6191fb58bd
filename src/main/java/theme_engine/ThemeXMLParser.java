/*
 * Parses a theme XML file with a pull parser into a tree of models, and registers the script
 * functions, global variables and model names it finds with the script engine. loadTheme opens the
 * file and hands a wrapped stream to parseStream, which walks the parser events. Tags listed by
 * the config become models, created by reflection and pushed as the current model. Other tags are
 * collected as commands or update script state. A ParseState carries the current and parent model
 * plus the function being collected, and one command list is shared between handleCommandTag and
 * registerFunction. At the end of the document, the first child of a synthetic root is detached
 * and returned.
 */
package theme_engine;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import theme_engine.model.BaseModel;
import theme_engine.model.VirtualRoot;
import theme_engine.script.CommandParser.BaseCommand;
import theme_engine.script.CommandParser.Value;
import theme_engine.script.ScriptEngine;
import theme_engine.script.io.StreamWrapper;

public class ThemeXMLParser extends AbsParserDelegate {
    private static String TAG = "ThemeXMLParser";
    private static boolean DEBUG_ENABLED = false;

    private ParserConfig config;


    public ThemeXMLParser(ScriptEngine scriptEngine, ParserConfig config) {
        super(scriptEngine);
        this.config = config;
    }

    /**
     * Takes the first child of the virtual root and clears its parent link, so the synthetic root
     * is not reachable from the returned tree.
     */
    private BaseModel finishParsing(ParseState state, ParseCallback callback) {
        BaseModel model = state.currentModel.getChildren().get(0);
        model.setParent(null);
        if (callback != null) {
            callback.onModelEnd();
        }
        return model;
    }

    /**
     * Runs on every end tag that is not a model tag, but acts only on Function. It copies the
     * collected commands so that the clear at the next Function start does not empty the list
     * already registered.
     */
    private void registerFunction(XmlPullParser parser, ParseState state, List commandParserList) {
        if (ThemeKeywords.FUNCTION.equals(parser.getName())) {
            List functionCommands = new ArrayList();
            functionCommands.addAll(commandParserList);
            if (DEBUG_ENABLED) {
                Log.d(TAG, "engine register (name:" + state.modelName + " ,action:" + state.actionName + " ,command count:" + functionCommands.size() + ")");
            }
            this.scriptEngine.registerFunction(state.modelName, state.actionName, state.functionArgs, functionCommands);
        }
    }

    private BaseModel parseStream(InputStream inputStream, ParseCallback callback) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int eventType = parser.getEventType();
        // State starts with no current model; the START_DOCUMENT event then installs the virtual
        // root as the current model.
        ParseState state = new ParseState(this, null);
        // Commands accumulate here between a Function start tag, which clears the list, and its
        // end tag, which registers a copy.
        List commandParserList = new ArrayList();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    createVirtualRoot(state, callback);
                    break;
                case XmlPullParser.START_TAG:
                    // The same tag-name set decides both the start and end handling, so a model's
                    // start and end tags are always routed to matching handlers.
                    if (this.config.getTagNames().contains(parser.getName())) {
                        handleModelTag(parser, state, callback);
                    } else {
                        handleCommandTag(parser, state, commandParserList);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (this.config.getTagNames().contains(parser.getName())) {
                        handleModelEnd(callback, state);
                    } else {
                        registerFunction(parser, state, commandParserList);
                    }
                default:
                    break;
            }
            // Text and other event types reach default and are skipped.
            eventType = parser.next();
        }
        return finishParsing(state, callback);
    }

    private BaseModel createVirtualRoot(ParseState state, ParseCallback callback) {
        BaseModel model = new VirtualRoot();
        // parentModel takes the previous current model, which is null at document start.
        state.parentModel = state.currentModel;
        state.currentModel = model;
        if (callback != null) {
            callback.onModelStart();
        }
        return model;
    }

    private void handleCommandTag(XmlPullParser parser, ParseState state, List commandParserList) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Tags listed in commandNames map through commandClassNames to a nested CommandParser
        // class. The index passed to create is the command's position in the current list, so the
        // third command inside a Function gets 2.
        if (commandNames.contains(parser.getName())) {
            // Command classes are created through their static create(XmlPullParser, int) factory
            commandParserList.add((BaseCommand) Class.forName("theme_engine.script.CommandParser$" + resolveClassName(parser.getName())).getMethod("create", XmlPullParser.class, int.class).invoke(null, parser, commandParserList.size()));
        } else if (ThemeKeywords.SCRIPT.equals(parser.getName())) {
            // Each Script tag takes a fresh model name from the engine, and the Function end tags
            // that follow register under that name.
            state.modelName = this.scriptEngine.createModelName();
            if (DEBUG_ENABLED) {
                Log.d(TAG, "set model name:" + state.modelName);
            }
        } else if (ThemeKeywords.GLOBAL_VAR.equals(parser.getName())) {
            // getAttributeValue returns null for a missing attribute, so an absent name, type or
            // value reaches the Value constructor or addGlobalVariable as null.
            String name = parser.getAttributeValue(null, "name");
            Value variable = new Value(parser.getAttributeValue(null, "type"), parser.getAttributeValue(null, "value"));
            if (DEBUG_ENABLED) {
                Log.d(TAG, "engine add global (name:" + name + " ,type:" + parser.getAttributeValue(null, "type") + " ,value:" + parser.getAttributeValue(null, "value") + ")");
            }
            this.scriptEngine.addGlobalVariable(name, variable);
        } else if (ThemeKeywords.FUNCTION.equals(parser.getName())) {
            // Starting a Function discards commands left from the previous one and records this
            // function's action and args for registerFunction.
            commandParserList.clear();
            state.actionName = parser.getAttributeValue(null, "action");
            state.functionArgs = parser.getAttributeValue(null, "args");
        }
    }

    private void handleModelTag(XmlPullParser parser, ParseState state, ParseCallback callback) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Model classes are created through their static create(XmlPullParser, parent) factory
        BaseModel model = (BaseModel) Class.forName(this.config.getModelPackagePrefix() + parser.getName()).getMethod("create", XmlPullParser.class, BaseModel.class).invoke(null, parser, state.currentModel);
        if (callback != null) {
            callback.onElementStart(model);
        }
        // The new model becomes current, so nested model tags receive it as their parent in
        // create. The old current model moves into the single parent slot.
        state.parentModel = state.currentModel;
        state.currentModel = model;
    }

    private void handleModelEnd(ParseCallback callback, ParseState state) {
        BaseModel model = state.currentModel;
        if (callback != null) {
            callback.onElementEnd(model);
        }
        // Pops one level. Since ParseState keeps only one parent slot, the grandparent is fetched
        // from the restored model's getParent.
        state.currentModel = state.parentModel;
        state.parentModel = state.currentModel.getParent();
    }

    private String resolveClassName(String name) {
        return commandClassNames.get(name);
    }

    /**
     * Appends the config suffix to themePath, so "themes/a" with suffix ".xml" reads
     * "themes/a.xml", while StreamWrapper is given the unsuffixed path. Returns null if the file
     * does not exist, or if any Exception escapes parsing, after printing its stack trace.
     */
    public BaseModel loadTheme(String themePath, ParseCallback callback) {
        String filePath = themePath + this.config.getFileSuffix();
        BaseModel model = null;
        File xmlFile = new File(filePath);
        if (xmlFile.exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(xmlFile);
                inputStream = StreamWrapper.wrap(inputStream, themePath);
                model = parseStream(inputStream, callback);
                // The stream is closed on every exit: here after success, in the Exception branch
                // after logging, and in the Throwable branch before rethrowing.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                }
                // Only non-Exception throwables such as Errors reach this branch, and they
                // propagate to the caller once the stream is closed.
                throw th;
            }
        }
        return model;
    }
}
