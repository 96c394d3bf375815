/*
 * One track of a node, adding a media type, its original size, an optional filter and transition,
 * a list of effects and an integer position.
 */
package com.peldezo.android.test.media_sdk.bean;

import java.util.List;

public class VideoTrackT extends PathTimeTravellerT {

    public String mime;

    /**
     * 起始媒体信息
     */
    public int originWidth;
    public int originHeight;

    /**
     * 可能为空
     */
    public FilterInfoT filter;

    /**
     * 可能为空
     */
    public TransitionInfoT transition;
    public List<EffectInfoT> effects;

    /**
     * 位置属性
     */
    public int position;
}
