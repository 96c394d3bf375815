/*
 * Turns a list of AudioTrack into AudioGroup objects, one per track that has at least one node.
 * Each node becomes an AudioEntity via convert2AudioEntity, and each group takes its track's type.
 * A null or empty input returns null, not an empty list. If every track has no nodes, the result
 * is an empty list.
 */
package com.peldezo.android.module.videoeditor.audiomix.convert;

import com.peldezo.android.lib.common.utils.EmptyUtils;
import com.peldezo.android.module.videoeditor.audiomix.AudioGroup;
import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;
import com.peldezo.android.module.videoeditor.audiomix.core.AudioTrackType;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;

import java.util.ArrayList;
import java.util.List;

public class MusicManagerDataConvert {

    /**
     * 原始数据转换为双轨音乐实体对象
     *
     * @param audioTracks 原始数据
     * @return 双轨音乐实体
     */
    public static List<AudioGroup> convertAudioTracks(List<AudioTrack> audioTracks) {
        if (EmptyUtils.isEmpty(audioTracks)) {
            return null;
        }
        List<AudioGroup> audioGroups = new ArrayList<>();
        for (AudioTrack audioTrack : audioTracks) {
            List<AudioNode> audioNodes = audioTrack.getAudioNodes();
            // Tracks with zero nodes are skipped. getAudioNodes must not return null.
            if (audioNodes.size() > 0) {
                AudioGroup audioGroup = new AudioGroup();
                List<AudioEntity> entities = new ArrayList<>();
                for (AudioNode audioNode : audioNodes) {
                    entities.add(AudioEntity.convert2AudioEntity(audioNode));
                }
                audioGroup.setEntities(entities);
                int gAudioType = audioTrack.getAudioType();
                audioGroup.setAudioTrackType(audioTrack.getAudioType());
                // TYPE_AUDIO groups go to the front and all others are appended in input order.
                // Input [video A, audio B, video C] gives [B, A, C]. With two TYPE_AUDIO tracks,
                // the later one ends up first.
                if (gAudioType == AudioTrackType.TYPE_AUDIO) {
                    /*
                     * 主音轨直接加入到索引0位置
                     * */
                    audioGroups.add(0, audioGroup);
                } else {
                    audioGroups.add(audioGroup);
                }
            }
        }
        return audioGroups;
    }


}
