/*
 * A chapter in the nesting of group, chapter, scene, event and shot. It holds its scenes alongside
 * its own list of shot items.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MChapters {
    public List<MScenes> scenes;
    public List<MShotItem> shotItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("scenes", scenes)
                .add("shotItems", shotItems)
                .toString();
    }
}
