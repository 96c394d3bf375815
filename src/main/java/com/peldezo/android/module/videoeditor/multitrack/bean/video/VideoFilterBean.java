/*
 * Holds a filter's id and name; there is no equals override, so beans compare by identity.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean.video;

/**
 * 播放界面视频滤镜实体类
 */
public class VideoFilterBean {
    public String filterId;//滤镜id
    public String name;//名字

    public VideoFilterBean(String filterId, String name) {
        this.filterId = filterId;
        this.name = name;
    }
}
