/*
 * Keeps one media SDK proxy and turns the editor's timeline model (video clips, audio clips,
 * filter, colour and effect tracks, stickers) into calls on it. Before a call is forwarded, its
 * arguments are checked; bad input is logged through checkDataError and dropped, and a false
 * result from the proxy is logged through checkResult, so callers never see an error. The one
 * exception is switchVideoNode, which throws on a negative target index. The usual order is
 * setContext, then surface setup, then a bulk load through setVideoNode, setAudioData and
 * setTrackData, then single insert, update and delete calls as the user edits. Millisecond values
 * become seconds by dividing by 1000, and most frame ranges sent to the proxy are inclusive,
 * ending at end minus one.
 */
package com.peldezo.android.module.videoeditor.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.helper.CollageEffectHelper;
import com.peldezo.android.module.videoeditor.manager.helper.SpecialEffectHelper;
import com.peldezo.android.module.videoeditor.manager.media.IMediaDataControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaMusicControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaRender;
import com.peldezo.android.module.videoeditor.manager.media.IMediaSDK;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaTextureRender;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.sticker.AreaRelative;
import com.peldezo.android.module.videoeditor.meta_data.sticker.PointRelative;
import com.peldezo.android.module.videoeditor.meta_data.sticker.StickerNode;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.BackgroundInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.PictureInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.media.MediaSdkProxy;
import com.peldezo.lib.media.bean.SDKAnimation;
import com.peldezo.lib.media.bean.SDKAreaRelative;
import com.peldezo.lib.media.bean.SDKLutData;
import com.peldezo.lib.media.bean.SDKMovementData;
import com.peldezo.lib.media.bean.SDKPaletteData;
import com.peldezo.lib.media.bean.SDKPointRelative;
import com.peldezo.lib.media.bean.SDKSliceLocate;
import com.peldezo.lib.media.bean.SDKSpecialEffect;
import com.peldezo.lib.media.bean.SDKStickerData;
import com.peldezo.lib.media.bean.SDKTimeRange;
import com.peldezo.lib.media.callback.SDKCallback;
import com.peldezo.lib.media.type.SDKTransitionType;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The class implements six control interfaces with one object, so each part of the editor talks to
 * the same proxy. Apart from the context it keeps no timeline state of its own, so the caller must
 * pass indices and nodes that match what was loaded before.
 */
