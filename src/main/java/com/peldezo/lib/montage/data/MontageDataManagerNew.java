/*
 * Keeps one shared, synchronized store of montage media. One map links each media Uri string to a
 * MediaData that holds the media bean and its highlight, face and object analysis lists; a second
 * map links a path string to editing items. Media must be added with addMedia before addHighLight,
 * addFaceTags or addObjects can attach analysis, because those calls drop data for an unknown Uri.
 * In both maps an existing entry is kept and a second add for the same key is ignored. clearAll
 * empties both maps and the montage result unless lockData was called and not yet undone by
 * unlockData.
 */
package com.peldezo.lib.montage.data;

import android.content.Context;
import android.net.Uri;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 素材库的所有媒体文件集合
 *
 * * 1.新加素材文件使用 addMedia，直接根据媒体文件的uri 添加对应的MediaBean，
 * 如果缓存里已存在就不再添加
 *
 * *修改高光、人、物体跟踪的分析数据使用 addHighLight
 * addFaceTags addObjects
 *
 * * 2.修改 剪辑数据时，使用 addMaterialItem
 *  ，直接根据媒体文件路径 添加MediaMaterialItem
 *
 * *3.获取剪辑数据
 * 使用 getMediaMaterialItems
 * */
public class MontageDataManagerNew {

    private static final String TAG = MontageDataManagerNew.class.getSimpleName();

    private static volatile MontageDataManagerNew instance;

    //素材数据 key=媒体文件uri ,包含了每个文件的高亮分析，人脸分析，物体跟踪分析
    private LinkedHashMap<String, MediaData> allMedia = new LinkedHashMap<>();
    //剪辑数据
    private HashMap<String, MediaMaterialItem> allMaterialItems = new HashMap<>();

    private AtomicBoolean isLockData = new AtomicBoolean(false);//锁定时 clearAll 不清除数据

    private MontageResult montageResult = null;

    /**
     * Double-checked locking: the volatile field lets the first unlocked check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static MontageDataManagerNew getInstance() {
        if (instance == null) {
            synchronized (MontageDataManagerNew.class) {
                if (instance == null) {
                    instance = new MontageDataManagerNew();
                }
            }
        }
        return instance;
    }

    private MontageDataManagerNew() {

    }

    /**
     * Returns a new list in insertion order because allMedia is a LinkedHashMap; an empty store
     * gives an empty list.
     */
    public synchronized List<MediaData> getAllMediaData() {
        Collection<MediaData> values = allMedia.values();
        return new ArrayList<>(values);
    }

    /**
     * Unlike getAllMediaData, this returns null rather than an empty list when there are no items,
     * and the order follows HashMap iteration, not insertion.
     */
    public synchronized List<MediaMaterialItem> getMediaMaterialItems() {
        if (allMaterialItems.isEmpty()) {
            return null;
        }
        Collection<MediaMaterialItem> values = allMaterialItems.values();
        return new ArrayList<>(values);
    }

    /**
     * Only stores the result; clearAll resets it to null unless the data is locked.
     */
    public synchronized void setMontageResult(Context context, MontageResult result) {
        MontageDataManagerNew.this.montageResult = result;
    }

    /**
     * Builds a MediaBean from the material bean's fields. An entry that exists but has no bean is
     * reused, so its analysis lists survive.
     */
    public synchronized void addMedia(Uri path, MediaMaterialBean mediaMaterialBean) {
        String mediaItemPath = path.toString();
        MediaData media = allMedia.get(mediaItemPath);
        if (media == null || media.mediaBean == null) {
            if (media == null) {
                media = new MediaData();
            }
            MediaBean mediaBean = createMediaBean(mediaMaterialBean);
            media.mediaBean = mediaBean;
            allMedia.put(mediaItemPath, media);

            Logger.LOGE(TAG, "addMediaBean  MediaBean= " + media.mediaBean);

        } else {
            Logger.LOGE(TAG, "addMediaBean 已存在该媒体 " + mediaItemPath);
        }
    }

