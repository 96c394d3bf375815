/*
 * Event holding an int action type, for which three constants are defined, and a target page. Both
 * values are set only in the constructor and read through getters.
 */
package com.peldezo.android.ui.videoeditor.bean.event;

import com.peldezo.android.lib.common.event.BaseEvent;

/**
 * @Dec 成片页返回视频制作Activity
 */
public class VideoGenEvent extends BaseEvent {
    /**成片生成成功**/
    public static final int VIDEO_GEN_SUCCESS = 0;
    /**成片生成关闭**/
    public static final int VIDEO_GEN_CLOSE = 1;
    /**关闭原素材列表界面**/
    public static final int VIDEO_GEN_CLOSE_SOURCE = 2;


    private int type;
    private int targetPage;

    /**
     * type is stored as given, without checking it against the three constants.
     */
    public VideoGenEvent(int type, int targetPage) {
        this.type = type;
        this.targetPage = targetPage;
    }

    public int getType() {
        return type;
    }

    public int getTargetPage() {
        return targetPage;
    }
}
