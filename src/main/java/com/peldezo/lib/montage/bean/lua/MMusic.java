/*
 * One music track placed in the montage. It holds an id and path, float start, end, clip start and
 * duration, integer fade-in and fade-out lengths, and a volume. It also holds a rhythm name and
 * its list of music cuts.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MMusic {
    public float clipStartTime;
    public float duration;
    public int fadeInDuration;
    public int fadeOutDuration;
    public String id;
    public String path;
    public float startTime;
    public float volume;
    public List<MMusicCut> cuts;
    public String rhythm;
    public float endTime;

    /**
     * duration is printed under the label clipDuration. The cuts, rhythm and endTime fields are
     * not printed.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("clipDuration", duration)
                .add("clipStartTime", clipStartTime)
                .add("fadeInDuration", fadeInDuration)
                .add("fadeOutDuration", fadeOutDuration)
                .add("id", id)
                .add("path", path)
                .add("startTime", startTime)
                .add("volume", volume)
                .toString();
    }
}