    /**
     * Stores a clone, so later changes to the caller's bean do not reach the store. If clone
     * throws, nothing is stored and any existing entry stays unchanged.
     */
    public synchronized void addMedia(Uri path, MediaBean mediaBean) {
        String mediaItemPath = path.toString();
        MediaData media = allMedia.get(mediaItemPath);
        if (media == null || media.mediaBean == null) {
            if (media == null) {
                media = new MediaData();
            }
            MediaBean newMediaBean = null;
            try {
                newMediaBean = mediaBean.clone();//克隆一份，避免多处共享同一个mediaBean
                Logger.LOGE(TAG, " clone出来的mediaBean的数据 " + newMediaBean.getFileUri());
                Logger.LOGE(TAG, " clone出来的mediaBean的数据 " + newMediaBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (newMediaBean != null) {
                media.mediaBean = newMediaBean;
                allMedia.put(mediaItemPath, media);
                Logger.LOGE(TAG, "addMediaBean  MediaBean= " + newMediaBean);
            } else {
                Logger.LOGE(TAG, "addMediaBean 生成MediaData失败 " + mediaItemPath);
            }
        } else {
            Logger.LOGE(TAG, "addMediaBean 已存在该媒体 " + mediaItemPath);
        }
    }

    /**
     * Removes only the media entry; any editing item kept under the same path in allMaterialItems
     * stays.
     */
    public synchronized void removeMedia(Uri path) {
        MediaData remove = allMedia.remove(path.toString());

        Logger.LOGE(TAG, " removeMedia media=  " + remove + "," + path);
    }

    /**
     * Returns the stored MediaData itself, not a copy, so changes made to it change the store.
     */
    public synchronized MediaData getMedia(Uri path) {
        return allMedia.get(path.toString());
    }

    /**
     * 获取剪辑数据
     */
    public synchronized MediaMaterialItem getMaterialItem(String path) {
        return allMaterialItems.get(path);
    }

    //根据MediaBean添加剪辑数据
    public synchronized void addMaterialItem(String path, MediaBean data) {
        MediaMaterialItem item = allMaterialItems.get(path);
        if (item == null) {
            MediaMaterialBean mediaMaterialBean = createMaterialBean(data);
            item = new com.peldezo.lib.montage.data.MediaMaterialItem(path, mediaMaterialBean);
            allMaterialItems.put(path, item);
        }
    }

    //根据MediaMaterialBean添加剪辑数据
    public synchronized void addMaterialItem(String path, MediaMaterialBean data) {
        MediaMaterialItem item = allMaterialItems.get(path);
        Logger.LOGE("EditViewModel", " addMaterialItem   " + item);
        if (item == null) {
            item = new com.peldezo.lib.montage.data.MediaMaterialItem(path, data);
            allMaterialItems.put(path, item);
        }
    }

    /**
     * 添加object
     */
    public synchronized void addObjects(Uri path, List<LObjectTag> objectTags) {
        if (objectTags != null && objectTags.size() != 0) {
            MediaData mediaData = allMedia.get(path.toString());
            if (mediaData == null) {
                Logger.LOGE(TAG, " addObjects  fail mediaData == null ");
                return;
            }
            if (mediaData.objectTags == null) {
                mediaData.objectTags = new ArrayList<>();
            }
            // Clearing before addAll replaces the previous result instead of appending to it; the
            // stored list is separate from the caller's list.
            mediaData.objectTags.clear();
            mediaData.objectTags.addAll(objectTags);
        } else {
            Logger.LOGE(TAG, "addObjects  fail objectTags == null");
        }
    }

    /**
     * 获取Objects数据
     */
    public List<LObjectTag> getObjects(Uri path) {
        MediaData mediaData = allMedia.get(path.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addObjects  fail mediaData == null ");
            return null;
        }
        return mediaData.objectTags;
    }

    /**
     * 添加人的数据
     */
    public synchronized void addFaceTags(Uri path, List<LFaceTag> faceTags) {
        if (faceTags != null && faceTags.size() != 0) {
            MediaData mediaData = allMedia.get(path.toString());
            if (mediaData == null) {
                Logger.LOGE(TAG, " addFaceTags  fail mediaData == null ");
                return;
            }
            if (mediaData.faceTags == null) {
                mediaData.faceTags = new ArrayList<>();
            }
            mediaData.faceTags.clear();
            mediaData.faceTags.addAll(faceTags);
        } else {
            Logger.LOGE(TAG, "addFaceTags  fail faceTags == null");
        }

    }

    /**
     * 添加高光数据
     */
    public synchronized void addHighLight(Uri path, List<LHighlight> highLights) {

        if (highLights != null && highLights.size() != 0) {
            MediaData mediaData = allMedia.get(path.toString());
            if (mediaData == null) {
                Logger.LOGE(TAG, " addHighLight  fail mediaData == null ");
                return;
            }
            if (mediaData.highlights == null) {
                mediaData.highlights = new ArrayList<>();
            }
            mediaData.highlights.clear();
            mediaData.highlights.addAll(highLights);
        } else {
            Logger.LOGE(TAG, "addHighLight  fail highlights == null");
        }

    }

    /**
     * 清除所有数据，锁定时不清除
     */
    public synchronized void clearAll() {

        // The lock is checked first, so while locked, the media, the result and the editing items
        // are all kept.
        if (isLockData.get()) {
            Logger.LOGE("EditViewModel", " 清除所有的剪辑数据，当前锁定了 不需要清除哟 " + this);
            return;
        }
        if (!allMedia.isEmpty() && allMedia.size() > 0) {
            Logger.LOGE(TAG, " clearAll  清除所有文件数据奥 ");
            allMedia.clear();
        }

        if (montageResult != null) {
            montageResult = null;
        }

        if (allMaterialItems != null && allMaterialItems.size() > 0) {
            Logger.LOGE("EditViewModel", " clearAll  清除所有素材数据奥 ");
            allMaterialItems.clear();
        }

    }

    /**
     * The flag is atomic, so locking and unlocking do not need the monitor; it only takes effect
     * when clearAll next runs.
     */
    public void lockData() {
        isLockData.set(true);
    }

    public void unlockData() {
        isLockData.set(false);
    }

    /**
     * Copies the fields into string form. The file Uri must be non-null; sourceFileUri is left
     * unset when absent.
     */
    private MediaMaterialBean createMaterialBean(MediaBean mediaBean) {
        MediaMaterialBean entity = new MediaMaterialBean();
        entity.setWidth(mediaBean.getWidth());
        entity.setHeight(mediaBean.getHeight());
        entity.setCreateTime(mediaBean.getCreateTime());
        entity.setDisplayName(mediaBean.getDisplayName());
        entity.setDuration(mediaBean.getDuration());
        entity.setFileUri(mediaBean.getFileUri().toString());
        if (mediaBean.getSourceFileUri() != null) {
            entity.setSourceFileUri(mediaBean.getSourceFileUri().toString());
        }
        entity.setMime(mediaBean.getMime());
        return entity;
    }

    /**
     * The reverse of createMaterialBean: Uri strings are parsed back with Uri.parse, and a missing
     * source Uri is left unset.
     */
    private MediaBean createMediaBean(MediaMaterialBean mediaBean) {
        MediaBean entity = new MediaBean();
        entity.setWidth(mediaBean.getWidth());
        entity.setHeight(mediaBean.getHeight());
        entity.setCreateTime(mediaBean.getCreateTime());
        entity.setDisplayName(mediaBean.getDisplayName());
        entity.setDuration(mediaBean.getDuration());
        entity.setFileUri(Uri.parse(mediaBean.getFileUri()));
        if (mediaBean.getSourceFileUri() != null) {
            entity.setSourceFileUri(Uri.parse(mediaBean.getSourceFileUri()));
        }
        entity.setMime(mediaBean.getMime());
        return entity;
    }

}
