/*
 * Holds a position, a width and a text label as public fields.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

public class TimeAxisBean {
    public float x;
    public float y;
    public int width;
    public String content;
}
