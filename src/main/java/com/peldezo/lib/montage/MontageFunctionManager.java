/*
 * Builds montage results from the shot items held by MontageDataManager and from an FMusicInfo,
 * calling MontageCoreManager in a fixed order. The order is: optionally refresh shot items with
 * tag data, generate music JSON for a shot count, derive decoration info from that music's cuts,
 * then request a video composition. Several entry points then pad the composition with render
 * items for shots it did not cover. Counting helpers parse MIRInfo with the shared Gson and count
 * beats or bars from clipStartTime. The class keeps no state beyond that Gson and the effect-id
 * array.
 */
package com.peldezo.lib.montage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.function.FBeats;
import com.peldezo.lib.montage.bean.function.FMirInfo;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.function.FRhythm;
import com.peldezo.lib.montage.bean.function.FTemplate;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.bean.lua.MAssetSegment;
import com.peldezo.lib.montage.bean.lua.MMusic;
import com.peldezo.lib.montage.bean.lua.MRenderItem;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MediaData;
import com.peldezo.lib.montage.data.MontageDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MontageFunctionManager {


    private static Gson gson = new Gson();


    private MontageFunctionManager() {
    }


    /**
     * The music branch depends on assetNum, but the shot count sent to the engine is always
     * curShotItems.size(). For example, assetNum 3 with 5 current shots asks for music for 5
     * shots. Any assetNum of 4 or less other than 1, including 0 or negative values, takes the
     * middle branch.
     */
    public static MontageResult genDynamicVideo(Context context, int assetNum, boolean needFillShotItem, String mProjectName, String mRhythm, FMusicInfo mMusicObject) {
        if (needFillShotItem) {
            // The refresh runs before getCurShotItems is read below.
            fillShotItem(context);
        }
        List<MShotItem> curShotItems = MontageDataManager.getInstance().getCurShotItems();
        // When there are no current shots, this returns null before any engine call.
        if (curShotItems == null || curShotItems.size() == 0) {
            return null;
        }

        String music = "";
        if (assetNum == 1) {
            if (mMusicObject != null) {
                music = genMusicInfo(context, curShotItems.size(), mRhythm, mMusicObject);
            }
        } else if (assetNum <= 4) {
            //处理两张到4张比较特殊少一些
            FMirInfo mirInfo = gson.fromJson(mMusicObject.MIRInfo, FMirInfo.class);
            music = genMusicForTwo2FourShot(context, mRhythm, curShotItems.size(), mirInfo, mMusicObject);
        } else {
            music = genMusicInfo(context, curShotItems.size(), mRhythm, mMusicObject);

        }

        MMusic musicObj = null;
        try {
            // Gson returns null for an empty string. So when assetNum is 1 and no music object was
            // given, musicObj stays null, just as it does after a parse failure, and the
            // random-effect branch below is taken.
            musicObj = gson.fromJson(music, MMusic.class);
        } catch (Exception eed) {
            Logger.LOGE("hero", " 生成的音频异常哟");
        }
        //生成装饰信息
        String decorationInfo = "";
        // Both values are required because genDecorationInfo reads musicObj.cuts and the MIRInfo
        // string.
        if (mMusicObject != null && musicObj != null) {

            decorationInfo = MontageCoreManager.getInstance(context).genDecorationInfo(musicObj.cuts, curShotItems, mMusicObject.MIRInfo);
        } else {
            //正常情况下，肯定是需要音乐信息的
            String[] effects = {"1006201", "1006202", "1006203", "1006204", "1006205", "1006206"};
            //随机选一个特效
            JsonArray jsonArray = new JsonArray();
            // One of the six ids is picked uniformly and wrapped as {"effects":["id"]}.
            jsonArray.add(effects[new Random().nextInt(6)]);
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("effects", jsonArray);

            decorationInfo = jsonObject.toString();


        }

        // The layout is fixed to landscape and assetInfo is empty. Unlike genAutoDynamicVideo,
        // this result is not padded by addRenderItem.
        return MontageCoreManager.getInstance(context).genVideoComposition(mProjectName,
                curShotItems, music, "landscape", decorationInfo, "");
    }

    /**
     * Sorts all media by MediaData's natural order. For every media already split into shots, it
     * slices the media's object and face tag lists for each shot, sends them to updateShotItems,
     * and stores the returned shots under the media's file URI.
     */
    private static void fillShotItem(Context context) {


        //直接从，数据管理中心 获取所有文件
        List<MediaData> allMediaData = MontageDataManager.getInstance().getAllMediaData();
        if (allMediaData.size() == 0) {
            return;
        }
        //排好序
        Collections.sort(allMediaData);


        // These three collections are reused across media and cleared at the end of each
        // iteration, so every updateShotItems call sees only one media's shots and tags.
        List<MShotItem> shotItems = new ArrayList<>();
        Map<String, List<LObjectTag>> objectsMap = new HashMap<>();
        Map<String, List<LFaceTag>> facesMap = new HashMap<>();


        for (MediaData mediaData : allMediaData) {
            //是否初始化过
            if (mediaData.shotItemIds == null || mediaData.shotItemIds.isEmpty()) {
                // Media without shot ids have not been split into shots yet and are skipped
                // entirely.
                continue;
            }
            // Missing tags are only logged; the shots are still updated, with empty tag lists.
            if (mediaData.faceTags == null || mediaData.faceTags.size() == 0) {
                Logger.LOGE("hero", "  该文件没有人脸数据哟 也要更新镜头");
            }
            if (mediaData.objectTags == null || mediaData.objectTags.size() == 0) {
                Logger.LOGE("hero", "  该文件没有主体数据哟 也要更新镜头");
            }
            for (String shotItemId : mediaData.shotItemIds) {
                MShotItem shotItemFromManager = MontageDataManager.getInstance().getShotItem(shotItemId);
                if (shotItemFromManager == null) {
                    continue;
                }
                shotItems.add(shotItemFromManager);
                // Only whole-number indices inside the shot are read. Shot 1.2–4.8 gives x=2 and
                // y=4, so tag indices 2, 3 and 4 are used. Shot 1.2–1.8 gives x=2 and y=1, so no
                // map entry is made for it.
                int x = (int) Math.ceil(shotItemFromManager.startTime);
                int y = (int) Math.floor(shotItemFromManager.endTime);
                Logger.LOGE("hero", " 更新镜头 当前镜头 要读取的 镜头序列 x=" + x + ",y=" + y);
                if (x <= y) {

                    List<LObjectTag> objectTags = new ArrayList<>();
                    List<LFaceTag> faceTags = new ArrayList<>();
                    while (x <= y) {
                        //都应该是从0 开始的
                        if (mediaData.objectTags != null && mediaData.objectTags.size() > x) {
                            objectTags.add(mediaData.objectTags.get(x));
                        }
                        if (mediaData.faceTags != null && mediaData.faceTags.size() > x) {
                            faceTags.add(mediaData.faceTags.get(x));
                        }
                        x++;
                    }
                    objectsMap.put(shotItemId, objectTags);
                    facesMap.put(shotItemId, faceTags);
                }
            }

            // This call is made once per media, even if none of its shot ids resolved. A null
            // result only logs, and the stored shots for that media are left unchanged.
            List<MShotItem> resultShotItems = MontageCoreManager.getInstance(context).updateShotItems(shotItems, objectsMap, facesMap);
            if (resultShotItems != null) {
                //添加进去
                MontageDataManager.getInstance().addShotItems(mediaData.mediaBean.getFileUri(), resultShotItems);
            } else {
                Logger.LOGE("hero", "  镜头更新识别了 resultShotItem==null ");
            }
            shotItems.clear();
            objectsMap.clear();
            facesMap.clear();
        }
    }


    /**
     * The template must be non-null: it supplies the asset count for single-asset music, plus
     * orientation, decoration info and asset info for the composition. All other cases size the
     * music by every current shot.
     */
    public static MontageResult updateVideo(Context context, int assetNum, String mProjectName, String mRhythm, FMusicInfo mMusicObject, FTemplate template) {

        String music = "";
        MontageCoreManager instance = MontageCoreManager.getInstance(context);
        // 系统中全部的事件镜头
        List<MShotItem> allShotItems = MontageDataManager.getInstance().getCurShotItems();
        if (allShotItems == null || allShotItems.size() == 0) {
            Logger.LOGE("hero", " updateVideoByMusic failed allShotItems==null");
            return null;
        }


        //如果是固定时长模板 就是要适配 用户使用多少素材
        if (assetNum == 1) {
            // A template asset count of 0 is treated as 1, so 0 becomes 1 while 3 stays 3.
            music = genMusicInfo(context, template.assetNum == 0 ? 1 : template.assetNum, mRhythm, mMusicObject);
        } else if (assetNum <= 4) {
            FMirInfo mirInfo = gson.fromJson(mMusicObject.MIRInfo, FMirInfo.class);

            // genMusicForTwo2FourShot ends in the same genMusicInfo call, with the same shot
            // count.
            music = genMusicForTwo2FourShot(context, mRhythm, allShotItems.size(), mirInfo, mMusicObject);

        } else {
            //更新也是 全部使用
            music = genMusicInfo(context, allShotItems.size(), mRhythm, mMusicObject);

        }
        // TextUtils.isEmpty treats both null and an empty string as a music generation failure.
        if (TextUtils.isEmpty(music)) {
            Logger.LOGE("hero", " updateVideoByMusic failed genMusicInfo==null");
            return null;
        }


        return instance.genVideoComposition(mProjectName, allShotItems,
                music, template.orientation, template.decorationInfo, template.assetInfo);

    }

    @Deprecated
    public static String genMusicForOneShot(Context context, MShotItem shotItem, FMusicInfo mMusicObject) {
        // The shot period defaults to 10 and is capped at 10 for videos. A 6.5 video duration
        // gives 6.5, a 25 duration gives 10, and images keep 10. The music duration comes from
        // mMusicObject.duration.
        float shotperid = 10;
        if (shotItem.assetMetaInfo != null && shotItem.assetMetaInfo.isVideo()) {
            shotperid = Math.min(10, shotItem.assetMetaInfo.duration);
        } //不够10 就是用这个的
        return genMusicForOneShot(context, mMusicObject, shotperid, mMusicObject.duration);
    }


    /**
     * Only assetCount, the rhythm and the music object reach genMusicInfo, so the result matches
     * the general path for the same count.
     */
    public static String genMusicForTwo2FourShot(Context context, String rhythem, int assetCount, FMirInfo mirInfo, FMusicInfo music) {
        //3-4张图，要保证歌曲是1图1段
        return genMusicInfo(context, assetCount, rhythem, music);
    }


    /**
     * The second argument is passed through in the selected-music-id position of
     * MontageCoreManager.genSoredMusicList.
     */
    public static List<String> genSoredMusicList(Context context, String mMusicListJson, String sortKey) {
        return MontageCoreManager.getInstance(context).genSoredMusicList(mMusicListJson, sortKey);
    }

    /**
     * targetDuration is forwarded as the clip duration and imageSize as the asset count.
     */
    public static List<String> genVideoRhythmType(Context context, float targetDuration, int imageSize, String musicId) {
        //约束切点，acr时间 原视频时间
        return MontageCoreManager.getInstance(context).genVideoRhythms(targetDuration, imageSize, musicId);
    }


    /**
     * mMusicObject must be non-null. Its startTime maps to the trim start, clipStartTime to the in
     * time, and volume to the trim volume.
     */
    private static String genMusicInfo(Context context, int assetCount, String mRhythm, FMusicInfo mMusicObject) {
        return MontageCoreManager.getInstance(context).genMusic(mMusicObject.id, mMusicObject.localId, mMusicObject.startTime, mMusicObject.clipStartTime,
                mMusicObject.volume, assetCount, mRhythm, mMusicObject.MIRInfo);
    }

    /**
     * This uses the same field mapping as genMusicInfo, with the shot period and music duration
     * appended.
     */
    private static String genMusicForOneShot(Context context, FMusicInfo mMusicObject, float shotPeriod, float duration) {
        return MontageCoreManager.getInstance(context).genMusicForOneShot(mMusicObject.id, mMusicObject.startTime, mMusicObject.clipStartTime, mMusicObject.volume, shotPeriod, duration);
    }


    /**
     * A failed engine parse counts as 0 double bars.
     */
    private static int getDoubleBars(Context context, FMusicInfo mMusicObject, FMirInfo mirInfo) {
        List<FBeats> doubleBars = MontageCoreManager.getInstance(context).getDoubleBars(mMusicObject.clipStartTime, mirInfo);
        if (doubleBars == null) {
            return 0;
        } else {
            return doubleBars.size();
        }

    }

    /**
     * Counts the beats from the first beat at or after clipStartTime to the end. With beats [0.5,
     * 1.0, 1.5, 2.0, 2.5] and clipStartTime 1.2, the first match is index 2, so 5-2=3. A null or
     * empty beat list returns 0.
     */
    public static int getMusicCuts(FMusicInfo mMusicObject) {
        FMirInfo mirInfo = gson.fromJson(mMusicObject.MIRInfo, FMirInfo.class);
        int resultBars = 0;
        Logger.LOGE("hero", "  计算音乐切点  mir= " + mMusicObject.MIRInfo);

        if (mirInfo.beats != null && mirInfo.beats.size() > 0) {
            Logger.LOGE("hero", "  当前音乐的有效切点数 " + mirInfo.beats.size());
            // If no beat reaches clipStartTime, the index stays at the last beat and 1 is
            // returned.
            int index = mirInfo.beats.size() - 1;
            // The exact zero check returns size-1, which is 4 for five beats. A small nonzero
            // start such as 0.1 matches index 0 and returns all 5.
            if (mMusicObject.clipStartTime == 0) {
                Logger.LOGE("hero", "  开始时间为0，返回切点数量 size - 1 ");
                return mirInfo.beats.size() - 1;
            } else {
                //定位拍点
                for (int i = 0; i < mirInfo.beats.size(); i++) {
                    Float beats = mirInfo.beats.get(i);
                    // Because the comparison is >=, a beat exactly at clipStartTime is included in
                    // the count.
                    if (beats >= mMusicObject.clipStartTime) {
                        //找到了
                        Logger.LOGE("hero", "  找到了当前的有效开始时间 " + beats + ",clipStartTime=" + mMusicObject.clipStartTime);
                        index = i;
                        break;
                    }
                }

                //显然是最后了
                if (index == mirInfo.beats.size() - 1) {
                    // Reached when the first qualifying beat is the last beat, or no beat qualifies.
                    Logger.LOGE("hero", "  开始时间大于最后一个切点的时间，返回切点数量 1 clipStartTime=" + mMusicObject.clipStartTime);
                    return 1;
                } else {
                    Logger.LOGE("hero", "  正常计算切点数 size=" + mirInfo.beats.size() + ",index=" + index);
                    // With five beats and index 1, this returns 4: the beats at indices 1 through
                    // 4.
                    return mirInfo.beats.size() - index;

                }
            }
        }


        return resultBars;

    }

    /**
     * Both a null music object and a failed engine parse give 0.
     */
    public static int getMusicBars(Context context, String musicId, FMusicInfo mMusicObject) {
        if (mMusicObject == null) {
            return 0;
        } else {
            FMirInfo mirInfo = gson.fromJson(mMusicObject.MIRInfo, FMirInfo.class);
            List<FBeats> resultBars = MontageCoreManager.getInstance(context).getMusicBars(mMusicObject.clipStartTime, musicId, mirInfo);
            if (resultBars == null) {
                return 0;
            } else {

                return resultBars.size();
            }
        }
    }

    /**
     * The able value is forwarded as the clip duration.
     */
    public static List<FRhythm> getMusicRhythms(Context context, float able, String musicId) {

        return MontageCoreManager.getInstance(context).getMusicRhythms(able, musicId);
    }

    /**
     * The dynamic path needs a music object. Without one, the composition is built with no music
     * or decorations even when dynamic is true.
     */
    public static MontageResult genDynamicVideo(Context context, List<MShotItem> curShotItems, String mProjectName, String mRhythm, FMusicInfo mMusicObject, boolean dynamic) {
        if (dynamic && mMusicObject != null) {
            return genAutoDynamicVideo(context, curShotItems, mProjectName, mRhythm, mMusicObject);
        } else {
            return genNoneDynamicVideo(context, curShotItems, mProjectName);
        }

    }

    /**
     * 动态变换模板的生成
     */
    private static MontageResult genAutoDynamicVideo(Context context, List<MShotItem> curShotItems, String mProjectName, String mRhythm, FMusicInfo mMusicObject) {
        // The music is sized by the passed list, not by MontageDataManager's current shots.
        String music = genMusicInfo(context, curShotItems.size(), mRhythm, mMusicObject);

        MMusic musicObj;
        try {
            musicObj = gson.fromJson(music, MMusic.class);
        } catch (Exception eed) {
            Logger.LOGE("hero", " 生成的音频异常哟");
            musicObj = null;
        }
        //生成装饰信息
        String decorationInfo;
        // musicObj is null for an empty or unparseable music string. The decoration then falls
        // back to one random effect, chosen over the whole effects array.
        if (musicObj == null) {
            //随机选一个特效
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(effects[new Random().nextInt(effects.length)]);
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("effects", jsonArray);
            decorationInfo = jsonObject.toString();
        } else {
            decorationInfo = MontageCoreManager.getInstance(context).genDecorationInfo(musicObj.cuts, curShotItems, mMusicObject.MIRInfo);
        }

        // The composition is padded so every passed shot gets a render item.
        return addRenderItem(MontageCoreManager.getInstance(context).genVideoComposition(mProjectName,
                curShotItems, music, "landscape", decorationInfo, ""), curShotItems);
    }


    /**
     * genDynamicVideo builds its own local array with the same six values and indexes it with a
     * fixed bound of 6.
     */
    private static final String[] effects = {"1006201", "1006202", "1006203", "1006204", "1006205", "1006206"};

    /**
     * 定格模板的生成
     */
    private static MontageResult genNoneDynamicVideo(Context context, List<MShotItem> curShotItems, String mProjectName) {
        // This composition has no music, no decorations and no asset info, and is not padded by
        // addRenderItem.
        return MontageCoreManager.getInstance(context).genVideoComposition(mProjectName,
                curShotItems, "", "landscape", "", "");
    }


    /**
     * Without template asset info, every current shot counts toward the music. Otherwise the
     * template's asset count is used. Without a music object (no usable track on disk) the
     * composition has no music, as in genDynamicVideo.
     */
    public static MontageResult genTemplateVideo(Context context, List<MShotItem> curShotItems, String mProjectName, String mRhythm, FMusicInfo mMusicObject, FTemplate template) {
        //生成音乐信息
        String music = mMusicObject == null ? "" : genMusicInfo(context, TextUtils.isEmpty(template.assetInfo) ? curShotItems.size() : template.assetNum, mRhythm, mMusicObject);

        // The template's orientation, decoration info and asset info are passed unchanged, and the
        // result is padded like the dynamic path.
        return addRenderItem(MontageCoreManager.getInstance(context).genVideoComposition(mProjectName,
                curShotItems, music, template.orientation, template.decorationInfo, template.assetInfo), curShotItems);
    }

    /**
     * result must be non-null and hold at least one render item, because the last item's end time
     * is read. Render items are matched to shots by position. With 3 items, the last ending at
     * 12.0, and 5 shots where shot 3 is 2.0–5.0 and shot 4 is 1.0–2.5, the padding segments become
     * 12.0–15.0 and 15.0–16.5.
     */
    private static MontageResult addRenderItem(MontageResult result, List<MShotItem> curShotItems) {
        //要补齐
        int size = result.renderItems.size();

        float time = result.renderItems.get(size - 1).assetSegment.endTime;
        if (size < curShotItems.size()) {
            int index = size;
            while (index < curShotItems.size()) {

                MRenderItem item = createRenderItem(time, curShotItems.get(index++));
                result.renderItems.add(item);
                time = item.assetSegment.endTime;
            }

        }
        return result;
    }

    /**
     * The segment keeps the shot's clip range and length and starts at endTime on the output
     * timeline. It is unmuted at volume 0.5, and curShotItem.assetMetaInfo must be non-null.
     */
    private static MRenderItem createRenderItem(float endTime, MShotItem curShotItem) {
        MRenderItem item = new MRenderItem();
        MAssetSegment assetSegment = new MAssetSegment();
        assetSegment.assetDuration = curShotItem.endTime - curShotItem.startTime;
        assetSegment.assetID = curShotItem.assetMetaInfo.assetID;
        assetSegment.clipEndTime = curShotItem.endTime;
        assetSegment.clipStartTime = curShotItem.startTime;
        assetSegment.isMute = false;
        assetSegment.mediaType = curShotItem.assetMetaInfo.mediaType;
        assetSegment.pixelHeight = curShotItem.assetMetaInfo.pixelHeight;
        assetSegment.pixelWidth = curShotItem.assetMetaInfo.pixelWidth;
        assetSegment.shotID = curShotItem.id;
        assetSegment.volume = 0.5f;
        assetSegment.startTime = endTime;
        assetSegment.endTime = assetSegment.startTime + assetSegment.assetDuration;

        item.assetSegment = assetSegment;

        Logger.LOGE("hero", " 构建节点===" + item);
        return item;
    }

}
