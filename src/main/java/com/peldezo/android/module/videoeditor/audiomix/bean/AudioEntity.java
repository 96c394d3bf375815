/*
 * Describes one audio clip on a timeline: the source file path, the part of that file to play
 * (clip start and end), where the clip sits on the timeline (start and end), and its volume, mute
 * and validity flags. convert2AudioEntity builds an entity from an AudioNode by multiplying each
 * millisecond getter value by 1000. getDuration measures the clipped source span in those scaled
 * units, and getDurationMs divides by 1000 to return to the node's unit.
 */
package com.peldezo.android.module.videoeditor.audiomix.bean;

import com.peldezo.android.lib.common.utils.Objects;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;

/**
 * 音频实体对象
 */
public class AudioEntity {
    private long clipStartTime;
    private long clipEndTime;
    private long startTime;
    private long endTime;
    private float volume;
    private String filePath;
    private boolean isMute;
    private boolean isValid;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        // Negative values are clamped to 0, so -5 is stored as 0. clipEndTime is not clamped, so
        // getDuration goes negative when the end is set below the start.
        this.clipStartTime = Math.max(clipStartTime, 0);
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }


    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    /**
     * This is the length of the clipped source, not the timeline span (endTime - startTime). For
     * example, clip 2,000,000 to 5,000,000 gives 3,000,000, and getDurationMs then gives 3000.
     */
    public long getDuration() {
        return clipEndTime - clipStartTime;
    }

    public long getDurationMs() {
        return getDuration() / 1000;
    }

    /**
     * A null node yields null, so callers may receive null list elements. A non-null node must
     * have a non-null asset, because its path and clip times are read directly.
     */
    public static AudioEntity convert2AudioEntity(AudioNode audioNode) {
        if (audioNode == null) {
            return null;
        }
        AudioEntity entity = new AudioEntity();
        BaseAsset audioAsset = audioNode.getAsset();
        entity.setVolume(audioNode.getVolume());
        entity.setMute(audioNode.isMute());
        entity.setFilePath(audioAsset.getPath());
        // The 1000L literal keeps the multiplication in long arithmetic.
        entity.setClipStartTime(audioAsset.getClipStartTimeInMill() * 1000L);
        entity.setClipEndTime(audioAsset.getClipEndTimeInMill() * 1000L);
        entity.setStartTime(audioNode.getStartTimeInMill() * 1000L);
        entity.setEndTime(audioNode.getEndTimeInMill() * 1000L);
        entity.setValid(audioNode.isValid());
        return entity;
    }

    @Override
    public String toString() {
        return Objects
                .toStringHelper(this)
                .add("clipStartTime", clipStartTime)
                .add("clipEndTime", clipEndTime)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("duration", getDuration())
                .add("volume", volume)
                .add("filePath", filePath)
                .toString();
    }
}
