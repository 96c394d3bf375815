/*
 * Source asset metadata: id, creation date as a long, float duration, fps, an integer media type
 * code and pixel width and height.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

public class MMetaInfo {
    public String assetID;
    public long creationDate;
    public float duration;
    public int fps;
    public int mediaType;
    public int pixelHeight;
    public int pixelWidth;

    /**
     * Only media type code 2 counts as video. Every other code returns false, including 0, which
     * an unset field holds.
     */
    public boolean isVideo() {
        return mediaType == 2;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("assetID", assetID)
                .add("creationDate", creationDate)
                .add("duration", duration)
                .add("fps", fps)
                .add("mediaType", mediaType)
                .add("pixelHeight", pixelHeight)
                .add("pixelWidth", pixelWidth).toString();
    }
}
