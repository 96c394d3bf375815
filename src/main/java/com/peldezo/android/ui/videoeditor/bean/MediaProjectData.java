/*
 * Keeps the editor's current VideoProject in a MutableLiveData and offers synchronized helpers
 * that read and edit its video and audio tracks in place. setVideoProject merges an incoming
 * project into the held one and republishes it, while the music, template, ratio, volume and
 * rhythm setters store their own value and then write through to the held project when one exists.
 * Track helpers return null, false, 0 or nothing when the project or a track is missing. Audio
 * tracks are found by audio type, with 0 for the music track and 1 for the videos' own audio.
 */
package com.peldezo.android.ui.videoeditor.bean;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.StickerTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;

import java.util.List;

/**
 * Extends MediatorLiveData with itself as the value type; the public fields below are separate
 * LiveData holders that observers can watch one by one.
 */
public class MediaProjectData extends MediatorLiveData<MediaProjectData> {
    /**
     * Every getter below reads the project through getVideoProject, so while this holds null those
     * methods return their empty defaults.
     */
    public MutableLiveData<VideoProject> videoProject = new MutableLiveData<>();
    public MutableLiveData<IMusicEntity> musicItem = new MutableLiveData<>();

    public MutableLiveData<VideoTemplate> videoTemplate = new MutableLiveData<>(); //模板数据
    /**
     * Written by setAspectRatio, but getAspectRatio reads the project's stored ratio rather than
     * this holder.
     */
    public MutableLiveData<AspectRatio> aspectRatio = new MutableLiveData<>();  //比例 9:16 1:1
    private String videoRhythm;
    private float musicVolume ;//音乐音量
    private float videoVolume;//视频音频

    /**
     * Music starts at full volume 1.0 and the videos' own audio at half, 0.5; these stay only in
     * the fields until a volume setter pushes a value into the project's audio nodes.
     */
    public MediaProjectData() {
        musicVolume = 1.0f;
        videoVolume = 0.5f;
    }

    public synchronized VideoProject getVideoProject() {
        return videoProject.getValue();
    }

    /**
     * Re-runs the merge with the held project as its own source, which refreshes updateTime and
     * calls setValue again so observers are notified after in-place edits; with no project it does
     * nothing because setVideoProject ignores null.
     */
    public synchronized void updateVideoProject() {
        setVideoProject(getVideoProject());
    }


    /**
     * Merges src into the held project, or into a fresh VideoProject when none is held, then
     * publishes the result with setValue, which LiveData requires on the main thread; a null src
     * is ignored.
     */
    public synchronized void setVideoProject(VideoProject src) {
        if (src == null) {
            return;
        }
        VideoProject dst = getVideoProject();
        if (dst == null) {
            dst = new VideoProject();
        }
        //create_time
        long create_time = src.getCreateTime();
        // Zero means unset, so a src without a create time keeps the target's existing one, e.g.
        // src 0 and dst 42 leaves 42.
        if (create_time != 0) {
            dst.setCreateTime(create_time);
        }
        //update_time
        dst.setUpdateTime(System.currentTimeMillis());
        //AspectRatio
        dst.setAspectRatio(src.getAspectRatio());
        //versionCode
        dst.setVersionCode(src.getVersionCode());
        //videoRhythm
        String iVideoRhythm = src.getVideoRhythm();
        // Above, the update time is stamped with the current clock and aspect ratio and version
        // code are copied without checks, as duration is below, so a src value of 0 overwrites
        // them; from here on, an empty rhythm, create-from 0, an empty music path, a music start
        // of 0 or less and an empty template id all leave the target's values as they were.
        if (!TextUtils.isEmpty(iVideoRhythm)) {
            dst.setVideoRhythm(iVideoRhythm);
        }
        //duration
        dst.setDuration(src.getDurationMill());
        //createFrom
        int createFrom = src.getCreateFrom();
        if (createFrom != 0) {
            dst.setCreateFrom(createFrom);
        }
        //musicPath
        String musicPath = src.getMusicPath();
        if (!TextUtils.isEmpty(musicPath)) {
            dst.setMusicPath(musicPath);
        }
        //musicStartTime
        if (src.getMusicStartTime() > 0) {
            dst.setMusicStartTime(src.getMusicStartTime());
        }
        //templateId
        String templateId = src.getTemplateId();
        if (!TextUtils.isEmpty(templateId)) {
            dst.setTemplateId(templateId);
        }

        //videoTracks
        List<VideoTrack> videoTracks = src.getVideoTracks();
        // Each track list replaces the target's only when src has a non-null list; an empty list
        // still replaces it.
        if (videoTracks != null) {
            dst.setVideoTracks(videoTracks);
        }

        //audioTracks
        List<AudioTrack> audioTracks = src.getAudioTracks();
        if (audioTracks != null) {
            dst.setAudioTracks(audioTracks);
        }

        //stickerTracks
        List<StickerTrack> stickerTracks = src.getStickerTracks();
        if (stickerTracks != null) {
            dst.setStickerTracks(stickerTracks);
        }

        ///filterTracks
        List<FilterTrack> filterTracks = src.getFilterTracks();
        if (filterTracks != null) {
            dst.setFilterTracks(filterTracks);
        }
        ///colorMixTracks
        List<ColorMixTrack> colorMixTracks = src.getColorMixTracks();
        if (colorMixTracks != null) {
            dst.setColorMixTracks(colorMixTracks);
        }
        ///effectTracks
        List<EffectTrack> effectTracks = src.getEffectTracks();
        if (effectTracks != null) {
            dst.setEffectTracks(effectTracks);
        }

        videoProject.setValue(dst);

    }


