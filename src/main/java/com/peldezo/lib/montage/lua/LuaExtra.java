/*
 * Both methods return fixed values, and searchLua does not use its argument.
 */
package com.peldezo.lib.montage.lua;

public class LuaExtra {
	
	public String searchLua(String name)
	{
		return "";
	}
	
	public int test()
	{
		return 0;
	}
	
}
