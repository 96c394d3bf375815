/*
 * Declares the horizontal-scroll timeline callbacks. They read and set the current playback time,
 * update the total time, auto-scroll to a GL time, and notify after an auto-scroll ends.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

public interface OnEditHsvController {

    /**
     * 获取编辑视频当前时间位置
     *
     * @return currentTime
     */
    long getCurrentTime();

    void autoScroll(int endGlTime);

    /**
     * 更新播放进度时间条
     *
     * @param openProgress
     * @param param
     */
    void updateCurrentTime(long openProgress, boolean param);

    /**
     * Overload of updateCurrentTime that takes only the time, without the extra boolean flag.
     */
    void updateCurrentTime(long time);

    void updateTotalTime(long totalTime);

    /**
     * 监听HorizontalScrollView滑动
     */
    void initHscListener();

    @Deprecated
    void smoothUpdateCurrentTime(long duration);

    /**
     * 监听滚动后的回调
     */
    void callAfterAutoScroll();
}
