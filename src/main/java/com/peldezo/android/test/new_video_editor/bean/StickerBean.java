/*
 * Plain holder for a sticker image path plus its position and size as float values.
 */
package com.peldezo.android.test.new_video_editor.bean;

public class StickerBean {

    public String filePath;
    public float x;
    public float y;
    public float width;
    public float height;
}
