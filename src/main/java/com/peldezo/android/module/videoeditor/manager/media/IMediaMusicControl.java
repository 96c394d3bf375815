/*
 * Declares audio operations: replacing the whole AudioNode list, inserting, updating or deleting
 * one node, and changing one node's fade-in, fade-out or volume.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;

import java.util.List;

public interface IMediaMusicControl {


    void setAudioData(List<AudioNode> audioNodes);

    void insertAudioNode(AudioNode node);

    void updateAudioNode(AudioNode node);

    void deleteAudioNode(AudioNode node);

    void updateAudioMusicFadeIn(AudioNode audioNode);

    void updateAudioMusicFadeOut(AudioNode audioNode);

    /**
     * Volume is passed as a separate float, unlike the fade methods.
     */
    void updateAudioNodeVolume(AudioNode node , float volume);
}
