/*
 * Undoable mute toggle for the video's sound. Execute and revoke make the same operateClickMute
 * call, so undo relies on a second toggle restoring the previous state rather than on stored
 * values.
 */
package com.peldezo.android.module.videoeditor.command.video;

import android.text.TextUtils;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;

public class VideoMuteCommand extends BaseCommand {
    private boolean isMute;
    private String noticeStr;

    public VideoMuteCommand(String description) {
        super(description);
    }

    public void setIsMute(boolean isMute) {
        this.isMute = isMute;
    }

    @Override
    public String getDescription() {
        // The text is resolved once and cached, so setIsMute must run before getDescription is
        // first read; later changes to isMute leave the cached text as it is.
        if (TextUtils.isEmpty(noticeStr)) {
            noticeStr = getStr();
        }
        return noticeStr;
    }

    private String getStr() {
        if (isMute) {
            return VidaApplication.getAppResources().getString(R.string.notice_unmute_video_sound);
        } else {
            return VidaApplication.getAppResources().getString(R.string.notice_mute_video_sound);
        }
    }

    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }
        userOperate.operateClickMute();
    }

    @Override
    public void revoke() {
        if (checkNull()) {
            return;
        }
        userOperate.operateClickMute();
    }
}
