/*
 * Models an audio track as a TimeTrack of type 1 that holds a list of AudioNode entries, an audio
 * type and a mute flag. When the list has entries, the start and end times come from its first and
 * last nodes; otherwise they come from TimeTrack.
 */
package com.peldezo.android.module.videoeditor.meta_data.track;

import com.peldezo.android.module.videoeditor.meta_data.TimeTrack;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;

import java.util.List;

public class AudioTrack extends TimeTrack {

    private List<AudioNode> audioNodes; //具体的音频

    private int audioType;
    private boolean isMute;


    public AudioTrack(){
        // The value 1 is handed to TimeTrack. Each track class here passes its own number: video
        // 0, sticker 2, color mix 4, effect 5.
        super(1);
    }

    public List<AudioNode> getAudioNodes() {
        return audioNodes;
    }

    @Override
    public long getStartTime() {
        // Only the first node is read, so the list must be kept in time order. For example, nodes
        // starting at 500 and then 200 give 500.
        if (audioNodes != null && !audioNodes.isEmpty()){
            return audioNodes.get(0).getStartTimeInMill();
        }
        return super.getStartTime();
    }

    @Override
    public long getEndTime() {
        if (audioNodes != null && !audioNodes.isEmpty()){
            // Likewise this takes the last node's end time, not the largest end time among the
            // nodes.
            return audioNodes.get(audioNodes.size() - 1).getEndTimeInMill();
        }
        return super.getEndTime();
    }

    public boolean isMute() {
        return isMute;
    }
    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * The caller's list object itself is stored, so later changes to that list show up in this
     * track.
     */
    public void setAudioNodes(List<AudioNode> audioList) {
        this.audioNodes = audioList;
    }



    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    @Override
    public String toString() {
        return "[" +
                " AudioTrack audioNodes=" + audioNodes +
                ",startTime=" + getStartTime() +
                ",endTime=" + getEndTime() +
                ",type=" + getType() +
                ",isMute=" + isMute +
                " ]";
    }
}