public class MediaSDKManager implements
    IMediaDataControl,
    IMediaMusicControl,
    IMediaStateControl,
    IMediaRender,
    IMediaTextureRender,
    IMediaSDK {

    /**
     * Tag used by checkResult and checkDataError when they write to the Android log.
     */
    public static final String TAG = MediaSDKManager.class.getSimpleName();

    /**
     * The lazily created single instance; it is written only inside getInstance.
     */
    private static MediaSDKManager manager;

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, inside the lock, stops two threads that both saw null from each building their
     * own manager.
     */
    public static MediaSDKManager getInstance() {
        if (MediaSDKManager.manager == null) {
            synchronized (MediaSDKManager.class) {
                if (MediaSDKManager.manager == null) {
                    MediaSDKManager.manager = new MediaSDKManager();
                }
            }
        }
        return MediaSDKManager.manager;
    }

    /**
     * Every native operation in this class goes through this proxy. It is built together with the
     * singleton, so it lasts as long as the process keeps the manager.
     */
    private final MediaSdkProxy mediaSdk = new MediaSdkProxy();

    /**
     * Private so that getInstance is the only way to get the manager.
     */
    private MediaSDKManager() {
    }

    /**
     * Set by setContext and passed to FileUtils.getFilePath whenever an asset URI has to become a
     * file path. It stays null until setContext runs, so setContext should come before any insert
     * or update that resolves a path.
     */
    private Context mContext;

    // The one instance implements every control, so each getter hands out itself.
    @Override
    public IMediaDataControl getDataSetting() {
        return this;
    }

    @Override
    public IMediaStateControl getStateControl() {
        return this;
    }

    @Override
    public IMediaMusicControl getMusicControl() {
        return this;
    }

    @Override
    public IMediaRender getMediaRender() {
        return this;
    }

    @Override
    public IMediaTextureRender getMediaTextureRender() {
        return this;
    }

    @Override
    public void setContext(Context context) {
        // The application context is stored, not the one passed in, so the long-lived singleton
        // does not keep an Activity alive. A null argument throws here.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(final GL10 gl, int width, int height) {
        Logger.LOGE("hero", "  MediaSDKManager onSurfaceChanged" + " s w=" + width + ",h=" + height + Thread.currentThread());
        // The view size is used as both surface size and render size. For example, 1080 by 1920
        // leads to setLayerRender(1080, 1920, 1080, 1920). A zero or negative side is logged and
        // the layer is left as it was.
        if (width > 0 && height > 0) {
            mediaSdk.setLayerRender(width, height, width, height);
            Logger.LOGE("hero", "  MediaSDKManager onSurfaceChanged end");
        } else {
            checkDataError("onSurfaceChanged", "width=" + width + ",height=" + height);
        }
    }

    @Override
    public boolean onDrawFrame(final GL10 gl) {
        // Called once per GL frame. The proxy's boolean result is returned without change.
        return mediaSdk.runOnce();
    }

    @Override
    public void surfaceCreate(final Surface surface) {
        // Hands the output Surface to the proxy before any layer size is set through
        // surfaceChanged.
        mediaSdk.videoVideo(surface);
    }

    @Override
    public void surfaceChanged(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {
        // All four sizes must be positive. If any one is zero or negative, the call is only
        // logged, so a surface that is still being laid out does not reach the proxy with empty
        // sizes.
        if (surfaceWidth > 0 && surfaceHeight > 0 && videoWidth > 0 && videoHeight > 0) {
            mediaSdk.setLayerRender(surfaceWidth, surfaceHeight, videoWidth, videoHeight);
        } else {
            checkDataError("surfaceChanged",
                "width=" + surfaceWidth + ",height=" + surfaceHeight + "，renderWidth=" + videoWidth + "，renderHeight=" + videoHeight);
        }
    }

    @Override
    public void surfaceReset() {
        mediaSdk.resetVideoView();
    }

    @Override
    public void surfaceDestroyed() {
        // Teardown result is only logged; a failure does not stop the caller.
        boolean result = mediaSdk.surfaceDestroy();
        checkResult("surfaceDestroyed ", result);
    }

    @Override
    public void resetJni() {
        mediaSdk.resetJni();
    }

    @Override
    public void destroySDK() {
        mediaSdk.releaseNative();
    }

    @Override
    public void startPlay() {
        mediaSdk.startRender();
    }

    @Override
    public void pausePlay() {
        mediaSdk.pauseRender();
    }

    @Override
    public void resumePlay() {
        mediaSdk.resumeRender();
    }

    @Override
    public void stopPlay() {
        mediaSdk.stopRender();
    }

    @Override
    public boolean isPlaying() {
        return mediaSdk.isPlaying();
    }

    @Override
    public void startGenVideo() {
        mediaSdk.startGenMcVideo();
    }

    @Override
    public void pauseGenVideo() {
        mediaSdk.pauseGenMcVideo();
    }

    @Override
    public void resumeGenVideo() {
        mediaSdk.continueGenMcVideo();
    }

    @Override
    public void stopGenVideo() {
        mediaSdk.stopGenMcVideo();
    }

    @Override
    public void seekTo(final int frame) {
        // Negative frames are clamped. For example, seekTo(-5) sends seekToFrame(0), and
        // seekTo(40) sends 40. A failed seek is logged, not reported back.
        int temp = frame < 0 ? 0 : frame;
        boolean result = mediaSdk.seekToFrame(temp);
        checkResult("seekTo ", result);
    }

    @Override
    public void registerCallback(SDKCallback callback) {
        mediaSdk.registerCallback(callback);
    }

    @Override
    public void unregisterCallback() {
        mediaSdk.unregisterCallback();
    }

    @Override
    public void setLayerGen(int width, int height) {
        // Sets the size of the rendered output. Both sides must be positive, otherwise the old
        // size stays.
        if (width > 0 && height > 0) {
            mediaSdk.setLayerGen(width, height);
        } else {
            checkDataError("setLayerGen", "width=" + width + ",height=" + height);
        }
    }

    @Override
    public void setWritePath(final String filePath) {
        // TextUtils.isEmpty is true for null and for an empty string, so both are rejected before
        // the proxy sees a path.
        if (TextUtils.isEmpty(filePath)) {
            checkDataError("setWritePath", "filePath == null ");
            return;
        }
        mediaSdk.setWritePath(filePath);
    }

    @Override
    public void setFrameRate(final int frameRate) {
        // Zero and negative rates are logged and ignored, so the proxy keeps its earlier rate.
        if (frameRate <= 0) {
            checkDataError("setFrameRate", "frameRate =" + frameRate);
            return;
        }
        mediaSdk.setFrameRate(frameRate);
    }

    @Override
    public void setBitrate(final int bitrate) {
        // Same rule as the frame rate: only positive values are forwarded.
        if (bitrate <= 0) {
            checkDataError("setBitrate", "bitrate = " + bitrate);
            return;
        }
        mediaSdk.setBitrate(bitrate);
    }

    @Override
    public void willBackground() {
        mediaSdk.willBackground();
    }

    @Override
    public void willForeground() {
        mediaSdk.willForeground();
    }

    @Override
    public void refresh() {
        mediaSdk.refresh();
    }

    /**
     * Loads a whole clip list, using list position as the slice index and each node's own start
     * frame. The first pass inserts each clip's track and its filter, effect, colour and picture
     * settings, one clip at a time. Transitions are added in a second pass, once every clip is in
     * place. A null or empty list is logged and nothing is sent.
     */
    @Override
    public void setVideoNode(final List<VideoNode> nodes) {
        if (nodes == null || nodes.size() == 0) {
            Logger.LOGE("hero", "  setVideoNode error nodes == null");
            return;
        }
        //插入基础数据
        for (int i = 0; i < nodes.size(); i++) {
            VideoNode node = nodes.get(i);
            Logger.LOGE("hero", "   i= " + i + ",path=" + node.getAsset().getPath());
            insertBaseNode(i, node.getStartTimeInFrame(), node);
            insertAllAnimationImp(i, node);
            Logger.LOGE("common", "========================================切换节点=======================================");
        }

        //转场动画
        for (int i = 0; i < nodes.size(); i++) {
            VideoNode node = nodes.get(i);
            TransitionEffect transition = node.getTransition();
            // A transition is skipped when it is null or its type is "none", null or empty. A null
            // type fails the "none" test but is caught by isEmpty.
            if (transition != null && !"none".equals(transition.getTransitionType())
                && !TextUtils.isEmpty(transition.getTransitionType())) {
                Logger.LOGE("common", "========================================插入 转场=======================================");
                videoTransitionChanged(i, node);
            }
        }
    }

    /**
     * Applies one clip's visual settings after its base track has been inserted. Each clip ends up
     * with a LUT: its own filter if there is one, otherwise the default LUT. A speed effect is
     * only logged and never sent. Background info is read but not applied here.
     */
    private void insertAllAnimationImp(final int index, final VideoNode node) {
        node.getBackgroundInfo();
        if (node.getFilter() != null) {
            Logger.LOGE("common", "========================================插入 滤镜数据=================================");
            videoFilterChanged(index, node);
        } else {
            updateDefaultLutImp(index);
        }

        if (node.getSpeedEffect() != null) {
            Logger.LOGD("common", "  不再添加速度特效");
        }

        SpecialEffect specialEffect = node.getSpecialEffect();
        // A special effect is added only for a real type; null, empty and "none" are skipped, as
        // with transitions.
        if (specialEffect != null && !"none".equals(specialEffect.getType())
            && !TextUtils.isEmpty(specialEffect.getType())) {
            Logger.LOGE("common", "========================================插入 画面特效=================================");
            videoSpecialEffectAdd(index, node);
        }

        if (node.getColorMixInfo() != null) {
            Logger.LOGE("common", "========================================插入 调色数据=================================");
            videoColorChanged(index, node);
        }

        PictureInfo pictureInfo = node.getPictureInfo();
        if (pictureInfo != null) {
            Logger.LOGE("common", "========================================插入 画面数据=================================");
            // Scale is sent before the left-right and up-down shift. Scale goes through
            // videoScaleChanged, which rejects negative values.
            videoScaleChanged(index, pictureInfo.getScale());
            videoShirtChanged(index, pictureInfo.getLr(), pictureInfo.getUd());
        }
    }

    /**
     * Inserts one clip's track. Length is end minus start in frames, for example start 30 and end
     * 120 gives 90. The clip's trim start in milliseconds becomes seconds, so 1500 becomes 1.5.
     * The asset path is parsed as a URI and resolved to a file path. If the path is empty, or
     * cannot be resolved, the method logs and returns without inserting.
     */
    private void insertBaseNode(final int index, final int beginFrame, final VideoNode node) {
        Logger.LOGE("common", "========================================插入 基础数据=================================");
        Logger.LOGI("hero", " MediaSDKManager  insertBaseNode  " + index + ",node=" + node);
        int need = node.getEndTimeInFrame() - node.getStartTimeInFrame();
        BaseAsset asset = node.getAsset();
        String path = asset.getPath();
        if (TextUtils.isEmpty(path)) {
            checkDataError("insertBaseNode", "path == null");
            return;
        }

        Uri source = Uri.parse(path);
        String filePath = FileUtils.getFilePath(mContext, source);
        if (TextUtils.isEmpty(filePath)) {
            checkDataError("insertBaseNode", "filePath == null");
            return;
        }
        // The trim start in seconds, the timeline begin frame and the frame count all go in one
        // call. The beginFrame argument is used instead of the node's own start, so callers can
        // place the clip elsewhere.
        boolean result = mediaSdk.insertVideoTrack(filePath, asset.getClipStartTimeInMill() / 1000F, beginFrame, need);

        // A failed insert is only logged; callers go on to apply settings at this index either
        // way.
        if (!result) {
            Logger.LOGE("hero", "  插入数据失败了哟 ");
        }
    }

    /**
     * Reapplies a clip's settings after its track has been replaced. Unlike the insert path, the
     * special effect goes through videoSpecialEffectChanged, so it is updated rather than added,
     * and it runs last, after colour and picture. Background info is only checked and logged, and
     * speed is only logged.
     */
    private void updateAllAnimationImp(int index, VideoNode node) {
        BackgroundInfo backgroundInfo = node.getBackgroundInfo();
        if (backgroundInfo != null) {
            Logger.LOGE("common", "========================================更新 背景数据=================================");
        }

        if (node.getFilter() != null) {
            Logger.LOGE("common", "========================================更新 滤镜数据=================================");
            videoFilterChanged(index, node);
        } else {
            updateDefaultLutImp(index);
        }

        if (node.getSpeedEffect() != null) {
            Logger.LOGD("common", "  不再添加速度特效");
        }

        if (node.getColorMixInfo() != null) {
            Logger.LOGE("common", "========================================插入 调色数据=================================");
            videoColorChanged(index, node);
        }

        PictureInfo pictureInfo = node.getPictureInfo();
        if (pictureInfo != null) {
            Logger.LOGE("common", "========================================插入 画面数据=================================");
            videoScaleChanged(index, pictureInfo.getScale());
            videoShirtChanged(index, pictureInfo.getLr(), pictureInfo.getUd());
        }
        SpecialEffect specialEffect = node.getSpecialEffect();
        if (specialEffect != null && !"none".equals(specialEffect.getType())
            && !TextUtils.isEmpty(specialEffect.getType())) {
            Logger.LOGE("common", "========================================插入 画面特效=================================");
            videoSpecialEffectChanged(index, node);
        }
    }

    @Override
    public void insertVideoNode(final int index, final int beginFrame, final VideoNode node) {
        Logger.LOGI("hero", " MediaSDKManager  insertVideoNode  " + index + ",node=" + node);
        if (index < 0 || beginFrame < 0) {
            checkDataError("insertVideoNode", " index=" + index + ",beginFrame=" + beginFrame);
            return;
        }
        insertBaseNode(index, beginFrame, node);
        insertAllAnimationImp(index, node);
        videoTransitionChanged(index, node);
    }

    @Override
    public void deleteVideoNode(final int index, final VideoNode node) {
        Logger.LOGE("hero", " MediaSDKManager  deleteVideoNode  " + index + ",node=" + node);
        Logger.LOGE("common", "========================================删除 视频节点数据=================================");
        if (index < 0) {
            checkDataError("deleteVideoNode", " index=" + index);
            return;
        }

        if (node != null) {
            TransitionEffect transition = node.getTransition();
            if (transition != null && !"none".equals(transition.getTransitionType())) {
                videoTransitionDelete(index);
            }
            videoSpecialEffectDelete(index, node);
        }
        mediaSdk.deleteVideoTrack(index);
        Logger.LOGE("common", "========================================删除 视频节点数据完成=================================");
    }

    @Override
    public void updateVideoNode(final int index, final VideoNode node) {
        Logger.LOGE("common", "========================================更新 节点数据=================================");
        if (index < 0) {
            checkDataError("updateVideoNode", " index=" + index);
            return;
        }
        int need = node.getEndTimeInFrame() - node.getStartTimeInFrame();
        BaseAsset asset = node.getAsset();
        Uri source = Uri.parse(asset.getPath());
        String filePath = FileUtils.getFilePath(mContext, source);
        mediaSdk.updateVideoTrack(index, filePath, asset.getClipStartTimeInMill() / 1000f, need);
        TransitionEffect transition = node.getTransition();
        if (transition != null && !"none".equals(transition.getTransitionType())) {
            videoTransitionDelete(index);
        }
        updateAllAnimationImp(index, node);
        videoTransitionChanged(index, node);
    }

    /**
     * Finds the default LUT file through the application context. If the path is empty, the asset
     * is prepared and the lookup is tried once more. If it is still empty, the call is logged and
     * the clip's LUT is left unchanged.
     */
    private void updateDefaultLutImp(final int index) {
        if (index < 0) {
            checkDataError("updateDefaultLutImp", " index=" + index);
            return;
        }
        String defaultLutPath = AssetPrepareHelper.getDefaultFilterPath(VidaApplication.getContext());
        if (TextUtils.isEmpty(defaultLutPath)) {
            AssetPrepareHelper.prepareDefaultFilter(VidaApplication.getContext());
            defaultLutPath = AssetPrepareHelper.getDefaultFilterPath(VidaApplication.getContext());
        }
        if (TextUtils.isEmpty(defaultLutPath)) {
            checkDataError("updateDefaultLutImp", " defaultLutPath=" + defaultLutPath);
            return;
        }
        mediaSdk.updateVideoLut(index, defaultLutPath);
    }

    /**
     * Moves a clip by deleting it at oldIndex and inserting it at newIndex with newNode. For
     * example, moving the third clip to the front calls deleteVideoNode(2, node) and then
     * insertVideoNode(0, beginFrame, node). The same node is used for both steps, so the effects
     * removed are the ones it describes. A negative newIndex throws. A negative oldIndex is only
     * logged inside deleteVideoNode, and the insert still happens.
     */
    @Override
    public void switchVideoNode(final int newIndex, final int oldIndex, final int beginFrame, final VideoNode newNode) {

        if (newIndex < 0) {
            throw new IllegalArgumentException("switchVideoNode failed toIndex < 0");
        }
        Logger.LOGE("hero", " 调用节点交换哟 toIndex=" + newIndex + ",fromIndex=" + oldIndex);
        //删除
        deleteVideoNode(oldIndex, newNode);
        //插入
        insertVideoNode(newIndex, beginFrame, newNode);
    }

    @Override
    public void videoScaleChanged(final int index, final float value) {
        Logger.LOGE("common", "========================================更新 缩放信息=================================");
        // Negative scale is rejected; zero passes through.
        if (index < 0 || value < 0) {
            checkDataError("videoScaleChanged", "index=" + index + ",scale=" + value);
            return;
        }
        mediaSdk.updateVideoScale(index, value);
    }

    /**
     * Only the index is checked; x and y go to the proxy as given, with negative values allowed.
     */
    @Override
    public void videoShirtChanged(final int index, final float x, final float y) {
        Logger.LOGE("common", "========================================更新 位置信息=================================");
        if (index < 0) {
            checkDataError("videoShirtChanged", "index=" + index);
            return;
        }

        mediaSdk.updateVideoShirt(index, x, y);
    }

    /**
     * A filter with a path sends that path to the proxy as is, with no URI resolution and no file
     * check. A missing filter or an empty path falls back to the default LUT.
     */
    @Override
    public void videoFilterChanged(final int index, final VideoNode node) {
        Logger.LOGE("common", "========================================更新 滤镜信息=================================");
        if (index < 0) {
            checkDataError("videoFilterChanged", "index=" + index);
            return;
        }

        FilterInfo filter = node.getFilter();
        if (filter == null || TextUtils.isEmpty(filter.getPath())) {
            updateDefaultLutImp(index);
        } else {
            String residPath = filter.getPath();
            mediaSdk.updateVideoLut(index, residPath);
        }
    }

    @Override
    public void videoColorChanged(final int index, final VideoNode node) {
        if (index < 0) {
            checkDataError("videoColorChanged", "index=" + index);
            return;
        }

        // The fields map across by position: exposure to brightness, colour temperature to
        // temperature, saturation to vibrance. Values are copied without the divide-by-100 that
        // the track colour methods apply. A null ColorMixInfo sends a palette of all zeros.
        ColorMixInfo colorMixInfo = node.getColorMixInfo();
        Logger.LOGE("common", "========================================更新 调色信息=================================");
        SDKPaletteData sdkPaletteData = new SDKPaletteData();
        if (colorMixInfo != null) {
            sdkPaletteData.brightness = colorMixInfo.getExposure();
            sdkPaletteData.contrast = colorMixInfo.getContrast();
            sdkPaletteData.temperature = colorMixInfo.getColorTemperature();
            sdkPaletteData.vibrance = colorMixInfo.getSaturation();
            sdkPaletteData.vignetting = colorMixInfo.getVignetting();
            Logger.LOGE("hero", "MediaSDKManager   setColorMix " + sdkPaletteData);
        } else {
            sdkPaletteData.brightness = 0;
            sdkPaletteData.contrast = 0;
            sdkPaletteData.temperature = 0;
            sdkPaletteData.vibrance = 0;
            sdkPaletteData.vignetting = 0;
        }
        mediaSdk.updateVideoColor(index,sdkPaletteData);
    }

    @Override
    public void videoSpeedEffectChanged(final int index, final VideoNode node) {
        if (index < 0) {
            checkDataError("videoSpeedEffectChanged", "index=" + index);
            return;
        }

        if (node.getSpeedEffect() != null) {
            Logger.LOGE("hero", "  MediaSDKManager" + "  videoSpeedEffectChanged 添加速度特效");
        }
    }

    /**
     * The node argument is not read; only the index selects which slice speed entry is deleted.
     */
    @Override
    public void videoSpeedEffectDelete(final int index, final VideoNode node) {
        Logger.LOGE("hero", "  MediaSDKManager" + "  videoSpeedEffectDelete 不再添加速度特效");
        if (index < 0) {
            checkDataError("videoSpeedEffectDelete", "index=" + index);
            return;
        }
        mediaSdk.deleteSliceSpeed(index);
    }

    /**
     * The transition's own begin and end frames are used as they are, not reduced by one like the
     * effect ranges. The type string is mapped through SDKTransitionType.convertBaseTransition and
     * sent with its vertex and fragment shader files. A false result is logged.
     */
    @Override
    public void videoTransitionChanged(final int index, final VideoNode node) {
        if (index < 0) {
            checkDataError("videoTransitionChanged", "index=" + index);
            return;
        }

        TransitionEffect transition = node.getTransition();
        if (transition != null && !"none".equals(transition.getTransitionType())) {
            String transitionType = SDKTransitionType.convertBaseTransition(transition.getTransitionType());
            SDKSliceLocate data = new SDKSliceLocate();
            data.sliceIndex = index;
            data.beginFrame = transition.getBeginFrame();
            data.endFrame = transition.getEndFrame();
            boolean result = mediaSdk.addTransitionSlice(transitionType, transition.getVertexFile(), transition.getFragmentFile(), data);
            checkResult("addTransitionSlice", result);
        } else {
            Logger.LOGE("hero", "  MediaSDKManager  notifyTransitionChanged" + "  error transition = null");
        }
    }

    /**
     * Deletes the transition for this slice index; negative indices are logged and ignored.
     */
    @Override
    public void videoTransitionDelete(final int index) {
        if (index < 0) {
            checkDataError("videoTransitionDelete", "index=" + index);
            return;
        }
        mediaSdk.deleteTransitionSlice(index);
    }

    /**
     * Sends the six background fields for the slice; a null background sends nothing. The insert
     * and update paths in this class do not call it, so a background is applied only when this is
     * called directly.
     */
    @Override
    public void videoBackgroundChanged(final int index, final VideoNode node) {
        if (index < 0) {
            checkDataError("videoBackgroundChanged", "index=" + index);
            return;
        }
        BackgroundInfo backgroundInfo = node.getBackgroundInfo();
        if (backgroundInfo != null) {
            boolean result = mediaSdk.updateBackground(index,
                backgroundInfo.backType,
                backgroundInfo.baseColor,
                backgroundInfo.addColor,
                backgroundInfo.imgUrl,
                backgroundInfo.blurValue,
                backgroundInfo.direction);
            checkResult("updateBackground", result);
        }
    }


    @Override
    public void videoSpecialEffectAdd(final int index, final VideoNode node) {
        SpecialEffect specialEffect = node.getSpecialEffect();
        if (specialEffect == null) {
            return;
        }
        // The effect covers the whole clip, from its start frame to end minus one inclusive. For
        // example, frames 0 to 90 become 0 to 89. The slice index actually sent is the effect's
        // own index, not this method's index.
        trackSpecialEffectAdd(index, specialEffect, node.getStartTimeInFrame(), node.getEndTimeInFrame() - 1);
    }

    @Override
    public void videoSpecialEffectChanged(final int index, final VideoNode node) {
        SpecialEffect specialEffect = node.getSpecialEffect();
        if (specialEffect == null) {
            return;
        }
        // Uses the same inclusive range rule as the add call, so the update targets the entry that
        // was added.
        trackSpecialEffectUpdate(index, specialEffect, node.getStartTimeInFrame(), node.getEndTimeInFrame() - 1);
    }

    @Override
    public void videoSpecialEffectDelete(final int index, final VideoNode node) {
        SpecialEffect specialEffect = node.getSpecialEffect();
        if (specialEffect == null) {
            return;
        }
        // The delete has to use the same range the add used, so the proxy can find the same entry.
        trackSpecialEffectDelete(index, specialEffect, node.getStartTimeInFrame(), node.getEndTimeInFrame() - 1);
    }

    /**
     * Each audio clip carries its own index through getIndex, so list order does not decide which
     * track it goes to. A null or empty list is ignored.
     */
    @Override
    public void setAudioData(final List<AudioNode> audioNoteList) {
        if (audioNoteList == null || audioNoteList.isEmpty()) {
            return;
        }
        //插入基础数据
        for (int i = 0; i < audioNoteList.size(); i++) {
            insertAudioNode(audioNoteList.get(i));
        }
    }

    @Override
    public void insertAudioNode(final AudioNode node) {
        Logger.LOGE("common", "========================================插入 音乐的基础数据=================================");
        SDKTimeRange data = new SDKTimeRange();
        BaseAsset asset = node.getAsset();
        // A negative trim start is clamped to zero, but the trim end is not. For example, -200 ms
        // to 5000 ms becomes 0.0 to 5.0 seconds. The timeline start is also turned from
        // milliseconds into seconds.
        long begin = asset.getClipStartTimeInMill() >= 0 ? asset.getClipStartTimeInMill() : 0;
        data.fBegin = begin / 1000f;
        data.fEnd = asset.getClipEndTimeInMill() / 1000f;
        Uri source = Uri.parse(asset.getPath());
        String filePath = FileUtils.getFilePath(mContext, source);
        mediaSdk.addAudioTrack(node.getIndex(), filePath, node.getStartTimeInMill() / 1000f, data);
        // Applies volume right after the track is added, so a muted clip is silent from the start.
        // Fade in and fade out are not applied here.
        updateAudioNodeVolume(node, node.getVolume());
        Logger.LOGE("common", "========================================插入 音乐数据完成=================================");
    }

    @Override
    public void deleteAudioNode(final AudioNode node) {
        Logger.LOGE("common", "========================================删除 音乐的基础数据=================================");
        mediaSdk.deleteAudioTrack(node.getIndex());
        Logger.LOGE("common", "========================================删除 音乐的数据完成=================================");
    }

    /**
     * Re-sends the source, trim range and timeline start. A null asset skips the update. Here the
     * range comes before the start time, the other way round from addAudioTrack. Volume is not
     * sent again.
     */
    @Override
    public void updateAudioNode(final AudioNode node) {
        Logger.LOGE("common", "========================================更新 音乐的基础数据=================================");
        SDKTimeRange data = new SDKTimeRange();
        BaseAsset asset = node.getAsset();
        if (asset == null) {
            return;
        }
        long begin = asset.getClipStartTimeInMill() >= 0 ? asset.getClipStartTimeInMill() : 0;
        data.fBegin = begin / 1000f;
        data.fEnd = asset.getClipEndTimeInMill() / 1000f;
        Uri source = Uri.parse(asset.getPath());
        String filePath = FileUtils.getFilePath(mContext, source);
        mediaSdk.updateAudioTrack(node.getIndex(), filePath, data, node.getStartTimeInMill() / 1000f);
        Logger.LOGE("common", "========================================更新 音乐的数据完成=================================");
    }

    @Override
    public void updateAudioNodeVolume(AudioNode node, float volume) {
        // Mute wins over the stored volume: a muted node sends 0 whatever volume is passed.
        if (node.isMute()) {//静音
            mediaSdk.updateAudioVolume(node.getIndex(), 0f);
        } else {
            mediaSdk.updateAudioVolume(node.getIndex(), volume);
        }
    }

    @Override
    public void updateAudioMusicFadeIn(AudioNode node) {
        if (node == null) {
            return;
        }
        // Fade length goes from milliseconds to seconds, so 1500 becomes 1.5.
        mediaSdk.updateAudioFadeIn(node.getIndex(), node.getFadeInMill() / 1000f);
    }

    @Override
    public void updateAudioMusicFadeOut(AudioNode node) {
        if (node == null) {
            return;
        }
        mediaSdk.updateAudioFadeOut(node.getIndex(), node.getFadeOutMill() / 1000f);
    }

    /**
     * Only logs when the proxy reports failure; it never throws, so callers carry on after a
     * failed step.
     */
    private void checkResult(String tag, boolean result) {
        if (!result) {
            Log.e(TAG, "ERROR   添加数据 出错了哟 tag=" + tag);
        }
    }

    /**
     * Always logs. Callers that use it return right after, so the bad value never reaches the
     * proxy.
     */
    private void checkDataError(String tag, String msg) {
        Log.e(TAG, "ERROR SDK设置的数据异常  tag=" + tag + ",content=" + msg);
    }

    //==========================================================
    //
    //
    //                      轨道数据
    //
    //
    //==========================================================

    @Override
    public void setLutFile(String filePath) {

    }

    /**
     * Loads filter, colour and effect tracks independently; a null track or a null node list is
     * skipped. The loop position is passed as the index, but the add methods take the slice index
     * from each node. An effect node of type 0 becomes a mask effect, and any other value becomes
     * a screen effect.
     */
    @Override
    public void setTrackData(FilterTrack filterTrack, ColorMixTrack colorMixTrack, EffectTrack effectTrack) {
        if (filterTrack != null && filterTrack.getNodes() != null) {
            List<FilterNode> nodes = filterTrack.getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                trackFilterAdd(i, nodes.get(i));
            }
        }

        if (colorMixTrack != null && colorMixTrack.getNodes() != null) {
            List<ColorMixNode> nodes = colorMixTrack.getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                trackColorAdd(i, nodes.get(i));
            }
        }

        if (effectTrack != null && effectTrack.getNodes() != null) {
            List<EffectNode> nodes = effectTrack.getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                EffectNode node = nodes.get(i);
                if (node.getEffectType() == 0) {
                    trackMaskEffectAdd(i, node);
                } else {
                    trackScreenEffectAdd(i, node);
                }
            }
        }
    }

    /**
     * A null node, an empty path or a missing file all return without a log. Otherwise the LUT
     * file is sent as a "lut" animation over the node's start to end minus one.
     */
    @Override
    public void trackFilterUpdate(int index, FilterNode node) {
        if (node == null) {
            return;
        }
        String resId = node.getPath();
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        File file = new File(resId);
        if (!file.exists()) {
            return;
        }
        SDKLutData item = new SDKLutData();
        item.lutFile = resId;
        SDKAnimation sdkAnimation = new SDKAnimation();
        sdkAnimation.animationType = "lut";
        sdkAnimation.data = item;
        boolean result = mediaSdk.updateAnimation(sdkAnimation, data);
        checkResult("notifyFilterChanged updateAnimation", result);
    }

    @Override
    public void trackFilterAdd(int index, FilterNode node) {
        Logger.LOGE("common", "========================================插入 音乐的基础数据=================================");
        if (node == null) {
            return;
        }
        String resId = node.getPath();
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        File file = new File(resId);
        if (!file.exists()) {
            return;
        }
        SDKLutData item = new SDKLutData();
        item.lutFile = resId;
        SDKAnimation sdkAnimation = new SDKAnimation();
        sdkAnimation.animationType = "lut";
        sdkAnimation.data = item;
        boolean result = mediaSdk.addAnimation(sdkAnimation, data);
        checkResult("notifyFilterChanged addAnimation", result);
    }

    /**
     * Finds the "lut" entry by slice and start frame; the end is set equal to the start, not to
     * end minus one. A null node throws.
     */
    @Override
    public void trackFilterDelete(int index, FilterNode node) {
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getStartTimeInFrame();
        mediaSdk.deleteAnimation(data, "lut");
    }

    @Override
    public void trackColorUpdate(int index, ColorMixNode node) {
        if (node == null) {
            return;
        }
        // Track colour values are divided by 100, for example an exposure of 50 becomes 0.5. The
        // video-level colour path does not do this. The palette travels as a "filter" animation,
        // and the proxy's result is ignored.
        SDKPaletteData item = new SDKPaletteData();
        item.brightness = node.getExposure() / 100.0f;
        item.contrast = node.getContrast() / 100.0f;
        item.temperature = node.getColorTemp() / 100.0f;
        item.vibrance = node.getSaturation() / 100.0f;
        item.vignetting = node.getVignetting() / 100.0f;
        SDKAnimation sdkAnimation = new SDKAnimation();
        sdkAnimation.data = item;
        sdkAnimation.animationType = "filter";
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        Logger.LOGE("hero", "MediaSDKManager   trackColorChanged " + item);
        mediaSdk.updateAnimation(sdkAnimation, data);
    }

    @Override
    public void trackColorAdd(int index, ColorMixNode node) {
        if (node == null) {
            return;
        }
        // Same conversion and range as trackColorUpdate, but adds a new "filter" entry instead of
        // replacing one.
        SDKPaletteData item = new SDKPaletteData();
        item.brightness = node.getExposure() / 100.0f;
        item.contrast = node.getContrast() / 100.0f;
        item.temperature = node.getColorTemp() / 100.0f;
        item.vibrance = node.getSaturation() / 100.0f;
        item.vignetting = node.getVignetting() / 100.0f;
        SDKAnimation sdkAnimation = new SDKAnimation();
        sdkAnimation.data = item;
        sdkAnimation.animationType = "filter";
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        Logger.LOGE("hero", "MediaSDKManager   trackColorChanged " + item);
        mediaSdk.addAnimation(sdkAnimation, data);
    }


    @Override
    public void trackColorDelete(int index, ColorMixNode node) {
        // Removes the "filter" entry for this slice. Here the end frame is the node's end without
        // the minus one the add used.
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame();
        mediaSdk.deleteAnimation(data, "filter");
    }

    @Override
    public void trackStickerUpdate(int sliceIndex, int begin, int end, StickerNode node) {
        // The sticker goes through addSliceSticker with the caller's begin and end frames as
        // given. Its file comes from the resolved asset URI, and its relative area and point are
        // copied into SDK types.
        SDKStickerData sdkSticker = new SDKStickerData();
        Uri source = Uri.parse(node.getAsset().getPath());
        String filePath = FileUtils.getFilePath(mContext, source);
        sdkSticker.filePath = filePath;
        AreaRelative area = node.getArea();
        PointRelative point = node.getPoint();
        sdkSticker.area = new SDKAreaRelative(area.getWidth(), area.getHeight());
        sdkSticker.point = new SDKPointRelative(point.getX(), point.getY());
        Logger.LOGE("hero", " notifyStickerChanged  " + sliceIndex + "," + begin + "," + end + "," + node);
        boolean result = mediaSdk.addSliceSticker(sliceIndex, begin, end, sdkSticker);
        checkResult("addSliceSticker", result);
    }

    @Override
    public void trackStickerDelete(int sliceIndex) {
        // Removes stickers by slice index alone; a failure is logged.
        boolean result = mediaSdk.removeSliceSticker(sliceIndex);
        checkResult("removeSliceSticker", result);
    }

    @Override
    public void trackMaskEffectUpdate(int index, EffectNode node) {
        // The effect id is used directly as the animation type.
        SDKAnimation animation = new SDKAnimation();
        animation.animationType = node.getEffectId();
        //特效轨道 不需要传递param
        animation.data = null;

        //存在 自定义的特效
        if (!TextUtils.isEmpty(node.getFragmentFile())) {
            animation.fragmentFile = node.getFragmentFile();
        }
        if (!TextUtils.isEmpty(node.getVertexFile())) {
            animation.vertexFile = node.getVertexFile();
        }

        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        boolean result = mediaSdk.updateAnimation(animation, data);
        checkResult("trackMaskEffectChanged updateAnimation", result);
    }

    @Override
    public void trackMaskEffectAdd(int index, EffectNode node) {
        SDKAnimation animation = new SDKAnimation();
        animation.animationType = node.getEffectId();
        //特效轨道 不需要传递param
        animation.data = null;

        //存在 自定义的特效
        if (!TextUtils.isEmpty(node.getFragmentFile())) {
            animation.fragmentFile = node.getFragmentFile();
        }
        if (!TextUtils.isEmpty(node.getVertexFile())) {
            animation.vertexFile = node.getVertexFile();
        }

        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        // Adds a mask effect over the node's start to end minus one, keyed by the node's own slice
        // index.
        boolean result = mediaSdk.addAnimation(animation, data);
        checkResult("trackMaskEffectChanged addAnimation", result);
    }


    @Override
    public void trackMaskEffectDelete(int index, EffectNode node) {
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        // Deletes by the same range and effect id that the add used.
        mediaSdk.deleteAnimation(data, node.getEffectId());
    }

    @Override
    public void trackScreenEffectUpdate(int index, EffectNode node) {
        // Screen effects are mapped through CollageEffectHelper, and the mapped type and shaders
        // replace the node's own id.
        SDKSpecialEffect effect = CollageEffectHelper.convertCollageEffect(node);
        SDKAnimation animation = new SDKAnimation();
        //这里需要映射 屏幕的特效
        animation.animationType = effect.animationType;
        //特效轨道 不需要传递param
        animation.data = null;

        //屏幕特效 存在 自定义的特效
        if (!TextUtils.isEmpty(effect.fragmentFile)) {
            animation.fragmentFile = effect.fragmentFile;
        }
        if (!TextUtils.isEmpty(effect.vertexFile)) {
            animation.vertexFile = effect.vertexFile;
        }

        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        boolean result = mediaSdk.updateAnimation(animation, data);
        checkResult("addScreenEffect updateAnimation", result);
    }

    @Override
    public void trackScreenEffectAdd(int index, EffectNode node) {
        SDKSpecialEffect effect = CollageEffectHelper.convertCollageEffect(node);
        SDKAnimation animation = new SDKAnimation();
        //这里需要映射 屏幕的特效
        animation.animationType = effect.animationType;
        //特效轨道 不需要传递param
        animation.data = null;

        //屏幕特效 存在 自定义的特效
        if (!TextUtils.isEmpty(effect.fragmentFile)) {
            animation.fragmentFile = effect.fragmentFile;
        }
        if (!TextUtils.isEmpty(effect.vertexFile)) {
            animation.vertexFile = effect.vertexFile;
        }

        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        boolean result = mediaSdk.addAnimation(animation, data);
        checkResult("addScreenEffect addAnimation", result);
    }

    @Override
    public void trackScreenEffectDelete(int index, EffectNode node) {
        // The conversion is repeated so the delete uses the same mapped animation type that the
        // add used.
        SDKSpecialEffect effect = CollageEffectHelper.convertCollageEffect(node);
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = node.getIndex();
        data.beginFrame = node.getStartTimeInFrame();
        data.endFrame = node.getEndTimeInFrame() - 1;
        mediaSdk.deleteAnimation(data, effect.animationType);
    }

    @Override
    public void trackSpecialEffectUpdate(int index, SpecialEffect specialEffect, int beginFrame, int endFrame) {
        SDKAnimation animation = new SDKAnimation();
        // Builds the animation from the converted effect: its type, any non-empty shader files,
        // and movement data for movement types only. The slice index comes from the effect itself,
        // while begin and end come from the caller, who already applied the minus one.
        SDKSpecialEffect sdkSpecialEffect = SpecialEffectHelper.convertSpecialEffect(specialEffect);
        animation.animationType = sdkSpecialEffect.animationType;

        if (!TextUtils.isEmpty(sdkSpecialEffect.fragmentFile)) {
            animation.fragmentFile = sdkSpecialEffect.fragmentFile;
        }
        if (!TextUtils.isEmpty(sdkSpecialEffect.vertexFile)) {
            animation.vertexFile = sdkSpecialEffect.vertexFile;
        }

        animation.data = createEffectData(sdkSpecialEffect.animationType, sdkSpecialEffect.param);

        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = specialEffect.getIndex();
        data.beginFrame = beginFrame;
        data.endFrame = endFrame;
        boolean result = mediaSdk.updateAnimation(animation, data);
        checkResult("addSpecialEffect updateAnimation", result);
    }

    @Override
    public void trackSpecialEffectAdd(int index, SpecialEffect specialEffect, int beginFrame, int endFrame) {
        SDKAnimation animation = new SDKAnimation();
        // Same build as trackSpecialEffectUpdate, but sent with addAnimation so a new entry is
        // created.
        SDKSpecialEffect sdkSpecialEffect = SpecialEffectHelper.convertSpecialEffect(specialEffect);
        animation.animationType = sdkSpecialEffect.animationType;
        if (!TextUtils.isEmpty(sdkSpecialEffect.fragmentFile)) {
            animation.fragmentFile = sdkSpecialEffect.fragmentFile;
        }
        if (!TextUtils.isEmpty(sdkSpecialEffect.vertexFile)) {
            animation.vertexFile = sdkSpecialEffect.vertexFile;
        }

        animation.data = createEffectData(sdkSpecialEffect.animationType, sdkSpecialEffect.param);

        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = specialEffect.getIndex();
        data.beginFrame = beginFrame;
        data.endFrame = endFrame;
        boolean result = mediaSdk.addAnimation(animation, data);
        checkResult("addSpecialEffect addAnimation", result);
    }

    @Override
    public void trackSpecialEffectDelete(int index, SpecialEffect specialEffect, int beginFrame, int endFrame) {
        // Converts again only to get the animation type the entry was stored under.
        SDKSpecialEffect sdkSpecialEffect = SpecialEffectHelper.convertSpecialEffect(specialEffect);
        SDKSliceLocate data = new SDKSliceLocate();
        data.sliceIndex = specialEffect.getIndex();
        data.beginFrame = beginFrame;
        data.endFrame = endFrame;
        mediaSdk.deleteAnimation(data, sdkSpecialEffect.animationType);
    }

    /**
     * Only the three movement types get data: the first parameter, cast to Integer, wrapped in
     * SDKMovementData. Any other type gets null. For a movement type, an empty parameter list
     * throws an index error and a non-Integer value throws a cast error. A null type throws when
     * the switch runs.
     */
    private Object createEffectData(String type, Object... param) {
        // 只有移动类特效需要传递参数
        switch (type) {
            case "smooth_zoom":
            case "move_zoom":
            case "margin_move":
                SDKMovementData item = new SDKMovementData();
                item.param = (Integer) param[0];
                return item;
        }
        return null;
    }
}
