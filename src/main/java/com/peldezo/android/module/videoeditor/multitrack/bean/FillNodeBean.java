/*
 * Holds a single width value given at construction.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

public class FillNodeBean {
    public int width;

    public FillNodeBean(int width) {
        this.width = width;
    }
}
