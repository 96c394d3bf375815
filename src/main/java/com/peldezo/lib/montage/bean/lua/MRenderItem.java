/*
 * One rendered piece of the montage: an asset segment plus its filter, transition and effect.
 * Collage and mask fields are also kept but marked deprecated.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

public class MRenderItem {
    public MAssetSegment assetSegment;
    public MFilter filter;
    public MTransition transition;
    public MEffect effect;
    @Deprecated
    public MCollage collage;
    @Deprecated
    public MMask mask;

    /**
     * Prints the segment, filter, transition, collage and mask. The effect field is not included.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("assetSegment", assetSegment)
                .add("filter", filter)
                .add("transition", transition)
                .add("collage", collage)
                .add("mask", mask)
                .toString();
    }
}
