/*
 * Keeps the process-wide cache of media and shots used to build a montage. Media entries are keyed
 * by URI string, shot items by shot ID, and a separate list gives the current shot order. Adding
 * media creates a MediaData entry, and shots, faces, objects and highlights are then attached to
 * that entry through the same URI. The shot methods keep the shot map, the order list and the
 * entry's own shot ID list in step, and removals delete from all three. clearAll empties
 * everything unless lockData was called; unlockData allows clearing again.
 */
package com.peldezo.lib.montage.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.java.LDomainTag;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.bean.lua.MShotItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Montage模板的数据 列表结构 和 Data缓存结构 的数据管理
 * 所有的生成样片的缓存数据都给放进到来
 */
public class MontageDataManager {

    private final static String TAG = MontageDataManager.class.getSimpleName();

    /**
     * volatile, so a thread that sees a non-null reference at the unlocked first check also sees
     * the fully built instance.
     */
    private static volatile MontageDataManager dataManager;


    /**
     * 单纯的原始素材数据集合
     * 是没有任何状态的 最简单的素材数据对象 以素材的URI为key
     */
    private LinkedHashMap<String, MediaData> allMedia = new LinkedHashMap<>();


    /**
     * 所有的整体的镜头列表 以shotID为key 查询里面的具体的 分镜属性
     */
    private LinkedHashMap<String, MShotItem> allShotItems = new LinkedHashMap<>();
    /**
     * 所有镜头列表的排序的 镜头ID的顺序
     */
    private List<String> shotOrderList = new ArrayList<>();


    /**
     * Held only for getMontageResult and cleared by clearAll.
     */
    private MontageResult montageResult = null;

    //是否要锁定数据的清除
    private AtomicBoolean isLockData = new AtomicBoolean(false);


    /**
     * Private, so instances come only from getInstance.
     */
    private MontageDataManager() {
    }

