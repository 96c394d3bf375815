/*
 * A sort rule made of a type string and a boolean ascending flag.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

public class MOrder {
    public boolean ascending;
    public String type;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("ascending", ascending)
                .add("type", type)
                .toString();
    }
}
