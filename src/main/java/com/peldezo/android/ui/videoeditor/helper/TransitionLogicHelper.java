/*
 * Works out how long a transition between a clip and the next clip may be, and how much hidden
 * source time each side gives up for it, all in milliseconds. calcTransitionInfo turns the
 * neighbouring VideoNode objects into a visible and a hidden amount for each side of the cut.
 * calTransitionInfo then does the arithmetic and fills a TransitionDurationBean. When the clip
 * already has a transition, half of its length is taken off each amount first, and the result
 * keeps that length as the current one.
 */
package com.peldezo.android.ui.videoeditor.helper;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.TransitionNodeBean;
import com.peldezo.android.ui.videoeditor.bean.TransitionDurationBean;

/**
 * 转场逻辑计算
 */
public class TransitionLogicHelper {

    private static final String TAG = "TransitionLogicHelper";

    /**
     * Shortest allowed transition; a computed maximum below this makes canTransition false.
     */
    private static final int TRANSITION_DURATION_MIN = 200;
    /**
     * Upper cap on the computed maximum, whatever the clips allow.
     */
    private static final int TRANSITION_DURATION_MAX = 8000;
    private static final int NODE_DURATION_MIN = 100;

    /**
     * Length offered for a new transition, lowered to the maximum when that is smaller.
     */
    private static final int DEFAULT_DURATION = 1000;
    private static final int DEFAULT_SPEED = 1;
    /**
     * Hidden time each side aims to have; a side with less borrows from its visible part, up to
     * this amount.
     */
    private static final int DEFAULT_CONSUME = 500;

    /**
     * The label is read from app resources when the class first loads, so resources must be
     * available by then.
     */
    private static final TransitionNodeBean TRANSITION_NONE = new TransitionNodeBean("-1", 0, VidaApplication.getAppResources().getString(R.string.editing_item_none));

    /**
     * Hands out the same shared object on every call rather than a new one.
     */
    public static TransitionNodeBean createNoneTransition() {
        return TRANSITION_NONE;
    }

    public static TransitionDurationBean calcTransitionInfo(VideoNode prevNode, VideoNode node, VideoNode nextNode) {
        // Without the clip or its asset there is no cut to bridge, so only canTransition=false is
        // set and the other fields keep the bean's defaults.
        if (node == null || node.getAsset() == null) {
            TransitionDurationBean result = new TransitionDurationBean();
            result.setCanTransition(false);
            return result;
        }

        if (nextNode == null || nextNode.getAsset() == null) {
            TransitionDurationBean result = new TransitionDurationBean();
            result.setCanTransition(false);
            return result;
        }

        // Half of the transition into this clip already overlaps its start, so that half is not
        // counted as visible.
        long leftVisible = node.getDurationInMill();
        if (prevNode != null && prevNode.getTransition() != null) {
            leftVisible -= prevNode.getTransition().getDurationMillis() / 2;
        }

        // Source time after the clip's end point, which the overlap can run into.
        long leftGone = node.getAsset().getDurationInMill() - node.getAsset().getClipEndTimeInMill();

        long rightVisible = nextNode.getDurationInMill();
        if (nextNode.getTransition() != null) {
            rightVisible -= nextNode.getTransition().getDurationMillis() / 2;
        }

        // Source time before the next clip's start point.
        long rightGone = nextNode.getAsset().getClipStartTimeInMill();

        TransitionEffect transition = node.getTransition();
        if (transition != null) {
            TransitionDurationBean result = calTransitionInfo(leftVisible - transition.getDurationMillis() / 2,
                    leftGone - transition.getDurationMillis() / 2,
                    rightVisible - transition.getDurationMillis() / 2,
                    rightGone - transition.getDurationMillis() / 2);

            //转场时长至少等于当前编辑时长
            result.setMaxDuration(Math.max(result.getMaxDuration(), transition.getDurationMillis()));
            // Reports the existing length rather than the default, and canTransition stays true
            // even if the recomputed maximum falls below the minimum.
            result.setCurDuration(transition.getDurationMillis());
            result.setCanTransition(true);
            Logger.LOGE(TAG, "calTransitionInfo,result=" + result);
            return result;
        }

        return calTransitionInfo(leftVisible, leftGone, rightVisible, rightGone);
    }

    //计算转场的可设置最大时长和消耗
    public static TransitionDurationBean calTransitionInfo(long leftVisible, long leftGone, long rightVisible, long rightGone) {
        Logger.LOGE(TAG, "calTransitionInfo,leftVisible=" + leftVisible + ",leftGone=" + leftGone + ",rightVisible=" + rightVisible + ",rightGone=" + rightGone);

        //左侧节点最大消耗时长
        long leftConsume = 0;
        if (leftGone < DEFAULT_CONSUME) {
            // Caps the borrow so hidden time never passes the midpoint of visible plus hidden:
            // visible 3000 and hidden 0 give max 1500, so consume is min(1500, 500) = 500, leaving
            // visible 2500 and hidden 500.
            long max = (leftVisible + leftGone) / 2 - leftGone;
            leftConsume = Math.min(max, DEFAULT_CONSUME - leftGone);
            leftGone += leftConsume;
            leftVisible -= leftConsume;
            Logger.LOGE(TAG, "calTransitionInfo,leftVisible=" + leftVisible + ",leftGone=" + leftGone + ",leftConsume=" + leftConsume);
        }

        // Each side supplies only half the transition, limited by both its hidden and its visible
        // time; in the example this gives 500.
        leftVisible = Math.min(leftGone, leftVisible);

        //右侧节点最大消耗时长
        long rightConsume = 0;
        if (rightGone < DEFAULT_CONSUME) {
            long max = (rightVisible + rightGone) / 2 - rightGone;
            rightConsume = Math.min(max, DEFAULT_CONSUME - rightGone);
            rightGone += rightConsume;
            rightVisible -= rightConsume;
            Logger.LOGE(TAG, "calTransitionInfo,rightVisible=" + rightVisible + ",rightGone=" + rightGone + ",rightConsume=" + rightConsume);
        }

        rightVisible = Math.min(rightGone, rightVisible);

        //最大转场时长
        long maxDuration = Math.min(rightVisible, leftVisible) * 2;
        maxDuration = Math.min(TRANSITION_DURATION_MAX, maxDuration);
        TransitionDurationBean result = new TransitionDurationBean();
        result.setCanTransition(maxDuration >= TRANSITION_DURATION_MIN);

        long defaultDuration = Math.min(DEFAULT_DURATION, maxDuration);
        result.setCurDuration(defaultDuration);
        // Consumption is capped at half the default length: a maximum of 600 gives a default of
        // 600 and a consume of min(300, 500) = 300.
        result.setLeftConsume(Math.min(defaultDuration / 2, leftConsume));
        result.setRightConsume(Math.min(defaultDuration / 2, rightConsume));
        result.setMaxDuration(maxDuration);
        result.setMinDuration(TRANSITION_DURATION_MIN);

        Logger.LOGE(TAG, "calTransitionInfo,result=" + result);
        return result;
    }

}
