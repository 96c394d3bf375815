/*
 * Holds the target sample rate and channel count for audio encoding. A zero passed for either is
 * replaced with 48000 Hz or 2 channels.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.bean;

public class AudioFormat {

    /**
     * 采样率
     */
    public int sampleRate;
    /**
     * 通道数
     */
    public int channels;

    public AudioFormat(int sampleRate, int channels) {
        if (sampleRate == 0) {
            sampleRate = 48000;
        }
        if (channels == 0) {
            channels = 2;
        }
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "[ AudioFormat sampleRate=" + sampleRate + ",channels=" + channels + " ]";
    }
}