    public IMusicEntity getMusicItem() {
        return musicItem.getValue();
    }

    /**
     * Publishes the new item first, so observers see it even with no project held; null also
     * removes the music track (type 0) and sets the music path to the empty string, while a
     * non-null item only sets the path to its file path.
     */
    public void setMusicItem(IMusicEntity musicItem) {
        this.musicItem.setValue(musicItem);
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        if (musicItem == null) {
            // audio type 0: music track
            videoProject.deleteAudioTrack(0);
        }
        videoProject.setMusicPath(musicItem != null ? musicItem.getFilePath() : "");
    }

    public VideoTemplate getVideoTemplate() {
        return videoTemplate.getValue();
    }

    /**
     * Publishes the template, then copies its template id into the held project when one exists.
     */
    public void setVideoTemplate(VideoTemplate videoTemplate) {
        this.videoTemplate.setValue(videoTemplate);
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        videoProject.setTemplateId(videoTemplate.getTemplateId());
    }

    /**
     * Converts the project's stored ratio value back to an AspectRatio; with no project it falls
     * back to RATIO_16_9.
     */
    public synchronized AspectRatio getAspectRatio() {
        if (getVideoProject() != null) {
            return AspectRatio.valueOf(getVideoProject().getAspectRatio());
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * Returns false only for a null ratio; otherwise publishes it, stores its value in the project
     * if present, logs the elapsed time and returns true.
     */
    public synchronized boolean setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            return false;
        }
        Logger.LOGE("hero", " 切换画幅 setAspectRatio ");
        long startTime = System.currentTimeMillis();
        this.aspectRatio.setValue(ratio);
        VideoProject videoProject = this.videoProject.getValue();
        if (videoProject != null) {
            videoProject.setAspectRatio(ratio.getValue());
        }
        Logger.LOGE("hero", " 切换画幅 一阶段耗时 setAspectRatio " + (System.currentTimeMillis() - startTime));
        return true;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    /**
     * Stores the level, then applies it to every node of the first type-0 track only; the break
     * after that track leaves any later type-0 tracks unchanged.
     */
    public synchronized void setMusicVolume(float volume) {
        this.musicVolume = volume;
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        if (videoProject.getAudioTracks() == null || videoProject.getAudioTracks().size() == 0) {
            return;
        }
        for (AudioTrack iAudioTrack : videoProject.getAudioTracks()) {
            // audio type 0: music track
            if (iAudioTrack.getAudioType() != 0) {
                continue;
            }
            List<AudioNode> audioNodes = iAudioTrack.getAudioNodes();
            if (audioNodes != null && audioNodes.size() > 0) {
                for (AudioNode audioNode : audioNodes) {
                    audioNode.setVolume(volume);
                }
            }
            break;
        }
    }

    /**
     * A level of exactly 0 mutes the type-1 track and any other value unmutes it; either way every
     * node of that track receives the level, so 0.0 gives a muted track whose nodes sit at volume
     * 0.
     */
    public synchronized void setVideoVolume(float volume) {
        this.videoVolume = volume;
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        // audio type 1: the videos' own audio
        AudioTrack videoAudioTrack = videoProject.getAudioTrack(1);
        if (videoAudioTrack == null) {
            return;
        }
        videoAudioTrack.setMute(volume == 0 ? true : false);
        List<AudioNode> audioNodes = videoAudioTrack.getAudioNodes();
        if (audioNodes != null && audioNodes.size() > 0) {
            for (AudioNode audioNode : audioNodes) {
                audioNode.setVolume(volume);
            }
        }
    }

    public synchronized float getVideoVolume() {
        return videoVolume;
    }

    public String getVideoRhythm() {
        return videoRhythm;
    }

    /**
     * Caches the rhythm and writes it into the held project; unlike the merge, an empty rhythm is
     * written here too.
     */
    public void setVideoRhythm(String videoRhythm) {
        this.videoRhythm = videoRhythm;
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        videoProject.setVideoRhythm(videoRhythm);
    }

    public synchronized List<VideoTrack> getVideoTracks() {
        List<VideoTrack> videoTracks = null;
        if (getVideoProject() != null) {
            videoTracks = getVideoProject().getVideoTracks();
        }
        return videoTracks;
    }

    /**
     * Index checks guard only the upper end: a trackIndex not below the track count returns null.
     */
    public synchronized List<VideoNode> getVideoTrack(int trackIndex) {
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();
            if (videoTracks != null && videoTracks.size() > trackIndex) {
                return videoTracks.get(trackIndex).getNodes();
            }
            return null;
        }
        return null;
    }

