/*
 * Runs a media item through the shared GIF, image and video checks and addMediaData, with no AI
 * scanning. It then reports completion exactly once through callTaskFinished, whether those steps
 * succeed or throw. montageState drives both the single-finish guard and the progress count, which
 * drops to zero after finishing.
 */
package com.peldezo.lib.montage.task;

import android.content.Context;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.java.LHighlight;

import java.util.List;

public class MontageNoneTask extends BaseTask {

    private static final int STATE_INIT = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_FINISH = 4;
    public static final String TAG = MontageNoneTask.class.getSimpleName();

    public MontageNoneTask(Context context, MediaBean mediaBean, List<LHighlight> userHighlights) {
        super(context, mediaBean, userHighlights);
        setState(STATE_INIT);
    }

    /**
     * Holds -1 only until the constructor sets STATE_INIT; volatile so reads from other threads
     * see the latest stage.
     */
    private volatile int montageState = -1;

    private void setState(int state) {
        this.montageState = state;
    }

    @Override
    public void run() {
        super.run();
        try {
            setState(STATE_PREPARE);
            checkIsGif();
            checkImage();
            checkVideo();
            addMediaData();
            callTaskFinished("真正 完成了Task的所有逻辑 ");
        } catch (Exception e) {
            e.printStackTrace();
            callTaskFinished(" 发生了异常 ，导致该task 异常结束了 （可能是媒体信息添加失败了）");
        }
    }

    private void callTaskFinished(String msg) {
        Logger.LOGE(TAG, "  MontagePreTask  callTaskFinished ");
        // Limits finishTask to one call: any call after STATE_FINISH only logs and returns.
        if (this.montageState == STATE_FINISH) {
            Logger.LOGE(TAG, " 已经触发过 结束状态啦 不再重复触发");
            return;
        }
        this.setState(STATE_FINISH);
        finishTask(msg);
    }


    @Override
    protected int calTaskProgress() {
        // Each counted step is worth five progress units: an unfinished image gives 1 * 5 = 5, and
        // a finished task gives 0.
        this.totalProgress = calCount(mediaBean.isVideo()) * 5;
        return this.totalProgress;
    }

    protected int calCount(boolean isVideo) {
        Logger.LOGE(TAG, "calCount 计算总的count=" + isVideo);
        if (!isVideo) {
            if (montageState == STATE_FINISH) {
                return 0;
            }
            return 1;
        }
        if (montageState == STATE_FINISH) {
            return 0;
        }
        // The duration is divided by 1000 and truncated, so a value of 800 yields 0 and the count
        // becomes 1.
        int duration = (int) (mediaBean.getDuration() / 1000);
        Logger.LOGE(TAG, "calCount 视频的时长为=" + duration);
        if (duration == 0) {
            return 1;
        }
        int count = 0;
        //需要压缩 显示总进度
        if (judgeIsLarge() && !checkVideoCompress()) {
            count += duration;
            Logger.LOGE(TAG, "calCount 该视频需要压缩哟");
        }
        Logger.LOGE(TAG, "calCount 该视频的总count=" + count);
        return count;
    }

}
