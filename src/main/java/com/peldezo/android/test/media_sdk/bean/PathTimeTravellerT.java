/*
 * Timed item that adds an integer type and a source path.
 */
package com.peldezo.android.test.media_sdk.bean;

public class PathTimeTravellerT extends TimeTravellerT {
    public int type;

    /**
     * 多轨节点原始数据路径
     */
    public String path;
}
