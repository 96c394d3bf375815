/*
 * Holds the speed change of one clip as plain fields behind getters and setters: two type values,
 * a duration, and a start and end speed. No method checks these values or relates them to each
 * other, so any pairing of speeds and type is up to the callers.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

import com.peldezo.android.module.videoeditor.media_type.SpeedType;
import com.peldezo.lib.media.type.SDKSpeedType;

/**
 * Speed change of one clip (kept in the project only; not sent to the renderer).
 */
public class SpeedEffect implements Cloneable {

    private SpeedType type;
    private SDKSpeedType speedType;
    private float duration;
    private float startSpeed;
    private float endSpeed;

    public SpeedType getType() {
        return type;
    }

    public void setType(SpeedType type) {
        this.type = type;
    }

    public SDKSpeedType getSpeedType() {
        return speedType;
    }

    public void setSpeedType(SDKSpeedType speedType) {
        this.speedType = speedType;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getStartSpeed() {
        return startSpeed;
    }

    public void setStartSpeed(float startSpeed) {
        this.startSpeed = startSpeed;
    }

    public float getEndSpeed() {
        return endSpeed;
    }

    public void setEndSpeed(float endSpeed) {
        this.endSpeed = endSpeed;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields one by one. The three floats are copied, while the type
        // and speedType references are shared with the copy.
        return super.clone();
    }

    @Override
    public String toString() {
        // Leaves out type and duration.
        return "[ SpeedEffect speedType=" + speedType + ",startSpeed=" + startSpeed + ",endSpeed=" + endSpeed + " ]";
    }
}
