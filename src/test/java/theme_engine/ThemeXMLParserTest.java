/*
 * Loads a small theme through ThemeFiles and checks the model tree, the order of parse callbacks,
 * the numbering of scripts and a global read through a function call. A second test checks that a
 * missing file, malformed XML or a root with an unknown tag each give null instead of a model.
 */
package theme_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelNode;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class ThemeXMLParserTest {
    /**
     * Only ModelNode tags become models; GlobalVar, Script and Function are read by the script
     * side, which is why the child is the root's first child.
     */
    private static final String THEME = "<ModelNode name=\"root\" kind=\"scene\">"
            + "<GlobalVar name=\"speed\" type=\"float\" value=\"2.5\"/>"
            + "<ModelNode name=\"child\" x=\"10\"><ModelNode name=\"leaf\"/></ModelNode>"
            + "<Script/>"
            + "<Function action=\"init\"><Var name=\"count\" value=\"1\"/></Function>"
            + "<Script/>"
            + "<Function action=\"speedOf\"><Return value=\"speed\"/></Function>"
            + "</ModelNode>";

    @Test
    public void loadsModelsFunctionsAndGlobals() throws Exception {
        ScriptEngine engine = new ScriptEngine();
        final List<String> events = new ArrayList<>();
        // Records each callback with the node's name, so the order of calls can be compared as a
        // single string.
        ParseCallback callback = new ParseCallback() {
            @Override
            public void onElementStart(BaseModel model) {
                events.add("start " + ((ModelNode) model).getAttributes().get("name"));
            }

            @Override
            public void onElementEnd(BaseModel model) {
                events.add("end " + ((ModelNode) model).getAttributes().get("name"));
            }

            @Override
            public void onModelStart() {
                events.add("model start");
            }

            @Override
            public void onModelEnd() {
                events.add("model end");
            }
        };
        ModelNode root = (ModelNode) ThemeFiles.load(engine, THEME, callback);

        assertEquals("scene", root.getAttributes().get("kind"));
        // The root has no parent, while the child's parent is the root itself.
        assertNull(root.getParent());
        ModelNode child = (ModelNode) root.getChildren().get(0);
        assertEquals("10", child.getAttributes().get("x"));
        assertEquals(root, child.getParent());
        // The leaf is the child's only child and is not counted in the root's children.
        assertEquals(1, child.getChildren().size());
        // onModelStart comes before the first element and onModelEnd after the last, and elements
        // start and end depth-first, with leaf closing before child.
        assertEquals("[model start, start root, start child, start leaf, end leaf, end child, end root, model end]",
                events.toString());
        // Each Script tag names the functions after it, in document order.
        assertTrue(engine.hasFunction("Script1", "init"));
        assertTrue(engine.hasFunction("Script2", "speedOf"));
        // speedOf returns the global speed, so a fresh scope reads 2.5 from the GlobalVar.
        assertEquals(2.5f, engine.callFunction(engine.allocateId(), "Script2", "speedOf").floatValue, 0f);
    }

    @Test
    public void missingOrBrokenFileGivesNull() throws Exception {
        ThemeXMLParser parser = new ThemeXMLParser(new ScriptEngine(), ThemeFiles.CONFIG);
        assertNull(parser.loadTheme("/no/such/theme", null));
        // The first case is malformed XML, and the second has a root tag that CONFIG does not
        // name.
        assertNull(ThemeFiles.load(new ScriptEngine(), "<ModelNode><Unclosed></ModelNode>", null));
        assertNull(ThemeFiles.load(new ScriptEngine(), "<Missing/>", null));
    }
}
