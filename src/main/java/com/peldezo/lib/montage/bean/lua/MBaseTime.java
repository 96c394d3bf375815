/*
 * A time point held three ways: frame rate, frame count and seconds. The constructor stores all
 * three as given and does not check them against one another. Callers keep them consistent: in the
 * test data, 30 frames at 30 fps is paired with 1.0 seconds.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

public class MBaseTime {
    public MBaseTime(int fps, long frames, float seconds) {
        this.fps = fps;
        this.frames = frames;
        this.seconds = seconds;
    }

    public int fps;
    public long frames;
    public float seconds;


    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("fps", fps)
                .add("frames", frames)
                .add("seconds", seconds).toString();
    }

}
