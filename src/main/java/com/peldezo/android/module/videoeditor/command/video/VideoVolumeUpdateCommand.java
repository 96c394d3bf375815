/*
 * Undoable volume change of one video node. execute and revoke both go through executeImp, with
 * the new or the old volume. executeImp sets the mute flag when the volume compares equal to 0 and
 * sends the volume to audio track 1 at the same index. The undo and redo labels are the volume
 * label plus the volume times 100, rounded, so 0.5 shows as 50.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.module.videoeditor.command.BaseCommand;

public class VideoVolumeUpdateCommand extends BaseCommand {
    private int index;
    private float newVolume;
    private float oldVolume;

    /**
     * Stays empty if dataProvider is null when the constructor runs, and then the labels show only
     * the number.
     */
    private String volumeStr = "";

    public VideoVolumeUpdateCommand(String des) {
        super(des);
        if (dataProvider != null) {
            volumeStr = dataProvider.getResources().getString(R.string.notice_volume);
        }
    }

    public void setVolume(int index, float newVolume, float oldVolume) {
        this.index = index;
        this.newVolume = newVolume;
        this.oldVolume = oldVolume;
    }

    @Override
    public String getRedoDescription() {
        return volumeStr + Math.round(newVolume * 100);
    }

    @Override
    public String getUndoDescription() {
        return volumeStr + Math.round(oldVolume * 100);
    }

    @Override
    public void execute() {
        executeImp(newVolume);
    }

    @Override
    public void revoke() {
        executeImp(oldVolume);
    }

    private void executeImp(float volume) {
        // Throws for a negative index, unlike the other commands, which return.
        if (index < 0) {
            throw new IllegalArgumentException("VideoVolumeUpdateCommand execute error index=" + index);
        }
        if (checkNull()) {
            return;
        }
        boolean mute = CommonUtils.compareFloat(volume, 0f);
        editUiController.getVideoController().updateVideoMute(index, mute);
        userOperate.operateUpdateVolume(1, index, volume);
    }
}
