/*
 * Computes how video clips should be trimmed so their boundaries land on the beat cut points of an
 * audio node. alignVideoNode finds the video node covering the audio start and the first cut after
 * the audio clip start. alignVideo then walks forward, pairing each following video with the next
 * cut. For each video index it records the timeline span and clip range needed, and whether the
 * clip's remaining length can cover it. Cut times are in seconds while node and asset times are
 * divided by 1000 to compare with them.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic;

import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.AudioAlignBean;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频节点，重新对齐 视频节点时，核心逻辑帮助类
 */
public class EditAudioAlignLogicHelper {

    public static final String TAG = EditAudioAlignLogicHelper.class.getSimpleName();

    /**
     * Outcome of one alignment. resultType starts at -1 and is set to TYPE_ALIGN_FAIL on each
     * failure path, which leaves all three lists empty. Otherwise trueResult and errorResult hold
     * video indexes whose remaining length can or cannot cover their span, and resultList holds
     * one AudioAlignBean per judged index in timeline order.
     */
    public static class AlignResult {
        // 对齐失败
        public static final int TYPE_ALIGN_FAIL = 0;
        // 错误的对齐，红色
        public static final int TYPE_ALIGN_FAIL_RED = 1;
        // 对齐成功
        public static final int TYPE_ALIGN_SUCCESS = 2;
        public int resultType = -1;

        public List<Integer> trueResult;
        public List<Integer> errorResult;
        public List<AudioAlignBean> resultList;

        public AlignResult() {
            trueResult = new ArrayList<>();
            errorResult = new ArrayList<>();
            resultList = new ArrayList<>();
        }

    }

    /**
     * Needs non-null item, audioNode and asset, and video nodes in timeline order, since the
     * previous index is treated as the previous clip. It fails fast when no video covers the audio
     * start or no usable cut exists, and otherwise delegates to alignVideo.
     */
    public static AlignResult alignVideoNode(RhythmCutsItem item, AudioNode audioNode, List<VideoNode> inputVideoNodes) {

        // Clip bounds are divided by 1000 below to match the cuts in seconds. adjustCuts edits the
        // list returned by item.getCuts() in place rather than a copy.
        long audioStartTime = audioNode.getStartTimeInMill();
        BaseAsset audioAsset = audioNode.getAsset();

        // 音频的裁剪节点
        float audioClipStart = audioAsset.getClipStartTimeInMill() / 1000f;
        // 音频的裁剪结束
        float audioClipEnd = audioAsset.getClipEndTimeInMill() / 1000f;

        // 切点
        List<Double> cuts = adjustCuts(item.getCuts());

        // 第一个可以对齐的index
        int videoFirstIndex = findFirstAlignIndex(inputVideoNodes, audioStartTime);
        if (videoFirstIndex == -1) {
            Logger.LOGE(TAG, " alignVideoNode 对齐失败 videoFirstIndex = -1");
            AlignResult alignResult = new AlignResult();
            alignResult.resultType = AlignResult.TYPE_ALIGN_FAIL;
            return alignResult;
        }

        // 第一个切点
        int audioCutIndex = findCutFirstIndex(audioClipStart, audioClipEnd, cuts);

        // -1 here means no cut lies at least 0.1 s after the audio clip start, or the first such
        // cut lies past the clip end.
        if (audioCutIndex == -1) {
            Logger.LOGE(TAG, " alignVideoNode 对齐失败 audioCutIndex = -1");
            AlignResult alignResult = new AlignResult();
            alignResult.resultType = AlignResult.TYPE_ALIGN_FAIL;
            return alignResult;
        }

        AlignResult alignResult = alignVideo(videoFirstIndex, audioCutIndex, audioNode, inputVideoNodes, cuts);

        return alignResult;
    }


    /**
     * Drops at most one leading cut, and only when CommonUtils.compareDouble matches it against 0.
     * A null or empty list passes through unchanged.
     */
    private static List<Double> adjustCuts(List<Double> cuts) {
        Logger.LOGE(TAG, " 调整前的cuts == " + cuts);
        // 如果第一个位置等于 0，remove 掉
        if (cuts != null && !cuts.isEmpty() && CommonUtils.compareDouble(cuts.get(0), 0d)) {
            cuts.remove(0);
        }
        Logger.LOGE(TAG, " 调整后的cuts == " + cuts);
        return cuts;
    }


