/*
 * Declares the commands an editor screen issues when the user acts. They cover playback and
 * seeking, and adding, removing, reordering and updating nodes on the video, audio, effect, filter
 * and color tracks. They also cover ending and aspect-ratio changes, saving, and AI montage
 * requests. Only the bean-only add-filter and add-color methods and operateCopyVideoNode return a
 * value, an int; all others return nothing. Several add and update methods come in pairs, one form
 * taking an extra leading int (done or tag) beside the bean.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.listener;

import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.List;

public interface OnUserOperate {

    /**
     * 底部主菜单，添加视频
     */
    void operateClickAddVideo();


    /**
     * 底部主菜单，点击设置片尾
     */
    void operateClickEnding();


    /**
     * 点击 视频轨道，静音按钮
     */
    void operateClickMute();


    /**
     * 点击 视频轨道     播放 ，暂停  操作
     */
    void operateClickPlay();


    /**
     * 替换视频，根据点击的节点
     */
    void operateClickReplace(VideoNode replaceNode);



    /**
     * 视频轨道 seek 到指定的位置
     */
    void operateSeekTo(int src,String target);


    /**
     * 视频轨道 暂停或者 播放
     */
    void operateResumeVideo();
    void operatePauseVideo();


    /**音乐轨道添加音频事件*/
    void operateAddMusic();

    /**音乐轨道导出*/
    void operateExportMusic();


    /**
     * 音乐轨道音量调节
     */
    void operateUpdateVolume(int trackType,int nodeIndex,float volume);


    /**
     * Locates one audio node by trackIndex and nodeIndex and passes its cut range (cutStart,
     * cutEnd) and timeline placement (timelineStart, duration) as longs, along with an int tag.
     */
    void operateUpdateAudioNode(int trackIndex, int nodeIndex,int tag, long cutStart, long cutEnd, long timelineStart, long duration);

    /**
     * Takes only a node index, with no track index, unlike operateUpdateAudioNode.
     */
    void operateAlignAudioNode(int nodeIndex);


    /**
     * 当前视频节点移动到其他位置
     */
    void operateMoveVideoNode(int fromIndex,int toIndex);


    /**
     *编辑效果轨道，添加效果节点
     */
    void operateAddEffectNode(EffectNodeBean nodeBean);


    /**
     * Overload with a leading done flag; the bean-only form above returns nothing as well.
     */
    void operateAddEffectNode(int done , EffectNodeBean nodeBean);



    /**
     *编辑效果轨道，移除效果节点
     *
     * @param done  0 旧逻辑，1.轨道分层改变之后的新逻辑
     */
    void operateRemoveEffectNode(int done);


    /**
     *编辑效果轨道，删除全部效果

     */
    void operateRemoveAllEffectNode();

    /**
     * Pairs an int tag with the bean, the same shape operateUpdateFilterNode uses.
     */
    void operateUpdateEffectNode(int tag,EffectNodeBean nodeBean);

    void operateUpdateAllVideoEffect(int nodeIndex);


    /**
     *编辑滤镜轨道，添加效果节点
     */
    int operateAddFilterNode(FilterNodeBean nodeBean);


    /**
     * Unlike the bean-only add above, which returns an int, this overload returns nothing and
     * takes the done flag that the remove methods also take.
     */
    void operateAddFilterNode(int done, FilterNodeBean nodeBean);

    /**
     * All six inputs are ints: the current timeline start and duration, the node's own duration, a
     * part count and two deviation amounts.
     */
    void operateUpdateColor(int currentTimelineStart, int currentTimelineDuration, int selfDuration, int parts, int deviation, int rgbDeviation);

    /**
     *编辑滤镜轨道，移除效果节点
     *
     * @param done 0 旧逻辑，1.轨道分层改变之后的新逻辑
     */
    void operateRemoveFilterNode(int done);


    /**
     *编辑滤镜轨道，删除全部效果
     */
    void operateRemoveAllFilterNode();

    void operateUpdateFilterNode(int tag,FilterNodeBean nodeBean);


    /**
     *编辑颜色轨道，添加颜色节点
     */
    int operateAddColorMixNode(ColorNodeBean nodeBean);
    /**
     * Same split as the filter add: the bean-only form returns an int, the done form returns
     * nothing.
     */
    void operateAddColorMixNode(int done, ColorNodeBean nodeBean);

    /**
     *编辑颜色轨道，移除效果节点
     *
     * @param done 0 旧逻辑，1.轨道分层改变之后的新逻辑
     */
    void operateRemoveColorMixNode(int done);


    /**编辑颜色轨道，删除全部效果*/
    void operateRemoveAllColorMixNode();


    /**编辑颜色轨道，修改效果节点*/
    void operateUpdateColorMixNode(int done,ColorNodeBean nodeBean);

    /**
     * One method serves every track kind; trackType picks the track and the two indexes give
     * source and destination positions.
     */
    void operateUpdateNodeLevel(TrackType trackType, int fromIndex,int toIndex);

    /**编辑比例*/
    void operateUpdateRatio(AspectRatio aspectRatio);


    void operateProjectState(boolean needSave);

    /***
     * 视频轨道，添加或者移除片尾
     */
    void operateAddOrRemoveEnding(boolean needRemove);

    /***
     * 更新 片尾的 logo 和 药丸条
     */
    void operateUpdateEnding(String logo,String capule);


    /***
     * 模板 模式的 素材删除
     *
     */
    void operateDeleteVideoNode(int index, boolean isEnding);

    /***
     * 模板 AI 只有一个的时候的操作
     */
    void operateAiTemplate(int mTemplateId, boolean isSupportRetry,VideoTemplate template);


    /**
     * Inserts a video node and an audio node together in a single call at the given index.
     */
    void operateInsertVideoNode(int index, VideoNode node, AudioNode audioNode);


    void operateRefresh();


    void operateBackPressed();


    void operateVideoNodeMoved(int oldPosition);


    /**
     * 视频轨道，点击保存
     */
    void operateClickSave(String saveName);


    /**
     * 音乐轨道，删除
     */
    void operateDeleteAudioNode(int index);

    /**
     * 音乐轨道，插入
     */
    void operateAddAudioNode(int track, AudioNodeBean audioNodeBean);

    /**
     * 视频节点，更新滤镜
     */
    void operateUpdateFilter(int index, String filterId, String filterName);


    /***
     * 转场效果的赋值
     */
    void operateUpdateTransition(int tag,String path,String thumb,long duration);


    void operateUpdateAnim(int tag,String animName);


    /**
     * 音乐轨道，渐变相关接口
     */
    void operateUpdateAudioFade(int tag,boolean isFadeIn, long duration);


    /**
     * 音乐轨道，删除全部的 音频节点
     */
    void operateDeleteAllAudioNode();

    /**
     * 音乐轨道，ai 节奏卡点
     */
    void operateAiMontage(int isUpdateVideo,boolean isSupportRetry, boolean isSupportUpdateDuration);


    /**
     * 音乐轨道，音频裁剪
     */
    void operateAudioCuts(int index,String cuts,String shoot);


    /**
     * Takes the index of the node to copy and returns an int to the caller.
     */
    int operateCopyVideoNode(int currentIndex);

    /**传入对应的原始节点， 确保 插入的节点 与其他不重叠*/
    void operateInsertVideoNodes(int index,List<VideoNode> pushList);



    void operateUpdateAllVideoAudio(int nodeIndex);


    void operateReplaceVideoNode(int index, VideoNode node);

    /**
     * Carries both the clip range (clipStart, clipEnd) and the timeline range (timelineStart,
     * timlineEnd) for the node at index, plus an isFinish flag.
     */
    void operateUpdateVideoNode(int index,long clipStart, long clipEnd, long timelineStart, long timlineEnd,boolean isFinish);

    /**
     * Range ends are ints; needPlay and needSeek are independent flags.
     */
    void operatePreviewRange(int startPoint,int endPoint,boolean needPlay,boolean needSeek);

    /**
     * Scale and location for the video node at oldPosition are floats, with location split into
     * separate X and Y values.
     */
    void operateUpdateVideoScale(int oldPosition, float videoScale);

    void operateUpdateVideoLocation(int oldPosition, float videoAlignX, float videoAlignY);
}
