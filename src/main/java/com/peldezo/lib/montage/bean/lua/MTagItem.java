/*
 * A tag filter: a tag type, a list of tag strings and a boolean inverse flag, printed in that
 * flag-first order.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MTagItem {
    public boolean inverse;
    public String tagType;
    public List<String> tags;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("inverse", inverse)
                .add("tagType", tagType)
                .add("tags", tags)
                .toString();
    }
}
