/*
 * Pairs an animation id with its display name in public fields that the constructor sets.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean.video;

public class AnimNodeBean {
    public String animationId;//动画id
    public String animationName;//动画名称

    public AnimNodeBean(String animationId, String animationName) {
        this.animationId = animationId;
        this.animationName = animationName;
    }
}