    public static MontageDataManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building an instance.
        if (dataManager == null) {
            synchronized (MontageDataManager.class) {
                if (dataManager == null) {
                    dataManager = new MontageDataManager();
                }
            }
        }
        return dataManager;
    }

    @Deprecated
    public synchronized List<MediaData> getAllMediaData() {
        Collection<MediaData> values = allMedia.values();
        // Returns a copy in insertion order, so callers can change the list without touching the
        // cache.
        return new ArrayList<>(values);
    }

    @Deprecated
    public synchronized List<MShotItem> getOriginShotItems() {
        // Returns null, not an empty list, when no shots are stored; callers must check for it.
        if (allShotItems.size() == 0) {
            return null;
        }
        return new ArrayList<>(allShotItems.values());
    }

    /**
     * 按顺序列表得到当前的镜头列表 顺序列表为空的话返回null
     *
     * @return
     */
    @Deprecated
    public synchronized List<MShotItem> getCurShotItems() {
        if (shotOrderList.size() == 0) {
            Logger.LOGE("hero", "getCurShotItems  获取当前的镜头列表失败了哟");
            return null;
        }

        List<MShotItem> shotItemList = new ArrayList<>();
        // Follows shotOrderList, so the result reflects moves from switchShotItems rather than the
        // map's insertion order.
        for (String shotID : shotOrderList) {
            MShotItem item = allShotItems.get(shotID);
            shotItemList.add(item);
        }
        return shotItemList;
    }

    /**
     * 通过顺序列表 得到列表的大小的数量
     *
     * @return
     */
    @Deprecated
    public int getShotItemCount() {
        return shotOrderList.size();
    }

    /**
     * @return 将当前整体的这个MediaShotItem 的镜头包装到 实体对象的身份类里面去
     */
    @Deprecated
    public List<MediaShotItem> getMediaShotItems() {
        List<MediaShotItem> mediaShotItems = new ArrayList<>();
        if (shotOrderList.size() == 0) {
            return null;
        }

        for (String shotID : shotOrderList) {
            MShotItem shotItem = getShotItem(shotID);
            // Each call wraps the cached MShotItem in a new MediaShotItem; the shot objects
            // themselves are the ones held in the cache.
            MediaShotItem mediaShotItem = new MediaShotItem(shotItem);
            mediaShotItems.add(mediaShotItem);
        }
        return mediaShotItems;
    }

    @Deprecated
    public void setMontageResult(Context context, MontageResult montageResult) {
        this.montageResult = montageResult;
    }

    @Deprecated
    public MontageResult getMontageResult() {
        return this.montageResult;
    }

    /**
     * @param uri
     * @param isVideo
     * @param width
     * @param height
     * @param duration   秒
     * @param createTime
     * @param context
     * @throws IllegalArgumentException
     */
    @Deprecated
    public synchronized void addMedia(Uri uri, boolean isVideo, int width, int height, float duration, long createTime, Context context) throws IllegalArgumentException {
        // Media are keyed by the URI's string form, the same key every other method uses for
        // lookup.
        String filePath = uri.toString();
        MediaData mediaData = allMedia.get(filePath);
        // Adding the same URI twice keeps the first bean and only logs.
        if (mediaData != null && mediaData.mediaBean != null) {
            Logger.LOGE(TAG, "addMediaBean 已存在该媒体 " + filePath);
            return;
        }

        // An existing entry without a bean is reused, keeping any tags already attached to it.
        if (mediaData == null) {
            mediaData = new MediaData();
        }

        MediaBean mediaBean = null;
        if (isVideo) {
            // Duration arrives in seconds and createVideoMediaBean stores it in milliseconds,
            // while images get a fixed duration; both helpers return null when the file cannot be
            // found.
            mediaBean = createVideoMediaBean(context, uri, width, height, duration, createTime);
        } else {
            mediaBean = createImageMediaBean(context, uri, width, height, createTime);
        }

        // Nothing is stored when bean creation fails, so a later addShotItems or tag call for this
        // URI finds no entry and returns.
        if (mediaBean != null) {
            mediaData.mediaBean = mediaBean;
            allMedia.put(filePath, mediaData);
            Logger.LOGE(TAG, "addMediaBean  MediaBean= " + mediaBean);
        } else {
            Logger.LOGE(TAG, "addMediaBean 生成MediaData失败 " + filePath);
        }
    }

    /**
     * 添加媒体的拷贝
     *
     * @param uri
     * @param mediaBean
     */
    @Deprecated
    public synchronized void addMedia(Uri uri, MediaBean mediaBean) {
        String filePath = uri.toString();
        MediaData mediaData = allMedia.get(filePath);
        if (mediaData != null && mediaData.mediaBean != null) {
            Logger.LOGE(TAG, "addMediaBean 已存在该媒体 " + filePath);
            return;
        }

        if (mediaData == null) {
            mediaData = new MediaData();
        }

        // Stores the result of mediaBean.clone() rather than the caller's object; if cloning
        // throws CloneNotSupportedException the bean stays null and no entry is added.
        MediaBean cloneMediaBean = null;
        try {
            cloneMediaBean = mediaBean.clone();
            Logger.LOGE(TAG, " clone出来的mediaBean的数据 " + cloneMediaBean.getFileUri());
            Logger.LOGE(TAG, " clone出来的mediaBean的数据 " + cloneMediaBean);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (cloneMediaBean != null) {
            mediaData.mediaBean = cloneMediaBean;
            allMedia.put(filePath, mediaData);
            Logger.LOGE(TAG, "addMediaBean  MediaBean= " + cloneMediaBean);
        } else {
            Logger.LOGE(TAG, "addMediaBean 生成MediaData失败 " + filePath);
        }
    }

    /**
     * 移除媒体 以及和它关联的镜头
     *
     * @param uri
     */
    @Deprecated
    public synchronized void removeMedia(Uri uri) {
        // The media entry is removed even when no shots exist; the shot cleanup below runs only if
        // shots are ordered and the entry listed shot IDs.
        MediaData media = allMedia.remove(uri.toString());
        Logger.LOGE(TAG, " removeMedia media=  " + media);

        if (shotOrderList.isEmpty()) {
            return;
        }

        if (media == null || media.shotItemIds == null || media.shotItemIds.size() == 0) {
            return;
        }

        // Each ID is removed from both the map and the order list so the two stay in step;
        // List.remove(Object) drops only the first match.
        for (String shotID : media.shotItemIds) {
            allShotItems.remove(shotID);
            shotOrderList.remove(shotID);
        }
    }

    /**
     * @return 返回媒体的映射缓存的实体对象
     */
    @Deprecated
    public synchronized MediaData getMedia(Uri uri) {
        return allMedia.get(uri.toString());
    }

    /**
     * 添加镜头的数据列表
     * 为了查询优化 做了两件缓存处理  列表集合 和 关联媒体的源文件映射ID id列表
     *
     * @param uri
     * @param shotItems
     */
    @Deprecated
    public synchronized void addShotItems(Uri uri, List<MShotItem> shotItems) {
        // The media must already be added under this URI; otherwise the shots are dropped.
        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addShotItems  fail mediaData == null ");
            return;
        }

        if (shotItems == null || shotItems.size() == 0) {
            Logger.LOGE(TAG, " addShotItems  fail shotItems == null ");
            return;
        }

        if (mediaData.shotItemIds == null) {
            mediaData.shotItemIds = new ArrayList<>();
        }
        // Replaces this media's ID list. Shots it listed before and not listed now leave
        // allShotItems and shotOrderList; a shot listed again keeps its place.
        List<String> oldShotIds = new ArrayList<>(mediaData.shotItemIds);
        mediaData.shotItemIds.clear();


        // Each shot goes through addShotItemsImp, which replaces an existing shot in place or
        // appends a new one to the global order.
        for (MShotItem item : shotItems) {
            //加入到顺序列表的集合里面去
            addShotItemsImp(item.id, item);

            //加入到和本媒体源数据关联的数据集合中去
            mediaData.shotItemIds.add(item.id);
        }
        // Example: old IDs [s1, s2] and new items s2 and s3 give new IDs [s2, s3]; oldShotIds
        // becomes [s1], and only s1 is removed from the map and the order list.
        oldShotIds.removeAll(mediaData.shotItemIds);
        for (String shotID : oldShotIds) {
            allShotItems.remove(shotID);
            shotOrderList.remove(shotID);
        }
    }


    /**
     * 添加单个镜头 已添加过的镜头在原来的位置替换
     *
     * @param uri
     * @param shotItem
     */
    @Deprecated
    public synchronized void addShotItem(Uri uri, MShotItem shotItem) {
        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addShotItems  fail mediaData == null ");
            return;
        }

        if (shotItem == null) {
            return;
        }

        if (mediaData.shotItemIds == null) {
            mediaData.shotItemIds = new ArrayList<>();
        }

        // The global map and order are updated first, then the media's own ID list gets the same
        // replace-in-place or append treatment.
        addShotItemsImp(shotItem.id, shotItem);

        // In [a, b, c] a repeated b stays at index 1, while a new ID d is appended, giving [a, b,
        // c, d].
        int index = mediaData.shotItemIds.indexOf(shotItem.id);
        if (index >= 0) {
            Logger.LOGE("hero", "  当前镜头已经添加过了 移除老的 添加新的 index=" + index);
            mediaData.shotItemIds.remove(index);
            mediaData.shotItemIds.add(index, shotItem.id);

        } else {
            mediaData.shotItemIds.add(shotItem.id);
        }
    }

    /**
     * 无论是批量的还是单个 都是存在的删除和添加的动作
     *
     * @param shotId
     * @param item
     */
    private void addShotItemsImp(String shotId, MShotItem item) {
        // A null or empty ID is skipped, so the map never holds an empty key.
        if (TextUtils.isEmpty(shotId)) {
            Logger.LOGE("hero", " addShotItemsImp fail the shotId is null ");
            return;
        }

        // put replaces any earlier item with this ID, so the newest object wins.
        allShotItems.put(shotId, item);
        int index = shotOrderList.indexOf(shotId);
        //更新shot item 进行删除 并且添加
        if (index >= 0) {
            // Removing and reinserting at the same index leaves the position unchanged, so an
            // updated shot keeps its place in the montage order.
            shotOrderList.remove(index);
            shotOrderList.add(index, shotId);

        } else {
            shotOrderList.add(shotId);
        }
    }


    /**
     * 交换当前镜头的顺序
     * <p>
     * 返回当前顺序是否发生了改变
     *
     * @param fromIndex
     * @param toIndex
     */
    @Deprecated
    public boolean switchShotItems(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < 0 || fromIndex == toIndex) {
            return false;
        }

        // Both indexes are checked against the size before removal; since toIndex is at most size
        // − 1, the insert after removal is still in range.
        if (fromIndex >= shotOrderList.size() || toIndex >= shotOrderList.size()) {
            Logger.LOGE("aaaa", " index异常 交换失败了 fromIndex=" + fromIndex + ",toIndex=" + toIndex + ",size=" + shotOrderList.size());
            return false;
        }

        //从老的位置 移除
        String fromShotID = shotOrderList.remove(fromIndex);
        // This moves rather than swaps: with [a, b, c, d], moving from 0 to 2 removes a to give
        // [b, c, d], then inserts at 2 to give [b, c, a, d]; the indexes in between shift by one.
        shotOrderList.add(toIndex, fromShotID);

        return true;
    }

    /**
     * 更新当前的镜头的起始时间
     * 需要更新 customStartTime 和 customEndTime
     *
     * @param shotID
     * @param startTime
     * @param endTime
     */
    @Deprecated
    public void updateShotItem(String shotID, float startTime, float endTime) {
        if (TextUtils.isEmpty(shotID)) {
            return;
        }

        MShotItem shotItem = getShotItem(shotID);
        if (shotItem == null) {
            return;
        }

        // The base and custom start and end times all get the caller's values, in whatever unit
        // the caller passes. The cached object is changed in place, so every list holding it sees
        // the new times.
        shotItem.startTime = startTime;
        shotItem.endTime = endTime;

        shotItem.customStartTime = startTime;
        shotItem.customEndTime = endTime;
    }

    /**
     * 快速的查询 得到一个对应的shotItem 对象
     *
     * @param shotID
     * @return
     */
    @Deprecated
    public MShotItem getShotItem(String shotID) {
        return allShotItems.get(shotID);
    }

    /**
     * 移除某个镜头 的列表数据
     *
     * @param uri
     * @param shotID
     */
    @Deprecated
    public void removeShotItems(Uri uri, String shotID) {
        String filePath = uri.toString();
        if (TextUtils.isEmpty(filePath)) {
            Logger.LOGE(TAG, " removeShotItems  fail filePath == null ");
            return;
        }

        MediaData mediaData = allMedia.get(filePath);
        if (mediaData == null) {
            Logger.LOGE(TAG, " removeShotItems  fail mediaData == null ");
            return;
        }


        if (TextUtils.isEmpty(shotID)) {
            Logger.LOGE(TAG, " removeShotItems  fail shotID == null ");
            return;
        }

        // The ID is removed from the media's list and from both global structures; a shot not
        // listed by this media is still removed globally.
        if (mediaData.shotItemIds != null) {
            mediaData.shotItemIds.remove(shotID);
        }

        MShotItem shotItem = allShotItems.remove(shotID);
        shotOrderList.remove(shotID);

        Logger.LOGE(TAG, " removeShotItems  success shotID = " + shotItem);
    }

    /**
     * 给具体的镜头给绑定具体的具体的标签属性 目前只检查参数
     *
     * @param uri
     * @param shotID
     * @param domainTag
     */
    public void addDomainTag(Uri uri, String shotID, LDomainTag domainTag) {
        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addDomainTag  fail mediaData == null ");
            return;
        }

        if (TextUtils.isEmpty(shotID)) {
            Logger.LOGE(TAG, " addDomainTag  shotID == null ");
            return;
        }

        if (domainTag == null) {
            Logger.LOGE(TAG, " addDomainTag  fail domainTag == null ");
            return;
        }
    }


    /**
     * 给当前的媒体文件的全部的素材数据集合添加物体信息
     *
     * @param uri
     * @param objectTags
     */
    @Deprecated
    public synchronized void addObjects(Uri uri, List<LObjectTag> objectTags) {
        // Null or empty input is ignored, so existing object tags cannot be cleared through this
        // method.
        if (objectTags == null || objectTags.size() == 0) {
            Logger.LOGE(TAG, "addObjects  fail objectTags == null");
            return;
        }

        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addObjects  fail mediaData == null ");
            return;
        }

        if (mediaData.objectTags == null) {
            mediaData.objectTags = new ArrayList<>();
        }

        // Clears, then copies, so the entry keeps its own list and each call replaces the previous
        // tags instead of appending.
        mediaData.objectTags.clear();
        mediaData.objectTags.addAll(objectTags);
    }

    @Deprecated
    public List<LObjectTag> getObjects(Uri uri) {
        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addObjects  fail mediaData == null ");
            return null;
        }

        // Returns the cached list itself, so changes made by the caller alter the cache; the
        // result is null when no object tags were added.
        return mediaData.objectTags;
    }

    @Deprecated
    public synchronized void addFaceTags(Uri uri, List<LFaceTag> faceTags) {
        // Follows the same rules as addObjects: empty input is ignored and a missing media entry
        // aborts.
        if (faceTags == null || faceTags.size() == 0) {
            Logger.LOGE(TAG, "addFaceTags  fail faceTags == null");
            return;
        }

        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addFaceTags  fail mediaData == null ");
            return;
        }

        if (mediaData.faceTags == null) {
            mediaData.faceTags = new ArrayList<>();
        }

        // Replaces the face tags rather than appending to them.
        mediaData.faceTags.clear();
        mediaData.faceTags.addAll(faceTags);
    }

    /**
     * 绑定高光的数据到全部的列表
     */
    @Deprecated
    public synchronized void addHighLight(Uri uri, List<LHighlight> highlights) {
        // Like the other tag setters, this needs a media entry from addMedia and replaces the
        // whole highlight list.
        if (highlights == null || highlights.size() == 0) {
            Logger.LOGE(TAG, "addHighLight  fail highlights == null");
            return;
        }

        MediaData mediaData = allMedia.get(uri.toString());
        if (mediaData == null) {
            Logger.LOGE(TAG, " addHighLight  fail mediaData == null ");
            return;
        }

        if (mediaData.highlights == null) {
            mediaData.highlights = new ArrayList<>();
        }

        mediaData.highlights.clear();
        mediaData.highlights.addAll(highlights);
    }


    /**
     * 清除所有的素材 镜头 和结果数据 数据锁定的时候不清除
     */
    public synchronized void clearAll() {
        // While the data is locked nothing is cleared, including the montage result and the shot
        // order.
        if (isLockData.get()) {
            Logger.LOGE("hero", " 清除所有的剪辑数据，当前锁定了 不需要清除哟");
            return;
        }

        // Clears media, result, shot map and order list together, so no order entry points at a
        // missing shot.
        if (allMedia.size() > 0) {
            Logger.LOGE(TAG, " clearAll  清除所有文件数据奥 ");
            allMedia.clear();
        }

        if (montageResult != null) {
            montageResult = null;
        }

        if (allShotItems.size() > 0) {
            Logger.LOGE(TAG, " clearAll  清除所有镜头数据奥 ");
            allShotItems.clear();
        }

        if (shotOrderList.size() > 0) {
            shotOrderList.clear();
        }
    }


    /**
     * 锁定数据集合防止再次被被清除
     */
    public void lockData() {
        // The flag is atomic, so locking and unlocking need no monitor; clearAll reads it under
        // its own lock.
        isLockData.set(true);
    }

    public void unlockData() {
        isLockData.set(false);
    }

    private MediaBean createImageMediaBean(Context context, Uri fileUri, int width, int height, long createTime) {
        // Returns null when the file for the URI does not exist, which makes addMedia skip it.
        if (!FileUtils.isFileExists(context, fileUri)) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();
        // Images get a fixed duration of 180 * 1000 = 180000 milliseconds, which convert2MediaJson
        // writes as 180 seconds.
        mediaBean.setDuration(180 * 1000);
        mediaBean.setFileUri(fileUri);
        mediaBean.setSourceFileUri(null);
        mediaBean.setMime("image");
        mediaBean.setWidth(width);
        mediaBean.setHeight(height);
        mediaBean.setCreateTime(createTime);
        return mediaBean;
    }

    private MediaBean createVideoMediaBean(Context context, Uri fileUri, int width, int height, float duration, long createTime) {
        if (!FileUtils.isFileExists(context, fileUri)) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();
        // Converts seconds to milliseconds with truncation: 2.5 s becomes 2500, and 0.0015 s
        // becomes 1.
        mediaBean.setDuration((long) (duration * 1000));
        mediaBean.setFileUri(fileUri);
        mediaBean.setSourceFileUri(null);
        mediaBean.setMime("video");
        mediaBean.setWidth(width);
        mediaBean.setHeight(height);
        mediaBean.setCreateTime(createTime);
        Logger.LOGE("hero", "  添加进去的媒体源数据  " + mediaBean);
        return mediaBean;
    }

}
