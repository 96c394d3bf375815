/*
 * Moves the editor between a centred layout and a top layout by animating topMargin values on the
 * video and track controllers through one shared ValueAnimator, and shows or hides the multi-track
 * view with 100 ms animations. moveToTop and moveToCenter flip isTopNow right after starting, so a
 * repeated call in the same direction only passes the NodeState on to the UI manager. Each move
 * cancels a running animation and replaces its listeners before starting again. isAnim is true
 * between an animation's start and end callbacks, and every public method returns early while the
 * state controller has no HscView.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditAnimController;
import com.peldezo.android.util.ViewAnimatorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class EditAnimManager extends EditChildManager<View> implements OnEditAnimController {

    // 顶部/居中切换的位移动画
    private ValueAnimator valueAnimator;
    // 当前是否处于顶部
    private boolean isTopNow = false;
    // 是否正在执行动画
    private final AtomicBoolean isAnim = new AtomicBoolean();

    // topMargin
    private final int DP_34 = DensityUtil.dip2Px(VidaApplication.getContext(), 34);
    private final int DP_4 = DensityUtil.dip2Px(VidaApplication.getContext(), 4);
    private final int DP_105 = DensityUtil.dip2Px(VidaApplication.getContext(), 105);
    private final int DP_8 = DensityUtil.dip2Px(VidaApplication.getContext(), 8);

    public EditAnimManager(View view, EditUIManager manager) {
        super(view, manager);
    }

    @Override
    public void moveToTop(NodeState nodeState, boolean isVideoPlaying) {
        if (stateController.getHscView() == null) return;

        if (isTopNow) {
            uiManager.updateNodeState(nodeState);
            return;
        }
        // The animator runs from 1 down to 0 in both directions; each update listener maps that
        // value onto its own margin range.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(1, 0);
        }

        // Cancelling happens before the old listeners are removed, so a still-running earlier move
        // first delivers its own end callback, which Android sends after a cancel.
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();

        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(animation -> {
            // Worked example at a density of 1 (DP_105 = 105 px, DP_34 = 34 px): a value of 0.5
            // gives (int)(71 * 0.5) + 34 = 35 + 34 = 69, and the final value 0 gives 34.
            float animatedValue = (float) animation.getAnimatedValue();

            // topMargin: DP_105 -> DP_34
            int margin = (int) ((DP_105 - DP_34) * animatedValue) + DP_34;
            Logger.LOGE(TAG, "  \u4f4d\u79fb\u52a8\u753b\u7684\u66f4\u65b0\u54df " + margin + "\uff0cDP_4=" + DP_4 + ",DP_34=" + DP_34);
            uiManager.getVideoController().updateTopMargin(margin);

            // The track margin moves only while video is playing, from 0 at value 1 to DP_8 at
            // value 0; for example, 8 px gives 4 at 0.5.
            if (isVideoPlaying) {
                // 轨道 topMargin: 0 -> DP_8
                int trackMargin = (int) (-DP_8 * animatedValue + DP_8);
                uiManager.getTrackController().updateTopMargin(trackMargin);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnim.set(false);
                // The title is hidden and the node state applied only after the upward move
                // finishes.
                uiManager.hideTitleView();
                uiManager.updateNodeState(nodeState);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnim.set(true);
            }
        });
        valueAnimator.start();
        // Set as soon as the animation starts, not in its end callback, so a moveToCenter during
        // the 100 ms takes the animated path back.
        isTopNow = true;
    }

    @Override
    public void showMultiTrack() {
        if (stateController.getHscView() == null) return;

        View view = uiManager.getTrackController().getControllerView();
        if (view == null) return;
        ViewAnimatorUtil.showView(view, 100);
    }

    @Override
    public void moveToCenter(NodeState nodeState) {
        if (stateController.getHscView() == null) return;

        if (!isTopNow) {
            uiManager.updateNodeState(nodeState);
            return;
        }
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(1, 0);
        }

        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        // The track margin is reset at once rather than animated, undoing any DP_8 offset
        // moveToTop applied.
        uiManager.getTrackController().updateTopMargin(0);

        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();

        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(animation -> {
            // Mirror of the upward formula: value 1 gives DP_34 and value 0 gives DP_105, so at
            // density 1 the value 0.5 gives (int)(-71 * 0.5) + 105 = 70.
            float animatedValue = (float) animation.getAnimatedValue();

            // topMargin: DP_34 -> DP_105
            int margin = (int) ((DP_34 - DP_105) * animatedValue) + DP_105;
            uiManager.getVideoController().updateTopMargin(margin);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnim.set(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnim.set(true);
                // Unlike moveToTop, the title is shown and the node state applied when the
                // downward move starts.
                uiManager.showTitleView();
                uiManager.updateNodeState(nodeState);
            }
        });
        valueAnimator.start();
        isTopNow = false;
    }

    @Override
    public void dismissMultiTrack() {
        if (stateController.getHscView() == null) return;

        View view = uiManager.getTrackController().getControllerView();
        if (view == null) return;
        ViewAnimatorUtil.hideView(view, 100, true);
        Logger.LOGE("MultiTrackGroup", " dismissMultiTrack \u8bbe\u7f6e\u5bf9\u8f68\u9053\u63a7\u4ef6\u4e3aGONE ");
    }

    /**
     * Reads the flag written from the animator callbacks.
     */
    public boolean isAnim() {
        return isAnim.get();
    }
}
