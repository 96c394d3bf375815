/*
 * Holds an audio clip on the audio track: volume, display name, rhythm choice and cut times, and
 * fade lengths on top of the shared timing fields. Two nodes are equal when path, timeline start,
 * end and level match; the other fields are ignored by both equals and hashCode. copy builds a new
 * instance through reflection and copies fields one by one.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;

import java.util.Objects;

public class AudioNodeBean extends TrackNodeBean {
    // 音量
    public float volume;
    // 音频显示出来的名字
    public String displayName;
    // 使用了哪种节奏
    public String usedRhythm;
    // 节奏点对应的时间
    public String rhythmCuts;
    // 淡入 毫秒
    public long fadeInMill;
    // 淡出 毫秒
    public long fadeOutMill;

    public AudioNodeBean() {
        super(TrackType.AUDIO);
    }


    @Override
    public boolean isClipEnable() {
        // Audio nodes always allow clipping.
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioNodeBean that = (AudioNodeBean) o;
        // Volume, fades and rhythm data do not affect equality, so two placements of the same file
        // at the same span and level compare equal.
        return Objects.equals(path, that.path) &&
                startTime == that.startTime &&
                endTime == that.endTime &&
                level == that.level;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, startTime, endTime, level);
    }

    @Override
    public ICopy copy() {
        AudioNodeBean audioNodeBean = null;
        try {
            // Uses the runtime class's no-argument constructor; if that fails, the exception is
            // printed and null is returned.
            audioNodeBean = getClass().newInstance();
            audioNodeBean.volume = volume;
            audioNodeBean.displayName = displayName;
            audioNodeBean.usedRhythm = usedRhythm;
            audioNodeBean.rhythmCuts = rhythmCuts;
            audioNodeBean.fadeInMill = fadeInMill;
            audioNodeBean.fadeOutMill = fadeOutMill;

            // minWidth and state are not copied here, so the copy keeps their defaults.
            audioNodeBean.setLevel(getLevel());
            audioNodeBean.setClipStartTime(getClipStartTime());
            audioNodeBean.setClipEndTime(getClipEndTime());
            audioNodeBean.setStartTime(getStartTime());
            audioNodeBean.setEndTime(getEndTime());
            audioNodeBean.setResourceDuration(getResourceDuration());
            audioNodeBean.setMime(getMime());
            audioNodeBean.setPath(getPath());
            audioNodeBean.setSourcePath(getSourcePath());
            audioNodeBean.setMime(getMime());
            audioNodeBean.setScale(getScale());
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return audioNodeBean;
    }

    @Override
    public String toString() {
        // Prints the audio fields followed by the parent's toString.
        return "AudioNodeBean{" +
                ", volume=" + volume +
                ", displayName='" + displayName +
                ", usedRhythm='" + usedRhythm +
                ", fadeInMill='" + fadeInMill +
                ", fadeOutMill='" + fadeOutMill +
                ", trackNode='" + super.toString() + '\'' +
                '}';
    }
}
