/*
 * A scene in the nesting. It holds its events alongside a list of shot items.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MScenes {
    public List<MEvent> events;
    public List<MShotItem> shotItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("events", events)
                .add("shotItems", shotItems)
                .toString();
    }
}
