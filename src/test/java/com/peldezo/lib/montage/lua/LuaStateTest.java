/*
 * Checks the Lua binding's stack API in isolation: editing package.path, pcall results and errors
 * from a module loaded from a temp file, and a Java function registered as a Lua global and called
 * through LuaObject. Each test makes its own LuaState.
 */
package com.peldezo.lib.montage.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LuaStateTest {

    @Test
    public void appendsToPackagePathTheWayTheMontageLibraryDoes() {
        LuaState L = LuaStateFactory.newLuaState();
        L.openLibs();
        L.getGlobal("package");
        L.getField(-1, "path");
        String org = L.toString(-1);
        L.pushString(org + ";/lua/?.lc");
        L.setField(-3, "path");
        // Popping two values removes the package table and the old path, leaving the stack empty
        // as the next assert expects.
        L.pop(2);

        assertEquals(0, L.getTop());
        L.getGlobal("package");
        L.getField(-1, "path");
        assertEquals(org + ";/lua/?.lc", L.toString(-1));
    }

    @Test
    public void pcallLeavesOneResultOrTheErrorMessage() throws Exception {
        LuaState L = LuaStateFactory.newLuaState();
        L.openLibs();
        java.io.File script = java.io.File.createTempFile("mod", ".lc");
        java.nio.file.Files.write(script.toPath(), ("local M = {}\n"
                + "function M.twice(s, n) return string.rep(s, n), 'extra' end\n"
                + "function M.fail() error('no music') end\n"
                + "return M\n").getBytes("UTF-8"));

        assertEquals(0, L.LdoFile(script.getPath()));
        L.getField(-1, "twice");
        L.pushString("ab");
        L.pushNumber(2);
        // Only one result is requested, so 'extra' is dropped. The module table stays beneath the
        // result, which makes the top 2.
        assertEquals(0, L.pcall(2, 1, 0));
        assertEquals("abab", L.toString(-1));
        assertEquals(2, L.getTop());

        // Keeps only the module table, so "fail" is looked up on it.
        L.setTop(1);
        L.getField(-1, "fail");
        assertNotEquals(0, L.pcall(0, 1, 0));
        assertTrue(L.toString(-1).contains("no music"));
    }

    @Test
    public void javaFunctionIsCalledFromLuaWithItsArguments() throws Exception {
        LuaState L = LuaStateFactory.newLuaState();
        L.openLibs();
        new JavaFunction(L) {
            @Override
            public int execute() {
                // The Lua arguments are read from indices 2 and 3, so the call with 2 and 3 pushes
                // 5.0 as its single result.
                L.pushNumber(L.toNumber(2) + L.toNumber(3));
                return 1;
            }
        }.register("add");
        L.getGlobal("add");
        LuaObject add = L.getLuaObject(-1);

        assertEquals(5.0, (Double) add.call(new Object[]{2, 3}, 1)[0], 0);
        // convertLuaNumber turns the Lua double 7.0 into the Java int 7.
        assertEquals(7, LuaState.convertLuaNumber(7.0, int.class));
    }
}
