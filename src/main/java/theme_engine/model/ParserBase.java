/*
 * Holds a static table from each script command keyword in ThemeKeywords to the simple name of the
 * class that reads it. The table is filled once, when the class loads.
 */
package theme_engine.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import theme_engine.ThemeKeywords;

/**
 * The command tags of theme scripts and the class in CommandParser that reads each of them.
 */
public abstract class ParserBase {
    protected static final Map<String, String> commandClassNames = new HashMap<>();
    /**
     * commandNames is the map's live key view, so it matches the table's keys without a copy.
     */
    protected static final Set<String> commandNames = commandClassNames.keySet();

    static {
        commandClassNames.put(ThemeKeywords.VAR, "VarCommand");
        commandClassNames.put(ThemeKeywords.CALL_METHOD, "CallMethodCommand");
        commandClassNames.put(ThemeKeywords.CALL_FUNC, "CallFuncCommand");
        commandClassNames.put(ThemeKeywords.IF, "IfCommand");
        commandClassNames.put(ThemeKeywords.ELSEIF, "ElseIfCommand");
        commandClassNames.put(ThemeKeywords.ELSE, "ElseCommand");
        commandClassNames.put(ThemeKeywords.ENDIF, "EndIfCommand");
        commandClassNames.put(ThemeKeywords.RETURN, "ReturnCommand");
    }
}
