/*
 * Adds the batch forms of the transition edits on top of the single-clip core. Both walk every
 * clip from last to first, skip ending clips and reuse the core's per-clip steps. Each pass makes
 * one project refresh after the loop instead of one per clip.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.transition;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;

public class TransitionExtensionEditor extends TransitionCoreEditor {
    public TransitionExtensionEditor(EditorHandler editorHandler, EditProjectData mediaProject) {
        super(editorHandler, mediaProject);
    }

    @Override
    public void transitionDeleteAll() {
        //从最后往前遍历
        for (int i = mediaProject.getVideoNodeCount(0) - 1; i >= 0; i--) {
            VideoNode videoNode = mediaProject.getVideoNode(i);
            if (videoNode == null || videoNode.isEnding()) {
                continue;
            }

            TransitionEffect transitionEffect = videoNode.getTransition();
            if (transitionEffect != null) {
                deleteTransitionImp(i, transitionEffect);
                // The handler drops the transition before the field is cleared, in the same order
                // as transitionDelete.
                videoNode.setTransition(null);
            }
        }
        mediaProject.updateVideoProject();
    }

    @Override
    public void transitionUpdateAll(String transitionId, String transitionParam, long duration) {
        long cur = System.currentTimeMillis();
        //从最后往前遍历
        for (int i = mediaProject.getVideoNodeCount(0) - 1; i >= 0; i--) {
            VideoNode videoNode = mediaProject.getVideoNode(i);
            if (videoNode.isEnding()){
                continue;
            }
            // false suppresses the per-clip refresh, and the single call after the loop covers all
            // clips.
            updateVideoTransitionByIndex(i, videoNode, transitionId, transitionParam, duration, false);
        }
        mediaProject.updateVideoProject();
        long take = System.currentTimeMillis() - cur;
        // Logs the elapsed time for the whole pass.
        Logger.LOGE(TAG, "  更新所有的转场 耗时="+take);
    }
}
