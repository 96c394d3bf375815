/*
 * Upgrades a project to version 22. It converts times on video track 0 and audio tracks 0 and 1
 * from seconds to milliseconds. Mask and frame effects on each video node move into a new effect
 * track that replaces the project's effect tracks. Each special effect type is remapped to a
 * numeric id. The duration is then reset from getDurationMill and the version code set to 22
 * before the chain continues.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import android.text.TextUtils;

import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataCreator;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.MaskEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.ScreenEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.media.utils.IndexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 22 版本更新
 * <p>
 * 该版本主要更新内容是：<br>
 * 1、时间单位 【单位： s改为ms】 <br>
 * 2、遮罩和边框迁移到 特效轨道<br>
 * 3、项目的特效轨道
 */
class DataHandleV22 extends ADataHandler {
    @Override
    protected boolean isHandle(VideoProject project) {
        return project.getVersionCode() < 22;
    }

    @Override
    protected boolean handleData(VideoProject project) {
        Logger.LOGE(TAG, " 项目数据升级到22版本哟");
        updateVideoNode(project);
        updateAudioNode(project);
        // Runs after both track updates, taking whatever getDurationMill returns at that point.
        project.setDuration(project.getDurationMill());
        project.setVersionCode(22);
        return false;
    }

    private void updateAudioNode(VideoProject project) {
        AudioTrack audioTrack1 = project.getAudioTrack(0);
        updateAudioTrack(audioTrack1);

        AudioTrack audioTrack2 = project.getAudioTrack(1);
        updateAudioTrack(audioTrack2);
    }

    /**
     * A null track or null node list does nothing; otherwise each node is converted in place. The
     * asset is read without a null check, so every audio node here needs one.
     */
    private void updateAudioTrack(AudioTrack audioTrack1) {
        if (audioTrack1 != null) {
            if (audioTrack1.getAudioNodes() != null) {
                List<AudioNode> audioNodes = audioTrack1.getAudioNodes();
                for (int i = 0; i < audioNodes.size(); i++) {
                    AudioNode audioNode = audioNodes.get(i);
                    // Each seconds-to-milliseconds conversion multiplies by 1000 and casts to
                    // long, dropping any fraction of a millisecond: 1.5 s becomes 1500 and 0.0015
                    // s becomes 1.
                    audioNode.setStartTime((long) (audioNode.startTime * 1000));
                    audioNode.setEndTime((long) (audioNode.endTime * 1000));
                    // 修改音频资源属性
                    BaseAsset baseAsset = audioNode.getAsset();
                    baseAsset.setClipEndTime((long) (baseAsset.clipEndTime * 1000));
                    baseAsset.setClipStartTime((long) (baseAsset.clipStartTime * 1000));
                    baseAsset.setDuration((long) (baseAsset.duration * 1000));
                    // 修改音频淡入淡出
                    audioNode.setFadeInMill((long) (audioNode.fadeInDuration * 1000));
                    audioNode.setFadeOutMill((long) (audioNode.fadeOutDuration * 1000));

                    // 修改音频的index
                    audioNode.setIndex(IndexUtils.getIndex(2, audioNode.getStartTimeInMill() / 1000.0f, audioNode.getEndTimeInMill() / 1000.0f));
                }
            }
        }
    }

