/*
 * Turns a MontageResult into a VideoProject. Render items that are null or lack an asset segment
 * are removed first. The project duration, aspect ratio and rhythm come from the filtered result,
 * and video, audio and effect tracks are then built from the same render item list. Incoming times
 * are float seconds, and each is multiplied by 1000 and truncated to long milliseconds. Effect
 * nodes are spread over numbered levels so that nodes sharing a level never overlap in time. Audio
 * gets one original-sound track built from the clips, plus one track for each background music
 * entry.
 */
package com.peldezo.android.module.videoeditor.meta_data.convert;

import android.net.Uri;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.BackgroundInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.lib.media.type.SDKBackgroundType;
import com.peldezo.lib.media.type.SDKBlurValue;
import com.peldezo.lib.media.utils.IndexUtils;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.lua.MCollage;
import com.peldezo.lib.montage.bean.lua.MMask;
import com.peldezo.lib.montage.bean.lua.MMusic;
import com.peldezo.lib.montage.bean.lua.MRenderItem;
import com.peldezo.lib.montage.bean.lua.MTransition;
import com.peldezo.lib.montage.data.MediaData;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaDataConvert {

    /**
     * Returns null when renderItems is null or empty, either before or after null items are
     * filtered out.
     */
    public static VideoProject convertData(MontageResult answerInfo) {
        // answerInfo itself must be non-null. A list that holds only null items passes this check
        // and is rejected by the isEmpty check after filtering.
        if (answerInfo.renderItems == null || answerInfo.renderItems.size() == 0) {
            return null;
        }
        VideoProject videoProject = new VideoProject();
        answerInfo = filterNullData(answerInfo);
        if (answerInfo.renderItems.isEmpty()) {
            return null;
        }
        // The duration is the end time of the last kept item, which assumes the items are ordered
        // by time. For example, an endTime of 12.3456 s becomes 12345 ms, because the cast
        // truncates.
        long durationInMill = (long) (answerInfo.renderItems.get(answerInfo.renderItems.size() - 1).assetSegment.endTime * 1000);
        videoProject.setDuration(durationInMill);

        // The aspect ratio is set only for a non-empty string; otherwise the project keeps its
        // default. The value returned by getAspectRatio is used without a null check.
        if (!TextUtils.isEmpty(answerInfo.aspectRatio)) {
            AspectRatio aspectRatio = AspectRatio.getAspectRatio(answerInfo.aspectRatio);
            videoProject.setAspectRatio(aspectRatio.getValue());
        }

        List<MMusic> musics = answerInfo.musics;
        // Only the first music entry's rhythm is copied to the project.
        if (musics != null && musics.size() > 0) {
            MMusic mMusic = musics.get(0);
            if (mMusic != null && !TextUtils.isEmpty(mMusic.rhythm)) {
                videoProject.setVideoRhythm(mMusic.rhythm);
            }
        }

        videoProject.setVersionCode(36);

        // All three builders read answerInfo.renderItems after filterNullData has replaced it. The
        // effect builder reads assetSegment without a null check, so it relies on that filtering.
        List<VideoTrack> videoTracks = createVideoTracks(answerInfo);
        videoProject.setVideoTracks(videoTracks);
        List<AudioTrack> audioTracks = createAudioTracks(answerInfo);
        videoProject.setAudioTracks(audioTracks);
        List<EffectTrack> effectTracks = createEffectTracks(answerInfo);
        videoProject.setEffectTracks(effectTracks);

        return videoProject;
    }

    /**
     * The caller's MontageResult is changed in place: renderItems is swapped for a new list of
     * items that have a segment, and the same object is returned.
     */
    private static MontageResult filterNullData(MontageResult answerInfo) {
        List<MRenderItem> renderItems = new ArrayList<>();
        for (MRenderItem renderItem : answerInfo.renderItems) {
            if (renderItem != null && renderItem.assetSegment != null) {
                renderItems.add(renderItem);
            }
        }
        answerInfo.renderItems = renderItems;
        return answerInfo;
    }


    /**
     * 创建遮罩和分屏特效轨
     *
     * @param answerInfo 解析的数据
     */
    private static List<EffectTrack> createEffectTracks(MontageResult answerInfo) {
        // An empty list comes back only when both masks and collages are null. If either one is
        // non-null, even when empty, exactly one effect track is returned, and it may have no
        // nodes.
        List<EffectTrack> effectTracks = new ArrayList<>();
        if (answerInfo.masks == null && answerInfo.collages == null) {
            return effectTracks;
        }
        EffectTrack effectTrack = new EffectTrack();
        List<EffectNode> effectNodes = new ArrayList<>();
        // levelMap maps a level number to the nodes already placed on it. Masks and collages share
        // this map, so a collage is kept off any level where it would overlap a mask.
        HashMap<Integer, List<EffectNode>> levelMap = new HashMap<>();
        // 遮罩特效的时间 以视频镜头的时间为标准。因此需要获取视频的集合
        List<MRenderItem> videoNodes = answerInfo.renderItems;
        if (answerInfo.masks != null && !answerInfo.masks.isEmpty()) {
            for (int i = 0; i < answerInfo.masks.size(); i++) {
                MMask mMask = answerInfo.masks.get(i);
                if (mMask != null && !TextUtils.isEmpty(mMask.id)) {
                    // Mask i takes its time span from render item i. The masks list therefore must
                    // not be longer than renderItems, or get(i) throws.
                    MRenderItem mRenderItem = videoNodes.get(i);
                    long startTimeInMill = (long) (mRenderItem.assetSegment.startTime * 1000);
                    long endTimeInMill = (long) (mRenderItem.assetSegment.endTime * 1000);
                    // When the store has no product with this id, the node's name is an empty
                    // string.
                    StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(mMask.id);
                    EffectNode effectNode = MediaDataCreator.createNewEffectNode(null, true, mMask.id,
                            storeProduct != null ? storeProduct.getProductName() : "", 0, startTimeInMill, endTimeInMill);
                    // 设置层级
                    int level = calEffectLevel(levelMap, effectNode.getLevel(), effectNode.getStartTimeInMill(), effectNode.getEndTimeInMill());
                    // The level search starts at the new node's own level and moves upward. The
                    // node is then recorded in levelMap so that later nodes test against it.
                    effectNode.setLevel(level);
                    Logger.LOGE("生成视频方案", " 生成的遮罩特效节点 " + effectNode);
                    effectNodes.add(effectNode);
                    add2LevelMap(levelMap, level, effectNode);
                }
            }
        }
        if (answerInfo.collages != null && !answerInfo.collages.isEmpty()) {
            for (int i = 0; i < answerInfo.collages.size(); i++) {
                MCollage mCollage = answerInfo.collages.get(i);
                if (mCollage != null && !TextUtils.isEmpty(mCollage.id)) {
                    // Collages are matched to render items by list position, the same way masks
                    // are.
                    MRenderItem mRenderItem = videoNodes.get(i);
                    long startTimeInMill = (long) (mRenderItem.assetSegment.startTime * 1000);
                    long endTimeInMill = (long) (mRenderItem.assetSegment.endTime * 1000);
                    StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(mCollage.id);
                    EffectNode effectNode = MediaDataCreator.createNewEffectNode(null, false, mCollage.id,
                            storeProduct != null ? storeProduct.getProductName() : "", 0, startTimeInMill, endTimeInMill);
                    int level = calEffectLevel(levelMap, effectNode.getLevel(), effectNode.getStartTimeInMill(), effectNode.getEndTimeInMill());
                    effectNode.setLevel(level);
                    Logger.LOGE("生成视频方案", " 生成的分屏特效节点 " + effectNode);
                    effectNodes.add(effectNode);
                    add2LevelMap(levelMap, level, effectNode);
                }
            }
        }
        effectTrack.setNodes(effectNodes);
        effectTracks.add(effectTrack);
        return effectTracks;
    }

    /**
     * A level's list is created the first time that level is used. Later nodes are appended to the
     * same list.
     */
    private static void add2LevelMap(HashMap<Integer, List<EffectNode>> levelMap, int level, EffectNode effectNode) {
        List<EffectNode> curLevelNodes = levelMap.get(level);
        if (curLevelNodes == null) {
            curLevelNodes = new ArrayList<>();
        }
        curLevelNodes.add(effectNode);
        levelMap.put(level, curLevelNodes);
    }

    /**
     * Returns the lowest level at or above the given one where the interval overlaps nothing,
     * recursing one level at a time. It always ends, because a level with no nodes is accepted.
     * For example, with {0:[0–2000]}, a node at 1500–3000 starting from level 0 overlaps, level 1
     * is empty, and the result is 1. Recursion depth grows with the number of occupied levels it
     * passes.
     */
    public static int calEffectLevel(HashMap<Integer, List<EffectNode>> levelMap, int level, long startTimeInMill, long endTimeInMill) {
        List<EffectNode> curLevelNodes = levelMap.get(level);
        if (checkCurLevel(curLevelNodes, startTimeInMill, endTimeInMill)) {
            return level;
        } else {
            return calEffectLevel(levelMap, level + 1, startTimeInMill, endTimeInMill);
        }
    }

    private static boolean checkCurLevel(List<EffectNode> curLevelNodes, long startTimeInMill, long endTimeInMill) {
        if (curLevelNodes == null || curLevelNodes.isEmpty()) {
            Logger.LOGE("MediaDataConvert", " 当前层级没有元素哟 curLevelNodes==null ");
            return true;
        }
        for (EffectNode curNode : curLevelNodes) {
            long curStartTime = curNode.getStartTimeInMill();
            long curEndTime = curNode.getEndTimeInMill();
            Logger.LOGE("MediaDataConvert", " 对比 curNode==" + curNode + ",startTime=" + startTimeInMill + ",endTime=" + endTimeInMill);
            // Intervals are treated as half-open, so spans that only touch do not overlap.
            // Existing 0–2000 and a new 2000–3000 can share a level.
            if (curEndTime <= startTimeInMill || curStartTime >= endTimeInMill) {
                Logger.LOGE("MediaDataConvert", " 对比 完全不重合哟 对比下一个holder");
            } else {
                Logger.LOGE("MediaDataConvert", " 对比 出现了重合的holder哟 该层级不能添加");
                return false;
            }
        }
        Logger.LOGE("MediaDataConvert", " 对比 当前层级都不重合 就添加到该层级哟 ");
        return true;
    }

    /**
     * 创建音频轨
     *
     * @param answerInfo 解析的数据
     */
    private static List<AudioTrack> createAudioTracks(MontageResult answerInfo) {
        List<AudioTrack> audioTracks = new ArrayList<>();
        // 原音的数据
        AudioTrack audioTrack1 = new AudioTrack();
        // The first track holds one original-sound node for each render item, using that item's
        // clip timing and volume.
        List<AudioNode> originalAudioNodes = new ArrayList<>();

        List<MRenderItem> singleLayerClip = answerInfo.renderItems;
        for (MRenderItem mClip : singleLayerClip) {
            if (mClip.assetSegment == null) {
                continue;
            }
            AudioNode audioNode = new AudioNode();
            int index = IndexUtils.getIndex(2, mClip.assetSegment.startTime, mClip.assetSegment.endTime);
            audioNode.setIndex(index);
            String path = mClip.assetSegment.assetID;
            String id = mClip.assetSegment.assetID;
            // The text after the last underscore is dropped to form the media lookup key. For
            // example, "a/12_3" becomes "a/12". An underscore at position 0, or no underscore,
            // leaves the id unchanged.
            int indexOf = id.lastIndexOf("_");
            Logger.LOGE("MediaDataConvert", " 生成音频节点数据 " + id + ",indexOf=" + indexOf);
            if (indexOf > 0) {
                id = id.substring(0, indexOf);
            }
            // If the media lookup fails, path stays as the full assetID including its suffix. The
            // video track falls back to the stripped id instead.
            MediaData videoMediaData = MontageDataManagerNew.getInstance().getMedia(Uri.parse(id));
            if (videoMediaData != null && videoMediaData.mediaBean != null) {
                path = videoMediaData.mediaBean.getSourceFileUri().toString();
            }
            // clipStart and clipEnd are the used range inside the source, and assetDuration is the
            // source length. All three go from seconds to milliseconds.
            long clipStartTime = (long) (mClip.assetSegment.clipStartTime * 1000);
            long clipEndTime = (long) (mClip.assetSegment.clipEndTime * 1000);
            long assetDuration = (long) (mClip.assetSegment.assetDuration * 1000);
            BaseAsset asset = new BaseAsset(id, path, "audio/*",
                    clipStartTime, clipEndTime, assetDuration, mClip.assetSegment.assetID);
            Logger.LOGE("MediaDataConvert", " 生成音频节点数据 " + asset.getPath());
            audioNode.setAsset(asset);
            // 音量
            float volume = mClip.assetSegment.volume;
            audioNode.setVolume(volume);

            long startTimeInMill = (long) (mClip.assetSegment.startTime * 1000);
            long endTimeInMill = (long) (mClip.assetSegment.endTime * 1000);
            audioNode.setStartTime(startTimeInMill);
            audioNode.setEndTime(endTimeInMill);
            // mediaType 2 maps to node type 0, and any other value maps to 1.
            if (mClip.assetSegment.mediaType == 2) {
                audioNode.setType(0);
            } else {
                audioNode.setType(1);
            }

            originalAudioNodes.add(audioNode);
        }
        // The track spans from the first node's start to the last node's end. With no nodes, the
        // track's times are left unset.
        if (originalAudioNodes.size() > 0) {
            AudioNode audioNodeFirst = originalAudioNodes.get(0);
            AudioNode audioNodeLast = originalAudioNodes.get(originalAudioNodes.size() - 1);
            audioTrack1.setStartTime(audioNodeFirst.getStartTimeInMill());
            audioTrack1.setEndTime(audioNodeLast.getEndTimeInMill());
        }
        audioTrack1.setAudioNodes(originalAudioNodes);
        // The original-sound track is tagged audio type 1, while each music track below is tagged
        // 0.
        audioTrack1.setAudioType(1);
        audioTracks.add(audioTrack1);


        // A null musics list is treated as empty, so only the original-sound track is returned.
        List<MMusic> musics = answerInfo.musics != null ? answerInfo.musics : new ArrayList<MMusic>();
        for (MMusic mMusic : musics) {
            AudioTrack audioTrack = new AudioTrack();
            List<AudioNode> audioNodes = new ArrayList<>();
            AudioNode audioNode = new AudioNode();
            int index = IndexUtils.getIndex(2, mMusic.startTime, mMusic.endTime);
            audioNode.setIndex(index);
            // mMusic.id is used as both the asset id and the path. The used range is clipStartTime
            // plus duration: clipStartTime 5 and duration 10 give 5000–15000 ms, with an asset
            // duration of 10000.
            BaseAsset asset = new BaseAsset(mMusic.id, mMusic.id, "audio/*",
                    (long) (mMusic.clipStartTime * 1000), (long) ((mMusic.clipStartTime + mMusic.duration) * 1000),
                    (long) (mMusic.duration * 1000), "");
            audioNode.setAsset(asset);
            audioNode.setType(0);
            audioNode.setVolume(1.0f);
            audioNode.setId(mMusic.id);

            // 先按路径查询音乐，找不到再按id查询
            IMusicEntity music = MusicDataManager.getInstance().queryMusicByPath(mMusic.id);
            // A lookup by path comes first, and a lookup by id runs only when that finds nothing.
            if (null == music) {
                music = MusicDataManager.getInstance().queryMusic(mMusic.id);
            }

            String adjustedMir = null;
            if (null != music) {
                // A found library entry overrides the asset duration with its own value and
                // supplies the display name and any adjusted MIR.
                asset.setDuration(music.getDuration());
                audioNode.setAsset(asset);
                audioNode.setDisplayName(music.getName());
                adjustedMir = music.getAdjustedMir();
            }

            List<RhythmCutsItem> rhythmCutsItems = new ArrayList<>();
            // 记录背景音 使用的是哪个节奏点
            audioNode.setUsedRhythm(mMusic.rhythm);

            // Rhythm cuts are built only when the music entry was found. Otherwise an empty list
            // is serialised below.
            if (null != music) {
                if (TextUtils.isEmpty(adjustedMir)) {
                    // With no stored adjusted MIR, one is derived from the entry's original MIR
                    // JSON.
                    adjustedMir = MusicRhythmHelper.obtainAdjustedMirByOriginalMir(VidaApplication.getContext(), music.getMirJson());
                }

                // If still no MIR exists, one is generated from the music duration and the used
                // rhythm is forced to "manual". The manual item copies the cuts of the "bar"
                // rhythm; when there is no "bar" item, no manual item is added.
                if (TextUtils.isEmpty(adjustedMir)) {
                    // 没有调整后的mir，按时长生成mir并使用手动节奏点
                    audioNode.setUsedRhythm("manual");
                    String mirOfMS = MontageDataConvert.genMusicMIRInfo(music.getDuration());

                    // 查询生成的mir的节奏点
                    List<RhythmCutsItem> rhythmCutsItems_4_old = MusicRhythmHelper.queryRhythmCutsList(VidaApplication.getContext(), mirOfMS);
                    rhythmCutsItems.addAll(rhythmCutsItems_4_old);

                    RhythmCutsItem barRhythmItem = MusicRhythmHelper.getRhythmByName("bar", rhythmCutsItems_4_old);
                    if (null != barRhythmItem) {
                        RhythmCutsItem manualItem = MusicRhythmHelper.createManualEmptyRhythm();
                        manualItem.setCuts(barRhythmItem.getCuts());

                        rhythmCutsItems.add(manualItem);
                    }
                } else {
                    // 默认的节奏点，也要添加手动的节奏点
                    rhythmCutsItems = MusicRhythmHelper.queryRhythmCutsList(VidaApplication.getContext(), adjustedMir);

                    // An empty manual rhythm is appended here, so this branch also offers a manual
                    // entry.
                    RhythmCutsItem manualItem = MusicRhythmHelper.createManualEmptyRhythm();
                    rhythmCutsItems.add(manualItem);
                }
            }

            // 保存节奏点
            String cutRaw = MusicRhythmHelper.convertRhythmsToJson(rhythmCutsItems);
            // The cut list is stored as JSON on the node, even when it is empty.
            audioNode.setRhythmCuts(cutRaw);

            audioNode.setFadeInMill(mMusic.fadeInDuration * 1000);
            audioNode.setFadeOutMill(mMusic.fadeOutDuration * 1000);

            long startTimeInMill = (long) (mMusic.startTime * 1000);
            // The end time is start plus duration, and mMusic.endTime is not used. For example,
            // start 2.5 s and duration 10 s give 2500–12500 ms.
            long endTimeInMill = (long) (startTimeInMill + mMusic.duration * 1000);
            audioNode.setStartTime(startTimeInMill);
            audioNode.setEndTime(endTimeInMill);

            audioNodes.add(audioNode);
            audioTrack.setAudioNodes(audioNodes);
            // Each music entry gets its own track, which spans exactly its single node.
            audioTrack.setStartTime(startTimeInMill);
            audioTrack.setEndTime(endTimeInMill);
            audioTrack.setAudioType(0);
            audioTracks.add(audioTrack);
        }

        return audioTracks;
    }

    /**
     * 根据渲染items 创建视频轨
     *
     * @param answerInfo 解析的数据
     */
    private static List<VideoTrack> createVideoTracks(MontageResult answerInfo) {
        // Builds a single video track with one node for each render item, kept in the same order.
        List<VideoTrack> videoTracks = new ArrayList<>();
        if (answerInfo.renderItems == null) {
            return videoTracks;
        }
        VideoTrack videoTrack = new VideoTrack();
        List<VideoNode> mClipGroups = new ArrayList<>();
        List<MRenderItem> singleLayerClip = answerInfo.renderItems;
        for (MRenderItem mClip : singleLayerClip) {
            VideoNode videoNode = new VideoNode();
            if (mClip.assetSegment != null) {
                // mediaType 1 is treated as an image, and every other value as video.
                String mimeType = mClip.assetSegment.mediaType == 1 ? "image/*"
                        : "video/*";
                String id = mClip.assetSegment.assetID;
                int indexOf = id.lastIndexOf("_");
                Logger.LOGE("MediaDataConvert", " 生成视频节点数据 " + id + ",indexOf=" + indexOf);
                if (indexOf > 0) {
                    id = id.substring(0, indexOf);
                }
                MediaData videoMediaData = MontageDataManagerNew.getInstance().getMedia(Uri.parse(id));
                // If the media lookup fails, the path falls back to the id with its suffix
                // stripped.
                String path = id;
                if (videoMediaData != null && videoMediaData.mediaBean != null) {
                    path = videoMediaData.mediaBean.getSourceFileUri().toString();
                }
                long clipStartTime = (long) (mClip.assetSegment.clipStartTime * 1000);
                long clipEndTime = (long) (mClip.assetSegment.clipEndTime * 1000);
                long assetDuration = (long) (mClip.assetSegment.assetDuration * 1000);
                BaseAsset asset = new BaseAsset(id, path, mimeType,
                        clipStartTime, clipEndTime, assetDuration, mClip.assetSegment.assetID);
                Logger.LOGE("MediaDataConvert", " 生成视频节点数据 " + asset.getPath());
                asset.setOriginalHeight(mClip.assetSegment.pixelHeight);
                asset.setOriginalWidth(mClip.assetSegment.pixelWidth);
                videoNode.setAsset(asset);

                long startTimeInMill = (long) (mClip.assetSegment.startTime * 1000);
                long endTimeInMill = (long) (mClip.assetSegment.endTime * 1000);
                videoNode.setStartTime(startTimeInMill);
                videoNode.setEndTime(endTimeInMill);
                videoNode.setShotId(mClip.assetSegment.shotID);
            }

            if (mClip.filter != null) {
                if (!TextUtils.isEmpty(mClip.filter.id)) {
                    String filterId = mClip.filter.id;
                    // filter 时间单位为 s
                    float filterStart = mClip.filter.startTime;
                    float filterEnd = mClip.filter.endTime;
                    // Filter times are turned into frame numbers at a fixed 30 fps, rounding up.
                    // For example, 0.5 s gives frame 15, and 1.01 s gives ceil(30.3) = 31.
                    int fps = 30;
                    int startFrame = (int) Math.ceil(filterStart * fps);
                    int endFrame = (int) Math.ceil(filterEnd * fps);
                    FilterInfo filterInfo = MediaDataCreator.createFilterInfo(filterId, mClip.filter.id, null,
                            startFrame, endFrame);
                    if (filterInfo != null) {
                        videoNode.setFilter(filterInfo);
                    } else {
                        Logger.LOGE("hero", "没有滤镜哟 filterId=" + filterId);
                    }
                }
            }

            if (mClip.transition != null && !TextUtils.isEmpty(mClip.transition.id)) {
                MTransition mTransition = mClip.transition;
                // The transition covers the last mTransition.duration of the node, in times
                // relative to the node, from 0 to its duration. This needs the start and end times
                // set above. For example, a 4000 ms node with a 0.5 s transition gives 3500–4000.
                // A transition longer than the node has its start clamped to 0.
                long startTimeInMill = (int) (videoNode.getDurationInMill() - mTransition.duration * 1000);
                startTimeInMill = Math.max(startTimeInMill, 0);
                long endTimeInMill = videoNode.getDurationInMill();
                videoNode.setTransition(MediaDataCreator.createTransition(mClip.transition.id,
                        mClip.transition.name,
                        null, startTimeInMill, endTimeInMill));
            }
            if (mClip.effect != null && !TextUtils.isEmpty(mClip.effect.id)) {
                // Unlike the transition, the special effect uses the node's absolute start and end
                // times.
                videoNode.setSpecialEffect(MediaDataCreator.createSpecialEffect(mClip.effect.id, null,
                        videoNode.getStartTimeInMill(), videoNode.getEndTimeInMill()));
            }

            // 设置背景模糊
            BackgroundInfo sourceBackgroundInfo = new BackgroundInfo();
            // Every node gets a blurred background at the same fixed blur value, whatever its
            // media type.
            sourceBackgroundInfo.backType = SDKBackgroundType.TYPE_BLUR;
            sourceBackgroundInfo.blurValue = SDKBlurValue.BLUR_FOURTH;
            videoNode.setBackgroundInfo(sourceBackgroundInfo);

            mClipGroups.add(videoNode);
        }
        videoTrack.setNodes(mClipGroups);
        videoTracks.add(videoTrack);
        return videoTracks;
    }

}
