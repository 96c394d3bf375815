/*
 * Declares the edit operations a media engine exposes for changing a project: replacing the video
 * node list, editing single clips on a track, per-clip transition, speed, background, scale,
 * offset, filter and color changes, and track-level filter, color-mix, screen, mask,
 * special-effect and sticker entries, plus a LUT file path. Every method returns void, so none
 * reports success to its caller directly. Most calls pair the changed node with a track number or
 * index.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.sticker.StickerNode;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.util.List;

public interface IMediaDataControl {


    //public function
    void setVideoNode(List<VideoNode> videoNodes);

    /**
     * Insert takes both a track and a position within it, while update and delete find the clip
     * only through the node passed in.
     */
    void insertVideoNode(int track,int nodeIndex,VideoNode node);

    void updateVideoNode(int track,VideoNode node);

    void deleteVideoNode(int track,VideoNode node);

    /**
     * Takes a source and a destination index plus the node concerned; switchType is a plain int
     * code with no constants declared in this interface.
     */
    void switchVideoNode(int switchType,
                         int source, int dest, VideoNode node);

    void videoSpecialEffectAdd(int track,VideoNode node);

    void videoSpecialEffectDelete(int track, VideoNode node);

    void videoSpecialEffectChanged(int videoIndex,VideoNode videoNode);

    void videoTransitionChanged(int videoIndex,VideoNode videoNode);

    void videoTransitionDelete(int videoIndex);

    void videoSpeedEffectChanged(int type,VideoNode videoNode);

    void videoSpeedEffectDelete(int track,VideoNode videoNode);

    void videoBackgroundChanged(int videoIndex,VideoNode videoNode);

    /**
     * Scale and the two offsets are passed as raw floats for one clip index, without a node.
     */
    void videoScaleChanged(int videoIndex, float scale);

    void videoShirtChanged(int videoIndex,float shirt_x, float shirt_y);

    void videoFilterChanged(int videoIndex,VideoNode videoNode);

    void videoColorChanged(int videoIndex,VideoNode videoNode);

    void trackFilterAdd(int index,FilterNode filterNode);

    void trackFilterUpdate(int type,FilterNode filterNode);

    void trackFilterDelete(int type,FilterNode filterNode);

    void trackColorAdd(int index,ColorMixNode colorMixNode);

    void trackColorUpdate(int track,ColorMixNode colorMixNode);

    void trackColorDelete(int index,ColorMixNode colorMixNode);

    void trackScreenEffectAdd(int index,EffectNode effectNode);

    void trackScreenEffectUpdate(int index,EffectNode effectNode);

    void trackScreenEffectDelete(int index,EffectNode effectNode);

    void trackMaskEffectAdd(int index,EffectNode effectNode);

    void trackMaskEffectUpdate(int index,EffectNode effectNode);

    void trackMaskEffectDelete(int index,EffectNode effectNode);

    /**
     * Add takes a start time and a duration, while update and delete below take a start and an end
     * time, so callers must convert between the two forms.
     */
    void trackSpecialEffectAdd(int index,SpecialEffect specialEffect,int startTime, int duration);

    void trackSpecialEffectUpdate(int index,SpecialEffect specialEffect,int startTime, int endTime);

    void trackSpecialEffectDelete(int index ,SpecialEffect specialEffect,int startTime, int endTime);

    /**
     * Sticker update takes start time and duration plus the node, but delete identifies the
     * sticker by track alone.
     */
    void trackStickerUpdate(int track,int startTime, int duration,StickerNode stickerNode);

    void trackStickerDelete(int track);

    /**
     * Sets the filter, color-mix and effect tracks together in one call.
     */
    void setTrackData(FilterTrack filterTrack , ColorMixTrack colorMixTrack , EffectTrack effectTrack);

    void setLutFile(String lutFile);

}
