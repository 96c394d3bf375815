/*
 * Effect entry that also carries a filter path and integer strength.
 */
package com.peldezo.android.test.media_sdk.bean;

public class FilterInfoT extends EffectInfoT {
    public String path;
    public int strength;
}
