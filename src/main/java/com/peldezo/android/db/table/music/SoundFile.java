/*
 * Stores one computed waveform per audio file through LitePal, so it can be read back instead of
 * being recomputed. The resampled text and the frameGains string sit beside the figures that shape
 * them: channel count, frame count, sample rate and samples per frame.
 */
package com.peldezo.android.db.table.music;

import org.litepal.crud.LitePalSupport;

/**
 * Cached waveform of an audio file (LitePal table): the resampled amplitudes as comma-separated
 * text, keyed by the file path, with the data version they were computed by.
 */
public class SoundFile extends LitePalSupport {

    /**
     * Set only by the constructor and never changed afterwards, so a record stays tied to one
     * path.
     */
    private String filePath;
    private String resampleData;
    private String frameGains;
    private int versionCode;
    /**
     * Primitive fields start at 0, so a record whose figures were never set reads as zero
     * channels, frames and sample rate.
     */
    private int channels;
    private int numFrames;
    private int sampleRate;
    private int samplesPerFrame;

    public SoundFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getResampleData() {
        return resampleData;
    }

    public void setResampleData(String resampleData) {
        this.resampleData = resampleData;
    }

    public String getFrameGains() {
        return frameGains;
    }

    public void setFrameGains(String frameGains) {
        this.frameGains = frameGains;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public void setNumFrames(int numFrames) {
        this.numFrames = numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public void setSamplesPerFrame(int samplesPerFrame) {
        this.samplesPerFrame = samplesPerFrame;
    }
}
