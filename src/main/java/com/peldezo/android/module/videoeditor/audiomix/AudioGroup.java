/*
 * Holds the input for one audio track: a track type number and the ordered list of audio clips on
 * that track. AudioTrackController.setEntity reads the type to pick the player and hands that
 * player the clip list.
 */
package com.peldezo.android.module.videoeditor.audiomix;

import com.peldezo.android.lib.common.utils.Objects;
import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;

import java.util.List;

public class AudioGroup {

    /**
     * Used as the key into AudioTrackController's player map, where setEntity only creates players
     * for types 0 and 1.
     */
    private int audioTrackType;
    /**
     * 多段音频数据
     */
    private List<AudioEntity> entities;

    public int getAudioTrackType() {
        return audioTrackType;
    }

    public void setAudioTrackType(int audioTrackType) {
        this.audioTrackType = audioTrackType;
    }

    public List<AudioEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<AudioEntity> entities) {
        this.entities = entities;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("audioTrackType", audioTrackType)
                .add("entities", entities)
                .toString();
    }
}
