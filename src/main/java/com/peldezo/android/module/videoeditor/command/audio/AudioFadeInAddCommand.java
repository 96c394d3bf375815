/*
 * Applies a fade-in of fadeInMs to the selected audio item, and undoes it by setting the fade-in
 * back to zero. On its first run execute captures the index and the selected audio bean. It then
 * updates the audio through the operate layer, gives the track UI a copy with the new fade-in, and
 * marks menu id 12321 optional. revoke does the reverse and sets that menu id back to default.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.widget.docker.MenuItem;

import java.util.List;

public class AudioFadeInAddCommand extends BaseCommand {

    private AudioNodeBean audioNode;
    private int nodeIndex = -1;

    /**
     * Defaults to 1000 ms; setFadeInMs replaces it before execute.
     */
    private long fadeInMs = 1 * 1000;

    public AudioFadeInAddCommand(String name) {
        super(name);
    }

    /**
     * 设置淡入时长
     *
     * @param time 毫秒
     */
    public void setFadeInMs(long time) {
        this.fadeInMs = time;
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
            Logger.LOGE(TAG, "the nodeIndex must be >0");
            return;
        }
        List<TrackNodeBean> trackNodeList = editUiController.getTrackController().getTrackNodes();
        // execute checks the index against the track controller's node list.
        if (trackNodeList == null || nodeIndex >= trackNodeList.size()) {
            Logger.LOGE(TAG, "the nodeIndex must be between 0 to size of trackNodes");
            return;
        }

        //2 为音频轨道类型
        if (audioNode == null) {
            // The selected node is cached only on the first run, so a redo reuses the same bean.
            // It is kept only if it is an AudioNodeBean.
            TrackNodeBean node = editUiController.getTrackController().getSelectNode(2);
            if (node instanceof AudioNodeBean) {
                audioNode = (AudioNodeBean) node;
            }
        }
        // The cached bean is copied, so setting fadeInMill below does not change it.
        AudioNodeBean copyNode = (AudioNodeBean) audioNode.copy();
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex + ",fadeInTime=" + copyNode.fadeInMill + ",fadeOutTime=" + copyNode.fadeOutMill);

        //1 执行操作，更新
        long newDuration = fadeInMs;
        // true selects the fade-in, not the fade-out.
        userOperate.operateUpdateAudioFade(nodeIndex, true, newDuration);

        //2 更新音轨的缓存数据
        copyNode.fadeInMill = newDuration;
        // A further copy of the edited copy is handed to the track item.
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) copyNode.copy());

        //3 通知改变选中菜单项上按钮可选状态
        editUiController.getMenuController().updateMenu(MenuItem.MenuState.OPTIONAL, 12321);
    }

    @Override
    public void revoke() {
        if (checkNull()) {
            return;
        }
        if (nodeIndex < 0) {
            return;
        }
        // revoke reads the bean from the data provider's audio list, not the cached bean. It sets
        // fadeInMill on that bean directly and passes a copy to the UI.
        List<AudioNodeBean> trackNodeList = dataProvider.getAudioTrackData();
        if (trackNodeList == null || trackNodeList.isEmpty()) {
            return;
        }
        AudioNodeBean node = trackNodeList.get(nodeIndex);
        if (node == null) {
            return;
        }
        Logger.LOGE(TAG, "revoke,nodeIndex=" + nodeIndex + ",fadeInTime=" + node.fadeInMill + ",fadeOutTime=" + node.fadeOutMill);

        //1 执行操作，更新
        long newDuration = 0;
        // Undo writes 0 as the fade-in, whatever value the node had before execute.
        userOperate.operateUpdateAudioFade(nodeIndex, true, newDuration);

        //2 更新音轨的缓存数据
        node.fadeInMill = newDuration;
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) node.copy());

        //3 通知改变选中菜单项上按钮可选状态
        editUiController.getMenuController().updateMenu(MenuItem.MenuState.DEFAULT, 12321);
    }

}
