/*
 * Edits the transition attached to the end of one clip in the project's clip list.
 * transitionUpdate and transitionDelete check the index and skip ending clips, then go through
 * deleteTransitionImp, which tells the editor handler to drop the old transition before the node's
 * field changes. updateVideoTransitionByIndex centres a new transition window on the clip's end
 * time and stores it on the node. Its last flag decides whether it refreshes the project itself,
 * so batch callers can refresh once.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.transition;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataCreator;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.BaseChildEditor;

public class TransitionCoreEditor extends BaseChildEditor implements ITransitionEditor {
    public TransitionCoreEditor(EditorHandler editorHandler, EditProjectData mediaProject) {
        super(editorHandler, mediaProject);
    }

    @Override
    public void transitionUpdate(int index, String transitionId, String transitionParam, long duration) {
        // Negative indexes are rejected here, and a null node covers indexes the project cannot
        // resolve.
        if (index < 0) return;
        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null || videoNode.isEnding()) {
            return;
        }
        // true makes the helper refresh the project at once, since this is a single edit.
        updateVideoTransitionByIndex(index, videoNode, transitionId, transitionParam, duration, true);
    }

    @Override
    public void transitionDelete(int index) {
        if (index < 0) return;
        VideoNode videoNode = mediaProject.getVideoNode(index);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }
        TransitionEffect transitionEffect = videoNode.getTransition();
        if (transitionEffect != null) {
            deleteTransitionImp(index, transitionEffect);
            videoNode.setTransition(null);
        }
        // The project refresh runs even when the clip had no transition to remove.
        mediaProject.updateVideoProject();
    }

    protected void updateVideoTransitionByIndex(int index, VideoNode videoNode, String transitionId, String transitionParam, long duration, boolean isUpdatingSingleTransition) {
        Logger.LOGE(TAG, "updateVideoTransitionByIndex，index="+index+",transitionId="+transitionId + ",duration="+duration);
        long cur = System.currentTimeMillis();
        TransitionEffect oldTransitionEffect = videoNode.getTransition();
        // The handler's old transition is removed first, but the old effect is still passed to
        // createTransition below so it can build on it.
        deleteTransitionImp(index, oldTransitionEffect);
        // The window straddles the cut equally: end 5000 ms and duration 1000 give 4500 to 5500.
        // Integer division drops an odd millisecond, so 999 gives 4501 to 5499.
        long startTimeInMill = videoNode.getEndTimeInMill() - duration / 2;
        long endTimeInMill = videoNode.getEndTimeInMill() + duration / 2;
        // Both bounds are clamped at zero, so a 1000 ms transition on a clip ending at 300 ms runs
        // from 0 to 800.
        videoNode.setTransition(MediaDataCreator.createTransition(transitionId, transitionParam, oldTransitionEffect,
                Math.max(0, startTimeInMill),
                Math.max(0, endTimeInMill)));
        Logger.LOGE(TAG, "updateVideoTransitionByIndex,start,cost time= "+(System.currentTimeMillis() - cur));
        if (isUpdatingSingleTransition) {
            mediaProject.updateVideoProject();
        }
        Logger.LOGE(TAG, "updateVideoTransitionByIndex,update project,cost time= "+(System.currentTimeMillis() - cur));
        // The handler is notified after the project refresh, when one runs, and receives the node
        // carrying the new transition.
        editorHandler.videoUpdateTransition(index, videoNode);
        Logger.LOGE(TAG, "updateVideoTransitionByIndex,end,cost time= "+(System.currentTimeMillis() - cur));

    }
    protected void deleteTransitionImp(int index, TransitionEffect transitionEffect) {
        if (index < 0) return;
        // Only an existing transition is removed from the handler; null means there is nothing to
        // delete.
        if (transitionEffect != null) {
            editorHandler.videoDeleteTransition(index);
        }
    }
}
