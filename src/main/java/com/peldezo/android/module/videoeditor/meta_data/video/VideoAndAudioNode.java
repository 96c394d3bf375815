/*
 * Pairs a VideoNode with an AudioNode, storing the results of each node's copy method instead of
 * the objects passed in. A null argument throws NullPointerException in the constructor.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;

public class VideoAndAudioNode {
    public VideoNode videoNode;
    public AudioNode audioNode;

    public VideoAndAudioNode(VideoNode videoNode, AudioNode audioNode) {
        this.videoNode = (VideoNode) videoNode.copy();
        this.audioNode = (AudioNode) audioNode.copy();
    }
}
