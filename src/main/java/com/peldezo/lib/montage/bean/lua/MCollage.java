/*
 * A collage reference by id and name. MontageResult holds these in a list, and MRenderItem holds
 * one.
 */
package com.peldezo.lib.montage.bean.lua;

public class MCollage {
    public String id;
    public String name;
}
