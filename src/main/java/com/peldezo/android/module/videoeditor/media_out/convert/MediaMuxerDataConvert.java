/*
 * Turns editor audio tracks into TrackAudioInfo lists for the export stage. convert2AudioInfo
 * walks each track's nodes and keeps only the valid ones. For each kept node it copies the asset
 * path, the clip window, the timeline placement and the volume into an AudioInfo. The asset path
 * is resolved from a Uri string to a file path on the way. Null means "no audio", both for empty
 * input and when no node survives.
 */
package com.peldezo.android.module.videoeditor.media_out.convert;

import android.content.Context;
import android.net.Uri;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;

import java.util.ArrayList;
import java.util.List;

public class MediaMuxerDataConvert {


    /**
     * 将   AudioTrack转换为  TrackAudioInfo
     */
    public static List<TrackAudioInfo> convert2AudioInfo(Context context, List<AudioTrack> audioTracks) {
        // Callers must handle null: a null or empty list returns null instead of an empty list.
        if (audioTracks == null || audioTracks.size() == 0) {
            return null;
        }
        Logger.LOGE("hero", "MediaMuxerDataConvert   audioTracks= " + audioTracks);
        List<TrackAudioInfo> mediaCodecs = new ArrayList<>();
        for (AudioTrack track : audioTracks) {
            List<AudioNode> audioNodes = track.getAudioNodes();
            TrackAudioInfo audioInfo = new TrackAudioInfo();
            audioInfo.startTime = track.getStartTime();
            audioInfo.endTime = track.getEndTime();

            List<AudioInfo> audioInfos = new ArrayList<>();
            for (AudioNode node : audioNodes) {
                // Invalid nodes are skipped silently, and nothing keeps their place in audioInfos.
                if (node.isValid()) {
                    //如果音轨存在
                    AudioInfo info = new AudioInfo();
                    BaseAsset asset = node.getAsset();
                    // The asset path is parsed as a Uri string and turned into a file path through
                    // FileUtils with the given context.
                    info.setAudioPath(FileUtils.getFilePath(context, Uri.parse(asset.getPath())));
                    info.setClipEndTime(asset.getClipEndTimeInMill());
                    info.setClipStartTime(asset.getClipStartTimeInMill());
                    info.setStartTime(node.getStartTimeInMill());
                    info.setEndTime(node.getEndTimeInMill());
                    info.setVolume(node.getVolume());
                    audioInfos.add(info);
                }
            }
            // A track whose nodes are all invalid is dropped entirely, so the result can be
            // shorter than audioTracks and its indices need not match the input.
            if (!audioInfos.isEmpty()) {
                audioInfo.audioNode = audioInfos;
                mediaCodecs.add(audioInfo);
            }
        }

        if (mediaCodecs.isEmpty()) {
            return null;
        }
        return mediaCodecs;
    }
}
