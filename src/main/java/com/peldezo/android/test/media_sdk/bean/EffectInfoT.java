/*
 * Timed effect entry that adds an integer effect type code.
 */
package com.peldezo.android.test.media_sdk.bean;

public class EffectInfoT extends TimeTravellerT {
    /**
     * F_Effect_Type
     */
    public int type;
}
