/*
 * Aligns the video track to the cut points of the selected audio item, and undoes that alignment.
 * On its first run execute records the selected audio index and snapshots the video, effect,
 * filter, color and transition data. It then asks the operate layer to align, shrinks each
 * transition to fit the new clip lengths, and rebinds effect, filter and color items to the moved
 * video nodes. revoke writes the snapshots back by position and refreshes lines and view. Each
 * snapshot is filled only while its field is null, so a redo after an undo reuses the
 * pre-alignment state.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.EditStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 视音频节奏卡点（音频单元对齐）命令类
 */
public class AudioCutsAlignCommand extends BaseCommand {

    /**
     * Video node beans from before the first alignment. revoke replays their start, end and clip
     * times by position, and execute pairs them with the beans read after alignment.
     */
    private List<VideoNodeBean> oldVideoNodeList;
    private List<ColorNodeBean> oldColorNodeList;
    private List<EffectNodeBean> oldEffectNodeList;
    private List<FilterNodeBean> oldFilterNodeList;
    /**
     * Transition of each video node before alignment, one entry per node in node order. Null
     * entries are kept so that each index still matches its node.
     */
    private List<TransitionEffect> oldTransitionList;

    /**
     * Selected audio item index, -1 until the first execute reads the selection. Once it is valid
     * it is reused by later execute and revoke calls.
     */
    private int nodeIndex = -1;

