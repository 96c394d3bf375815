/*
 * Audio track indices 0 to 2. COUNT equals the number of tracks and must grow when a track is
 * added.
 */
package com.peldezo.lib.media.type;

public class SDKAudioTrackType {

    public static final int ORI = 0;   // 原声分轨
    public static final int SUB = 1;    // 配乐分轨
    public static final int CUS = 2;    // 其他分轨

    public static final int COUNT = 3;
}
