/*
 * Collects the per-clip codec entries of one track with its time span; toString prints only the
 * entries.
 */
package com.peldezo.android.module.videoeditor.media_out.bean;

import java.util.List;

public class TrackMediaCodec {
    public List<MediaCodecInfo> codecs;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "[TrackMediaCodec codecs=" + codecs + "  ]";
    }
}