    /**
     * Counts nodes in one track, giving 0 when the project, the track or its node list is missing;
     * with 2 tracks, trackIndex 2 gives 0.
     */
    public synchronized int getVideoTrackNodeCount(int trackIndex) {
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();
            if (videoTracks != null && videoTracks.size() > trackIndex) {
                List<VideoNode> nodes = videoTracks.get(trackIndex).getNodes();
                if (nodes == null) {
                    return 0;
                }
                return nodes.size();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns null unless both indexes are below their list sizes.
     */
    public synchronized VideoNode getVideoNode(int trackIndex, int nodeIndex) {
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();
            if (videoTracks != null && videoTracks.size() > trackIndex) {
                List<VideoNode> nodes = videoTracks.get(trackIndex).getNodes();
                if (nodes != null && nodes.size() > nodeIndex) {
                    return nodes.get(nodeIndex);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Inserts into the node list in place, shifting later nodes right; nodeIndex may equal the
     * list size to append, as List.add allows. It does not call setValue; updateVideoProject
     * republishes the project.
     */
    public synchronized boolean insertVideoNode(int trackIndex, int nodeIndex, VideoNode videoNode) {
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();
            if (videoTracks != null && videoTracks.size() > trackIndex) {
                List<VideoNode> nodes = videoTracks.get(trackIndex).getNodes();
                if (nodes != null) {
                    nodes.add(nodeIndex, videoNode);
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public synchronized boolean updateVideoNode(int trackIndex, int nodeIndex, VideoNode videoNode) {
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();
            if (videoTracks != null && videoTracks.size() > trackIndex) {
                List<VideoNode> nodes = videoTracks.get(trackIndex).getNodes();
                if (nodes != null && nodes.size() > nodeIndex) {
                    // Removing and re-adding at the same index replaces the node while keeping its
                    // position and the list length.
                    nodes.remove(nodeIndex);
                    nodes.add(nodeIndex, videoNode);
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the removed node, or null when an index is past its list or the project, track or
     * node list is missing.
     */
    public synchronized VideoNode deleteVideoNode(int trackIndex, int nodeIndex) {
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();
            if (videoTracks != null && videoTracks.size() > trackIndex) {
                List<VideoNode> nodes = videoTracks.get(trackIndex).getNodes();
                if (nodes != null && nodes.size() > nodeIndex) {
                    return nodes.remove(nodeIndex);
                }
                return null;
            }
            return null;
        }
        return null;
    }
//=========================AUDIO===================

    public synchronized List<AudioTrack> getAudioTracks() {
        List<AudioTrack> audioTracks = null;
        if (getVideoProject() != null) {
            audioTracks = getVideoProject().getAudioTracks();
        }
        return audioTracks;
    }


    /**
     * Scans tracks in order and returns the node at index from the first track of the given type
     * that has more than index nodes; a shorter track of that type is passed over for a later one.
     */
    public synchronized AudioNode getAudioNode(int audioType, int index) {
        if (getVideoProject() == null) {
            return null;
        }
        List<AudioTrack> tracks = getVideoProject().getAudioTracks();
        if (tracks == null) {
            return null;
        }
        for (AudioTrack track : tracks) {
            if (track.getAudioType() != audioType) {
                continue;
            }
            List<AudioNode> audioNodes = track.getAudioNodes();
            if (audioNodes != null && audioNodes.size() > index) {
                return audioNodes.get(index);
            }
        }
        return null;
    }


    /**
     * Unlike deleteAudioNode, the loop does not stop at a match, so every track of that type with
     * enough nodes has its node at index replaced by the same audioNode object.
     */
    public synchronized void updateAudioNode(int audioType, int index, AudioNode audioNode) {
        if (getVideoProject() == null) {
            return;
        }
        List<AudioTrack> tracks = getVideoProject().getAudioTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }

        for (int i = 0; i < tracks.size(); i++) {
            AudioTrack track = tracks.get(i);
            if (track.getAudioType() != audioType) {
                continue;
            }
            List<AudioNode> audioNodes = track.getAudioNodes();
            if (audioNodes != null && audioNodes.size() > index) {
                audioNodes.remove(index);
                audioNodes.add(index, audioNode);
            }
        }
    }

    /**
     * Removes from the first matching track that has more than index nodes and returns that node;
     * null when none qualifies.
     */
    public synchronized AudioNode deleteAudioNode(int audioType, int index) {
        if (getVideoProject() == null) {
            return null;
        }
        List<AudioTrack> tracks = getVideoProject().getAudioTracks();
        if (tracks == null || tracks.size() == 0) {
            return null;
        }

        for (int i = 0; i < tracks.size(); i++) {
            AudioTrack track = tracks.get(i);
            if (track.getAudioType() != audioType) {
                continue;
            }
            List<AudioNode> audioNodes = track.getAudioNodes();
            if (audioNodes != null && audioNodes.size() > index) {
                return audioNodes.remove(index);
            }
        }
        return null;
    }

    /**
     * Adds to the first track of the given type: at index when its list holds more than index
     * nodes, otherwise at the end, e.g. size 3 and index 5 appends at position 3. A null audioNode
     * adds nothing and the method returns false.
     */
    public synchronized boolean insertAudioNode(int audioType, int index, AudioNode audioNode) {
        if (getVideoProject() == null) {
            return false;
        }
        List<AudioTrack> tracks = getVideoProject().getAudioTracks();
        if (tracks == null || tracks.size() == 0) {
            return false;
        }

        for (int i = 0; i < tracks.size(); i++) {
            AudioTrack track = tracks.get(i);
            Logger.LOGE("hero", "切换音频 插入新的节点哟 " + " index=" + index + ",type=" + track.getAudioType() + ",nodeSize=" + track.getAudioNodes().size());
            if (track.getAudioType() != audioType) {
                continue;
            }
            List<AudioNode> audioNodes = track.getAudioNodes();
            if (audioNode != null) {
                if (audioNodes.size() > index) {
                    audioNodes.add(index, audioNode);
                } else {
                    audioNodes.add(audioNode);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Both totals here and below come from the held project and are 0 when none is held.
     */
    public synchronized int getTotalFrame() {
        if (getVideoProject() == null) {
            return 0;
        }
        return getVideoProject().getTotalFrame();
    }

    public synchronized long getTotalTimeMill() {
        if (getVideoProject() == null) {
            return 0;
        }
        return getVideoProject().getDurationMill();
    }

    @Override
    public String toString() {
        return "MediaProjectData{" +
                "videoProject=" + videoProject +
                ", musicItem=" + musicItem +
                ", videoTemplate=" + videoTemplate +
                ", aspectRatio=" + aspectRatio +
                ", musicVolume=" + musicVolume +
                ", videoVolume=" + videoVolume +
                ", videoRhythm=" + videoRhythm +
                '}';
    }
}
