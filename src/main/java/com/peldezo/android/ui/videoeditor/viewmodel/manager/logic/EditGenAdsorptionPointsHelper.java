/*
 * Builds sorted lists of snap reference points, in pixels on a timeline scale fixed at 180, from
 * clip boundaries on the editor's tracks. getVideoAdsorptionPoints collects the start and end of
 * each audio node plus the rhythm cut points that fall inside each clip's trimmed range.
 * getTrackAdsorptionPoints collects video node boundaries plus the boundaries of the multi-track
 * nodes, skipping the node at currentIndex. Every candidate passes through add2Result, which drops
 * it if its pixel lies strictly inside the range of a point already kept, so the order of
 * insertion decides which of two close points survives. Both public methods sort by timePX at the
 * end and return null rather than an empty list when there is no source node.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic;

import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:生成吸附点信息
 */
public class EditGenAdsorptionPointsHelper {

    public static final String TAG = EditGenAdsorptionPointsHelper.class.getSimpleName();

    /**
     * 获取吸附的基准点集合
     *
     * @param audioTrack 音乐编辑器中的音乐轨
     * @return List<EditAdsorptionLogicHelper.ReferencePoint>
     */
    public List<EditAdsorptionLogicHelper.ReferencePoint> getVideoAdsorptionPoints(AudioTrack audioTrack) {
        // A null track and a track without audio nodes both yield null, not an empty list, so
        // callers must check for null.
        if (audioTrack == null) {
            return null;
        }
        List<AudioNode> musics = audioTrack.getAudioNodes();
        if (musics == null || musics.isEmpty()) {
            return null;
        }
        List<EditAdsorptionLogicHelper.ReferencePoint> result = new ArrayList<>();
        for (int i = 0; i < musics.size(); i++) {
            AudioNode curMusic = musics.get(i);
            Logger.LOGE("EditAdsorptionLogicHelper", "添加音乐切点   单个音频的点位添加 i=" + i + "，audio=" + curMusic.getStartTimeInMill() + "," + curMusic.getEndTimeInMill() + "=======================");
            /* 开始位置 结束位置 */
            int curAddStartTimePx = TrackCalHelper.calRealWidth(curMusic.getStartTimeInMill(), 180);
            int curAddEndTimePx = TrackCalHelper.calRealWidth(curMusic.getEndTimeInMill(), 180);
            // For each node the start is added before the end, and both before its cut points, so
            // clip edges claim their ranges before nearby cuts are tested against them.
            add2Result(curAddStartTimePx, i, result, TrackType.AUDIO);
            add2Result(curAddEndTimePx, i, result, TrackType.AUDIO);
            /* 音乐的切点 */
            add2Result(curMusic, i, result);
        }
        // Sorting is needed because points arrive grouped per node, with cuts after edges;
        // Collections.sort is stable, so points with equal timePX keep their insertion order.
        Collections.sort(result, (o1, o2) -> Integer.compare(o1.timePX, o2.timePX));
        return result;
    }

    /**
     * 获取吸附的基准点集合
     *
     * @param videoTrack    视频轨相关信息
     * @param currentIndex  当前操作的元素所在的index
     * @param multiTrackNodes 多轨的结点
     * @return List<EditAdsorptionLogicHelper.ReferencePoint>
     */
    public List<EditAdsorptionLogicHelper.ReferencePoint> getTrackAdsorptionPoints(VideoTrack videoTrack, List<TrackNodeBean> multiTrackNodes, int currentIndex) {
        if (videoTrack == null) {
            return null;
        }
        if (videoTrack.getNodes() == null || videoTrack.getNodes().isEmpty()) {
            return null;
        }
        List<EditAdsorptionLogicHelper.ReferencePoint> result = new ArrayList<>();
        // Video boundaries go in before the multi-track ones, so where their ranges overlap the
        // video point is the one kept.
        addVideoPoint(videoTrack.getNodes(), result);
        addMultiTrackPoint(multiTrackNodes, result, currentIndex);
        Collections.sort(result, (o1, o2) -> Integer.compare(o1.timePX, o2.timePX));
        return result;
    }

    /**
     * 添加多轨中辅助元素的节点（跳过当前操作的元素）
     */
    private void addMultiTrackPoint(List<TrackNodeBean> nodes, List<EditAdsorptionLogicHelper.ReferencePoint> result, int currentIndex) {
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        Logger.LOGE("EditAdsorptionLogicHelper", "添加辅助元素节点 ==============start =======================");
        for (int i = 0; i < nodes.size(); i++) {
            // The node at currentIndex contributes no points; a negative or out-of-range index
            // skips none.
            if (i == currentIndex) {
                continue;
            }
            TrackNodeBean node = nodes.get(i);
            /* 开始位置 结束位置 */
            int curAddStartTimePx = TrackCalHelper.calRealWidth(node.getStartTime(), 180);
            int curAddEndTimePx = TrackCalHelper.calRealWidth(node.getEndTime(), 180);
            // Each multi-track point carries the node's own type and its index in nodes, not a
            // fixed track type.
            add2Result(curAddStartTimePx, i, result, node.getNodeType());
            add2Result(curAddEndTimePx, i, result, node.getNodeType());
        }
    }

