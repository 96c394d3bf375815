/*
 * Base class for child editors that keeps the video track at least as long as the audio. When the
 * total time (audioDuration) exceeds the video duration, checkFillNode inserts or resizes one
 * extra VideoNode covering the gap. When the gap is gone, it deletes that node. The fill node and
 * its added flag are static, so every subclass instance shares one fill node. resetFillNode clears
 * that shared state without touching the track.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;

public abstract class BaseChildEditor {
    public static final String TAG = BaseChildEditor.class.getSimpleName();
    /**
     * This field is static, so it is shared by every BaseChildEditor instance. getExtraNode reuses
     * it instead of building a new node each time.
     */
    private static volatile VideoNode fillExtraNode = null;
    /**
     * This is true once the fill node has been inserted into the video track. It decides between
     * an update and an insert, and it guards the delete.
     */
    private static volatile boolean isAdd = false;
    protected EditorHandler editorHandler;
    protected EditProjectData mediaProject;

    public BaseChildEditor(EditorHandler lEditorHandler, EditProjectData editProjectData) {
        this.editorHandler = lEditorHandler;
        this.mediaProject = editProjectData;
    }

    /**
     * Clears only the static bookkeeping and issues no delete through editorHandler.
     */
    protected void resetFillNode() {
        isAdd = false;
        fillExtraNode = null;
    }

    /**
     * 检查填充节点
     */
    protected void checkFillNode() {
        // Reads both lengths from the project at call time, so callers should run this after any
        // edit that changes either duration.
        final long videoDuration = mediaProject.getVideoDuration();
        final long audioDuration = mediaProject.getTotalTimeMill();
        checkFillNodeImp(videoDuration, audioDuration);
    }

    /**
     * The branches work as follows. If audio is longer and the node is already added, it is
     * updated only when its bounds differ. If audio is longer and no node is added, it is inserted
     * and isAdd is set. If audio is not longer, an added node is deleted.
     */
    private void checkFillNodeImp(long videoDuration, long audioDuration) {
        Logger.LOGE("fillNode", "  检查填充节点 " + "videoDuration=" + videoDuration + ","
                + "audioDuration=" + audioDuration + "," + "isAdd=" + isAdd + "," + "fillExtraNode=" + fillExtraNode);
        // Equal durations fall into the delete branch, because a zero-length gap needs no fill
        // node.
        if (audioDuration > videoDuration) {//补充节点
            if (isAdd) {//已添加
                // For example, with video 10000 ms and audio 12000 ms, a node spanning 10000 to
                // 12000 is left as is. If audio grows to 15000, the node is reshaped to 10000 to
                // 15000 and sent through updateVideoNode.
                if (fillExtraNode.getStartTimeInMill() == videoDuration && fillExtraNode
                        .getEndTimeInMill() == audioDuration) {
                    Logger.LOGE("fillNode", "  填充节点一致，不需要修改哟");
                } else {
                    fillExtraNode = getExtraNode(videoDuration, audioDuration);
                    // The target index comes from getVideoNodeCount(0), read at this moment.
                    final int videoCurrentIdx = mediaProject.getVideoNodeCount(0);
                    editorHandler.updateVideoNode(videoCurrentIdx, fillExtraNode, null);
                }
            } else {//新添加
                fillExtraNode = getExtraNode(videoDuration, audioDuration);
                final int videoAddIdx = mediaProject.getVideoNodeCount(0);
                // insertVideoNode takes the start position in frames, so the video duration is
                // converted with TrackCalHelper.timeToFrame.
                final int videoAddGLt = TrackCalHelper.timeToFrame(videoDuration);
                editorHandler.insertVideoNode(videoAddIdx, videoAddGLt, fillExtraNode, null);
                isAdd = true;
            }
        } else {//删除节点
            // The extra null check means the delete branch does nothing when no node object
            // exists, even if isAdd is set.
            if (isAdd && fillExtraNode != null) {
                final int index = mediaProject.getVideoNodeCount(0);
                editorHandler.deleteVideoNode(index, fillExtraNode, null);
                isAdd = false;
            }
        }
    }

    /**
     * Lazily creates the shared node, then overwrites only the bounds that differ. The same
     * VideoNode object is returned each time and mutated in place.
     */
    protected VideoNode getExtraNode(long videoDuration, long audioDuration) {
        if (fillExtraNode == null) {
            fillExtraNode = createExtraNode(videoDuration, audioDuration);
        }
        if (fillExtraNode.getStartTimeInMill() != videoDuration) {
            fillExtraNode.setStartTime(videoDuration);
        }
        if (fillExtraNode.getEndTimeInMill() != audioDuration) {
            fillExtraNode.setEndTime(audioDuration);
        }
        return fillExtraNode;
    }

    /**
     * Builds a VideoNode that spans videoDuration to audioDuration. It is backed by a new
     * BaseAsset with a fixed path string instead of real media.
     */
    protected VideoNode createExtraNode(long videoDuration, long audioDuration) {
        VideoNode extraNode = new VideoNode();
        final BaseAsset asset = new BaseAsset();
        asset.setPath("xxx");
        extraNode.setAsset(asset);
        extraNode.setStartTime(videoDuration);
        extraNode.setEndTime(audioDuration);
        return extraNode;
    }
}
