/*
 * Describes one segment of a source asset. It holds the asset and shot ids, pixel size, media type
 * code and the asset's full duration. It also holds two pairs of start and end times, one named
 * clip and one plain, plus a volume and a mute flag. All numbers default to 0 and the flag to
 * false until they are set.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

public class MAssetSegment {
    public float assetDuration;
    public String assetID;
    public float clipEndTime;
    public float clipStartTime;
    public float endTime;
    public float startTime;
    public int mediaType;
    public int pixelHeight;
    public int pixelWidth;
    public String shotID;
    public float volume;
    public boolean isMute;

    /**
     * Prints each start time just before its matching end time, unlike the field order, so each
     * pair reads as a range.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("assetDuration", assetDuration)
                .add("assetID", assetID)
                .add("clipStartTime", clipStartTime)
                .add("clipEndTime", clipEndTime)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("mediaType", mediaType)
                .add("pixelHeight", pixelHeight)
                .add("pixelWidth", pixelWidth)
                .add("shotID", shotID)
                .add("volume", volume)
                .add("isMute", isMute).toString();
    }
}
