package com.peldezo.lib.montage.bean.lua;

/**
 * Transition at the end of a render item: store id, name and duration in seconds.
 */
public class MTransition {
    public String id;
    public String name;
    public float duration;
}