    private void updateVideoNode(VideoProject project) {
        VideoTrack videoTrack = project.getVideoTrack(0);
        if (videoTrack != null) {
            if (videoTrack.getNodes() != null) {
                List<VideoNode> nodeList = videoTrack.getNodes();
                // A single effect track collects the migrated effects of every node on the track.
                List<EffectTrack> effectTracks = new ArrayList<>();
                EffectTrack effectTrack = new EffectTrack();
                List<EffectNode> effectNodeList = new ArrayList<>();
                for (int i = 0; i < nodeList.size(); i++) {
                    VideoNode videoNode = nodeList.get(i);
                    videoNode.setStartTime((long) (videoNode.startTime * 1000));
                    videoNode.setEndTime((long) (videoNode.endTime * 1000));
                    // 修改视频资源属性
                    BaseAsset baseAsset = videoNode.getAsset();
                    baseAsset.setClipEndTime((long) (baseAsset.clipEndTime * 1000));
                    baseAsset.setClipStartTime((long) (baseAsset.clipStartTime * 1000));
                    baseAsset.setDuration((long) (baseAsset.duration * 1000));
                    // 修改特效信息
                    SpecialEffect specialEffect = videoNode.getSpecialEffect();
                    if (specialEffect != null) {
                        specialEffect.setBeginTime((long) (specialEffect.beginTime * 1000));
                        specialEffect.setEndTime((long) (specialEffect.endTime * 1000));
                    }
                    // 将边框和蒙版效果迁移到特效轨道
                    int effectTrackType = 0;
                    MaskEffect maskEffect = videoNode.getMaskEffect();
                    // A mask counts only with a non-empty effect id. That id is looked up in the
                    // store for the effect name, which stays empty if no product is found.
                    if (maskEffect != null && !TextUtils.isEmpty(maskEffect.getMaskEffect())) {
                        // 说明有蒙版特效
                        StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(maskEffect.getMaskEffect());
                        String effectName = "";
                        if (storeProduct != null) {
                            effectName = storeProduct.getProductName();
                        }
                        // The new effect node spans the video node's start and end as read after
                        // the millisecond conversion above; the mask form passes true where the
                        // frame form passes false.
                        EffectNode newEffectNode = MediaDataCreator.createNewEffectNode(null, true, maskEffect.getMaskEffect(), effectName, effectTrackType, videoNode.getStartTimeInMill(), videoNode.getEndTimeInMill());
                        Logger.LOGE(TAG, "  转换 的mask特效 newEffectNode=" + newEffectNode);
                        effectNodeList.add(newEffectNode);
                        effectTrackType++;
                        // Clearing the mask leaves the effect only on the new track.
                        videoNode.setMaskEffect(null);
                    }

                    ScreenEffect screenEffect = videoNode.getScreenEffect();
                    // The frame style is migrated the same way and then cleared from the node.
                    if (screenEffect != null && !TextUtils.isEmpty(screenEffect.getFrameStyle())) {
                        StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(screenEffect.getFrameStyle());
                        String effectName = "";
                        if (storeProduct != null) {
                            effectName = storeProduct.getProductName();
                        }

                        EffectNode newScreenEffect = MediaDataCreator.createNewEffectNode(null, false, screenEffect.getFrameStyle(), effectName, effectTrackType, videoNode.getStartTimeInMill(), videoNode.getEndTimeInMill());

                        Logger.LOGE(TAG, "  转换 的screen特效 newScreenEffect=" + newScreenEffect);
                        effectNodeList.add(newScreenEffect);
                        videoNode.setScreenEffect(null);
                    }

                    if (specialEffect != null) {
                        String type = specialEffect.getType();
                        // Legacy names map to numeric ids: zoomOut to 1006201, zoomIn to 1006202,
                        // clockwise to 1006215, invertedHour to 1006216. Within each pair the
                        // numeric ids swap, 1006201 with 1006202 and 1006215 with 1006216.
                        // Applying the swap twice undoes it, so the version code set to 22 is what
                        // stops a project passing through again.
                        switch (type) {
                            case "zoomOut":
                                specialEffect.setType("1006201");
                                break;
                            case "zoomIn":
                                specialEffect.setType("1006202");
                                break;
                            case "1006201":
                                specialEffect.setType("1006202");
                                break;
                            case "1006202":
                                specialEffect.setType("1006201");
                                break;
                            case "1006215":
                                specialEffect.setType("1006216");
                                break;
                            case "clockwise":
                                specialEffect.setType("1006215");
                                break;
                            case "1006216":
                                specialEffect.setType("1006215");
                                break;
                            case "invertedHour":
                                specialEffect.setType("1006216");
                                break;
                            default:
                                // 未知类型保持不变
                                break;
                        }
                    }
                }

                // Attached even when no node had a mask or frame, so the project then gets one
                // effect track with an empty node list. A missing video track or node list leaves
                // the project's effect tracks untouched.
                effectTrack.setNodes(effectNodeList);

                Logger.LOGE(TAG, "  数据升级 转换出来的特效轨道 " + effectTrack);

                effectTracks.add(effectTrack);

                project.setEffectTracks(effectTracks);


            }
        }
    }
}
