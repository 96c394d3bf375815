/*
 * Emulates the C-style LuaJava API on top of LuaJ. Callers push values, globals and fields onto a
 * Java list used as the stack, run chunks with LdoFile or functions with pcall, and read results
 * back by index. Functions pushed with pushJavaFunction run on a fresh stack that is swapped in
 * for the call and restored afterwards, so their indexes start at their own frame. Values cross
 * between the two sides through toLua and toJava.
 */
package com.peldezo.lib.montage.lua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * LuaJava-style state over LuaJ: a value stack addressed like the C API (1 is the bottom,
 * -1 the top), on which the globals, fields, call arguments and results are exchanged.
 */
public class LuaState {
    public static final int LUA_MULTRET = -1;
    private static final int LUA_ERRRUN = 2;

    private final int stateId;
    private Globals globals;
    /**
     * Bottom of the stack is list position 0. pushJavaFunction swaps in a new list for the length
     * of each call.
     */
    private List<LuaValue> stack = new ArrayList<>();

    LuaState(int stateId) {
        this.stateId = stateId;
        globals = new Globals();
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * Replaces the whole globals table with LuaJ's standard one, so any setGlobal done earlier is
     * lost; call this first. It also installs the compiler and undumper that globals.load in
     * LdoFile relies on.
     */
    public void openLibs() {
        globals = JsePlatform.standardGlobals();
    }

    private int absIndex(int idx) {
        // Maps 1-based bottom indexes and negative top indexes to list positions. With 5 values, 1
        // gives 0 and -1 gives 4, while 0 gives 5, which lies past the end and so reads as nil.
        return idx > 0 ? idx - 1 : stack.size() + idx;
    }

    LuaValue valueAt(int idx) {
        int i = absIndex(idx);
        return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
    }

    void push(LuaValue value) {
        stack.add(value == null ? LuaValue.NIL : value);
    }

    public int getTop() {
        return stack.size();
    }

    public void setTop(int idx) {
        // A non-negative idx is the new size. A negative idx counts from the top: -1 keeps
        // everything, and -3 on a stack of 5 keeps 3. Missing slots are filled with nil.
        int size = idx >= 0 ? idx : stack.size() + idx + 1;
        while (stack.size() > size) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < size) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int n) {
        // pop(n) is setTop(-n-1): on a stack of 5, pop(2) keeps 5-3+1 = 3 values.
        setTop(-n - 1);
    }

    public void remove(int idx) {
        stack.remove(absIndex(idx));
    }

