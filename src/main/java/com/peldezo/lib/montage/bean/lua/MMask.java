/*
 * A mask reference by id and name. MontageResult holds these in a list, and MRenderItem holds one.
 */
package com.peldezo.lib.montage.bean.lua;

public class MMask {
    public String id;
    public String name;
}
