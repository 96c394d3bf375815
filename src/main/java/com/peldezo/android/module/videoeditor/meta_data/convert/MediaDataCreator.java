/*
 * Builds or updates the editor's timeline model objects: colour adjustments, filters, special
 * effects, transitions, collage and mask effects, picture transforms, ending clips, and video or
 * audio nodes made from picked media. Most methods take an existing object or null; null makes a
 * fresh one, often stamped once with IndexUtils.getIndex from a category number and the time range
 * divided by 1000, and the given fields are then written onto that same object and returned.
 * Shader-backed objects get a path pair from AssetPrepareHelper and use element 0 as the fragment
 * file and element 1 as the vertex file, setting each only after checking it exists on disk.
 * createVideoNode also registers its source media with MontageDataManagerNew under a generated
 * asset id.
 */
package com.peldezo.android.module.videoeditor.meta_data.convert;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.ExtendedInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.MaskEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.PictureInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.ScreenEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.media.utils.IndexUtils;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.io.File;

public class MediaDataCreator {
    public static final String TAG = MediaDataCreator.class.getSimpleName();


    /**
     * Writes all five float values onto the given object, or onto a new one when null, with no
     * change of scale, so callers must pass values in the range ColorMixInfo expects.
     */
    public static ColorMixInfo createColorMixInfo(ColorMixInfo colorMixInfo, float exposure, float contrast, float colorTemperature, float saturation, float vignetting) {
        if (colorMixInfo == null) {
            colorMixInfo = new ColorMixInfo();
        }
        colorMixInfo.setExposure(exposure);
        colorMixInfo.setContrast(contrast);
        colorMixInfo.setColorTemperature(colorTemperature);
        colorMixInfo.setSaturation(saturation);
        colorMixInfo.setVignetting(vignetting);
        return colorMixInfo;
    }

    /**
     * Returns null in two cases: the filter file is not on disk, or the id equals the one already
     * stored. The frame range and strength are written before the id check, so a passed-in object
     * with the same id still gets the new frames and strength 1 even though the caller receives
     * null.
     */
    public static FilterInfo createFilterInfo(String id, String name, FilterInfo filterInfo, int beginFrame, int endFrame) {
        // Only element 0 of the returned paths is used here, both for the existence check and as
        // the stored path.
        String[] strArr = AssetPrepareHelper.getFilterPath(VidaApplication.getContext(), id);

        File glsl = new File(strArr[0]);

        if (!glsl.exists()) {
            Logger.LOGE(TAG, " 更新滤镜失败 滤镜不存在哟 会更新成默认滤镜 " + strArr[0]);
            return null;
        }
        if (filterInfo == null) {
            filterInfo = new FilterInfo();
        }
        filterInfo.setBeginFrame(beginFrame);
        filterInfo.setEndFrame(endFrame);
        filterInfo.setStrength(1);
        // A new FilterInfo goes through this check too, so it only passes when its stored id
        // differs from the requested one.
        if (id.equals(filterInfo.getId())) {
            Logger.LOGE(TAG, " 滤镜一致 更新失败哟 ");
            return null;
        }
        filterInfo.setId(id);
        filterInfo.setName(name);
        filterInfo.setPath(strArr[0]);


        return filterInfo;
    }

    /**
     * The index is set only when a new object is made, using category 1; reusing an object with a
     * new time range keeps its old index. Example: startTime 1500 and endTime 4000 give
     * getIndex(1, 1.5f, 4.0f).
     */
    public static SpecialEffect createSpecialEffect(String specialEffectType, SpecialEffect specialEffect, long startTime, long endTime) {
        if (specialEffect == null) {
            specialEffect = new SpecialEffect();
            specialEffect.setIndex(IndexUtils.getIndex(1, startTime / 1000f, endTime / 1000f));
        }

        String[] paths = AssetPrepareHelper.getEffectPath(VidaApplication.getContext(), specialEffectType);

        File glsl = new File(paths[0]);
        // A missing file sets the path to null, which clears any shader path left from an earlier
        // type on a reused object.
        if (glsl.exists()) {
            specialEffect.setFragmentFile(paths[0]);
        } else {
            Logger.LOGD("hero", "生成特效数据 特效文件不存在哟 " + specialEffectType);
            specialEffect.setFragmentFile(null);
        }
        glsl = new File(paths[1]);
        if (glsl.exists()) {
            specialEffect.setVertexFile(paths[1]);
        } else {
            specialEffect.setVertexFile(null);
            Logger.LOGD("hero", "生成特效数据 特效文件不存在哟 " + specialEffectType);
        }
        specialEffect.setType(specialEffectType);
        specialEffect.setBeginTime(startTime);
        specialEffect.setEndTime(endTime);
        return specialEffect;
    }

