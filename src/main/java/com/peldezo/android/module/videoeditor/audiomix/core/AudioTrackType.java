/*
 * Integer track-type codes. MusicManagerDataConvert moves TYPE_AUDIO groups to index 0.
 */
package com.peldezo.android.module.videoeditor.audiomix.core;

public class AudioTrackType {

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
}
