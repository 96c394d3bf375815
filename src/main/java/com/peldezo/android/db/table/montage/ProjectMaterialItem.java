/*
 * Persists a project's media material list as one JSON text column keyed by projectId, and
 * rebuilds the list from that text on first read. The setter writes both the in-memory list and
 * its JSON form, so a save stores the latest list.
 */
package com.peldezo.android.db.table.montage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.peldezo.lib.montage.data.MediaMaterialItem;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Description 素材列表
 *
 */
public class ProjectMaterialItem extends LitePalSupport {
    private long projectId;
    /**
     * Not a column; only materialItems is saved, and this list is rebuilt from it after a load.
     */
    @Column(ignore = true)
    private List<MediaMaterialItem> mediaMaterialItems;
    private String materialItems;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public List<MediaMaterialItem> getMediaMaterialItems() {
        // Decodes only while no list is cached, so a decode that yields null is tried again on the
        // next call.
        if (this.mediaMaterialItems == null && !TextUtils.isEmpty(materialItems)){
            this.mediaMaterialItems = convert2MaterialItem(materialItems);
        }
        return mediaMaterialItems;
    }

    public void setMediaMaterialItems(List<MediaMaterialItem> mediaMaterialItems) {
        this.mediaMaterialItems = mediaMaterialItems;
        this.materialItems = convert2String(mediaMaterialItems);
    }

    private String convert2String(List<MediaMaterialItem> mediaMaterialItems){
        Gson gson = new Gson();
        return gson.toJson(mediaMaterialItems);
    }

    private List<MediaMaterialItem> convert2MaterialItem(String materialItems){
        if (!TextUtils.isEmpty(materialItems)){
            // Only JsonIOException is caught; it is logged and the method falls through to return
            // null.
            try {
                Gson gson = new Gson();
                return gson.fromJson(materialItems, new TypeToken<List<MediaMaterialItem>>() {}.getType());
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