    /**
     * Same pattern as createSpecialEffect, but with index category 0, and the type and name are
     * written before the shader lookup.
     */
    public static TransitionEffect createTransition(String transitionType, String name, TransitionEffect transition, long startTime, long endTime) {
        if (transition == null) {
            transition = new TransitionEffect();
            transition.setIndex(IndexUtils.getIndex(0, startTime / 1000f, endTime / 1000f));
        }
        transition.setTransitionType(transitionType);
        transition.setName(name);


        String[] paths = AssetPrepareHelper.getTransitionPath(VidaApplication.getContext(), transitionType);

        File glsl = new File(paths[0]);
        // As with special effects, a missing file clears the stored path instead of keeping the
        // old one.
        if (glsl.exists()) {
            transition.setFragmentFile(paths[0]);
        } else {
            transition.setFragmentFile(null);
            Logger.LOGD("hero", "生成转场数据 转场文件不存在哟 " + transitionType);
        }
        glsl = new File(paths[1]);
        if (glsl.exists()) {
            transition.setVertexFile(paths[1]);
        } else {
            transition.setVertexFile(null);
            Logger.LOGD("hero", "生成转场数据 转场文件不存在哟 " + transitionType);
        }
        transition.setStartTime(startTime);
        transition.setEndTime(endTime);
        Logger.LOGE(TAG, "  生成转场数据 " + transition);
        return transition;
    }


    /**
     * Sets no index and no times. A missing shader file is only skipped, so a reused object given
     * a new style keeps the previous style's path for that file.
     */
    public static ScreenEffect createScreenEffect(String multiScreenType, ScreenEffect screenEffect) {
        if (screenEffect == null) {
            screenEffect = new ScreenEffect();
        }
        screenEffect.setFrameStyle(multiScreenType);

        String[] paths = AssetPrepareHelper.getCollagePath(VidaApplication.getContext(), multiScreenType);

        File glsl = new File(paths[0]);
        if (glsl.exists()) {
            screenEffect.setFragmentFile(paths[0]);
            Logger.LOGE("hero", "多格 fragment  " + paths[0]);

        }
        glsl = new File(paths[1]);
        if (glsl.exists()) {
            screenEffect.setVertexFile(paths[1]);
            Logger.LOGE("hero", "多格 vertex  " + paths[1]);
        }

        return screenEffect;
    }

    /**
     * Like createScreenEffect, a missing fragment or vertex file leaves whatever path the object
     * already had.
     */
    public static MaskEffect createMaskEffect(String maskEffect, MaskEffect effect) {
        if (effect == null) {
            effect = new MaskEffect();
        }
        effect.setMaskEffect(maskEffect);


        // The lookup key is read back from the object just after setting it, so it is the
        // maskEffect argument.
        String[] paths = AssetPrepareHelper.getMaskPath(VidaApplication.getContext(), effect.getMaskEffect());

        File glsl = new File(paths[0]);
        if (glsl.exists()) {
            effect.setFragmentFile(paths[0]);
        } else {
            Logger.LOGE("hero", "Mask特效 fragment不存在  maskEffect=" + maskEffect);
        }
        glsl = new File(paths[1]);
        if (glsl.exists()) {
            effect.setVertexFile(paths[1]);
        } else {
            Logger.LOGE("hero", "Mask特效 vertex不存在  maskEffect=" + maskEffect);
        }
        return effect;
    }

