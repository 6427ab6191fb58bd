/*
 * Defines the script value type and the command objects that a script function is made of. Each
 * command keeps its position in its function's command list. Its execute works on a
 * ScriptEngine.Frame and returns the index of the next command, and the conditional commands use
 * this to jump by searching that same list. Value holds one kind of data, tagged by type; literal
 * and the typed constructor turn attribute text into values.
 */
package theme_engine.script;

import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ThemeKeywords;

/**
 * Script values and the commands of a script function, one class for each command tag. The parser
 * creates a command through its static create(XmlPullParser, int), where the int is the command's
 * place in its function.
 */
public class CommandParser {

    /**
     * A script value. type tells which field holds it.
     */
    public static class Value implements Cloneable {
        /**
         * The fields of other kinds are not cleared: the typed constructor with type string and
         * text "5" keeps floatValue at 5.
         */
        public static final int TYPE_FLOAT = 0;
        public static final int TYPE_BOOLEAN = 1;
        public static final int TYPE_STRING = 2;
        public static final int TYPE_OBJECT = 3;
        public static final int TYPE_FLOAT_ARRAY = 4;

        public int type;
        public float floatValue;
        public boolean booleanValue;
        public String stringValue;
        public Object objectValue;
        public float[] floatArrayValue;

        public Value(float value) {
            type = TYPE_FLOAT;
            floatValue = value;
        }

        public Value(boolean value) {
            type = TYPE_BOOLEAN;
            booleanValue = value;
        }

        public Value(String value) {
            type = TYPE_STRING;
            stringValue = value;
        }

        public Value(float[] value) {
            type = TYPE_FLOAT_ARRAY;
            floatArrayValue = value;
        }

        // Kept as floats, so getFloatFromArray reads the digits of getTimeArray.
        public Value(int[] value) {
            type = TYPE_FLOAT_ARRAY;
            // Each int is widened to float, so ints larger than 2^24 can be rounded.
            floatArrayValue = new float[value.length];
            for (int i = 0; i < value.length; i++) {
                floatArrayValue[i] = value[i];
            }
        }

        /**
         * The caller picks the type code; the float, boolean and string fields keep their
         * defaults.
         */
        public Value(int type, Object value) {
            this.type = type;
            objectValue = value;
        }

        /**
         * A typed value from text, as GlobalVar and a typed Var give it: float, int, bool or
         * boolean, string. Without a type the text is read as a literal.
         */
        public Value(String type, String text) {
            // Starts from the literal reading and overrides the kind only for a known type name.
            // With type string, "3" stays the text "3"; with no type or an unknown one, it is the
            // float 3.
            this(literal(text));
            if ("float".equals(type) || "int".equals(type)) {
                // Text that is not a number throws NumberFormatException here, even though literal
                // had accepted it as a string.
                setFloat(Float.parseFloat(text));
            } else if ("bool".equals(type) || "boolean".equals(type)) {
                this.type = TYPE_BOOLEAN;
                // Boolean.parseBoolean ignores case and gives false for any other text, so "yes"
                // becomes false.
                booleanValue = Boolean.parseBoolean(text);
            } else if ("string".equals(type)) {
                this.type = TYPE_STRING;
                stringValue = text;
            }
        }

        /**
         * Copies each field by reference, so the float array and the object are shared with the
         * original rather than duplicated.
         */
        private Value(Value other) {
            type = other.type;
            floatValue = other.floatValue;
            booleanValue = other.booleanValue;
            stringValue = other.stringValue;
            objectValue = other.objectValue;
            floatArrayValue = other.floatArrayValue;
        }

        private void setFloat(float value) {
            type = TYPE_FLOAT;
            floatValue = value;
        }

        /**
         * A number if the text is one, else true or false, else the text itself.
         */
        static Value literal(String text) {
            if (text == null) {
                return new Value((String) null);
            }
            try {
                // Float.parseFloat also accepts forms such as "1e3", "NaN" and "Infinity", and
                // these become floats.
                return new Value(Float.parseFloat(text));
            } catch (NumberFormatException notNumber) {
                // The test is case-sensitive, so "True" stays a string.
                if ("true".equals(text) || "false".equals(text)) {
                    return new Value(Boolean.parseBoolean(text));
                }
                return new Value(text);
            }
        }

