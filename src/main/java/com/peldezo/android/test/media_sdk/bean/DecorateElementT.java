package com.peldezo.android.test.media_sdk.bean;

/**
 * Extends TimeTravellerT, so every element also carries start, end and maximum duration.
 */
public class DecorateElementT extends TimeTravellerT {

    public int type;
    /**
     * The type of animation when appear
     */
    public int anim;
    /**
     * Absolute coordinates
     */
    public float x, y;
}