    public AudioCutsAlignCommand(String name) {
        super(name);
    }

    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }
        //撤销时，无法获取当前编辑的音频原始item索引，所以需要在最开始记录一下
        if (nodeIndex == -1) {
            nodeIndex = editUiController.getTrackController().getTrackSelectPos();
        }
        // A negative selection position stops execute here, before any snapshot is taken.
        if (nodeIndex < 0) {
            Logger.LOGE("the nodeIndex must be >0");
            return;
        }
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex);

        //备份一下视轨信息
        if (oldVideoNodeList == null) {
            // Each backup is taken only while its field is still null, so a re-execute after
            // revoke keeps the original snapshot.
            oldVideoNodeList = dataProvider.getVideoTrackData();
        }
        //备份一下特效
        if (oldEffectNodeList == null) {
            oldEffectNodeList = dataProvider.getEffectTrackData();
        }
        //备份一下滤镜
        if (oldFilterNodeList == null) {
            oldFilterNodeList = dataProvider.getFilterTrackData();
        }
        //备份一下调色混合
        if (oldColorNodeList == null) {
            oldColorNodeList = dataProvider.getColorTrackData();
        }

        //备份一下转场
        if (oldTransitionList == null && dataProvider.getVideoTrack() != null) {
            // The video track's own nodes are read here, because the transition is held on each
            // VideoNode and not on the bean lists above.
            List<VideoNode> oldNodes = dataProvider.getVideoTrack().getNodes();
            if (oldNodes != null) {
                oldTransitionList = new ArrayList<>();
                for (VideoNode node : oldNodes) {
                    TransitionEffect transition = node.getTransition();
                    oldTransitionList.add(transition);//备份转场数据
                }
            }
        }

        //1 执行操作，更新视频轨
        userOperate.operateAlignAudioNode(nodeIndex);

        //2 处理转场
        VideoTrack videoTrack = dataProvider.getVideoTrack();
        // Transitions are checked after alignment because node durations have changed. A
        // transition must fit inside its node and shares that room with the transition on the node
        // before it.
        if (videoTrack != null) {
            List<VideoNode> nodes = dataProvider.getVideoTrack().getNodes();
            if (nodes != null) {
                for (int i = 0; i < nodes.size(); i++) {
                    //前一个转场时长限制
                    TransitionEffect lastTransition = null;
                    //前一个视频
                    if (i > 0) {
                        VideoNode lastNode = nodes.get(i - 1);
                        if (lastNode != null) {
                            lastTransition = lastNode.getTransition();
                        }
                    }
                    //当前视频
                    VideoNode node = nodes.get(i);
                    if (node != null) {
                        //当前转场
                        TransitionEffect transition = node.getTransition();
                        if (transition != null) {
                            // The room is the smaller of the node duration and the asset duration
                            // minus its clip end time. Example: a 3000 ms node on a 10000 ms asset
                            // with clip end 8000 gives min(3000, 2000) = 2000. A 600 ms transition
                            // on the previous node takes half, 300, leaving 1700. A 4000 ms
                            // transition is then cut to min(4000, 3400) = 3400, while a 1000 ms
                            // one stays at 1000.
                            long maxTime = Math.min(node.getDurationInMill(),
                                    node.getAsset().getDurationInMill() - node.getAsset().getClipEndTimeInMill());
                            if (lastTransition != null) {//上一个转场同样会接受这段视频的长度的限制，当然也会平分
                                maxTime = maxTime - lastTransition.getDurationMillis() / 2;
                            }
                            // With less than 100 ms of room the transition is replaced by the
                            // "none" entry, which has id "-1" and zero duration.
                            if (maxTime < 100L) {
                                //没有多余的空间，转场时长设置为0
                                String effectId = "-1";
                                String effectName = dataProvider.getResources().getString(R.string.notice_none);
                                // The loop index i is passed, so each transition is addressed by
                                // the same position as its video node.
                                userOperate.operateUpdateTransition(i, effectId, effectName, 0L);
                            } else {
                                String effectId = transition.getTransitionType();
                                String effectName = transition.getName();
                                long duration = Math.min(transition.getDurationMillis(),
                                        maxTime * 2);//平分后，不能大于原有的时间
                                userOperate.operateUpdateTransition(i, effectId, effectName, duration);
                            }
                        }
                    }
                }
            }
        }

        //3 获取变化后的视频轨信息
        List<VideoNodeBean> newVideoNodes = dataProvider.getVideoTrackData();

        //4 更新相关附属轨道和视频轨的绑定关系
        OnEditLineController lineController = editUiController.getLineController();
        // Pairs each pre-alignment bean with the bean at the same position after alignment. A new
        // EditStrategy per pair, built from the pre-alignment effect, filter and color lists and
        // capped at the current video duration, lets the line controller recompute which auxiliary
        // items follow that node.
        if (oldVideoNodeList != null) {
            for (int i = 0; i < oldVideoNodeList.size(); i++) {
                VideoNodeBean oldVideoNode = oldVideoNodeList.get(i);
                VideoNodeBean newVideoNode = newVideoNodes == null ? null : newVideoNodes.get(i);
                Logger.LOGE(TAG, "对齐计算绑定元素，old=" + oldVideoNode + ",new=" + newVideoNode);
                if (oldVideoNode != null && newVideoNode != null) {
                    EditStrategy strategy = new EditStrategy(oldEffectNodeList, oldFilterNodeList, oldColorNodeList);
                    strategy.setSelectedNode(oldVideoNode);
                    strategy.setNewNode(newVideoNode);
                    strategy.setMaxDuration(dataProvider.getVideoDuration());
                    lineController.calBoundAuxiliaryData(strategy);
                }
            }
        }
        // Lines are redrawn once, after every pair has been recalculated.
        lineController.updateAllAuxiliaryLines();

        //5 同步ui的spu历史数据和刷新视图
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        // A negative index means execute returned before taking any snapshot, so there is nothing
        // to restore.
        if (nodeIndex < 0) {
            return;
        }
        if (checkNull()) {
            return;
        }
        Logger.LOGE(TAG, "revoke,nodeIndex=" + nodeIndex);
        //1 执行操作，更新视频轨
        long totalDuration = 0;
        // Every node gets its saved start, end and clip times. The last flag is true only for the
        // final node. totalDuration ends as the last node's end time and becomes the track length
        // passed to updateVideoTrack.
        for (int i = 0; i < oldVideoNodeList.size(); i++) {
            VideoNodeBean videoNodeBean = oldVideoNodeList.get(i);
            userOperate.operateUpdateVideoNode(i, videoNodeBean.getStartTime(), videoNodeBean.getEndTime(),
                    videoNodeBean.getClipStartTime(), videoNodeBean.getClipEndTime(), i == oldVideoNodeList.size() - 1);//置于最后一个的时候，->刷新spu
            totalDuration = videoNodeBean.getEndTime();
        }
        userOperate.operateUpdateAllVideoAudio(0);
        userOperate.operateUpdateAllVideoEffect(0);
        editUiController.getVideoController().updateVideoTrack(oldVideoNodeList, totalDuration);

        //2 执行转场变化
        if (oldTransitionList != null) {
            // Transitions are restored by node position. Null entries, for nodes that had no
            // transition, are skipped and nothing is written for them.
            for (int i = 0; i < oldTransitionList.size(); i++) {
                TransitionEffect transition = oldTransitionList.get(i);
                if (transition != null) {
                    String effectId = transition.getTransitionType();
                    String effectName = transition.getName();
                    long time = transition.getDurationMillis();
                    userOperate.operateUpdateTransition(i, effectId, effectName, time);
                }
            }
        }

        //3 更新附属轨道
        if (oldEffectNodeList != null) {
            // Effect, filter and color items are written back one by one at their saved positions.
            for (int i = 0; i < oldEffectNodeList.size(); i++) {
                EffectNodeBean effectNode = oldEffectNodeList.get(i);
                userOperate.operateUpdateEffectNode(i, effectNode);
            }
        }
        if (oldFilterNodeList != null) {
            for (int i = 0; i < oldFilterNodeList.size(); i++) {
                FilterNodeBean filterNode = oldFilterNodeList.get(i);
                userOperate.operateUpdateFilterNode(i, filterNode);
            }
        }
        if (oldColorNodeList != null) {
            for (int i = 0; i < oldColorNodeList.size(); i++) {
                ColorNodeBean colorNode = oldColorNodeList.get(i);
                userOperate.operateUpdateColorMixNode(i, colorNode);
            }
        }

        //4 ui更新
        editUiController.getLineController().updateAllAuxiliaryLines();

        //5 同步ui的spu历史数据和刷新视图
        userOperate.operateRefresh();
    }

}