        boolean sameAs(Value other) {
            // Different kinds never match, so the float 1 and the string "1" differ.
            if (type != other.type) {
                return false;
            }
            switch (type) {
                case TYPE_FLOAT:
                    // Plain float equality: NaN never matches, and 0.0 matches -0.0.
                    return floatValue == other.floatValue;
                case TYPE_BOOLEAN:
                    return booleanValue == other.booleanValue;
                case TYPE_STRING:
                    return String.valueOf(stringValue).equals(other.stringValue);
                case TYPE_FLOAT_ARRAY:
                    // Arrays match when both are null or when they hold equal elements in the same
                    // order.
                    return Arrays.equals(floatArrayValue, other.floatArrayValue);
                default:
                    // TYPE_OBJECT and any other code compare by reference only.
                    return objectValue == other.objectValue;
            }
        }

        @Override
        public Object clone() {
            return new Value(this);
        }
    }

    /**
     * One command; execute runs it and gives the index of the next command to run.
     */
    public abstract static class BaseCommand {
        /**
         * index has to equal the command's position in frame.commands, because branches look up
         * their neighbours by it and most commands return index + 1.
         */
        protected final int index;

        protected BaseCommand(int index) {
            this.index = index;
        }

        abstract int execute(ScriptEngine.Frame frame);
    }

    /**
     * Var name value [type]: sets name where it is found, a new name in the scope.
     */
    public static class VarCommand extends BaseCommand {
        final String name;
        final String value;
        final String type;

        VarCommand(int index, String name, String value, String type) {
            super(index);
            this.name = name;
            this.value = value;
            this.type = type;
        }

        /**
         * The attributes are read with no namespace, and a missing attribute becomes null.
         */
        public static VarCommand create(XmlPullParser parser, int index) {
            return new VarCommand(index, parser.getAttributeValue(null, ThemeKeywords.NAME_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.VALUE_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.TYPE_ATTR));
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // A typed Var parses its text as that type without going through the frame; an untyped
            // one goes through frame.resolve.
            frame.set(name, type == null ? frame.resolve(value) : new Value(type, value));
            return index + 1;
        }
    }

    /**
     * CallMethod target method [args] [name]: calls a registered object or provider.
     */
    public static class CallMethodCommand extends BaseCommand {
        final String target;
        final String method;
        final String args;
        final String name;

        CallMethodCommand(int index, String target, String method, String args, String name) {
            super(index);
            this.target = target;
            this.method = method;
            this.args = args;
            this.name = name;
        }

        public static CallMethodCommand create(XmlPullParser parser, int index) {
            return new CallMethodCommand(index, parser.getAttributeValue(null, ThemeKeywords.TARGET_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.METHOD_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.ARGS_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.NAME_ATTR));
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // The arguments are resolved before the call, and the result, which may be null, goes
            // to frame.store under name, which may also be null.
            frame.store(name, frame.engine.callMethod(target, method, frame.resolveArgs(args)));
            return index + 1;
        }
    }

    /**
     * CallFunc action [model] [args] [name]: runs a function of a script, by default the running
     * one.
     */
    public static class CallFuncCommand extends BaseCommand {
        final String action;
        final String model;
        final String args;
        final String name;

        CallFuncCommand(int index, String action, String model, String args, String name) {
            super(index);
            this.action = action;
            this.model = model;
            this.args = args;
            this.name = name;
        }

        public static CallFuncCommand create(XmlPullParser parser, int index) {
            return new CallFuncCommand(index, parser.getAttributeValue(null, ThemeKeywords.ACTION_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.MODEL_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.ARGS_ATTR),
                    parser.getAttributeValue(null, ThemeKeywords.NAME_ATTR));
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // With no model attribute, the function is run from the running script, and the call
            // gets the caller's frame.scope.
            String script = model == null ? frame.model : model;
            frame.store(name, frame.engine.run(frame.scope, script, action, frame.resolveArgs(args)));
            return index + 1;
        }
    }

    /**
     * A branch of a conditional. Reached in order, IF tests its judge and, while it fails, the
     * judges of the following ELSEIFs; ELSE always holds.
     */
    abstract static class Branch extends BaseCommand {
        final String judge;

        Branch(int index, String judge) {
            super(index);
            this.judge = judge;
        }

        static String readJudge(XmlPullParser parser) {
            return parser.getAttributeValue(null, ThemeKeywords.JUDGE_ATTR);
        }

