/*
 * Persists a project's shot list as one JSON text column keyed by projectId, decoding it into
 * MediaShotItem objects lazily and caching the result. Setting the list re-encodes it at once, so
 * the saved text follows the latest list.
 */
package com.peldezo.android.db.table.montage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.peldezo.lib.montage.data.MediaShotItem;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Description 分镜列表
 *
 */
public class ProjectShotItems extends LitePalSupport {
    private long projectId;
    private String shotItems;
    /**
     * Excluded from the table; it caches the decoded form of shotItems.
     */
    @Column(ignore = true)
    private List<MediaShotItem> mediaShotItems;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public List<MediaShotItem> getMediaShotItems(){
        if (this.mediaShotItems == null && !TextUtils.isEmpty(shotItems)){
            this.mediaShotItems = convert2ShotItem(shotItems);
        }
        return mediaShotItems;
    }

    public void setMediaShotItems(List<MediaShotItem> mediaShotItems) {
        this.mediaShotItems = mediaShotItems;
        // Encoding here means a later save writes this list even though the caller never sets
        // shotItems directly.
        this.shotItems = convert2String(mediaShotItems);
    }

    private String convert2String(List<MediaShotItem> shotItems){
        Gson gson = new Gson();
        return gson.toJson(shotItems);
    }

    private List<MediaShotItem> convert2ShotItem(String shotItems){
        if (!TextUtils.isEmpty(shotItems)) {
            // A JsonIOException is logged and turned into a null result; the getter then decodes
            // again on its next call.
            try {
                Gson gson = new Gson();
                List<MediaShotItem> clipInfos = gson.fromJson(shotItems, new TypeToken<List<MediaShotItem>>() {
                }.getType());
                return clipInfos;
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
