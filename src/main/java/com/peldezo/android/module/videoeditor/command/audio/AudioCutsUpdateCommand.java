/*
 * Sets or restores the rhythm settings, the usedRhythm and rhythmCuts strings, of the selected
 * audio item. The caller supplies the old and new pairs through the two setters before execute.
 * execute applies the new pair and revoke the old one. Both then push an edited copy of the audio
 * bean to the track UI and give the audio list to the audio controller. The index is captured on
 * the first execute and reused by revoke.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述：音轨编辑类
 */
public class AudioCutsUpdateCommand extends BaseCommand {

    private String oldUsedRhythm;
    private String newUsedRhythm;
    private String oldRhythmCuts;
    private String newRhythmCuts;
    /**
     * -1 until the first execute reads the track selection; it stays fixed after that.
     */
    private int nodeIndex = -1;

    public AudioCutsUpdateCommand(String name) {
        super(name);
    }

    /**
     * Values that revoke writes back. They are stored as given, null included.
     */
    public void setOldUsedRhythm(String oldUsedRhythm, String oldRhythmCuts) {
        this.oldUsedRhythm = oldUsedRhythm;
        this.oldRhythmCuts = oldRhythmCuts;
    }

    /**
     * Values that execute applies.
     */
    public void setNewUsedRhythm(String newUsedRhythm, String newRhythmCuts) {
        this.newUsedRhythm = newUsedRhythm;
        this.newRhythmCuts = newRhythmCuts;
    }

    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }
        //撤销时，无法获取当前编辑的（音频）原始item索引，所以需要在最开始记录一下
        if (nodeIndex == -1) {
            nodeIndex = editUiController.getTrackController().getTrackSelectPos();
        }
        if (nodeIndex < 0) {
            Logger.LOGE("the nodeIndex must be >0");
            return;
        }
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex + ",newUsedRhythm=" + newUsedRhythm
                + ",newRhythmCuts=" + newRhythmCuts);
        //1 更新音轨数据
        userOperate.operateAudioCuts(nodeIndex, newUsedRhythm, newRhythmCuts);
        //2 更新ui
        List<AudioNodeBean> audioNodes = dataProvider.getAudioTrackData();
        // The data update has already run by this point. These checks only skip the UI refresh
        // when the list, or the bean at the index, is missing.
        if(audioNodes==null){
            return;
        }
        if(nodeIndex>=audioNodes.size()){
            return;
        }
        AudioNodeBean audioNodeBean = audioNodes.get(nodeIndex);
        if(audioNodeBean==null){
            return;
        }
        // The copy is edited, so the bean inside the audio list is not changed here, and the copy
        // carries the new rhythm fields to the track item.
        audioNodeBean = (AudioNodeBean) audioNodeBean.copy();
        audioNodeBean.usedRhythm = newUsedRhythm;
        audioNodeBean.rhythmCuts = newRhythmCuts;
        //2 为音频轨道类型
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, audioNodeBean);
        //3 同步ui的播放数据
        editUiController.getAudioController().setAudioList(audioNodes);
    }

    @Override
    public void revoke() {
        // Without an index captured by execute there is nothing to undo.
        if (nodeIndex < 0) {
            Logger.LOGE("the nodeIndex must be >0");
            return;
        }
        if (checkNull()) {
            return;
        }
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex + ",oldUsedRhythm=" + oldUsedRhythm
                + ",oldRhythmCuts=" + oldRhythmCuts);
        //1 更新音轨数据
        userOperate.operateAudioCuts(nodeIndex, oldUsedRhythm, oldRhythmCuts);
        //2 更新ui
        List<AudioNodeBean> audioNodes = dataProvider.getAudioTrackData();
        if(audioNodes==null){
            return;
        }
        if(nodeIndex>=audioNodes.size()){
            return;
        }
        // Same UI refresh as in execute, but carrying the old rhythm values.
        AudioNodeBean audioNodeBean = audioNodes.get(nodeIndex);
        if(audioNodeBean==null){
            return;
        }
        audioNodeBean = (AudioNodeBean) audioNodeBean.copy();
        audioNodeBean.usedRhythm = oldUsedRhythm;
        audioNodeBean.rhythmCuts = oldRhythmCuts;
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, audioNodeBean);
        //3 同步ui的播放数据
        editUiController.getAudioController().setAudioList(audioNodes);
    }

}
