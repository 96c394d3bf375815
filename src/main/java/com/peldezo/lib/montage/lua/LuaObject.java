/*
 * Wraps one LuaValue together with the state it came from, so field reads return new wrappers.
 * call converts Java arguments with LuaState.toLua and converts results back with that state's
 * toJava.
 */
package com.peldezo.lib.montage.lua;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * A Lua value held from Java, LuaJava-style: its fields can be read and, if it is a function,
 * it can be called.
 */
public class LuaObject {
    public final LuaState L;
    final LuaValue value;

    LuaObject(LuaState L, LuaValue value) {
        this.L = L;
        this.value = value;
    }

    public LuaObject getField(String field) {
        return new LuaObject(L, value.get(field));
    }

    public boolean isNil() {
        return value.isnil();
    }

    public Object[] call(Object[] args, int nres) throws LuaException {
        int n = args == null ? 0 : args.length;
        LuaValue[] luaArgs = new LuaValue[n];
        for (int i = 0; i < n; i++) {
            luaArgs[i] = LuaState.toLua(args[i]);
        }
        try {
            Varargs results = value.invoke(LuaValue.varargsOf(luaArgs));
            // A negative nres takes every returned value. Otherwise exactly nres slots are filled
            // and missing results become null: nres 2 on a single result gives [value, null].
            int count = nres < 0 ? results.narg() : nres;
            Object[] out = new Object[count];
            for (int i = 0; i < count; i++) {
                out[i] = L.toJava(results.arg(i + 1));
            }
            return out;
        } catch (LuaError e) {
            throw new LuaException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return value.tojstring();
    }
}
