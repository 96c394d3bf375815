/*
 * Effect entry for transitions, with a category and two integer side durations.
 */
package com.peldezo.android.test.media_sdk.bean;

public class TransitionInfoT extends EffectInfoT {
    public int category;
    public int leftDuration;
    public int rightDuration;
}
