/*
 * Wraps a single MFilter, the same filter type that each MRenderItem also holds.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

public class MGlobalItem {
    public MFilter filter;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("filter", filter)
                .toString();
    }
}
