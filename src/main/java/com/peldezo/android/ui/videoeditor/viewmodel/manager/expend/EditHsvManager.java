/*
 * Connects the horizontal timeline scroll view to the editor in both directions. Outgoing calls
 * forward time, total-time and auto-scroll updates to the view and do nothing when no view is
 * attached. Incoming scroll callbacks convert times to frames with TrackCalHelper and forward
 * them: seeks and touch-pauses go to onUserOperate, and progress goes to uiManager. A click on
 * empty timeline space clears the selection only when the video controller allows it, and the end
 * of a fling refreshes the dialog for the selected position.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.HorizontalScrollView;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditHsvController;

/**
 * Description: 控制HorizontalScrollView
 *
 */
public class EditHsvManager extends EditChildManager<HorizontalScrollView> implements
        OnEditHsvController, HorizontalScrollView.OnHorizontalScrollListener {

    public EditHsvManager(HorizontalScrollView hsView, EditUIManager uiController) {
        super(hsView, uiController);
    }

    @Override
    public void initHscListener() {
        if(view == null) {
            return;
        }
        view.setScrollListener(this);
    }

    @Override
    public long getCurrentTime() {
        if(view == null) {
            // Reports time 0 when no view is attached.
            return 0;
        }
        return view.getCurrentTime();
    }

    @Override
    public void smoothUpdateCurrentTime(long curTime) {
        if(view == null) {
            return;
        }
    }

    @Override
    public void updateCurrentTime(long curTime) {
        if(view == null) {
            return;
        }
        view.updateCurrentTime(curTime);
    }

    @Override
    public void updateCurrentTime(long curTime, boolean seek) {
        if(view == null) {
            return;
        }
        view.updateCurrentTime(curTime, seek);
    }

    @Override
    public void updateTotalTime(long totalTime) {
        if(view == null) {
            return;
        }
        view.updateTotalTime(totalTime);
    }

    @Override
    public void callAfterAutoScroll() {
        if(view == null) {
            return;
        }
        view.callAfterAutoScroll();
    }

    @Override
    public void autoScroll(int distanceX) {
        if(view == null) {
            return;
        }
        view.autoScroll(distanceX);
    }

    @Override
    public void hscSeekTo(long time) {
        if(onUserOperate == null) {
            return;
        }
        // The seek time is converted to a frame before it is passed to the player operation, and
        // the preview range is then reset with the fixed arguments shown.
        onUserOperate.operateSeekTo(TrackCalHelper.timeToFrame(time), "hscSeekTo");
        onUserOperate.operatePreviewRange(-1, -1, true, true);
    }

    @Override
    public void hscFrameChanged(long currentTime, long totalTime) {
        // Both the current time and the total time are converted to frames before the progress
        // display is updated.
        uiManager.updateCurrentProgress(TrackCalHelper.timeToFrame(currentTime), TrackCalHelper.timeToFrame(totalTime));
    }

    @Override
    public void hscTouchView() {
        if(onUserOperate == null) {
            return;
        }
        onUserOperate.operatePauseVideo();
    }

    @Override
    public void hscOnClick() {
        if(view == null) {
            return;
        }
        // The selection is cleared only when the video controller reports that resetting is
        // allowed; otherwise the click is just logged.
        boolean canClear = uiManager.getVideoController().canResetSelect();
        if(canClear) {
            uiManager.resetSelectState(true);
        } else {
            Logger.LOGE(TAG, " 不可以重置选中态哟");
        }
        Logger.LOGE("监听事件回溯", "  点击了无效区域哟 重置选中态");
    }

    @Override
    public void hscFingerStart() {
        Logger.LOGE(TAG, "  fling开始 hscFlingStart");
    }

    @Override
    public void hscFingerEnd() {
        Logger.LOGD(TAG, "  fling结束哟 hscFlingEnd");
        // When the fling ends, the dialog value is refreshed for the currently selected video
        // position.
        int pos = uiManager.getVideoController().getSelectPosition();
        uiManager.updateDialogValue(pos);
    }

}