    /**
     * Only the scale is touched; location values on a reused object stay as they were.
     */
    public static PictureInfo createPictureInfoByScale(PictureInfo pictureInfo, float scale) {
        if (pictureInfo == null) {
            pictureInfo = new PictureInfo();
        }
        pictureInfo.setScale(scale);
        return pictureInfo;
    }

    /**
     * Only the two location values are written; scale is left unchanged.
     */
    public static PictureInfo createPictureInfoByLocation(PictureInfo pictureInfo, float lr, float ud) {
        if (pictureInfo == null) {
            pictureInfo = new PictureInfo();
        }
        pictureInfo.setLr(lr);
        pictureInfo.setUd(ud);
        return pictureInfo;
    }


    /**
     * A new node gets shot id "-1" and an image asset clipped from 0 to 2000 with videoSize as
     * both width and height, plus an ExtendedInfo holding the ending title. New and existing nodes
     * then both get the path, title and node times below.
     */
    public static VideoNode createEndingNode(String path, VideoNode videoNode, long startTime, long endTime, int videoSize, String endingTitle) {
        if (videoNode == null) {
            videoNode = new VideoNode();
            videoNode.setShotId("-1");


            //图片视频
            BaseAsset baseAsset = new BaseAsset();

            baseAsset.setPath(path);
            baseAsset.setSourcePath(path);
            baseAsset.setMime("image/jpg");
            baseAsset.setClipStartTime(0);
            baseAsset.setClipEndTime(2000);
            baseAsset.setOriginalWidth(videoSize);
            baseAsset.setOriginalHeight(videoSize);


            videoNode.setAsset(baseAsset);

            //扩展属性
            ExtendedInfo extendedInfo = new ExtendedInfo();
            extendedInfo.setEndingTitle(endingTitle);
            videoNode.setExtendedInfo(extendedInfo);
        }


        // An existing node is expected to already carry an asset, since its paths are set here
        // without a null check.
        BaseAsset baseAsset = videoNode.getAsset();
        baseAsset.setPath(path);
        baseAsset.setSourcePath(path);


        //扩展属性
        ExtendedInfo extendedInfo = videoNode.getExtendedInfo();
        // An existing node without ExtendedInfo keeps none, and the title is dropped.
        if (extendedInfo != null) {
            extendedInfo.setEndingTitle(endingTitle);
        }

        videoNode.setStartTime(startTime);
        videoNode.setEndTime(endTime);

        return videoNode;
    }

    /**
     * On creation the node gets index category 2, volume 0, type 1 and an asset clipped 0 to 2000
     * with an empty asset id. Start and end times are set only on creation, so for an existing
     * node only the asset paths change.
     */
    public static AudioNode createEndingAudioNode(String path, AudioNode audioNode, long startTime, long endTime) {
        if (audioNode == null) {
            audioNode = new AudioNode();
            audioNode.setIndex(IndexUtils.getIndex(2, startTime / 1000.0f, endTime / 1000.0f));
            audioNode.setMute(false);
            audioNode.setVolume(0f);
            audioNode.setType(1);
            audioNode.setStartTime(startTime);
            audioNode.setEndTime(endTime);
            // Constructor arguments follow the order used elsewhere here: path, source path, mime,
            // clip start, clip end, item duration, asset id.
            BaseAsset baseAsset = new BaseAsset(path,path,"audio/*",0,2000,2000,"");
            audioNode.setAsset(baseAsset);
        }


        BaseAsset baseAsset = audioNode.getAsset();

        baseAsset.setSourcePath(path);
        baseAsset.setPath(path);


        return audioNode;
    }


