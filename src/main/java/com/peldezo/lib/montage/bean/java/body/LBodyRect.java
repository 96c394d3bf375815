package com.peldezo.lib.montage.bean.java.body;

/**
 * Region of a detected body.
 */
public class LBodyRect {
}
