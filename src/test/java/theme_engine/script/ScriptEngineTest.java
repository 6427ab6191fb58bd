/*
 * Exercises the script interpreter on a theme with one global, two scripts and several functions,
 * with a Probe registered as "probe" to capture the arguments of method calls. One test runs main
 * and checks values across calls, branches, globals and scripts. The others check that each id
 * keeps its own bound script and variables, and that unknown functions, scripts or unbound ids
 * give null and run nothing.
 */
package theme_engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme_engine.ThemeFiles;
import theme_engine.script.CommandParser.Value;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
    /**
     * classify traces as follows: -3 takes the first branch, negative; 0 takes ELSEIF, zero; 150
     * and 7 reach ELSE, where the nested IF gives big for 150 and small for 7. Return stops each
     * call before the "unreached" Var. main calls double(21), which calls Calculate.mul(21, 2), so
     * d is 42. It then writes 42 into the global total, and on becomes true and then "yes" inside
     * the IF.
     */
    private static final String SCRIPT = "<ModelNode>"
            + "<GlobalVar name=\"total\" type=\"int\" value=\"1\"/>"
            + "<Script/>"
            + "<Function action=\"double\" args=\"n\">"
            + "  <CallMethod target=\"Calculate\" method=\"mul\" args=\"n, 2\" name=\"r\"/>"
            + "  <Return value=\"r\"/>"
            + "</Function>"
            + "<Function action=\"classify\" args=\"v\">"
            + "  <IF judge=\"v &lt; 0\"/><Var name=\"kind\" value=\"negative\"/>"
            + "  <ELSEIF judge=\"v == 0\"/><Var name=\"kind\" value=\"zero\"/>"
            + "  <ELSE/>"
            + "    <IF judge=\"v &gt;= 100\"/><Var name=\"kind\" value=\"big\"/>"
            + "    <ELSE/><Var name=\"kind\" value=\"small\"/>"
            + "    <ENDIF/>"
            + "  <ENDIF/>"
            + "  <Return value=\"kind\"/>"
            + "  <Var name=\"kind\" value=\"unreached\"/>"
            + "</Function>"
            + "<Function action=\"main\">"
            + "  <CallFunc action=\"double\" args=\"21\" name=\"d\"/>"
            + "  <Var name=\"total\" value=\"d\"/>"
            + "  <Var name=\"on\" value=\"true\" type=\"bool\"/>"
            + "  <IF judge=\"on\"/><Var name=\"on\" value=\"yes\"/><ENDIF/>"
            + "  <CallMethod target=\"probe\" method=\"seen\" args=\"d, total, on, text\"/>"
            + "  <CallFunc action=\"classify\" args=\"-3\" name=\"k1\"/>"
            + "  <CallFunc action=\"classify\" args=\"0\" name=\"k2\"/>"
            + "  <CallFunc action=\"classify\" args=\"150\" name=\"k3\"/>"
            + "  <CallFunc action=\"classify\" args=\"7\" name=\"k4\"/>"
            + "  <CallMethod target=\"probe\" method=\"kinds\" args=\"k1,k2,k3,k4\"/>"
            + "  <CallFunc action=\"speedOf\" model=\"Script2\" name=\"s\"/>"
            + "  <Return value=\"s\"/>"
            + "</Function>"
            + "<Script/>"
            + "<Function action=\"speedOf\"><Var name=\"seen\" value=\"total\"/><Return value=\"seen\"/></Function>"
            + "</ModelNode>";

    private ScriptEngine engine;
    private ThemeFiles.Probe probe;

    @Before
    public void load() throws Exception {
        engine = new ScriptEngine();
        probe = new ThemeFiles.Probe();
        // The probe is registered before the theme loads, so main's calls to probe resolve.
        engine.getObjectRegistry().register("probe", probe);
        ThemeFiles.load(engine, SCRIPT, null);
    }

    @Test
    public void registeredFunctionRuns() {
        // main ends by calling Script2's speedOf, which copies total into seen and returns it.
        Value result = engine.callFunction(engine.allocateId(), "Script1", "main");

        Value[] seen = probe.calls.get("seen");
        // 21 doubled through Calculate.mul gives 42.
        assertEquals(42f, seen[0].floatValue, 0f);
        // total is a global, so Var changes it there and another script sees the change.
        assertEquals(42f, seen[1].floatValue, 0f);
        // Script2 read total after main had set it to 42, not its starting value of 1.
        assertEquals(42f, result.floatValue, 0f);
        assertEquals("yes", seen[2].stringValue);
        // A token that names no variable is read as text.
        assertEquals("text", seen[3].stringValue);
        Value[] kinds = probe.calls.get("kinds");
        assertEquals("negative zero big small", kinds[0].stringValue + " " + kinds[1].stringValue + " "
                + kinds[2].stringValue + " " + kinds[3].stringValue);
    }

    @Test
    public void scopesKeepTheirOwnVariablesAndScript() {
        // Each allocateId gives a separate scope.
        int first = engine.allocateId();
        int second = engine.allocateId();
        // callFunction binds the scope to Script2, which lets call below find speedOf with only
        // the id.
        engine.callFunction(first, "Script2", "speedOf");
        engine.setVariable(second, "total", new Value(5f));
        // call runs the bound script's function; a scope variable hides the global.
        assertEquals(1f, engine.call(first, "speedOf").floatValue, 0f);
        engine.callFunction(second, "Script2", "speedOf");
        // Setting total on the second scope before binding it does not change the global, yet that
        // scope reads 5.
        assertEquals(5f, engine.call(second, "speedOf").floatValue, 0f);
        assertTrue(engine.hasFunction("Script2", "speedOf"));
    }

    @Test
    public void missingFunctionDoesNothing() {
        int id = engine.allocateId();
        // An unknown function in a known script gives null.
        assertNull(engine.callFunction(id, "Script1", "absent"));
        // A fresh id bound to no script gives null from call.
        assertNull(engine.call(engine.allocateId(), "main"));
        // Script9 does not exist because the theme has only two Script tags.
        assertNull(engine.callFunction(id, "Script9", "main"));
        // None of these calls reached main's probe calls.
        assertTrue(probe.calls.isEmpty());
    }
}
