/*
 * Fixed values for the multitrack timeline: a base frame rate, the pixel scale for a second and
 * for one frame, and minimum and temporary node sizes given both as frame counts and as durations.
 * The class holds no state or methods.
 */
package com.peldezo.android.module.videoeditor.multitrack;

public class MultiTrackConstants {

    /**
     * Vida的默认值，都是基于 视频为30fps的算法来的，其他帧率，都是需要做兼容
     */
    public static final int FPS_VIDEO = 30;

    /**
     * 由于分辨率的原因，有时候会有delta的小数点 出现，所以这里轻易不要动这个参数
     */
    public static final int DEFAULT_PX = 180;
    /**
     * 定位一帧的px
     *
     * 由于DEFAULT_PX是180px。能够被6整除。根据 180/6=30。所以确保这里不用 有误差。
     *
     * 这里关系到确保，时间换算的相互对齐
     */
    public static final int DEFAULT_F_PX = 6;


    /**
     * 最小一个节点的帧数
     */
    public static final int MIN_NODE_FRAME = 3;

    /**
     * 最小一个节点的时间长度
     */
    public static final int MIN_NODE_DURATION = 100;

    /**
     * 点到 空白或其他的意义，会产生一个临时的标识，这个标识有一个时间
     * 该时间就是系统层面的最小间隔
     */
    public static final long TEMP_NODE_DURATION = 200;

    /**
     * 临时标识的帧数
     */
    public static final int TEMP_NODE_FRAME = 6;
}
