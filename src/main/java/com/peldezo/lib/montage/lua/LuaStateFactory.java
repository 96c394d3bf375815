/*
 * Keeps every live state in a list at the index given to it, so a state can be found again from
 * its number. A closed state's slot is set to null and reused.
 */
package com.peldezo.lib.montage.lua;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the Lua states and keeps them by index, as LuaJava's factory does.
 */
public final class LuaStateFactory {
    private static final List<LuaState> states = new ArrayList<>();

    private LuaStateFactory() {
    }

    public static synchronized LuaState newLuaState() {
        // The first freed slot wins: with [s0, null, s2] the new state gets index 1. With no gap,
        // the state is appended.
        int index = states.indexOf(null);
        if (index < 0) {
            index = states.size();
            states.add(null);
        }
        LuaState state = new LuaState(index);
        states.set(index, state);
        return state;
    }

    public static synchronized LuaState getExistingState(int index) {
        return index >= 0 && index < states.size() ? states.get(index) : null;
    }

    static synchronized void removeLuaState(int index) {
        if (index >= 0 && index < states.size()) {
            states.set(index, null);
        }
    }
}
