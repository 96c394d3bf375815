/*
 * Pairs a material bean with its ID and treats two items as equal exactly when their material IDs
 * match, so sets and maps keyed by these items deduplicate by ID.
 */
package com.peldezo.lib.montage.data;

/**
 * Media的实体对象  所有可以被剪辑的数据集合
 */
public class MediaMaterialItem {


    public MediaMaterialBean mediaBean;

    public String materialID;


    public MediaMaterialItem(String sourceID, MediaMaterialBean mediaBean) {
        this.mediaBean = mediaBean;
        this.materialID = sourceID;
    }

    /**
     * 用materialID比较
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaMaterialItem that = (MediaMaterialItem) o;
        return materialID.equals(that.materialID);
    }

    @Override
    public int hashCode() {
        // Hashes only materialID to match equals; a null ID hashes to 0.
        return materialID != null ? materialID.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MediaMaterialItem{" +
                "materialID='" + materialID + '}';
    }
}
