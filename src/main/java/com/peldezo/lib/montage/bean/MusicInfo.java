/*
 * Plain fields for one audio clip: its path, start time, volume, clip start and clip duration.
 */
package com.peldezo.lib.montage.bean;

public class MusicInfo {
    public String audioPath;
    public float startTime;
    public float musicVolume;
    public float clipDuration;
    public float clipStartTime;
}
