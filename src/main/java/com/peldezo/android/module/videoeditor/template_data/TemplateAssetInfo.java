/*
 * Wraps a single list of integers, the asset order, behind a getter and setter; the setter stores
 * the given reference, so later changes to that list show through.
 */
package com.peldezo.android.module.videoeditor.template_data;

import java.util.List;

public class TemplateAssetInfo {

    private List<Integer> assetOrder;

    public List<Integer> getAssetOrder() {
        return assetOrder;
    }

    public void setAssetOrder(List<Integer> assetOrder) {
        this.assetOrder = assetOrder;
    }

    @Override
    public String toString() {
        return "TemplateAssetInfo{" +
                "assetOrder=" + assetOrder +
                '}';
    }
}