    /**
     * Runs the file (Lua source or a compiled chunk) and pushes what it returns; on an error
     * pushes the message and returns non-zero.
     */
    public int LdoFile(String fileName) {
        try (InputStream in = new FileInputStream(fileName)) {
            // Mode "bt" accepts both compiled and source chunks. The "@" prefix marks the chunk
            // name as a file name in Lua error messages.
            LuaValue chunk = globals.load(in, "@" + fileName, "bt", globals);
            Varargs results = chunk.invoke();
            for (int i = 1; i <= results.narg(); i++) {
                push(results.arg(i));
            }
            return 0;
        } catch (Exception e) {
            // Covers open, compile and run failures alike. String.valueOf turns a null message
            // into "null", so a value is always pushed.
            push(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    public void setGlobal(String name) {
        LuaValue value = valueAt(-1);
        pop(1);
        globals.set(name, value);
    }

    public void getField(int idx, String key) {
        push(valueAt(idx).get(key));
    }

    public void setField(int idx, String key) {
        // The table is looked up before the pop, so idx is read against the stack that still holds
        // the value. With the table and then the value pushed, setField(-2, key) finds the table.
        LuaValue table = valueAt(idx);
        LuaValue value = valueAt(-1);
        pop(1);
        table.set(key, value);
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushNumber(double n) {
        push(LuaValue.valueOf(n));
    }

    public void pushNil() {
        push(LuaValue.NIL);
    }

    public void pushBoolean(boolean b) {
        push(LuaValue.valueOf(b));
    }

    public void pushJavaFunction(final JavaFunction function) throws LuaException {
        push(new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                // The Java function sees a frame of its own: itself at 1, then its arguments.
                List<LuaValue> saved = stack;
                stack = new ArrayList<>();
                push(this);
                for (int i = 1; i <= args.narg(); i++) {
                    push(args.arg(i));
                }
                try {
                    int n = function.execute();
                    LuaValue[] results = new LuaValue[n];
                    for (int i = 0; i < n; i++) {
                        // Takes the top n values in push order. For n = 2, results[0] is index -2
                        // and results[1] is index -1.
                        results[i] = valueAt(i - n);
                    }
                    return LuaValue.varargsOf(results);
                } catch (LuaException e) {
                    // Turned into a LuaError so that the calling Lua code, or a surrounding pcall,
                    // sees an ordinary Lua error.
                    throw new LuaError(e.getMessage());
                } finally {
                    // Runs on success and on error alike, so the caller's stack is back in place
                    // before control returns to Lua.
                    stack = saved;
                }
            }
        });
    }

    public void pushObjectValue(Object obj) {
        push(toLua(obj));
    }

    /**
     * Calls the function below the nargs arguments on top; leaves nresults values (all of them
     * for LUA_MULTRET), or the error message and a non-zero return on an error.
     */
    public int pcall(int nargs, int nresults, int errfunc) {
        // The function sits just below its nargs arguments, so the stack must hold at least
        // nargs+1 values. With 4 values and nargs 2, the function is at list position 1 and the
        // arguments at 2 and 3.
        int base = stack.size() - nargs - 1;
        LuaValue fn = stack.get(base);
        LuaValue[] args = new LuaValue[nargs];
        for (int i = 0; i < nargs; i++) {
            args[i] = stack.get(base + 1 + i);
        }
        // Removes the function and its arguments before any result is pushed, so the stack ends as
        // base values plus the results.
        setTop(base);
        try {
            Varargs results = fn.invoke(LuaValue.varargsOf(args));
            // A fixed count larger than what the function returned is padded with nil, since
            // Varargs.arg gives nil past the end.
            int n = nresults == LUA_MULTRET ? results.narg() : nresults;
            for (int i = 1; i <= n; i++) {
                push(results.arg(i));
            }
            return 0;
        } catch (LuaError e) {
            push(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return LUA_ERRRUN;
        }
    }

    /**
     * The string (or number as string) at idx, null for any other value, like lua_tostring.
     */
    public String toString(int idx) {
        LuaValue v = valueAt(idx);
        return v.isstring() ? v.tojstring() : null;
    }

    public double toNumber(int idx) {
        return valueAt(idx).optdouble(0);
    }

    public boolean isNil(int idx) {
        return valueAt(idx).isnil();
    }

    public LuaObject getLuaObject(int idx) {
        return new LuaObject(this, valueAt(idx));
    }

    public void dumpStack() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stack.size(); i++) {
            sb.append(i + 1).append(": ").append(stack.get(i).typename()).append(' ')
                    .append(stack.get(i).tojstring()).append('\n');
        }
        System.out.print(sb);
    }

    public void close() {
        stack.clear();
        // Frees this index so that LuaStateFactory.newLuaState can give it to a later state.
        LuaStateFactory.removeLuaState(stateId);
    }

    static LuaValue toLua(Object obj) {
        if (obj == null) {
            return LuaValue.NIL;
        } else if (obj instanceof LuaValue) {
            return (LuaValue) obj;
        } else if (obj instanceof LuaObject) {
            return ((LuaObject) obj).value;
        }
        return CoerceJavaToLua.coerce(obj);
    }

    /**
     * Numbers come back as Double, strings as String, booleans as Boolean, nil as null and
     * any other value as a LuaObject.
     */
    Object toJava(LuaValue value) {
        if (value.isnil()) {
            return null;
        } else if (value.type() == LuaValue.TNUMBER) {
            return value.todouble();
        } else if (value.type() == LuaValue.TSTRING) {
            return value.tojstring();
        } else if (value.type() == LuaValue.TBOOLEAN) {
            return value.toboolean();
        } else if (value.isuserdata()) {
            // A userdata, such as one CoerceJavaToLua made for a plain Java object, comes back as
            // the object it wraps.
            return value.touserdata();
        }
        return new LuaObject(this, value);
    }

    public static Object convertLuaNumber(Double db, Class<?> retType) {
        // Narrows the Double to the requested Java type. intValue and longValue truncate, so 3.7
        // becomes 3 for int.
        if (retType.isPrimitive()) {
            if (retType == Integer.TYPE) {
                return db.intValue();
            } else if (retType == Long.TYPE) {
                return db.longValue();
            } else if (retType == Float.TYPE) {
                return db.floatValue();
            } else if (retType == Double.TYPE) {
                return db;
            } else if (retType == Byte.TYPE) {
                return db.byteValue();
            } else if (retType == Short.TYPE) {
                return db.shortValue();
            }
        } else if (Number.class.isAssignableFrom(retType)) {
            if (Integer.class.isAssignableFrom(retType)) {
                return db.intValue();
            } else if (Long.class.isAssignableFrom(retType)) {
                return db.longValue();
            } else if (Float.class.isAssignableFrom(retType)) {
                return db.floatValue();
            } else if (retType.isAssignableFrom(Double.class)) {
                return db;
            } else if (retType.isAssignableFrom(Byte.class)) {
                return db.byteValue();
            } else if (retType.isAssignableFrom(Short.class)) {
                return db.shortValue();
            }
        }
        // Other targets, including boolean, char and non-numeric classes, get the Double
        // unchanged.
        return db;
    }
}
