/*
 * Top of the nesting: a group lists its chapters. Like each lower level, it also keeps its own
 * list of shot items.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MGroupItem {
    public List<MChapters> chapters;
    public List<MShotItem> shotItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("chapters", chapters)
                .add("shotItems", shotItems)
                .toString();
    }
}
