/*
 * Applies one transition to the video track in a single undoable step and puts each clip's earlier
 * transition back on undo. setTransition must be called before execute. The first execute saves
 * every clip's transition into oldNodes, then passes the new values to userOperate and marks the
 * UI items. revoke walks that saved list by clip index. A transitionId of "-1" is treated as no
 * transition in both directions.
 */
package com.peldezo.android.module.videoeditor.command.video.transition;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.TransitionNodeBean;

import java.util.ArrayList;
import java.util.List;

public class VideoTransUpdateAllCommand extends BaseCommand {
    private TransitionNodeBean newNode;
    /**
     * One entry per clip, in track order. It is filled only while empty, so a redo keeps the state
     * saved before the first execute.
     */
    private final List<TransitionNodeBean> oldNodes = new ArrayList<>();

    public VideoTransUpdateAllCommand(String description) {
        super(description);
    }

    public void setTransition(TransitionNodeBean node) {
        this.newNode = node;
    }

    @Override
    public void execute() {
        if (newNode == null) {
            Logger.LOGE(TAG, "VideoTransUpdateAllCommand execute error");
            return;
        }
        if (checkNull()) {
            return;
        }
        if (oldNodes.isEmpty()) {
            int size = dataProvider.getVideoTrackData().size();
            if (size == 0) {
                // An empty track leaves oldNodes empty and applies nothing.
                return;
            }
            for (int i = 0; i < size; i++) {
                VideoNode node = dataProvider.getVideoNode(i);
                TransitionEffect transition = node == null ? null : node.getTransition();
                TransitionNodeBean oldNode;
                if (transition != null) {
                    oldNode = new TransitionNodeBean(transition.getTransitionType(), transition.getDurationMillis(), transition.getName());
                } else {
                    // A clip without a transition, or a null node, is saved with id "-1", so undo
                    // marks it as having none. Example: three clips where only clip 1 lacks a
                    // transition give [T0, ("-1", 0, ""), T2].
                    oldNode = new TransitionNodeBean("-1", 0L, "");
                }
                oldNodes.add(oldNode);
            }
        }

        userOperate.operateUpdateTransition(-1, newNode.transitionId, newNode.name, newNode.duration);
        boolean hasTransition = !"-1".equals(newNode.transitionId);
        editUiController.getVideoController().updateItemTransition(-1, hasTransition);
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (newNode == null || oldNodes == null) {
            Logger.LOGE(TAG, "VideoTransUpdateAllCommand revoke error");
            return;
        }
        if (checkNull()) {
            return;
        }
        for (int i = 0; i < oldNodes.size(); i++) {
            TransitionNodeBean oldNode = oldNodes.get(i);
            boolean hasTransition = !"-1".equals(oldNode.transitionId);
            // The UI item is marked before the data update for each clip, and a single refresh
            // follows the loop.
            editUiController.getVideoController().updateItemTransition(i, hasTransition);
            userOperate.operateUpdateTransition(i, oldNode.transitionId, oldNode.name, oldNode.duration);
        }
        userOperate.operateRefresh();
    }
}
