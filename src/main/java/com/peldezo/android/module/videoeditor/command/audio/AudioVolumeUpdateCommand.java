/*
 * Implements an undoable volume change for one audio clip. execute and revoke each send a volume
 * to the timeline for the resolved index, then set the same value on that node in the data
 * provider's audio list and pass a copy of it to the track view. They differ only in writing
 * newVolume or oldVolume, so both must be set before execute. The undo and redo descriptions show
 * the matching volume as a whole-number percentage after a localized label.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 更新音量
 *
 */
public class AudioVolumeUpdateCommand extends BaseCommand {
    /**
     * -1 means unset. execute resolves it to the selected track position, and revoke reuses that
     * value.
     */
    private int nodeIndex = -1;
    private float oldVolume;
    private float newVolume;

    public AudioVolumeUpdateCommand(String name) {
        super(name);
    }

    public void setOldVolume(float oldVolume) {
        this.oldVolume = oldVolume;
    }

    public void setNewVolume(float newVolume) {
        this.newVolume = newVolume;
    }

    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }
        if (nodeIndex == -1) {
            nodeIndex = editUiController.getTrackController().getTrackSelectPos();//未指定节点时,使用当前选中的
        }
        if (nodeIndex < 0) {
            Logger.LOGE("the nodeIndex must be >0");
            return;
        }
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex + ",newVolume=" + newVolume);
        //更新时间轴数据
        userOperate.operateUpdateVolume(0, nodeIndex, newVolume);
        //更新轨道
        List<AudioNodeBean> audioTrackData = dataProvider.getAudioTrackData();
        // The timeline has already been updated before this check, so a null list only skips the
        // track view refresh.
        if (audioTrackData == null) {
            return;
        }
        AudioNodeBean audioNodeBean = audioTrackData.get(nodeIndex);
        // The volume field is set on the list's node directly, so the copy passed to the track
        // view carries the new value.
        audioNodeBean.volume = newVolume;
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) audioNodeBean.copy());

    }

    @Override
    public void revoke() {
        // A negative index means execute never resolved a position, so there is nothing to undo.
        if (nodeIndex < 0) {
            return;
        }
        if (checkNull()) {
            return;
        }
        Logger.LOGE(TAG, "revoke,nodeIndex=" + nodeIndex + ",oldVolume=" + oldVolume);
        userOperate.operateUpdateVolume(0, nodeIndex, oldVolume);
        //更新轨道
        List<AudioNodeBean> audioTrackData = dataProvider.getAudioTrackData();
        if (audioTrackData == null) {
            return;
        }
        AudioNodeBean audioNodeBean = audioTrackData.get(nodeIndex);
        audioNodeBean.volume = oldVolume;
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) audioNodeBean.copy());
    }

    @Override
    public String getUndoDescription() {
        // The volume is multiplied by 100 and rounded, so 1.25 appears as 125 right after the
        // label with no space. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%s%d", dataProvider.getResources().getString(R.string.notice_volume), Math.round(oldVolume * 100));
    }

    @Override
    public String getRedoDescription() {
        // Same format for the new value, so a newVolume of 0.5 appears as 50.
        return String.format(Locale.US, "%s%d", dataProvider.getResources().getString(R.string.notice_volume), Math.round(newVolume * 100));
    }

}