        /**
         * Walks the conditional from this IF. The first branch whose judge holds starts the run at
         * the command after it. For IF(a) X ELSEIF(b) Y ELSE Z ENDIF at indices 0 to 6, with a
         * false and b true, nextBranch(0) gives 2, b holds, and 3 is returned, so Y runs.
         */
        int choose(ScriptEngine.Frame frame) {
            BaseCommand branch = this;
            while (!(branch instanceof EndIfCommand)) {
                String test = ((Branch) branch).judge;
                // A null judge counts as holding, which is what makes ELSE always chosen; an IF or
                // ELSEIF with no judge attribute is taken the same way.
                if (test == null || frame.holds(test)) {
                    return branch.index + 1;
                }
                int next = nextBranch(frame.commands, branch.index);
                // With no ENDIF, the search runs off the list and the list's size is returned.
                if (next >= frame.commands.size()) {
                    return next;
                }
                branch = frame.commands.get(next);
            }
            // When no branch held, the run goes on just past the ENDIF.
            return branch.index + 1;
        }

        /**
         * After a branch has run, the rest of its conditional is skipped.
         */
        int skipToEnd(ScriptEngine.Frame frame) {
            int next = index;
            // In the example above, Y runs into ELSE at 4; nextBranch(4) gives the ENDIF at 6, and
            // 7 is returned, so Z is skipped.
            do {
                next = nextBranch(frame.commands, next);
            } while (next < frame.commands.size() && !(frame.commands.get(next) instanceof EndIfCommand));
            return next + 1;
        }

        /**
         * The index of the next ELSEIF, ELSE or ENDIF of the same conditional, or the list's
         * size.
         */
        static int nextBranch(List<BaseCommand> commands, int from) {
            // depth counts the IFs nested since from; their ELSEIF, ELSE and ENDIF are passed over
            // until the matching ENDIF brings depth back to 0.
            int depth = 0;
            for (int i = from + 1; i < commands.size(); i++) {
                BaseCommand command = commands.get(i);
                // IfCommand is itself a Branch, so it has to be tested first, or a nested IF would
                // be returned as a branch of this conditional.
                if (command instanceof IfCommand) {
                    depth++;
                } else if (command instanceof EndIfCommand && depth > 0) {
                    // An ENDIF at depth 0 is not counted down; it falls to the next test and is
                    // returned as this conditional's end.
                    depth--;
                } else if (command instanceof Branch && depth == 0) {
                    return i;
                }
            }
            return commands.size();
        }
    }

    public static class IfCommand extends Branch {
        IfCommand(int index, String judge) {
            super(index, judge);
        }

        public static IfCommand create(XmlPullParser parser, int index) {
            return new IfCommand(index, readJudge(parser));
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            return choose(frame);
        }
    }

    public static class ElseIfCommand extends Branch {
        ElseIfCommand(int index, String judge) {
            super(index, judge);
        }

        public static ElseIfCommand create(XmlPullParser parser, int index) {
            return new ElseIfCommand(index, readJudge(parser));
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // choose jumps past branch commands, so an ELSEIF that is executed means the branch
            // above it ran, and its judge is not tested.
            return skipToEnd(frame);
        }
    }

    public static class ElseCommand extends Branch {
        ElseCommand(int index) {
            super(index, null);
        }

        public static ElseCommand create(XmlPullParser parser, int index) {
            return new ElseCommand(index);
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // An ELSE reached in sequence likewise ends the branch above it.
            return skipToEnd(frame);
        }
    }

    public static class EndIfCommand extends Branch {
        EndIfCommand(int index) {
            super(index, null);
        }

        public static EndIfCommand create(XmlPullParser parser, int index) {
            return new EndIfCommand(index);
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // An ENDIF reached in sequence only moves on.
            return index + 1;
        }
    }

    /**
     * Return [value]: ends the function with that value.
     */
    public static class ReturnCommand extends BaseCommand {
        final String value;

        ReturnCommand(int index, String value) {
            super(index);
            this.value = value;
        }

        public static ReturnCommand create(XmlPullParser parser, int index) {
            return new ReturnCommand(index, parser.getAttributeValue(null, ThemeKeywords.VALUE_ATTR));
        }

        @Override
        int execute(ScriptEngine.Frame frame) {
            // With no value attribute the result is null, without going through frame.resolve.
            frame.result = value == null ? null : frame.resolve(value);
            // The list's size is an index past the last command, so no command after Return is
            // chosen next.
            return frame.commands.size();
        }
    }
}
