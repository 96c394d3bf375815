/*
 * Holds a filter's bitmap, resource file path and label text for display.
 */
package com.peldezo.android.test.new_video_editor.bean;

import android.graphics.Bitmap;

public class VideoFilterBean {

    public Bitmap bitmap;
    public String filePath; // 资源文件路径
    public String text; // 显示文字
}
