package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.operate;

import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.AudioAlignBean;

import java.util.List;

/**
 * Main video track edits, with nodes addressed by their index on the main track.
 */
public interface IVideoEdit {
    /**
     * 视频节点前添加一个新节点
     *
     * @param index
     * @param newVideoNode
     * @param audio
     */
    void videoNodeInsert(int index, VideoNode newVideoNode, AudioNode audio);

    /**
     * 视频节点尾部追加一个新的视频节点，自动扩充尾部空白节点 audio 根据后台需要添加
     *
     * @param newVideoNode
     * @return 返回添加成功的视频节点的索引
     */
    int videoNodeInsert(int position, int flag, VideoNode newVideoNode,
                        List<VideoNode> replaceVideoNodes);

    /**
     * 根据指定的视频节点索引，替换视频节点信息
     * 主要用于空白帧替换成素材、以及添加的素材索引不确定的情况下的节点A-》节点B的动态token替换
     *
     * @param index
     * @param newVideoNode
     */
    void videoNodeReplace(int index, VideoNode newVideoNode);

    /**
     * video node item delete
     *
     * @param index
     */
    void videoNodeDelete(int index, boolean bVoiceDelete);

    /**
     * @param index
     * @param targetStart
     * @param targetEnd
     * @param deleteFlag
     */
    void videoNodeUpdate(int index, long targetStart, long targetEnd, boolean deleteFlag);

    /**
     * 视频切割为两个
     *
     * @param index       需要裁切的视频索引
     * @param relativeMs  相对视频起始时刻的相对裁切时刻 毫秒
     * @return 裁切是否成功
     */
    boolean videoNodeSplit(int index, int relativeMs);

    /**
     * 根据输入的起始时刻，更新指定的视频节点
     *
     * @param newPts
     * @return 是否更新成功
     */
    boolean videoNodeUpdateIntercept(int index, long newPts);

    /**
     * sort the update fill node
     *
     * @param sourceIndex
     * @param targetIndex
     * @return
     */
    boolean videoNodeSwap(int sourceIndex, int targetIndex);

    /**
     * @param index
     */
    void videoNodeCopy(int index);

    /**
     * @param colorIndex
     * @param filterName
     * @param filterPath
     */
    void videoFilterUpdate(int colorIndex, String filterName, String filterPath);

    /**
     * @param colorIndex
     * @param duration
     */
    void videoTransitionUpdate(int colorIndex, String startPts, String endPts, float duration);

    /**
     * Removes the transition at colorIndex, using the same index as videoTransitionUpdate.
     */
    void videoTransitionDelete(int colorIndex);

    /**
     * The methods taking actionType pick their target from that value rather than from a node
     * index.
     */
    void videoLocationUpdate(int actionType, float tranX, float tranY);

    void videoScaleUpdate(int actionType, float scale);

    void videoEffectUpdate(int actionType, String effectPath);

    void videoEffectDelete(int actionType);

    /**
     * All five color values are set in one call, so a caller changing only one value still passes
     * the other four.
     */
    void videoColorUpdate(int actionType, float brightness, float contrast, float saturation, float temperature, float tint);

    void videoColorDelete(int actionType);

    /**
     * isAdd chooses whether the ending is added or removed. Both URLs are passed either way.
     */
    void videoEndingAddOrRemove(boolean isAdd, String endingUrl, String coverUrl);

    /**
     * Replaces the ending's URLs without adding or removing it.
     */
    void videoEndingUpdate(String endingUrl, String coverUrl);

    /**
     * 更新视频源素材，对素材进行裁切操作
     *
     * @param videoNode
     */
    void videoNodeUpdate(AudioAlignBean videoNode);
}
