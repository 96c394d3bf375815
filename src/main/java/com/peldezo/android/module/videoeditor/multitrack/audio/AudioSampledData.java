/*
 * Holds a sample array together with a window, from position over length entries, that selects
 * which samples are drawn.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import java.util.Arrays;
import java.util.Objects;

/**
 * 描述:文件的采样数据
 */
public class AudioSampledData {
    // 采样数据
    private byte[] sampledData;

    // 实际数据在采样数据中的偏移
    private int position;

    // 实际绘制数据的长度
    private int length;

    public AudioSampledData() {
    }

    /**
     * Keeps the caller's array rather than a copy and starts with the window covering all of it.
     * The array must not be null.
     */
    public AudioSampledData(byte[] sampledData) {
        this.sampledData = sampledData;
        this.position = 0;
        this.length = sampledData.length;
    }

    public byte[] getSampledData() {
        return sampledData;
    }

    public void setSampledData(byte[] sampledData) {
        this.sampledData = sampledData;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Both setters turn negative values into 0. Neither checks the window against the array size;
     * drawWave copies only the part that fits.
     */
    public void setPosition(int position) {
        this.position = Math.max(0, position);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = Math.max(0, length);
    }

    /**
     * Equality and the hash use the array's contents rather than its identity, plus position and
     * length.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioSampledData that = (AudioSampledData) o;
        return position == that.position &&
                length == that.length &&
                Arrays.equals(sampledData, that.sampledData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(position, length) * 31 + Arrays.hashCode(sampledData);
    }

    @Override
    public String toString() {
        return "AudioSampledData{" +
                "sampledData=" + Arrays.toString(sampledData) +
                ", position=" + position +
                ", length=" + length +
                '}';
    }
}
