/*
 * Carries a converted montage: aspect ratio text plus lists of music, render items, collages and
 * masks. TestMontage.testLua gets one of these from Lua2JavaConvert.convert2Java.
 */
package com.peldezo.lib.montage.bean;

import com.peldezo.android.lib.common.utils.Objects;
import com.peldezo.lib.montage.bean.lua.MCollage;
import com.peldezo.lib.montage.bean.lua.MMask;
import com.peldezo.lib.montage.bean.lua.MMusic;
import com.peldezo.lib.montage.bean.lua.MRenderItem;

import java.util.List;

public class MontageResult {
    public String aspectRatio;
    public List<MMusic> musics;
    public List<MRenderItem> renderItems;
    public List<MCollage> collages;
    public List<MMask> masks;

    /**
     * Each of the five fields is labelled by its own name in the output. List fields that were
     * never set stay null.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("aspectRatio", aspectRatio)
                .add("musics", musics)
                .add("renderItems", renderItems)
                .add("collages", collages)
                .add("masks", masks)
                .toString();
    }
}
