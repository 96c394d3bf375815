/*
 * Base for Java callbacks exposed to Lua: subclasses implement execute, read arguments with
 * getParam, and become callable once registered under a global name.
 */
package com.peldezo.lib.montage.lua;

abstract public class JavaFunction {
	
	protected LuaState L;
	
	public JavaFunction(LuaState luaState) {
		this.L = luaState;
	}
	
	public LuaObject getParam(int n) {
		return L.getLuaObject(n);
	}
	
	abstract public int execute() throws LuaException;
	
	/**
	 * The push and setGlobal run as one step under the state's lock, so no other thread can touch
	 * the stack in between.
	 */
	public void register(String name) throws LuaException {
            synchronized (L) {
		L.pushJavaFunction(this);
		L.setGlobal(name);
            }
	}
}
