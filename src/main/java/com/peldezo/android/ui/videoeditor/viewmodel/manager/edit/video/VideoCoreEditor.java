/*
 * Applies clip-level edits to the project: inserting, deleting and retiming clips, and setting
 * filters, colour mixing, scale, position and special effects. Each edit writes the change into
 * the project model (video nodes on track 0, with audio nodes at the same index on track 1),
 * refreshes the project with updateVideoProject and notifies the editor handler. Edits that take
 * an index treat a negative one as all clips, and the batch paths pass a flag that skips per-clip
 * refreshes and refresh once at the end. Structural edits then re-send audio nodes and special
 * effects from the affected index onward, since later clips move in time.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.video;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataCreator;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.PictureInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.BaseChildEditor;

import java.util.ArrayList;
import java.util.List;

public class VideoCoreEditor extends BaseChildEditor implements IVideoEditor {

    public VideoCoreEditor(EditorHandler editorHandler, EditProjectData mediaProject) {
        super(editorHandler, mediaProject);
    }

    @Override
    public void videoNodeInsert(int index, VideoNode videoNode, AudioNode audioNode) {
        // An index past the end is clamped so the clip is appended: with 3 clips, index 7 becomes
        // 3.
        index = Math.min(index, mediaProject.getVideoNodeCount(0));
        mediaProject.insertVideoNode(index, videoNode);
        // The audio node goes in at the same index on track 1, so the video and audio lists stay
        // aligned.
        mediaProject.insertAudioNode(1, index, audioNode);
        // Track and total times are recalculated before the new clip's start frame is read,
        // because that frame depends on the clips before it.
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();
        int startTime = mediaProject.getVideoNode(index).getStartTimeInFrame();
        editorHandler.insertVideoNode(index, startTime, videoNode, audioNode);
        // Clips after the insertion point have shifted, so their audio and effects are re-sent
        // from index + 1.
        updateAllAudioNode(index + 1);
        updateAllVideoEffect(index + 1);
        checkFillNode();
        mediaProject.updateVideoProject();
    }

    @Override
    public void videoNodeDelete(int index) {
        // The video and audio nodes at the same index are removed together and then handed to the
        // editor handler.
        VideoNode videoNode = mediaProject.deleteVideoNode(index);
        AudioNode audioNode = mediaProject.deleteAudioNode(1, index);
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();
        editorHandler.deleteVideoNode(index, videoNode, audioNode);
        // The clip that followed the deleted one now sits at index, so re-syncing starts there
        // rather than at index + 1.
        updateAllAudioNode(index);
        updateAllVideoEffect(index);
        checkFillNode();
        mediaProject.updateVideoProject();
    }

    @Override
    public void videoNodeUpdate(int index, long startTime, long endTime, long clipStartTime, long clipEndTime, boolean refresh) {
        VideoNode node = mediaProject.getVideoNode(index);
        if (node == null) {
            return;
        }

        // A copy of the node is edited and then written back through updateVideoNode on track 0.
        VideoNode newNode = (VideoNode) node.copy();
        BaseAsset asset = newNode.getAsset();
        asset.setClipStartTime(clipStartTime);
        asset.setClipEndTime(clipEndTime);
        newNode.setStartTime(startTime);
        newNode.setEndTime(endTime);
        newNode.setAsset(asset);
        Logger.LOGE(TAG, " 更新节点的开始结束时间  newNode="+newNode);
        mediaProject.updateVideoNode(0, index, newNode);
        // The audio node at the same index gets the same trim and timeline times. If none exists,
        // one is built from the new video node.
        AudioNode audioNode = mediaProject.getAudioNode(1, index);
        if (audioNode == null) {
            audioNode = mediaProject.createAudioNode(newNode, false);
        }
        BaseAsset audioAsset = audioNode.getAsset();
        audioAsset.setClipStartTime(clipStartTime);
        audioAsset.setClipEndTime(clipEndTime);
        audioNode.setStartTime(startTime);
        audioNode.setEndTime(endTime);
        mediaProject.updateAudioNode(1, index, audioNode);
        // Without refresh, times and the project are not recalculated, yet the handler is still
        // told about the change below; callers making several edits can pass false and refresh on
        // the last one.
        if (refresh) {
            mediaProject.calculateTrackTime();
            mediaProject.calculateTotalTime();
            mediaProject.updateVideoProject();
        }
        editorHandler.updateVideoNode(index, newNode, audioNode);
        checkFillNode();
        // After a refresh, later clips may have moved, so audio and effects are re-sent from the
        // next index.
        if (refresh) {
            index += 1;
            updateAllAudioNode(index);
            updateAllVideoEffect(index);
        }
    }

    @Override
    public void updateVideoNode(int index, VideoNode videoNode, AudioNode audioNode,boolean refresh) {
        // Only the editor handler is told; the project model is not written here, so the caller
        // must already have stored these nodes.
        editorHandler.updateVideoNode(index, videoNode, audioNode);
        checkFillNode();
        if (refresh) {
            index += 1;
            updateAllAudioNode(index);
            updateAllVideoEffect(index);
        }
    }

    @Override
    public void videoFilterUpdate(int index, String filterId, String filterParam) {
        // A negative index applies the filter to every clip.
        if (index < 0) {
            updateVideoFilterAll(filterId, filterParam);
        } else {
            updateVideoFilterByIndex(index, filterId, filterParam, true);
        }
    }

    private void updateVideoFilterAll(String filterId, String filterParam) {
        // The count is read once before the loop, and ending clips are skipped inside
        // updateVideoFilterByIndex.
        int videoNodeCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < videoNodeCount; i++) {
            updateVideoFilterByIndex(i, filterId, filterParam, false);
        }
        mediaProject.updateVideoProject();
    }

    private void updateVideoFilterByIndex(int index, String filterId, String filterParam, boolean isUpdatingSingleFilter) {

        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }

        FilterInfo oldFilter = videoNode.getFilter();
        // A filter id of "-1" clears the filter instead of creating one.
        if ("-1".equals(filterId)) {
            videoNode.setFilter(null);
        } else {
            FilterInfo filterInfo = MediaDataCreator.createFilterInfo(filterId, filterParam, oldFilter, videoNode.getStartTimeInFrame(), videoNode.getEndTimeInFrame());
            // If no filter could be built, the method returns without refreshing or notifying, and
            // the node keeps its filter.
            if (filterInfo == null){
                return;
            }
            videoNode.setFilter(filterInfo);
        }
        Logger.LOGE(TAG, " 更新视频节点的滤镜哟 " + videoNode.getFilter());
        // Batch callers pass false and refresh once after their loop.
        if (isUpdatingSingleFilter) {
            mediaProject.updateVideoProject();
        }
        editorHandler.videoUpdateFilter(index, videoNode);
    }

    @Override
    public void videoColorUpdate(int index, float exposure, float contrast, float colorTemperature, float saturation, float vignetting) {
        if (index < 0) {
            updateVideoColorAll(exposure, contrast, colorTemperature, saturation, vignetting);
        } else {
            updateVideoColorByIndex(index, exposure, contrast, colorTemperature, saturation, vignetting, true);
        }
    }

    private void updateVideoColorAll(float exposure, float contrast, float colorTemperature, float saturation, float vignetting) {
        int videoNodeCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < videoNodeCount; i++) {
            updateVideoColorByIndex(i, exposure, contrast, colorTemperature, saturation, vignetting, false);
        }
        mediaProject.updateVideoProject();
    }

    private void updateVideoColorByIndex(int index, float exposure, float contrast, float colorTemperature, float saturation, float vignetting,
                                         boolean isUpdatingSingleColor) {

        VideoNode videoNode = mediaProject.getVideoNode(index);
        Logger.LOGE(TAG, "更新色值 colorMixInfo  index="+index+"，exposure="+exposure+"，contrast="+contrast+"，colorTemperature="+colorTemperature+"，saturation="+saturation+"，vignetting="+vignetting);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }
        ColorMixInfo oldColorMixInfo = videoNode.getColorMixInfo();

        // The old colour mix is passed in so createColorMixInfo can build from it with the five
        // new values.
        ColorMixInfo colorMixInfo = MediaDataCreator.createColorMixInfo(oldColorMixInfo, exposure, contrast, colorTemperature, saturation, vignetting);
        videoNode.setColorMixInfo(colorMixInfo);
        if (isUpdatingSingleColor) {
            mediaProject.updateVideoProject();
        }
        Logger.LOGE(TAG, " 更新色值 colorMixInfo="+colorMixInfo);
        editorHandler.videoUpdateColor(index, videoNode);
    }

    @Override
    public void videoColorDelete(int index) {
        if (index < 0) {
            deleteVideoColorAll();
        } else {
            deleteVideoColorByIndex(index);
        }
    }

    private void deleteVideoColorAll() {
        int videoNodeCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < videoNodeCount; i++) {
            deleteVideoColorByIndex(i);
        }
    }

    /**
     * Unlike the update paths, this also clears ending clips and refreshes the project on every
     * call, so clearing all clips refreshes once per clip.
     */
    private void deleteVideoColorByIndex(int index) {
        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }
        videoNode.setColorMixInfo(null);
        mediaProject.updateVideoProject();
        editorHandler.videoUpdateColor(index, videoNode);
    }

    @Override
    public void videoScaleUpdate(int index, float scale) {
        if (index < 0) {
            updateVideoScaleAll(scale);
        } else {
            updateVideoScaleByIndex(index, scale, true);
        }

    }

    private void updateVideoScaleAll(float scale) {
        int trackCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < trackCount; i++) {
            updateVideoScaleByIndex(i, scale, false);
        }
        mediaProject.updateVideoProject();
    }

    private void updateVideoScaleByIndex(int index, float scale, boolean refreshAll) {
        if (editorHandler == null) {
            return;
        }
        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }

        PictureInfo pictureInfo = videoNode.getPictureInfo();
        // An unchanged scale returns early, so neither the project nor the handler is touched. The
        // comparison is exact float equality.
        if (pictureInfo != null && pictureInfo.getScale() == scale) {
            return;
        }

        videoNode.setPictureInfo(MediaDataCreator.createPictureInfoByScale(pictureInfo, scale));
        if (refreshAll) {
            mediaProject.updateVideoProject();
        }
        // The handler receives only the scale value, not the node.
        editorHandler.videoUpdateScale(index, scale);
    }

    @Override
    public void videoLocationUpdate(int index, float locationX, float locationY) {
        if (index < 0) {
            updateVideoLocationAll(locationX, locationY);
        } else {
            updateVideoLocationByIndex(index, locationX, locationY, true);
        }
    }

    private void updateVideoLocationAll(float locationX, float locationY) {
        int trackCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < trackCount; i++) {
            updateVideoLocationByIndex(i, locationX, locationY, false);
        }
        mediaProject.updateVideoProject();
    }

    private void updateVideoLocationByIndex(int index, float locationX, float locationY, boolean refreshAll) {
        if (editorHandler == null) {
            return;
        }

        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }

        if (videoNode.isEnding()) {
            return;
        }

        // There is no unchanged-value check here, so every call rewrites the picture info and
        // notifies the handler.
        videoNode.setPictureInfo(MediaDataCreator.createPictureInfoByLocation(videoNode.getPictureInfo(), locationX, locationY));
        if (refreshAll) {
            mediaProject.updateVideoProject();
        }
        editorHandler.videoUpdateLocation(index, videoNode);
    }

    @Override
    public void videoEffectUpdate(int index, String effectId) {
        if (index < 0) {
            updateVideoEffectAll(effectId);
        } else {
            updateVideoEffectByIndex(index, effectId, true);
        }
    }

    private void updateVideoEffectAll(String effectId) {
        int videoNodeCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < videoNodeCount; i++) {
            updateVideoEffectByIndex(i, effectId, false);
        }
        mediaProject.updateVideoProject();
    }

    private void updateVideoEffectByIndex(int index, String effectId, boolean isUpdatingSingleEffect) {
        if (editorHandler == null) {
            return;
        }

        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }

        SpecialEffect specialEffect = videoNode.getSpecialEffect();
        // An existing effect is removed through videoEffectDelete, which also clears the node's
        // field and refreshes the project.
        if (specialEffect != null) {
            videoEffectDelete(index);
        }

        // specialEffect still holds the old effect after the node's field was cleared, so
        // createSpecialEffect receives it. Times here are in milliseconds, while filters use
        // frames.
        videoNode.setSpecialEffect(MediaDataCreator.createSpecialEffect(effectId, specialEffect, videoNode.getStartTimeInMill(), videoNode.getEndTimeInMill()));
        if (isUpdatingSingleEffect) {
            mediaProject.updateVideoProject();
        }

        // This passes true, whereas updateAllVideoEffect re-sends effects with false.
        editorHandler.videoUpdateEffect(index, videoNode, true);
    }

    @Override
    public void videoEffectDelete(int index) {
        if (index < 0) {
            deleteVideoEffectAll();
        } else {
            deleteVideoEffectByIndex(index);
        }
        // One refresh follows either the single-clip path or the all-clips path.
        mediaProject.updateVideoProject();
    }

    private void deleteVideoEffectAll() {
        int videoNodeCount = mediaProject.getVideoNodeCount(0);
        for (int i = 0; i < videoNodeCount; i++) {
            deleteVideoEffectByIndex(i);
        }
    }

    private void deleteVideoEffectByIndex(int index) {
        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }

        if (videoNode.isEnding()) {
            return;
        }

        // A clip without an effect is logged and skipped, so the handler is never asked to delete
        // an effect that is not there.
        if (videoNode.getSpecialEffect() == null) {
            Logger.LOGE(TAG, " 删除指定特效失败 index="+index+",原特效为null");
            return;
        }

        // The handler is called while the node still carries its effect, and only then is the
        // field cleared.
        editorHandler.videoDeleteEffect(index, videoNode);
        videoNode.setSpecialEffect(null);
    }

    @Override
    public void updateAllAudioNode(int index) {
        // A negative index stops the rebuild. Otherwise the whole audio track 1 is re-sent, not
        // only the nodes from index on.
        if (index < 0)
            return;
        AudioTrack audioTrack = mediaProject.getAudioTrack(1);
        if (audioTrack == null) {
            return;
        }

        if (audioTrack.getAudioNodes() == null) {
            return;
        }

        List<AudioNode> nodeList = audioTrack.getAudioNodes();
        List<AudioNode> copyList = new ArrayList<>();
        for (int i = 0; i < nodeList.size(); i++) {
            // Each node is copied and the copy is removed from the handler; the full list of
            // copies then goes to refreshAllAudioNode in one call.
            AudioNode audioNode = (AudioNode) nodeList.get(i).copy();
            editorHandler.deleteAudioNode(audioNode);
            copyList.add(audioNode);
        }
        editorHandler.refreshAllAudioNode(copyList);
    }

    @Override
    public void updateAllVideoEffect(int index) {
        VideoTrack videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null) {
            return;
        }
        List<VideoNode> videoNodeList = videoTrack.getNodes();
        if (videoNodeList == null || videoNodeList.isEmpty()) {
            return;
        }
        // An index at or beyond the end means no clips follow, so nothing is re-sent.
        if (index >= videoNodeList.size()) {
            return;
        }

        for (int i = index; i < videoNodeList.size(); i++) {
            VideoNode videoNode = videoNodeList.get(i);
            // Only clips carrying an effect are re-sent, each at its current index.
            if (videoNode.getSpecialEffect() != null) {
                editorHandler.videoUpdateEffect(i, videoNode, false);
            }
        }
    }
}
