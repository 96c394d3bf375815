/*
 * One script step: an integer count, a list of music cuts, and an MOrder giving a sort type and
 * direction.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MScriptItem {
    public int count;
    public List<MMusicCut> cuts;
    public MOrder order;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("count", count)
                .add("cuts", cuts)
                .add("order", order)
                .toString();
    }
}
