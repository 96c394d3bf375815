package com.peldezo.android.module.videoeditor.multitrack.bean;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;

/**
 * Node of an overlay track (music, effect, filter, colour): a timeline node placed on a level
 * (row) of its track.
 */
public class TrackNodeBean extends BaseNodeBean {

    protected int level;

    public TrackNodeBean(TrackType type) {
        super(type);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Whether the node cuts a window out of a source resource (its clip times move when it is
     * trimmed). Only music nodes do.
     */
    public boolean isClipEnable() {
        return false;
    }

    @Override
    public ICopy copy() {
        TrackNodeBean bean = (TrackNodeBean) super.copy();
        if (bean != null) {
            bean.setLevel(level);
        }
        return bean;
    }
}