    /**
     * For an image the asset is treated as 180000 long and clipped to 89000..91000, a two-unit
     * window around the middle at 90000, and the node runs 0..2000. For a video the clip and the
     * node both span 0 to the media duration.
     */
    public static VideoNode createVideoNode(MediaBean mediaBean) {
        VideoNode videoNode = new VideoNode();
        String path = mediaBean.getFileUri().toString();
        String sourcePath = mediaBean.getSourceFileUri().toString();
        String mime = mediaBean.getMime();
        long itemDuration;
        long duration;
        if (mediaBean.isImage()) {
            itemDuration = 180 * 1000;
            duration = 2000;
        } else {
            itemDuration = mediaBean.getDuration();
            duration = mediaBean.getDuration();
        }


        long startTime = 0;
        long endTime = itemDuration;
        if (mediaBean.isImage()) {
            endTime = 91000;
            startTime = 89000;
        }


        // The current time makes the asset id differ between calls for the same path, and the same
        // value feeds the shot id so both refer to one creation.
        long millis = System.currentTimeMillis();
        String assetId = path + "_" + millis;
        BaseAsset baseAsset = new BaseAsset(path, sourcePath, mime, startTime, endTime, itemDuration, assetId);

        videoNode.setAsset(baseAsset);
        // Registers the media under the asset id so it can later be looked up from the asset.
        MontageDataManagerNew.getInstance().addMaterialItem(assetId, mediaBean);

        // The clip window goes in divided by 1000; for an image that is 89.0 to 91.0.
        String shotId = VideoNode.createShotId(path, millis, startTime / 1000f, endTime / 1000f);

        videoNode.setShotId(shotId);
        videoNode.setStartTime(0);
        videoNode.setEndTime(duration);
        return videoNode;
    }


    /**
     * Produces the same clip windows as createVideoNode but does not register the media with
     * MontageDataManagerNew, and uses the path itself as node id.
     */
    public static AudioNode createAudioNode(MediaBean mediaBean) {
        String path = mediaBean.getFileUri().toString();
        String sourcePath = mediaBean.getSourceFileUri().toString();
        String mime = mediaBean.getMime();
        long itemDuration;
        long duration;
        if (mediaBean.isImage()) {
            itemDuration = 180 * 1000;
            duration = 2000;
        } else {
            itemDuration = mediaBean.getDuration();
            duration = mediaBean.getDuration();
        }

        AudioNode audioNode = new AudioNode();
        // The index uses the node duration: for an image 0 to 2.0, for a video 0 to duration /
        // 1000.
        audioNode.setIndex(IndexUtils.getIndex(2, 0, duration / 1000.0f));

        long startTime = 0;
        long endTime = itemDuration;
        if (mediaBean.isImage()) {
            // Computes the window instead of hard-coding it: 180000 / 2 = 90000, giving
            // 89000..91000.
            long midDuration = itemDuration / 2;
            startTime = midDuration - 1000;
            endTime = midDuration + 1000;
        }

        long millis = System.currentTimeMillis();
        String assetId = path + "_" + millis;
        BaseAsset baseAsset = new BaseAsset(path, sourcePath, mime, startTime, endTime, itemDuration, assetId);
        audioNode.setAsset(baseAsset);
        audioNode.setMute(false);
        audioNode.setVolume(0.5f);

        // Type 1 marks an image source and 0 any other; volume starts at 0.5.
        audioNode.setType(mediaBean.isImage() ? 1 : 0);
        audioNode.setStartTime(0);
        audioNode.setEndTime(duration);
        audioNode.setId(path);
        return audioNode;
    }


