/*
 * One label with its score.
 */
package com.peldezo.android.lib.ai.core.bean.tag;

public class FTag {

    public float score;
    public String tag;
}
