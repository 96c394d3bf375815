/*
 * One shot taken from a source asset. It holds the asset's metadata and plain, custom and
 * highlight time ranges. It also holds float start and end dates, an id, a score map and tag
 * filters. Shots order by startTime through compareTo, so sorting a list of them puts the earliest
 * start first.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MShotItem implements Comparable<MShotItem> {
    public MMetaInfo assetMetaInfo;
    public float customEndTime;
    public float customStartTime;
    public float endDate;
    public float endTime;
    public float highlightEndTime;
    public float highlightStartTime;
    public float highlightTime;
    public String id;
    public float startDate; // 拍摄开始日期
    public float startTime;
    public MScoreWrapper score;
    public List<MTagItem> tagItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("assetMetaInfo", assetMetaInfo)
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("customStartTime", customStartTime)
                .add("customEndTime", customEndTime)
                .add("highlightStartTime", highlightStartTime)
                .add("highlightEndTime", highlightEndTime)
                .add("highlightTime", highlightTime)
                .add("id", id)
                .add("scores", score)
                .add("tagItems", tagItems)
                .toString();
    }

    /**
     * Uses only the plain start and end times; the custom and highlight times play no part. For
     * example, 2.0 to 5.5 gives 3.5, and an endTime below startTime gives a negative length.
     */
    public float getDuration(){
        return endTime - startTime;
    }


    /**
     * Float.compare puts NaN after every number and -0.0 before 0.0. Shots with equal starts
     * compare as 0, so a stable sort keeps their input order.
     */
    @Override
    public int compareTo(MShotItem o) {
        return Float.compare(this.startTime, o.startTime);
    }
}
