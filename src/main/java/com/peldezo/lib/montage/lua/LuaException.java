/*
 * A checked exception for Lua bridge failures.
 */
package com.peldezo.lib.montage.lua;

public class LuaException extends Exception {

	private static final long serialVersionUID = 1L;

	public LuaException(String message) {
		super(message);
	}

	/**
	 * Wraps one level down: a wrapped exception that has a cause keeps that cause instead of the
	 * wrapper.
	 */
	public LuaException(Exception ex) {
        super(ex.getCause()!=null ? ex.getCause() : ex);
	}

}
