/*
 * Holds a flat list of shot items, printed through the shared Objects toString helper.
 */
package com.peldezo.lib.montage.bean;

import com.peldezo.android.lib.common.utils.Objects;
import com.peldezo.lib.montage.bean.lua.MShotItem;

import java.util.List;

public class AllShotResult {
    public List<MShotItem> shotItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("shotItems", shotItems)
                .toString();
    }
}
