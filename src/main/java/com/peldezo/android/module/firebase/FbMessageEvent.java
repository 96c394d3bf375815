/*
 * Defines a single string constant used to identify one kind of push message event.
 */
package com.peldezo.android.module.firebase;

public class FbMessageEvent {

    /**
     * 生成视频成功推送时，推送消息的event
     */
    public static final String VIDEO_GENERATE = "video_generate";
}
