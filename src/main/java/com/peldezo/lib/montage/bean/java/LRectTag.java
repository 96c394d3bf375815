package com.peldezo.lib.montage.bean.java;

/**
 * A tag tied to a region of the frame.
 */
public class LRectTag {
}
