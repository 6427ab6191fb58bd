package theme_engine.script;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import theme_engine.script.CommandParser.BaseCommand;
import theme_engine.script.CommandParser.Value;

/**
 * Holds the functions of the loaded scripts, the global variables, the registered objects and
 * providers, and the scopes that functions run in. The host creates it and hands it to the parser.
 */
public class ScriptEngine {
    private static final Pattern JUDGE = Pattern.compile("(.+?)\\s*(==|!=|<=|>=|<|>)\\s*(.+)");

    private final Registry<ScriptFunctionProvider> functionRegistry = new Registry<>();
    private final Registry<Object> objectRegistry = new Registry<>();
    private final Map<String, Map<String, Function>> functions = new HashMap<>();
    private final Map<String, Value> globals = new HashMap<>();
    private final Map<Integer, Scope> scopes = new HashMap<>();
    private int modelCount = 0;
    private int lastId = 0;

    /**
     * Names mapped to what scripts reach by them.
     */
    public static class Registry<T> {
        private final Map<String, T> entries = new HashMap<>();

        public void register(String name, T entry) {
            entries.put(name, entry);
        }

        public T get(String name) {
            return entries.get(name);
        }
    }

    private static class Function {
        final String[] argNames;
        final List<BaseCommand> commands;

        Function(String args, List<BaseCommand> commands) {
            this.argNames = split(args);
            this.commands = commands;
        }
    }

    /**
     * The variables of one object's script, and the script that the scope is bound to.
     */
    static class Scope {
        final Map<String, Value> variables = new HashMap<>();
        String model;
    }

    /**
     * One running function: its commands, its arguments and its scope.
     */
    static class Frame {
        final ScriptEngine engine;
        final Scope scope;
        final String model;
        final List<BaseCommand> commands;
        final Map<String, Value> arguments = new HashMap<>();
        Value result;

        Frame(ScriptEngine engine, Scope scope, String model, Function function, Value[] values) {
            this.engine = engine;
            this.scope = scope;
            this.model = model;
            this.commands = function.commands;
            for (int i = 0; i < function.argNames.length && i < values.length; i++) {
                arguments.put(function.argNames[i], values[i]);
            }
        }

        /**
         * The map that holds name: the arguments, the scope, the globals, or null.
         */
        private Map<String, Value> holder(String name) {
            if (arguments.containsKey(name)) {
                return arguments;
            } else if (scope.variables.containsKey(name)) {
                return scope.variables;
            } else if (engine.globals.containsKey(name)) {
                return engine.globals;
            }
            return null;
        }

        void set(String name, Value value) {
            Map<String, Value> holder = holder(name);
            (holder == null ? scope.variables : holder).put(name, value);
        }

        /**
         * Sets name to a result, when the command names one.
         */
        void store(String name, Value value) {
            if (name != null) {
                set(name, value);
            }
        }

        /**
         * A variable's value if one has that name, else the token read as a literal.
         */
        Value resolve(String token) {
            Map<String, Value> holder = holder(token);
            return holder == null ? Value.literal(token) : holder.get(token);
        }

        Value[] resolveArgs(String args) {
            String[] tokens = split(args);
            Value[] values = new Value[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                values[i] = resolve(tokens[i]);
            }
            return values;
        }

        /**
         * "a" holds when a is true or a non-zero number; "a OP b" compares the two.
         */
        boolean holds(String judge) {
            Matcher matcher = JUDGE.matcher(judge.trim());
            if (!matcher.matches()) {
                Value value = resolve(judge.trim());
                return value != null && (value.type == Value.TYPE_BOOLEAN ? value.booleanValue
                        : value.type == Value.TYPE_FLOAT && value.floatValue != 0);
            }
            Value a = resolve(matcher.group(1));
            Value b = resolve(matcher.group(3));
            switch (matcher.group(2)) {
                case "==":
                    return a.sameAs(b);
                case "!=":
                    return !a.sameAs(b);
                case "<":
                    return a.floatValue < b.floatValue;
                case "<=":
                    return a.floatValue <= b.floatValue;
                case ">":
                    return a.floatValue > b.floatValue;
                default:
                    return a.floatValue >= b.floatValue;
            }
        }
    }

    private static String[] split(String args) {
        if (args == null || args.trim().isEmpty()) {
            return new String[0];
        }
        String[] tokens = args.split(",");
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = tokens[i].trim();
        }
        return tokens;
    }

    public Registry<ScriptFunctionProvider> getFunctionRegistry() {
        return functionRegistry;
    }

    public Registry<Object> getObjectRegistry() {
        return objectRegistry;
    }

    /**
     * A new name for the functions of the next Script block: "Script1", "Script2" and so on, in
     * the order the blocks are read, counted over every file this engine loads.
     */
    public String createModelName() {
        modelCount++;
        return "Script" + modelCount;
    }

    /**
     * Keeps the list as given; the parser hands over a copy of its own.
     */
    @SuppressWarnings("unchecked")
    public void registerFunction(String model, String action, String args, List commands) {
        functions.computeIfAbsent(model, key -> new HashMap<>()).put(action, new Function(args, commands));
    }

    public void addGlobalVariable(String name, Value value) {
        globals.put(name, value);
    }

    /**
     * A new, empty scope, and the id to run functions in it.
     */
    public int allocateId() {
        lastId++;
        scopes.put(lastId, new Scope());
        return lastId;
    }

    public boolean hasFunction(String model, String action) {
        return function(model, action) != null;
    }

    /**
     * Runs a script's function in scope id and binds the scope to that script. A missing function
     * does nothing and gives null.
     */
    public Value callFunction(int id, String model, String action) {
        Scope scope = scope(id);
        scope.model = model;
        return run(scope, model, action, new Value[0]);
    }

    /**
     * Runs a function of the script that scope id is bound to.
     */
    public Value call(int id, String action) {
        Scope scope = scope(id);
        return run(scope, scope.model, action, new Value[0]);
    }

    public void setVariable(int id, String name, Value value) {
        scope(id).variables.put(name, value);
    }

    private Scope scope(int id) {
        return scopes.computeIfAbsent(id, key -> new Scope());
    }

    private Function function(String model, String action) {
        Map<String, Function> actions = functions.get(model);
        return actions == null ? null : actions.get(action);
    }

    Value run(Scope scope, String model, String action, Value[] values) {
        Function function = function(model, action);
        if (function == null) {
            return null;
        }
        Frame frame = new Frame(this, scope, model, function, values);
        int next = 0;
        while (next < frame.commands.size()) {
            next = frame.commands.get(next).execute(frame);
        }
        return frame.result;
    }

    /**
     * Calls a registered object (Scriptable through execute, ScriptObject through invoke) or a
     * registered provider. An unknown target gives null.
     */
    Value callMethod(String target, String method, Value[] args) {
        Object object = objectRegistry.get(target);
        if (object instanceof Scriptable) {
            return ((Scriptable) object).execute(method, args);
        } else if (object instanceof ScriptObject) {
            return ((ScriptObject) object).invoke(method, args);
        }
        ScriptFunctionProvider provider = functionRegistry.get(target);
        return provider == null ? null : provider.invoke(method, args);
    }
}
