/*
 * The lowest level of the group, chapter, scene and event nesting. It carries only a list of shot
 * items.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MEvent {
    public List<MShotItem> shotItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("shotItems", shotItems)
                .toString();
    }
}
