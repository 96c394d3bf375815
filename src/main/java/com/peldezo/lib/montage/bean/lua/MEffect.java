package com.peldezo.lib.montage.bean.lua;

/**
 * Special effect of a render item: store id.
 */
public class MEffect {
    public String id;
}
