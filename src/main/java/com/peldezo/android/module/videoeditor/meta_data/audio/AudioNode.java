/*
 * An audio track entry that adds mixing state to a BaseNode's timed asset. That state is a
 * validity flag, layer level, volume, mute, and fade-in and fade-out in milliseconds, plus a
 * display name, index, identifier and two rhythm strings. The fields are plain state set and read
 * through accessors, and copy replicates all of it into a new instance of the runtime class.
 */
package com.peldezo.android.module.videoeditor.meta_data.audio;

import com.peldezo.android.module.videoeditor.meta_data.BaseNode;
import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;

public class AudioNode extends BaseNode implements ICopy {

    public static final int TYPE_VALID = 0;
    public static final int TYPE_INVALID = 1;

    /**
     * Public and defaults to 0, i.e. TYPE_VALID; isValid compares against that constant only, so
     * any other value reads as invalid.
     */
    public int type;

    // 层级
    private int level;

    // 音量
    private float volume;

    //是否是静音
    private boolean isMute;

    @Deprecated
    public float fadeInDuration;

    /**
     * Fade lengths are in milliseconds, unlike the deprecated float fields.
     */
    private long fadeInMill;

    @Deprecated
    public float fadeOutDuration;

    private long fadeOutMill;

    private String displayName;

    private int index;

    private String usedRhythm;

    private String id;      //唯一标识符

    private String rhythmCuts;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isValid() {
        return type == TYPE_VALID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getFadeInMill() {
        return fadeInMill;
    }

    public void setFadeInMill(long fadeInMill) {
        this.fadeInMill = fadeInMill;
    }

    public long getFadeOutMill() {
        return fadeOutMill;
    }

    public void setFadeOutMill(long fadeOutMill) {
        this.fadeOutMill = fadeOutMill;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsedRhythm() {
        return usedRhythm;
    }

    public void setUsedRhythm(String usedRhythm) {
        this.usedRhythm = usedRhythm;
    }

    public String getRhythmCuts() {
        return rhythmCuts;
    }

    public void setRhythmCuts(String rhythmCuts) {
        this.rhythmCuts = rhythmCuts;
    }

    @Override
    public String toString() {
        // The millisecond fade fields are labelled fadeInDuration and fadeOutDuration, and index,
        // id and rhythmCuts are left out.
        return "[ AudioNode =" + super.toString()
                + "，type=" + type
                + "，level=" + level
                + "，volume=" + volume
                + "，isMute=" + isMute
                + "，fadeInDuration=" + fadeInMill
                + "，fadeOutDuration=" + fadeOutMill
                + "，displayName=" + displayName
                + "，usedRhythm=" + usedRhythm
                + "  ]";
    }

    @Override
    public ICopy copy() {
        // Does not call BaseNode.copy; it sets the base times and asset itself, then copies every
        // AudioNode field. On reflection failure the trace is printed and null is returned.
        AudioNode node = null;
        try {
            node = (AudioNode) getClass().newInstance();

            node.setStartTime(getStartTimeInMill());
            node.setEndTime(getEndTimeInMill());
            node.setVolume(volume);
            // The asset must be set before copying: getAsset().copy() runs without a null check,
            // and a NullPointerException is not among the caught exceptions.
            node.setAsset((BaseAsset) getAsset().copy());
            node.setFadeInMill(fadeInMill);
            node.setFadeOutMill(fadeOutMill);
            node.setIndex(index);
            // The copy keeps the same id as the original.
            node.setId(id);
            node.setMute(isMute);
            node.setType(type);
            node.setLevel(getLevel());
            node.setDisplayName(displayName);
            node.setUsedRhythm(usedRhythm);
            node.setRhythmCuts(rhythmCuts);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return node;
    }
}