    /**
     * Works in three steps over two cursors: lastAlignTime, the timeline time where the previous
     * video should end, and audioCutIndex, the next unused cut. Step 1 settles the first video,
     * step 2 gives each later video one cut, and step 3 stretches one more video to the audio end
     * once cuts run out. Spans under 100 ms stop steps 2 and 3.
     */
    private static AlignResult alignVideo(int videoFirstIndex, int audioCutIndex, AudioNode audioNode, List<VideoNode> inputVideoNodes, List<Double> cuts) {

        AlignResult result = new AlignResult();

        long audioStartTime = audioNode.getStartTimeInMill();
        long audioEndTime = audioNode.getEndTimeInMill();
        long audioClipStart = audioNode.getAsset().getClipStartTimeInMill();
        long videoClipStart;

        // 1.开始对齐
        long lastAlignTime;
        VideoNode videoNode = inputVideoNodes.get(videoFirstIndex);
        // 与  片尾对齐，不处理
        if (videoNode.isEnding()) {
            // An ending node as the first match aborts the whole alignment with empty lists.
            result.resultType = AlignResult.TYPE_ALIGN_FAIL;
            return result;
        }

        // 匹配 音乐的起点时间
        BaseAsset asset = videoNode.getAsset();
        videoClipStart = asset.getClipStartTimeInMill();

        long videoStartTimeInMill = videoNode.getStartTimeInMill();
        long curDiff = audioStartTime - videoStartTimeInMill;
        // 与第一个视频节点对齐
        if (curDiff >= 100) {
            // Audio starts at least 100 ms into the first video, so that video is cut to end where
            // the audio begins and the first cut stays unused. For example, video start 2000,
            // audio start 2500 and clip start 0 give curDiff 500 and clipEnd 500, which is valid
            // if below the asset duration.
            long clipEnd = asset.getClipStartTimeInMill() + curDiff;
            boolean canAlign = clipEnd < asset.getDurationInMill();
            if (canAlign) {
                // true
                result.trueResult.add(videoFirstIndex);
            } else {
                result.errorResult.add(videoFirstIndex);
            }
            result.resultList.add(new AudioAlignBean(videoFirstIndex, videoStartTimeInMill, audioStartTime, videoClipStart, clipEnd));
            lastAlignTime = audioStartTime;
        } else {
            Logger.LOGE(TAG,"alignVideo 第一个视频节点 与第一个切点对齐 ");
            // Audio starts under 100 ms after the video, so the video instead ends at the first
            // cut mapped to the timeline: cut times 1000, minus audio clip start, plus audio
            // start. Cut 1.5, clip start 500 and audio start 2000 give 3000, needing 1000 of the
            // video's remaining length from its start of 2000. This cut is consumed.
            lastAlignTime = (long)(cuts.get(audioCutIndex) * 1000) - audioClipStart + audioStartTime;
            curDiff = lastAlignTime - videoStartTimeInMill;
            if (curDiff > asset.getDurationInMill() - asset.getClipStartTimeInMill()) {
                // cantAlign
                result.errorResult.add(videoFirstIndex);
            } else {
                // trueAlign
                result.trueResult.add(videoFirstIndex);
            }
            long clipEnd = videoClipStart + curDiff;
            result.resultList.add(new AudioAlignBean(videoFirstIndex, videoStartTimeInMill, lastAlignTime, videoClipStart, clipEnd));
            audioCutIndex++;
        }

        // 已经没有切点了，第一个对齐了就 return
        if (audioCutIndex >= cuts.size()) {
            // With no cut left only the first video is judged, and step 3 does not run.
            return result;
        }


        // 2. 与第一个视频后面的视频  对齐
        int lastFixVideo = videoFirstIndex + 1;
        // 第一个匹配完了,开始匹配后面的视频节点
        for (int i = videoFirstIndex + 1; i < inputVideoNodes.size(); i++) {
            // lastFixVideo is the first video not yet given a span. The loop stops at an ending
            // node, leaving it untouched.
            VideoNode tempVideoNode = inputVideoNodes.get(i);
            if (tempVideoNode.isEnding()) {
                break;
            }

            BaseAsset tempVideoAsset = tempVideoNode.getAsset();
            videoClipStart = tempVideoAsset.getClipStartTimeInMill();

            // 音频的切点时间
            double cutTimeS = cuts.get(audioCutIndex);
            double cutTimeMs = cutTimeS * 1000;
            long cutTime = (long)cutTimeMs;
            // 如果已经超过了音乐的终点，就与终点对齐
            long clipTime = cutTime - audioClipStart;
            // 左移 或者 右移 一部分
            long audioAlignTime = clipTime + audioStartTime;
            // Cuts map to the timeline as in step 1 and are clamped to the audio end. The cut is
            // consumed even if this video is then rejected.
            if (audioAlignTime >= audioEndTime) { // 超过了结束点
                audioAlignTime = audioEndTime;
            }
            audioCutIndex++;

            // Usable length is what remains after the clip start. The span is tested against it
            // but recorded either way, with the clip end set to clip start plus the span.
            long videoDurationInMill = tempVideoAsset.getDurationInMill() - tempVideoAsset.getClipStartTimeInMill(); // 视频的时长
            Logger.LOGE(TAG,"  对齐计算 asset.duration=" + tempVideoAsset.getDurationInMill() + ",clipStart=" + tempVideoAsset.getClipStartTimeInMill() + ",audioAlignTime=" + audioAlignTime + ",lastAlignTime=" + lastAlignTime);

            // 当前的视频可以对齐
            curDiff = audioAlignTime - lastAlignTime;

            // 中间插入的视频长度太小了，放弃了
            if (curDiff < 100) {
                // A span under 100 ms ends the loop rather than skipping the video, and
                // lastFixVideo stays on this video.
                break;
            } else {
                if (curDiff > videoDurationInMill) {
                    //对齐失败
                    Logger.LOGE(TAG,"对齐计算 失败了啊 视频长度不够 ");
                    result.errorResult.add(i);
                } else {
                    Logger.LOGE(TAG,"对齐计算 成功了哟");
                    // 对齐成功
                    result.trueResult.add(i);
                }

                // 移除 或者 添加 某些视频时长
                result.resultList.add(new AudioAlignBean(i, lastAlignTime, audioAlignTime, videoClipStart, videoClipStart + curDiff));
                // Advancing past this video makes it the target of step 3 if cuts run out.
                lastFixVideo = i + 1;
                // 如果找不到下个切点，就没法进行了
                if (audioCutIndex >= cuts.size()) {
                    // Both exits keep lastAlignTime at the last boundary so step 3 measures from
                    // there. Reaching the clamped audio end stops alignment even with cuts left,
                    // because step 3 then finds no cut exhaustion.
                    Logger.LOGE(TAG,"找不到切点了哟 退出循环");
                    lastAlignTime = audioAlignTime;
                    break;
                } else {
                    // 结束了， 那么退出了
                    if (audioAlignTime == audioEndTime) {
                        lastAlignTime = audioAlignTime;
                        Logger.LOGE(TAG,"结束了哟 退出循环");
                        break;
                    } else {
                        lastAlignTime = audioAlignTime;
                    }
                }
            }
        }


        Logger.LOGE(TAG," 音乐对齐操作 判断是否要对齐最后一个  ,lastAlignTime=" + lastAlignTime + ",audioEndTime=" + audioEndTime);
        // 3. 音乐节点  结束了，且视频没有结束
        if (audioCutIndex >= cuts.size() && lastFixVideo < inputVideoNodes.size()) {
            // Runs whenever all cuts are used and a video remains at lastFixVideo, including after
            // a short-span break. That video, unless it is an ending, is stretched from
            // lastAlignTime to the audio end when the gap is at least 100 ms.
            curDiff = audioEndTime - lastAlignTime ;
            if (curDiff >= 100) {
                // 对齐最后一个
                VideoNode video = inputVideoNodes.get(lastFixVideo);
                BaseAsset videoAsset = video.getAsset();
                videoClipStart = videoAsset.getClipStartTimeInMill();
                Logger.LOGE(TAG," 音乐对齐操作 对齐最后一个视频  " + video.isEnding() +
                        ",lastAlignTime=" + lastAlignTime + ",audioEndTime=" + audioEndTime + ",clipStart=" + videoClipStart);
                    if (!video.isEnding()) {

                        // Same length test as steps 1 and 2: the gap must fit within duration
                        // minus clip start.
                        if (curDiff > videoAsset.getDurationInMill() - videoClipStart) {
                            // cantAlign
                            result.errorResult.add(lastFixVideo);
                        } else {
                            // trueAlign
                            result.trueResult.add(lastFixVideo);
                        }
                        long clipEnd = videoClipStart + curDiff;
                        result.resultList.add(new AudioAlignBean(lastFixVideo, lastAlignTime, audioEndTime, videoClipStart, clipEnd));
                    }
            }
        }

        Logger.LOGE(TAG," 对齐结束 trueAlign=" + result.trueResult);
        Logger.LOGE(TAG," 对齐结束 cantAlign=" + result.errorResult);
        Logger.LOGE(TAG," 对齐结束 resultList=" + result.resultList);

        return result;
    }


