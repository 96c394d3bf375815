/*
 * Swaps the clip at one position for another clip and can swap it back. The first execute keeps a
 * copy of the old clip and the transitions on it and on the clip before it. After the swap, those
 * transitions are trimmed to fit the new clip's spare material, and revoke restores the old clip
 * and the saved transitions unchanged.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

/**
 * 替换视频节点（指令）
 */

public class VideoNodeReplaceCommand extends BaseCommand {

    /**
     * Set by setReplaceNode before execute; a negative index makes both execute and revoke log and
     * return.
     */
    private int index;
    private VideoNode oldNode;
    private VideoNode newNode;

    private TransitionEffect beforeTransitionEffect;
    private TransitionEffect curTransitionEffect;

    public VideoNodeReplaceCommand(String name) {
        super(name);
    }

    public void setReplaceNode(int index, VideoNode newNode) {
        this.index = index;
        this.newNode = newNode;
    }

    @Override
    public void execute() {
        if (index < 0) {
            Logger.LOGE(TAG, "VideoNodeReplaceCommand execute error index=" + index);
            return;
        }
        if (checkNull()) return;

        // Captured only on the first run, so a redo still holds the clip from before any swap.
        if (oldNode == null) {
            VideoNode node = dataProvider.getVideoNode(index);
            if (node != null) {
                oldNode = (VideoNode) node.copy();
            }
        }

        if (index - 1 >= 0 && beforeTransitionEffect == null) {
            VideoNode node = dataProvider.getVideoNode(index - 1);
            if (node != null) {
                beforeTransitionEffect = node.getTransition();
            }
        }

        if (index >= 0 && curTransitionEffect == null) {
            VideoNode node = dataProvider.getVideoNode(index);
            if (node != null) {
                curTransitionEffect = node.getTransition();
            }
        }

        userOperate.operateReplaceVideoNode(index, newNode);

        dealTransition(index);
        userOperate.operateRefresh();
    }

    private void dealTransition(int index) {
        // Without a new node or asset, the transitions are left as the replace operation set them.
        if (newNode == null || newNode.getAsset() == null) return;
        String noneText = dataProvider.getResources().getString(R.string.notice_none);

        if (beforeTransitionEffect != null) {
            long duration = beforeTransitionEffect.getDurationMillis();
            // Material before the new clip's start point; the transition into this clip may use
            // twice that. Example: saved 1000 ms and clip start 300 ms give 600 ms, and anything
            // under 100 ms sets the transition to none.
            long half = newNode.getAsset().getClipStartTimeInMill();
            if (half < 100) {
                userOperate.operateUpdateTransition(index - 1, "-1",
                        noneText,
                        0L);
            } else {
                userOperate.operateUpdateTransition(index - 1,
                        beforeTransitionEffect.getTransitionType(),
                        beforeTransitionEffect.getName(),
                        Math.min(duration, half * 2));
            }
        }

        if (curTransitionEffect != null) {
            long duration = curTransitionEffect.getDurationMillis();
            // Material after the clip's end point. Example: a 5000 ms asset clipped to end at 4800
            // ms leaves 200 ms, so a saved 1000 ms transition becomes 400 ms.
            long half = newNode.getAsset().getDurationInMill() - newNode.getAsset().getClipEndTimeInMill();
            if (half < 100) {
                userOperate.operateUpdateTransition(index, "-1",
                        noneText,
                        0L);
            } else {
                userOperate.operateUpdateTransition(index,
                        curTransitionEffect.getTransitionType(),
                        curTransitionEffect.getName(),
                        Math.min(duration, half * 2));
            }
        }
    }

    @Override
    public void revoke() {
        if (index < 0) {
            Logger.LOGE(TAG, "VideoNodeReplaceCommand revoke error index=" + index);
            return;
        }
        if (checkNull()) return;

        // The saved transitions are written back at full duration, undoing any trimming or
        // clearing done by dealTransition.
        userOperate.operateReplaceVideoNode(index, oldNode);
        dealRevokeTrans(index - 1, beforeTransitionEffect);
        dealRevokeTrans(index, curTransitionEffect);
        userOperate.operateRefresh();
    }

    private void dealRevokeTrans(int index, TransitionEffect transitionEffect) {
        // Skips the missing neighbour of the first clip and any position that had no transition.
        if (index >= 0 && transitionEffect != null) {
            userOperate.operateUpdateTransition(index,
                    transitionEffect.getTransitionType(),
                    transitionEffect.getName(),
                    transitionEffect.getDurationMillis());
        }
    }
}
