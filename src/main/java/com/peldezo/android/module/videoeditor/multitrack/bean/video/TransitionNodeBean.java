/*
 * Value object for one transition on the player screen, holding its type id, duration and name.
 * equals and hashCode use all three fields, so beans with equal values match in sets and maps. The
 * fields are public and mutable, so changing one after insertion into a hash collection breaks
 * later lookups.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean.video;

import java.util.Objects;

/**
 * 播放界面视频转场实体类
 */
public class TransitionNodeBean {
    public String transitionId;//转场类型
    public long duration;//时长
    public String name;//名字

    public TransitionNodeBean(String transitionId, long duration, String name) {
        this.transitionId = transitionId;
        this.duration = duration;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        TransitionNodeBean that = (TransitionNodeBean) o;
        return duration == that.duration && Objects.equals(transitionId, that.transitionId) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transitionId, duration, name);
    }

    @Override
    public String toString() {
        return "TransitionNodeBean{" +
                "transitionId='" + transitionId + '\'' +
                ", duration=" + duration +
                ", name='" + name + '\'' +
                '}';
    }
}