    /**
     * 第一个切点
     */
    private static int findCutFirstIndex(float audioClipStart, float audioClipEnd, List<Double> cuts) {

        // Returns the first cut at least 0.1 s past the clip start, or -1 when none exists or that
        // cut lies beyond the clip end. With a clip of 0.5 to 4.0 and cuts 0.55 and 1.2, the first
        // is only 0.05 past and skipped, so index 1 is returned.
        int audioFirstIndex = -1;
        if (cuts == null || cuts.isEmpty()) {
            Logger.LOGE(TAG," findAudioFirstIndex 没有找到音频的切点 index = -1");
            return audioFirstIndex;
        }
        for (int i = 0; i < cuts.size(); i++) {
            Double cutTime = cuts.get(i);
            if (cutTime - audioClipStart >= 0.1) {
                audioFirstIndex = i;
                Logger.LOGE(TAG, " findAudioFirstIndex 找到了第一个大于clipTime的 index = " + audioFirstIndex +  "，audioClipStart=" + audioClipStart +   "，audioClipEnd=" + audioClipEnd);
                if (cutTime > audioClipEnd) {
                    return -1;
                }
                break;
            }
        }

        if (audioFirstIndex == -1) {
            Logger.LOGE(TAG," findAudioFirstIndex 没有找到合适的音频切点 index = -1");
        }
        return audioFirstIndex;
    }


