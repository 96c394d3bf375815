/*
 * Maps string keys to float values. toString prints the map under the label scores.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.HashMap;

public class MScoreWrapper {
    public HashMap<String, Float> records;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("scores", records)
                .toString();
    }
}