    /**
     * 添加视频类片段的节点
     */
    private void addVideoPoint(List<VideoNode> videoNodes, List<EditAdsorptionLogicHelper.ReferencePoint> result) {
        Logger.LOGE("EditAdsorptionLogicHelper", "添加视频节点 ==============start =======================");
        for (int i = 0; i < videoNodes.size(); i++) {
            VideoNode baseNode = videoNodes.get(i);
            /* 开始位置 */
            int curAddStartTimePx = TrackCalHelper.calRealWidth(baseNode.getStartTimeInMill(), 180);
            /* 结束位置 */
            int curAddEndTimePx = TrackCalHelper.calRealWidth(baseNode.getEndTimeInMill(), 180);
            add2Result(curAddStartTimePx, i, result, TrackType.VIDEO);
            add2Result(curAddEndTimePx, i, result, TrackType.VIDEO);
        }
    }


    private void add2Result(AudioNode curMusic, int currIndex, List<EditAdsorptionLogicHelper.ReferencePoint> result) {
        // The cut set is chosen by the node's used rhythm name; with no matching set or an empty
        // cut list the node adds no cut points.
        RhythmCutsItem rhythmCutsItem = MusicRhythmHelper.getRhythmByName(curMusic.getUsedRhythm(), curMusic.getRhythmCuts());
        if (rhythmCutsItem == null) {
            return;
        }
        if (rhythmCutsItem.getCuts() == null || rhythmCutsItem.getCuts().isEmpty()) {
            return;
        }
        List<Double> cuts = rhythmCutsItem.getCuts();
        // A first cut equal to zero, as judged by compareDouble, is removed from the cut list
        // before the loop, so it never becomes a point.
        if (CommonUtils.compareDouble(cuts.get(0), 0D)) {
            cuts.remove(0);
        }
        BaseAsset baseAsset = curMusic.getAsset();
        long clipStartTime = baseAsset.getClipStartTimeInMill();
        long clipEndTime = baseAsset.getClipEndTimeInMill();
        Logger.LOGE("EditAdsorptionLogicHelper", " 添加音乐切点 clipStartTime=" + clipStartTime + "，clipEndTime=" + clipEndTime);
        for (Double cut : rhythmCutsItem.getCuts()) {
            // Cuts are taken as seconds of source audio and truncated to whole milliseconds, e.g.
            // 2.5 becomes 2500.
            long cutTime = (long) (cut * 1000);
            if (cutTime < clipStartTime) {
                Logger.LOGE("EditAdsorptionLogicHelper", " 添加音乐切点 小于开始时间不添加 cutTime=" + cutTime);
                continue;
            } else if (cutTime > clipEndTime) {
                Logger.LOGE("EditAdsorptionLogicHelper", " 添加音乐切点 大于结束时间不再遍历 cutTime=" + cutTime);
                // This returns rather than continues, so every cut after the first one past
                // clipEndTime is ignored; that drops nothing extra only when the cuts are in
                // ascending order.
                return;
            }
            // Source time is mapped onto the timeline by removing the trimmed-off start and adding
            // the node's timeline start: clipStart 1000, cut 2500 and node start 4000 give 5500 ms
            // before pixel conversion.
            int curAddStartTimePx = TrackCalHelper.calRealWidth(cutTime - clipStartTime + curMusic.getStartTimeInMill(), 180);
            add2Result(curAddStartTimePx, currIndex, result, TrackType.AUDIO);
        }
    }

    /**
     * 添加到结果集中
     *
     * @param curAddTime 添加的时间轴的位置
     * @param currIndex  当前所在的索引
     * @param result     结果集
     */
    private void add2Result(int curAddTime, int currIndex, List<EditAdsorptionLogicHelper.ReferencePoint> result, TrackType trackType) {
        EditAdsorptionLogicHelper.ReferencePoint basePoint = new EditAdsorptionLogicHelper.ReferencePoint(trackType, currIndex, curAddTime, 180);
        boolean allowAdd = isAllowAdd(basePoint, result);
        if (allowAdd) {
            result.add(basePoint);
            Logger.LOGE("EditAdsorptionLogicHelper", "添加吸附点 成功 curPoint=" + basePoint);
        }else {
            Logger.LOGE("EditAdsorptionLogicHelper", "添加吸附点 失败 过滤掉了哟 timePx=" + curAddTime);
        }
    }

    /**
     * 判定当前的点位是否可以加入到吸附点位集合
     *
     * @param basePoint 当前的参考点
     * @param result    吸附点的结果集合
     * @return true 可以添加 false 不可以
     */
    private boolean isAllowAdd(EditAdsorptionLogicHelper.ReferencePoint basePoint, List<EditAdsorptionLogicHelper.ReferencePoint> result) {
        for (int i = 0; i < result.size(); i++) {
            EditAdsorptionLogicHelper.ReferencePoint curPoint = result.get(i);
            // Both bounds are strict, so a candidate exactly on an existing point's startTimePx or
            // endTimePx is accepted. Each candidate is checked against every kept point, so the
            // work grows with the square of the point count.
            if (basePoint.timePX < curPoint.endTimePx && basePoint.timePX > curPoint.startTimePx) {
                Logger.LOGE(TAG, " 范围内 不允许添加 basePoint=" + basePoint +",point=" + curPoint);
                return false;
            }
        }
        Logger.LOGE(TAG, " 范围内 添加成功 basePoint=" + basePoint);
        return true;
    }

}