    /**
     * 第一个可以对齐的
     */
    private static int findFirstAlignIndex(List<VideoNode> inputVideoNodes, long startTime) {
        // Finds the first node whose half-open span, start <= startTime < end, holds the audio
        // start. If the previous node ends 1 to 100 ms before startTime, that node is returned
        // instead. For example, nodes 0..4950 and 4950..8000 with audio at 5000 give index 1, diff
        // 50, and so 0. Back-to-back nodes give diff 0 and keep the found index.
        int index = -1;
        for (int i = 0; i < inputVideoNodes.size(); i++) {
            VideoNode tmp = inputVideoNodes.get(i);
            Logger.LOGE(TAG," 查找第一个满足范围的index，start=" + tmp.getStartTimeInMill() + ",end=" + tmp.getEndTimeInMill()  + ",audioTime=" + startTime);
            if (tmp.getStartTimeInMill() <= startTime &&  tmp.getEndTimeInMill() > startTime) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            Logger.LOGE(TAG," 没有找到第一个与他交叉的index哟 =" + index);
            return -1;
        } else if (index == 0) {
            Logger.LOGE(TAG," 第一个交叉的index == 0");
            // 返回
            return index;
        } else {
          int preIndex = index - 1;
          VideoNode preNode = inputVideoNodes.get(preIndex);
          // 判断上一个位置 和自己的交叉情况
          long diff = startTime - preNode.getEndTimeInMill();
              Logger.LOGE(TAG," 判断前一个index与音频节点的交叉 diff=" + diff + ",audioStartTime=" + startTime  +",endTime=" + preNode.getEndTimeInMill());
          if (diff > 0 && diff <= 100) {
              // 返回前一个位置
              Logger.LOGE(TAG," 返回index的前一个index =="  + preIndex);
              return preIndex;
          }
        }
        Logger.LOGE(TAG," 返回index ==" + index);
        return index;

    }


}