    /**
     * Index category 5 on creation only; effect type is 0 for a bottom effect and 1 otherwise.
     */
    public static EffectNode createNewEffectNode(EffectNode effectNode, boolean isBottom, String effectId, String name, int level, long startTime, long endTime) {
        if (effectNode == null) {
            effectNode = new EffectNode();
            effectNode.setIndex(IndexUtils.getIndex(5, startTime / 1000f, endTime / 1000f));
        }
        Logger.LOGE("hero", "createNewEffectNode  startTime=" + startTime + ",endTime=" + endTime + ",effectId=" + effectId);
        effectNode.setEffectType(isBottom ? 0 : 1);
        effectNode.setEffectId(effectId);

        String[] paths = AssetPrepareHelper.getMaskPath(VidaApplication.getContext(), effectNode.getEffectId());
        File fragmentFile = new File(paths[0]);
        File vertexFile = new File(paths[1]);

        // fall back to the collage shaders when no mask shader exists for this id
        if (!fragmentFile.exists() && !vertexFile.exists()) {
            paths = AssetPrepareHelper.getCollagePath(VidaApplication.getContext(), effectNode.getEffectId());
        }

        // When exactly one mask file exists the mask paths are kept, so the missing one is skipped
        // and a reused node keeps its previous path for it.
        File glsl = new File(paths[0]);
        if (glsl.exists()) {
            effectNode.setFragmentFile(paths[0]);
        } else {
            Logger.LOGE("hero", "Mask特效 fragment不存在  effect=" + effectId);
        }
        glsl = new File(paths[1]);
        if (glsl.exists()) {
            effectNode.setVertexFile(paths[1]);
        } else {
            Logger.LOGE("hero", "Mask特效 vertex不存在  maskEffect=" + effectId);
        }

        effectNode.setName(name);
        effectNode.setStartTime(startTime);
        effectNode.setEndTime(endTime);
        effectNode.setLevel(level);

        return effectNode;
    }


    /**
     * Returns null before creating anything if the filter file is missing, and also when the
     * request matches the node's current id and times. A new node gets index category 3.
     */
    public static FilterNode createFilterNode(FilterNode filterNode, String id, int level, String name, long startTime, long endTime) {

        String[] strArr = AssetPrepareHelper.getFilterPath(VidaApplication.getContext(), id);

        File glsl = new File(strArr[0]);

        if (!glsl.exists()) {
            Logger.LOGE(TAG, " 更新滤镜失败 滤镜不存在哟 会更新成默认滤镜 " + strArr[0]);
            return null;
        }
        if (filterNode == null) {
            filterNode = new FilterNode();
            filterNode.setIndex(IndexUtils.getIndex(3, startTime / 1000f, endTime / 1000f));
        }

        // Compares the requested times with the node's stored millisecond times, so the same
        // filter over a new range still counts as a change and is applied.
        if (isSameNode(id, startTime, endTime, filterNode)) {
            Logger.LOGE(TAG, " 滤镜一致 更新失败哟 ");
            return null;
        }

        filterNode.setName(name);
        filterNode.setStartTime(startTime);
        filterNode.setEndTime(endTime);
        filterNode.setPath(strArr[0]);
        filterNode.setStrength(1);
        filterNode.setId(id);
        filterNode.setLevel(level);

        return filterNode;
    }

    /**
     * True only for a non-null node whose id, start and end all equal the arguments; any single
     * difference gives false.
     */
    private static boolean isSameNode(String id, long startTime, long endTime, FilterNode filterNode) {

        boolean same = false;
        if (filterNode != null) {
            if (id.equals(filterNode.getId())) {
                if (startTime == filterNode.getStartTimeInMill()) {
                    if (endTime == filterNode.getEndTimeInMill()) {
                        same = true;
                    }
                }
            }
        }

        return same;
    }


    /**
     * Unlike createColorMixInfo, the adjustment values here are ints. The index argument is stored
     * with setNum, while setIndex gets the IndexUtils value with category 4, and only on creation.
     */
    public static ColorMixNode createColorMixNode(ColorMixNode colorMixNode, String name, int index, int level,
                                                  int exposure, int contrast, int colorTemp, int saturation, int vignetting, long startTime, long endTime) {

        if (colorMixNode == null) {
            colorMixNode = new ColorMixNode();
            colorMixNode.setIndex(IndexUtils.getIndex(4, startTime / 1000f, endTime / 1000f));
        }
        colorMixNode.setVignetting(vignetting);
        colorMixNode.setSaturation(saturation);
        colorMixNode.setExposure(exposure);
        colorMixNode.setContrast(contrast);
        colorMixNode.setColorTemp(colorTemp);


        // The caller's index value goes into setNum, leaving the IndexUtils index untouched.
        colorMixNode.setNum(index);
        colorMixNode.setName(name);

        colorMixNode.setStartTime(startTime);
        colorMixNode.setEndTime(endTime);
        colorMixNode.setLevel(level);
        return colorMixNode;


    }

}
