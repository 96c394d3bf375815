/*
 * Declares JNI bindings that convert pixel buffers between packed RGB orders and YUV 4:2:0 layouts
 * such as I420, NV12 and NV21.
 */
package com.peldezo.android.lib.common.videoframe;

import java.nio.ByteBuffer;

/**
 * yuv转换工具类
 */
public class YuvUtils {

    static {
        // Loads the native library on first use of the class; class initialisation fails if it is
        // missing.
        System.loadLibrary("common-lib");
    }

    public static native void argbToI420(byte[] argb640, byte[] i420, int w, int h);

    public static native void rgbaToNV21(byte[] data, byte[] dest_nv12, int w, int h);

    //NV12.
    public static native void rgbaToNV12(byte[] data, byte[] dest_nv12, int w, int h);

    //I420.
    public static native void rgbaToI420(byte[] data, byte[] dest_i420, int w, int h);

    /**
     * 生成YUV420格式值
     */
    public static native void abgrToI420(byte[] abgr, byte[] dest_i420, int w, int h);

    public static native void yuvI420ToABGRWithScale(byte[] y, ByteBuffer u, int uStride, ByteBuffer v, int vStride, ByteBuffer dest, int stride_dest, int w, int h, int zoom);

    public static native void argbToYUV420(byte[] nv21yuv, int[] dataY, int w, int h);

    public static native void yuv420ToArgb(byte[] nv21yuv, int[] dataY, int w, int h);

    public static native void argbToYUV420Core(byte[] argb, byte[] yuv420sp, int w, int h);
}
