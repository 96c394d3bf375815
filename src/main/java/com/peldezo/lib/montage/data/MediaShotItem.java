/*
 * Wraps a shot item and copies its ID at construction, and that copied shotID alone decides
 * equality and hashing.
 */
package com.peldezo.lib.montage.data;

import android.text.TextUtils;

import com.peldezo.lib.montage.bean.java.LDomainTag;
import com.peldezo.lib.montage.bean.lua.MShotItem;

/**
 * 具有样片身份的媒体的Model
 */
public class MediaShotItem {

    public MShotItem shotItem;

    /**
     * 具有不具有样片身份的标签 只在有样片身份的时候才有值
     */
    public LDomainTag domainTag;
    /**
     * 拷贝Shot的ID
     */
    public String shotID;

    /**
     * @param shotItem
     */
    public MediaShotItem(MShotItem shotItem) {
        this.shotItem = shotItem;
        // Copied once, so later changes to shotItem.id do not change shotID, equality or hash.
        this.shotID = shotItem.id;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

        MediaShotItem shotItem = (MediaShotItem) o;
        return TextUtils.isEmpty(this.shotID) ? false : this.shotID.equals(shotItem.shotID);
    }

    @Override
    public int hashCode() {
        // The hash comes from shotID, consistent with equals, which compares only shotID.
        return shotID == null ? 0 : shotID.hashCode();
    }
}
