/*
 * Ties a script id and a music id to a list of script items.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MScript {
    public String id;
    public String musicID;
    public List<MScriptItem> scriptItems;

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("id", id)
                .add("musicID", musicID)
                .add("scriptItems", scriptItems)
                .toString();
    }
}
