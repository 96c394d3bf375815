/*
 * Holds one frame's width, height and YUV bytes, with public fields and getters.
 */
package com.peldezo.android.lib.common.videoframe.decode;

/** One decoded frame as YUV bytes with its size. */
public class ByteData {
    public int width;
    public int height;
    public byte[] yuvData;

    public ByteData(int width, int height, byte[] yuvData) {
        this.width = width;
        this.height = height;
        this.yuvData = yuvData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getByteCount() {
        // Zero when no array is set.
        return yuvData == null ? 0 : yuvData.length;
    }
}
