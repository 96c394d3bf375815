/*
 * Holds the editing state of one video project as a LiveData and exposes the current VideoProject
 * through the videoProject MutableLiveData. Callers read, insert, replace and delete nodes on its
 * video, audio, effect, filter and color-mix tracks. Most accessors fetch the project again
 * through getVideoProject and return null, 0, -1 or false when it or the requested track is
 * absent. Node edits change the project's lists in place without posting a new value, so observers
 * see them only after updateVideoProject runs setVideoProject on the same object. Video, effect,
 * filter and color-mix edits mostly target track 0, while most audio edits find tracks by audio
 * type; a stored earlier project and memento save/restore keep prior states.
 */
package com.peldezo.android.ui.videoeditor.bean;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.media.utils.IndexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己项目主要数据
 */
public class EditProjectData extends MediatorLiveData<EditProjectData> {

    public static final String TAG = EditProjectData.class.getSimpleName();
    /**
     * Snapshot kept apart from the live value; the setter stores the result of copy() rather than
     * the caller's reference.
     */
    private VideoProject lastVideoProject;


    /**
     * Returns the stored snapshot itself, so a caller that edits it changes what later callers
     * get.
     */
    public synchronized VideoProject getLastVideoProject() {
        return lastVideoProject;
    }

    public synchronized void setLastVideoProject(VideoProject lastVideoProject) {
        if (lastVideoProject != null) {
            this.lastVideoProject = (VideoProject) lastVideoProject.copy();
        } else {
            this.lastVideoProject = null;
        }
    }

    //工程文件数据
    public MutableLiveData<VideoProject> videoProject = new MutableLiveData<>();
    /**
     * Written only by setAspectRatio; getAspectRatio reads the ratio back from the project, not
     * from this LiveData.
     */
    public MutableLiveData<AspectRatio> aspectRatio = new MutableLiveData<>();

    /**
     * Synchronized so that it shares one monitor with the other synchronized accessors; returns
     * null until a project has been set or restored.
     */
    public synchronized VideoProject getVideoProject() {
        return videoProject.getValue();
    }

    /**
     * 其他数据发生改变使用了videoProject，但是并未对videoProject重新赋值，需手动更新
     */
    public synchronized void updateVideoProject() {
        // Passes the live project back into the merge, so each field is copied onto itself, the
        // update time is refreshed and setValue notifies observers; with no project yet,
        // setVideoProject returns early and nothing is posted.
        setVideoProject(getVideoProject());
    }

    /**
     * 将传入的工程数据合并到当前工程数据中
     *
     * @param videoProject
     */
    public synchronized void setVideoProject(VideoProject videoProject) {
        // A null input leaves the live value and its observers untouched.
        if (videoProject == null) {
            return;
        }

        VideoProject myVideoProject = getVideoProject();

        if (myVideoProject == null) {
            // Only the first call builds a new project; later calls merge into the existing
            // object, so references observers already hold stay current.
            myVideoProject = new VideoProject();
        }

        long createTime = videoProject.getCreateTime();

        // A create time of 0 counts as unset, so a merge never clears an existing creation time.
        if (createTime != 0) {
            myVideoProject.setCreateTime(createTime);
        }

        // The update time is always stamped with the wall clock, whatever the incoming project
        // carried.
        myVideoProject.setUpdateTime(System.currentTimeMillis());
        // Aspect ratio, version code and duration are copied with no guard, so zero or default
        // values in the input overwrite the current ones.
        myVideoProject.setAspectRatio(videoProject.getAspectRatio());
        myVideoProject.setVersionCode(videoProject.getVersionCode());

        // A null or empty rhythm keeps the previous value; music path and template id below follow
        // the same rule.
        String videoRhythm = videoProject.getVideoRhythm();
        if (!TextUtils.isEmpty(videoRhythm)) {
            myVideoProject.setVideoRhythm(videoRhythm);
        }
        myVideoProject.setDuration(videoProject.getDurationMill());

        // A create-from value of 0 is treated as unset and keeps the current value.
        int appId = videoProject.getCreateFrom();
        if (appId != 0) {
            myVideoProject.setCreateFrom(appId);
        }

        String musicPath = videoProject.getMusicPath();
        if (!TextUtils.isEmpty(musicPath)) {
            myVideoProject.setMusicPath(musicPath);
        }

        // Only a positive start time overrides, so an existing 3000 stays 3000 when the input
        // carries 0; a merge cannot reset it to zero.
        if (videoProject.getMusicStartTime() > 0) {
            myVideoProject.setMusicStartTime(videoProject.getMusicStartTime());
        }
        String templateId = videoProject.getTemplateId();
        if (!TextUtils.isEmpty(templateId)) {
            myVideoProject.setTemplateId(templateId);
        }

        // Track lists are assigned by reference, not rebuilt; a null video or audio list keeps the
        // old one.
        List<VideoTrack> videoTracks = videoProject.getVideoTracks();
        if (videoTracks != null) {
            myVideoProject.setVideoTracks(videoTracks);
        }

        List<AudioTrack> audioTracks = videoProject.getAudioTracks();
        if (audioTracks != null) {
            myVideoProject.setAudioTracks(audioTracks);
        }

        // Unlike video and audio, these four track lists are overwritten even when the input holds
        // null.
        myVideoProject.setStickerTracks(videoProject.getStickerTracks());
        myVideoProject.setFilterTracks(videoProject.getFilterTracks());
        myVideoProject.setColorMixTracks(videoProject.getColorMixTracks());
        myVideoProject.setEffectTracks(videoProject.getEffectTracks());
        Logger.LOGE("EditViewModel", " EditProjectData setVideoProject =" + myVideoProject.getCreateTime());

        // LiveData.setValue must run on the main thread, so setVideoProject and updateVideoProject
        // must be called there.
        this.videoProject.setValue(myVideoProject);
    }


    /**
     * 返回当前比例大小，默认 RATIO_16_9
     */
    public synchronized AspectRatio getAspectRatio() {
        // Converts the project's stored ratio through AspectRatio.valueOf, so the value follows
        // the project even when the aspectRatio LiveData holds something else.
        if (getVideoProject() != null) {
            return AspectRatio.valueOf(getVideoProject().getAspectRatio());
        }
        // Without a project the ratio defaults to 16:9.
        return AspectRatio.RATIO_16_9;
    }

    /**
     * 画幅直接更新全局变量
     *
     * @param aspectRatio
     */
    public synchronized boolean setAspectRatio(AspectRatio aspectRatio) {
        if (aspectRatio == null) {
            return false;
        }

        Logger.LOGE("hero", " 切换画幅 setAspectRatio ");
        long start = System.currentTimeMillis();

        // Posts the new ratio first, then writes it into the project in place without reposting
        // videoProject; videoProject observers learn of it only after updateVideoProject.
        this.aspectRatio.setValue(aspectRatio);
        VideoProject videoProject = this.videoProject.getValue();

        if (videoProject != null) {
            videoProject.setAspectRatio(aspectRatio.getValue());
        }
        // The logged time covers only the two assignments above, not any re-rendering done by
        // observers.
        Logger.LOGE("hero", " 切换画幅 一阶段耗时 setAspectRatio " + (System.currentTimeMillis() - start));
        return true;
    }

    /**
     * 更新视频节点数据
     *
     * @param videoTrackIndex
     * @param index
     * @param videoNode
     */
    public synchronized boolean updateVideoNode(int videoTrackIndex, int index, VideoNode videoNode) {
        // Replaces the node at index by remove then add, so every other node keeps its position;
        // the guards check only upper bounds, so callers must pass non-negative indices.
        if (getVideoProject() != null) {
            List<VideoTrack> videoTracks = getVideoProject().getVideoTracks();

            if (videoTracks == null || videoTracks.size() <= videoTrackIndex) {
                return false;
            }
            VideoTrack videoTrack = videoTracks.get(videoTrackIndex);
            List<VideoNode> videoNodes = videoTrack.getNodes();

            if (videoNodes != null && videoNodes.size() > index) {
                videoNodes.remove(index);
                videoNodes.add(index, videoNode);
                return true;
            }
        }
        return false;
    }

    /**
     * @Description 删除单个节点
     */
    public VideoNode deleteVideoNode(int index) {
        // Not synchronized, always works on track 0 and relies on that track existing; returns the
        // removed node, or null when index is past the end.
        if (getVideoProject() != null) {
            List<VideoNode> videoNodes = getVideoProject().getVideoTrack(0).getNodes();
            if (videoNodes != null && videoNodes.size() > index) {
                return videoNodes.remove(index);
            }
        }
        return null;
    }


    /**
     * @Description 插入单个节点
     */
    public void insertVideoNode(int index, VideoNode node) {
        // Index must lie in 0..size; List.add throws IndexOutOfBoundsException otherwise, and the
        // node is not validated.
        if (getVideoProject() != null) {
            List<VideoNode> videoNodes = getVideoProject().getVideoTrack(0).getNodes();
            if (videoNodes != null) {
                videoNodes.add(index, node);
            }
        }
    }

    /**
     * @Description 插入多个节点
     */
    public void insertVideoNodes(int index, List<VideoNode> InsertNodes) {
        // addAll keeps the inserted order and shifts later nodes right: nodes [A,B,C] with index 1
        // and input [X,Y] become [A,X,Y,B,C].
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        VideoTrack videoTrack = videoProject.getVideoTrack(0);
        if (videoTrack == null) {
            return;
        }
        List<VideoNode> videoNodes = videoTrack.getNodes();
        if (videoNodes != null) {
            videoNodes.addAll(index, InsertNodes);
        }
    }

    /**
     * Picks the audio track by its position in the list, unlike most audio methods here, which
     * match tracks by audio type.
     */
    public void insertAudioNodes(int trackIndex, int nodeIndex, List<AudioNode> audioNodes) {
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) {
            return;
        }
        AudioTrack audioTrack = videoProject.getAudioTrack(trackIndex);
        if (audioTrack == null) {
            return;
        }
        List<AudioNode> sourceAudioNodes = audioTrack.getAudioNodes();
        if (sourceAudioNodes != null) {
            sourceAudioNodes.addAll(nodeIndex, audioNodes);
        }
    }

    public synchronized VideoTrack getVideoTrack(int index) {
        if (getVideoProject() != null) {
            return getVideoProject().getVideoTrack(index);
        }
        return null;
    }

    /**
     * Counts nodes on the track at the given position and expects an existing track to have a
     * non-null node list.
     */
    public synchronized int getVideoNodeCount(int index) {
        if (getVideoProject() != null) {
            VideoTrack videoTrack = getVideoProject().getVideoTrack(index);
            if (videoTrack == null) return 0;
            return videoTrack.getNodes().size();
        }
        return 0;
    }

    /**
     * Total length is the end time of the last node on track 0; with nodes ending at 2000, 5000
     * and 9000 ms it returns 9000. This matches the timeline only when nodes are stored in time
     * order.
     */
    public synchronized long getVideoDuration() {
        int count = getVideoNodeCount(0);
        Logger.LOGE("fillNode", " getVideoDuration count=" + count);
        if (count == 0) return 0;
        VideoNode videoNode = getVideoNode(count - 1);
        Logger.LOGE("fillNode", " getVideoDuration count=" + videoNode.getEndTimeInMill());
        return videoNode.getEndTimeInMill();
    }

    /**
     * Index reads here always use track 0; negative or out-of-range indices give null rather than
     * an exception.
     */
    public synchronized VideoNode getVideoNode(int index) {
        if (index < 0) {
            return null;
        }
        if (getVideoProject() != null) {
            VideoTrack videoTrack = getVideoProject().getVideoTrack(0);
            if (videoTrack == null) return null;
            List<VideoNode> videoNodes = videoTrack.getNodes();
            if (videoNodes != null && !videoNodes.isEmpty() && index < videoNodes.size()) {
                return videoNodes.get(index);
            }
        }
        return null;
    }


    /**
     * Same bounds-checked lookup as getVideoNode, applied to effect track 0.
     */
    public synchronized EffectNode getEffectNode(int index) {
        if (index < 0) {
            return null;
        }
        if (getVideoProject() != null) {

            EffectTrack effectTrack = getVideoProject().getEffectTrack(0);
            if (effectTrack == null) return null;
            List<EffectNode> effectNodes = effectTrack.getNodes();
            if (effectNodes != null && !effectNodes.isEmpty() && index < effectNodes.size()) {
                return effectNodes.get(index);
            }
        }
        return null;
    }


    public synchronized FilterNode getFilterNode(int index) {
        if (index < 0) {
            return null;
        }
        if (getVideoProject() == null) {
            return null;
        }
        FilterTrack filterTrack = getVideoProject().getFilterTrack(0);
        if (filterTrack == null) return null;
        List<FilterNode> filterNodes = filterTrack.getNodes();
        // No isEmpty check is needed: an empty list fails index < size for any index of 0 or more.
        if (filterNodes != null && index < filterNodes.size()) {
            return filterNodes.get(index);
        }

        return null;
    }

    public synchronized ColorMixNode getColorMixNode(int index) {
        if (index < 0) {
            return null;
        }
        if (getVideoProject() == null) {
            return null;
        }
        ColorMixTrack colorMixTrack = getVideoProject().getColorMixTrack(0);
        if (colorMixTrack == null) return null;
        List<ColorMixNode> colorMixNodes = colorMixTrack.getNodes();
        if (colorMixNodes != null && index < colorMixNodes.size()) {
            return colorMixNodes.get(index);
        }

        return null;
    }


    /**
     * Returns the project's own list, so adding to it changes the project; without a project the
     * new empty list is detached and anything added to it is lost.
     */
    public synchronized List<AudioTrack> getAudioTracks() {
        if (getVideoProject() != null) {
            return getVideoProject().getAudioTracks();
        }
        return new ArrayList<>();
    }

    public synchronized AudioTrack getAudioTrack(int index) {
        if (getVideoProject() != null) {
            return getVideoProject().getAudioTrack(index);
        }
        return null;
    }

    public synchronized FilterTrack getFilterTrack(int index) {
        if (getVideoProject() != null) {
            return getVideoProject().getFilterTrack(index);
        }
        return null;
    }


    public synchronized EffectTrack getEffectTrack(int index) {
        if (getVideoProject() != null) {
            return getVideoProject().getEffectTrack(index);
        }
        return null;
    }

    public synchronized ColorMixTrack getColorMixTrack(int index) {
        if (getVideoProject() != null) {
            return getVideoProject().getColorMixTrack(index);
        }
        return null;
    }

    /**
     * 找到对应的音轨，找到对应的节点
     *
     * @param audioType 音轨类型
     * @param index     音轨中对应的节点
     */
    public synchronized AudioNode getAudioNode(int audioType, int index) {
        // The first track of the matching type that has enough nodes answers. With two type-0
        // tracks of 2 and 5 nodes, index 3 returns the fourth node of the second track.
        if (index < 0) {
            return null;
        }
        if (getVideoProject() == null) {
            return null;
        }
        List<AudioTrack> audioTracks = getAudioTracks();

        if (audioTracks == null || audioTracks.isEmpty()) return null;
        for (AudioTrack track : audioTracks) {
            if (track.getAudioType() == audioType) {
                List<AudioNode> audioNodes = track.getAudioNodes();
                if (audioNodes != null && audioNodes.size() > index) {
                    return audioNodes.get(index);
                }
            }
        }


        return null;
    }

    /**
     * Looks the track up by position and expects a project to be present, since the result of
     * getVideoProject is used without a null check.
     */
    public synchronized int getAudioNodeCount(int index) {
        VideoProject videoProject = getVideoProject();
        AudioTrack audioTrack = videoProject.getAudioTrack(index);
        if (audioTrack != null) {
            return audioTrack.getAudioNodes().size();
        }
        return 0;
    }

    /**
     * 找到对应的音轨，删掉音轨中对应的节点
     *
     * @param audioType 音轨类型
     * @param index     音轨中对应的节点
     */
    public synchronized AudioNode deleteAudioNode(int audioType, int index) {
        // Removes from the first track of the given type that has more than index nodes and logs
        // the outcome either way; later tracks of that type are untouched.
        Logger.LOGE(TAG, "删除音频节点，params=audioTrackType=" + audioType + ",index=" + index);
        if (index < 0) {
            return null;
        }
        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null || audioTracks.size() == 0) {
            return null;
        }
        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack audioTrack = audioTracks.get(i);
            if (audioTrack.getAudioType() == audioType) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                if (audioNodes != null && audioNodes.size() > index) {
                    Logger.LOGE(TAG, "删除音频节点，result=success,params=audioTrackType=" + audioType + ",index=" + index);
                    return audioNodes.remove(index);
                }
            }

        }
        Logger.LOGE(TAG, "删除音频节点，result=failed,params=audioTrackType=" + audioType + ",index=" + index);
        return null;
    }

    /**
     * 找到对应的音轨，找到对应的节点更新
     *
     * @param audioType 音轨类型
     * @param index     音轨中对应的节点
     */
    public synchronized void updateAudioNode(int audioType, int index, AudioNode audioNode) {
        // Does not stop after a success, so every track of the type that is long enough gets the
        // same node instance at index.
        Logger.LOGE(TAG, "updateAudioNode,audioTrackType=" + audioType + ",index=" + index + ",audioNode=" + audioNode);
        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null || audioTracks.size() == 0) {
            return;
        }
        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack audioTrack = audioTracks.get(i);
            if (audioTrack.getAudioType() == audioType) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();

                if (audioNodes != null && audioNodes.size() > index) {
                    audioNodes.remove(index);
                    audioNodes.add(index, audioNode);
                    Logger.LOGE(TAG, "updateAudioNode,success");
                }
            }

        }
    }

    /**
     * 找到对应的音轨类型，找到对应的音轨
     *
     * @param audioTrackType
     * @param index
     * @param audioNode
     * @return true 插入成功
     * false 插入失败
     */
    public synchronized boolean insertAudioNode(int audioTrackType, int index, AudioNode audioNode) {
        // Returns true whenever a project and a node exist. When the type already exists, the node
        // goes into every matching track: with 3 nodes, index 1 inserts at position 1, while index
        // 3 or -1 appends.
        Logger.LOGE(TAG, "插入音频节点，params=audioTrackType=" + audioTrackType + ",index=" + index + ",audioNode=" + audioNode);
        if (getVideoProject() == null) return false;
        if (audioNode == null) return false;
        List<AudioTrack> audioTracks = getAudioTracks();
        boolean isExist = isExistAudioTrackType(audioTrackType);
        if (isExist) { //存在音轨类型添加，直接按类型添加节点
            for (AudioTrack audioTrack : audioTracks) {
                if (audioTrack.getAudioType() == audioTrackType) {
                    List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                    if (index != -1 && audioNodes.size() > index) {
                        audioNodes.add(index, audioNode);
                    } else {
                        audioNodes.add(audioNode);
                    }
                    Logger.LOGE(TAG, "插入音频节点，result=success,params=audioTrackType=" + audioTrackType + ",index=" + index + ",audioNode=" + audioNode + ",存在音轨类型添加，直接按类型添加节点");
                }
            }
        } else { //没有该音轨类型，创建该类型轨道并添加节点

            // No track of this type yet, so a new one is built around the single node, spanning
            // its start to end time.
            AudioTrack audioTrack = new AudioTrack();
            List<AudioNode> list = new ArrayList<>();
            list.add(audioNode);
            audioTrack.setAudioNodes(list);
            audioTrack.setStartTime(audioNode.getStartTimeInMill());
            audioTrack.setEndTime(audioNode.getEndTimeInMill());
            audioTrack.setAudioType(audioTrackType);
            // audioTracks is the project's own list, so this append changes the project in place
            // without notifying observers.
            audioTracks.add(audioTrack);
            Logger.LOGE(TAG, "插入音频节点，result=success,params=audioTrackType=" + audioTrackType + ",index=" + index + ",audioNode=" + audioNode + ",没有该音轨类型，创建该类型轨道并添加节点");

        }
        return true;
    }


    /**
     * 更新特效节点
     *
     * @param nodeIndex 更新的节点的index
     * @param newNode   更新的节点
     */
    public synchronized void updateEffectNode(int nodeIndex, EffectNode newNode) {
        // Replaces the effect node in place on track 0; out-of-range indices past the end are
        // ignored.
        if (getVideoProject() == null) return;
        EffectTrack effectTrack = getVideoProject().getEffectTrack(0);
        if (effectTrack == null) {
            return;
        }
        List<EffectNode> effectNodes = effectTrack.getNodes();
        if (effectNodes != null && effectNodes.size() > nodeIndex) {
            effectNodes.remove(nodeIndex);
            effectNodes.add(nodeIndex, newNode);
        }
    }

    /**
     * 特效
     */
    public synchronized int addEffectNode(EffectNode node) {
        // Appends to effect track 0, creating the track or its list when missing, writes the
        // result back and returns the new node's index: a track with 2 nodes returns 2.
        if (getVideoProject() == null) return -1;
        List<EffectTrack> effectTracks = getVideoProject().getEffectTracks();
        if (effectTracks == null) {
            effectTracks = new ArrayList<>();
        }
        EffectTrack effectTrack = getVideoProject().getEffectTrack(0);
        if (effectTrack == null) {
            effectTrack = new EffectTrack();

        }
        List<EffectNode> effectNodes = effectTrack.getNodes();
        if (effectNodes == null) {
            effectNodes = new ArrayList<>();
        }
        effectNodes.add(node);
        effectTrack.setNodes(effectNodes);
        // After clearing, the project holds exactly one effect track. Track 0 was fetched before
        // the clear, so it survives, but any other effect tracks are dropped.
        effectTracks.clear();
        effectTracks.add(effectTrack);
        getVideoProject().setEffectTracks(effectTracks);
        return effectNodes.size() - 1;
    }

    /**
     * @param index 插入位置索引
     * @param node  特效节点
     */
    public synchronized void addEffectNode(int index, EffectNode node) {
        // Same rebuild as the appending overload, but the node goes in at index, which must lie in
        // 0..size.
        if (getVideoProject() == null) return;
        List<EffectTrack> effectTracks = getVideoProject().getEffectTracks();
        if (effectTracks == null) {
            effectTracks = new ArrayList<>();
        }
        EffectTrack effectTrack = getVideoProject().getEffectTrack(0);
        if (effectTrack == null) {
            effectTrack = new EffectTrack();

        }
        List<EffectNode> effectNodes = effectTrack.getNodes();
        if (effectNodes == null) {
            effectNodes = new ArrayList<>();
        }
        effectNodes.add(index, node);
        effectTrack.setNodes(effectNodes);
        effectTracks.clear();
        effectTracks.add(effectTrack);
        getVideoProject().setEffectTracks(effectTracks);
    }


    /**
     * 删除特效节点
     *
     * @param nodeIndex 删除节点位置
     * @return 返回删除的节点
     */
    public synchronized EffectNode deleteEffectNode(int nodeIndex) {
        // Returns the removed node, or null for a negative, missing or out-of-range position.
        if (nodeIndex < 0) return null;

        if (getVideoProject() == null) {
            return null;
        }
        EffectTrack effectTrack = getVideoProject().getEffectTrack(0);
        if (effectTrack == null) return null;
        List<EffectNode> effectNodes = effectTrack.getNodes();
        if (effectNodes == null || effectNodes.isEmpty()) {
            return null;
        }
        if (nodeIndex >= effectNodes.size()) {
            return null;
        }
        return effectNodes.remove(nodeIndex);
    }


    /**
     * Same append-and-rebuild pattern as addEffectNode, leaving a single filter track and
     * returning the new node's index.
     */
    public synchronized int addFilterNode(FilterNode node) {
        if (getVideoProject() == null) return -1;
        List<FilterTrack> filterTracks = getVideoProject().getFilterTracks();
        if (filterTracks == null) {
            filterTracks = new ArrayList<>();
        }
        FilterTrack filterTrack = getVideoProject().getFilterTrack(0);
        if (filterTrack == null) {
            filterTrack = new FilterTrack();

        }
        List<FilterNode> filterNodes = filterTrack.getNodes();
        if (filterNodes == null) {
            filterNodes = new ArrayList<>();
        }
        filterNodes.add(node);
        filterTrack.setNodes(filterNodes);
        filterTracks.clear();
        filterTracks.add(filterTrack);
        getVideoProject().setFilterTracks(filterTracks);
        return filterNodes.size() - 1;
    }


    public synchronized void addFilterNode(int index, FilterNode node) {
        if (getVideoProject() == null) return;
        List<FilterTrack> filterTracks = getVideoProject().getFilterTracks();
        if (filterTracks == null) {
            filterTracks = new ArrayList<>();
        }
        FilterTrack filterTrack = getVideoProject().getFilterTrack(0);
        if (filterTrack == null) {
            filterTrack = new FilterTrack();

        }
        List<FilterNode> filterNodes = filterTrack.getNodes();
        if (filterNodes == null) {
            filterNodes = new ArrayList<>();
        }
        // Clamps a too-large index to the list size, so size 2 with index 5 appends at 2; a
        // negative index still throws.
        filterNodes.add(index > filterNodes.size() ? filterNodes.size() : index, node);
        filterTrack.setNodes(filterNodes);
        filterTracks.clear();
        filterTracks.add(filterTrack);
        getVideoProject().setFilterTracks(filterTracks);
    }

    /**
     * Unlike deleteEffectNode, this does not check for a missing project first, so a project must
     * be set before calling.
     */
    public synchronized FilterNode deleteFilterNode(int nodeIndex) {
        if (nodeIndex < 0) return null;

        FilterTrack filterTrack = getVideoProject().getFilterTrack(0);
        if (filterTrack == null) return null;
        List<FilterNode> filterNodes = filterTrack.getNodes();
        if (filterNodes == null || filterNodes.isEmpty()) {
            return null;
        }
        if (nodeIndex >= filterNodes.size()) {
            return null;
        }
        return filterNodes.remove(nodeIndex);
    }

    /**
     * 更新滤镜效果
     *
     * @param nodeIndex
     * @param filterNode
     */
    public synchronized void updateFilterNode(int nodeIndex, FilterNode filterNode) {
        if (getVideoProject() == null) return;
        FilterTrack filterTrack = getVideoProject().getFilterTrack(0);
        if (filterTrack == null) return;
        List<FilterNode> filterNodes = filterTrack.getNodes();
        if (filterNodes != null && filterNodes.size() > nodeIndex) {
            filterNodes.remove(nodeIndex);
            filterNodes.add(nodeIndex, filterNode);
        }
    }

    /**
     * Same pattern as addFilterNode; size is read after the add, so the returned index points at
     * the new node.
     */
    public synchronized int addColorNode(ColorMixNode node) {
        if (getVideoProject() == null) return -1;
        List<ColorMixTrack> colorMixTracks = getVideoProject().getColorMixTracks();
        if (colorMixTracks == null) {
            colorMixTracks = new ArrayList<>();
        }
        ColorMixTrack colorMixTrack = getVideoProject().getColorMixTrack(0);
        if (colorMixTrack == null) {
            colorMixTrack = new ColorMixTrack();

        }
        List<ColorMixNode> colorMixNodes = colorMixTrack.getNodes();
        if (colorMixNodes == null) {
            colorMixNodes = new ArrayList<>();
        }
        colorMixNodes.add(node);
        Logger.LOGE("ColorAddCommand", "  添加调色节点哟 " + colorMixNodes);
        int size = colorMixNodes.size();
        colorMixTrack.setNodes(colorMixNodes);
        colorMixTracks.clear();
        colorMixTracks.add(colorMixTrack);
        getVideoProject().setColorMixTracks(colorMixTracks);

        return size - 1;
    }

    public synchronized void addColorNode(int index, ColorMixNode node) {
        if (getVideoProject() == null) return;
        List<ColorMixTrack> colorMixTracks = getVideoProject().getColorMixTracks();
        if (colorMixTracks == null) {
            colorMixTracks = new ArrayList<>();
        }
        ColorMixTrack colorMixTrack = getVideoProject().getColorMixTrack(0);
        if (colorMixTrack == null) {
            colorMixTrack = new ColorMixTrack();

        }
        List<ColorMixNode> colorMixNodes = colorMixTrack.getNodes();
        if (colorMixNodes == null) {
            colorMixNodes = new ArrayList<>();
        }
        // No clamping here, unlike addFilterNode, so index must lie in 0..size.
        colorMixNodes.add(index, node);
        colorMixTrack.setNodes(colorMixNodes);
        colorMixTracks.clear();
        colorMixTracks.add(colorMixTrack);
        getVideoProject().setColorMixTracks(colorMixTracks);
    }

    /**
     * Expects a project to be present, since the result of getVideoProject is used without a null
     * check.
     */
    public synchronized ColorMixNode deleteColorMixNode(int nodeIndex) {
        if (nodeIndex < 0) return null;
        ColorMixTrack colorMixTrack = getVideoProject().getColorMixTrack(0);
        if (colorMixTrack == null) return null;
        List<ColorMixNode> colorMixNodes = colorMixTrack.getNodes();
        if (colorMixNodes == null || colorMixNodes.isEmpty()) {
            return null;
        }
        if (nodeIndex >= colorMixNodes.size()) {
            return null;
        }
        return colorMixNodes.remove(nodeIndex);
    }

    /**
     * 更新调色效果
     *
     * @param nodeIndex
     * @param colorMixNode
     */
    public synchronized void updateColorMixNode(int nodeIndex, ColorMixNode colorMixNode) {
        // Replaces the color-mix node on track 0 in place; indices past the end are ignored.
        if (getVideoProject() == null) return;
        ColorMixTrack colorMixTrack = getVideoProject().getColorMixTrack(0);
        if (colorMixTrack == null) return;
        List<ColorMixNode> colorMixNodes = colorMixTrack.getNodes();
        if (colorMixNodes != null && colorMixNodes.size() > nodeIndex) {
            colorMixNodes.remove(nodeIndex);
            colorMixNodes.add(nodeIndex, colorMixNode);
        }
    }


    /**
     * Scans every track without stopping early; the result is true if any track has the type.
     */
    private boolean isExistAudioTrackType(int audioTrackType) {
        List<AudioTrack> audioTracks = getAudioTracks();
        boolean isExist = false;
        if (audioTracks != null && !audioTracks.isEmpty()) {
            for (AudioTrack audioTrack : audioTracks) {
                if (audioTrack.getAudioType() == audioTrackType) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * 修改单个音频文件音量
     *
     * @param nodeIndex 小于0时更新类型为0的音轨上所有节点
     * @param volume
     */
    public synchronized void setAudioVolume(int nodeIndex, float volume) {

        // Works on audio type 0. A negative index sets every node on the first type-0 track;
        // otherwise one node is found through getAudioNode.
        Logger.LOGE(TAG, "设置音频节点音量，params=nodeIndex=" + nodeIndex + ",volume=" + volume);
        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null || audioTracks.size() == 0) {
            Logger.LOGE(TAG, "设置音频节点音量，result=failed,params=nodeIndex=" + nodeIndex + ",volume=" + volume + ",音轨为空");
            return;
        }

        if (nodeIndex < 0) {
            for (AudioTrack audioTrack : audioTracks) {
                if (audioTrack.getAudioType() == 0) {
                    List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                    if (audioNodes == null || audioNodes.size() <= 0) {
                        // The break stops at the first type-0 track even when it is empty, so
                        // later tracks of that type are never visited.
                        break;
                    }
                    for (AudioNode audioNode : audioNodes) {
                        audioNode.setVolume(volume);
                        Logger.LOGE(TAG, "设置音频节点音量，result=success,params=nodeIndex=" + nodeIndex + ",volume=" + volume + ",更新所有音频节点");

                    }
                    break;
                }
            }


        } else {
            AudioNode audioNode = getAudioNode(0, nodeIndex);
            if (audioNode == null) {
                return;
            }
            audioNode.setVolume(volume);
            Logger.LOGE(TAG, "设置音频节点音量，result=success,params=nodeIndex=" + nodeIndex + ",volume=" + volume + ",更新指定音频节点");

        }

    }

    /**
     * 修改视频原音音量
     *
     * @param nodeIndex 小于0时更新类型为1的音轨上所有节点
     * @param volume
     */
    public synchronized void setVideoVolume(int nodeIndex, float volume) {
        // Mirror of setAudioVolume for audio type 1, but the single-node lookup goes through the
        // project's own getAudioNode.
        VideoProject videoProject = getVideoProject();
        if (videoProject == null) return;
        List<AudioTrack> audioTracks = videoProject.getAudioTracks();
        if (audioTracks == null || audioTracks.size() == 0) {
            return;
        }

        if (nodeIndex < 0) {
            for (AudioTrack audioTrack : videoProject.getAudioTracks()) {
                if (audioTrack.getAudioType() == 1) {
                    List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                    if (audioNodes == null || audioNodes.size() <= 0) {
                        break;
                    }
                    for (AudioNode audioNode : audioNodes) {
                        audioNode.setVolume(volume);
                    }
                    break;
                }
            }
        } else {
            AudioNode audioNode = videoProject.getAudioNode(1, nodeIndex);
            if (audioNode == null) {
                return;
            }
            audioNode.setVolume(volume);

        }
    }

    /**
     * 核对时长
     */
    public synchronized void calculateTrackTime() {
        // Hands off to the project with no null guard, so a project must already be set.
        getVideoProject().calculateTrackTime();
    }

    /**
     * 计算总时长
     */
    public synchronized void calculateTotalTime() {
        getVideoProject().calculateTotalTime();
    }


    /**
     * 获取总帧数
     */
    public synchronized int getTotalFrame() {
        // Reports 0 frames when no project exists.
        if (getVideoProject() == null) return 0;
        return getVideoProject().getTotalFrame();
    }


    public synchronized long getTotalTimeMill() {
        if (getVideoProject() == null) return 0;
        return getVideoProject().getDurationMill();
    }


    /**
     * Builds one audio node per video node, keeping their order; returns null rather than an empty
     * list for null or empty input.
     */
    public synchronized List<AudioNode> createAudioNodes(List<VideoNode> videoNodes, boolean mute) {
        if (videoNodes == null || videoNodes.isEmpty()) return null;
        List<AudioNode> audioNodes = new ArrayList<>();
        for (VideoNode node : videoNodes) {
            audioNodes.add(createAudioNode(node, mute));
        }
        return audioNodes;
    }

    public synchronized AudioNode createAudioNode(VideoNode videoNode, boolean mute) {


        AudioNode audioNode = new AudioNode();
        // Start and end are converted from milliseconds to seconds before indexing, so a node at
        // 1500..4000 ms passes 1.5 and 4.0.
        int index = IndexUtils.getIndex(2, videoNode.getStartTimeInMill() / 1000f, videoNode.getEndTimeInMill() / 1000f);
        audioNode.setIndex(index);

        BaseAsset originAsset = videoNode.getAsset();
        BaseAsset asset = new BaseAsset(originAsset.getPath(), originAsset.getSourcePath(), "audio/*"
                , originAsset.getClipStartTimeInMill(), originAsset.getClipEndTimeInMill()
                , originAsset.getDurationInMill(), "");
        audioNode.setAsset(asset);

        // Starting volume is fixed at 0.5, whether or not the node is muted.
        audioNode.setVolume(0.5f);
        audioNode.setMute(mute);


        audioNode.setStartTime(videoNode.getStartTimeInMill());
        audioNode.setEndTime(videoNode.getEndTimeInMill());
        // Node type 0 marks a source that is a video, 1 marks any other source.
        if (videoNode.isVideo()) {
            audioNode.setType(0);
        } else {
            audioNode.setType(1);
        }
        return audioNode;
    }


    @Override
    public String toString() {
        // Prints the two LiveData wrappers themselves, not the values they hold.
        return "MediaProjectData{" +
                "videoProject=" + videoProject +
                ", aspectRatio=" + aspectRatio +
                '}';
    }

    /**
     * 将当前工程数据保存到备忘录
     */

    public DraftMemento saveVideoProjectToMemento() {
        // Not synchronized; wraps whatever object is currently in videoProject.
        return new DraftMemento(videoProject.getValue());
    }

    /**
     * 从备忘录恢复状态
     */

    public void restoreVideoProjectFromMemento(DraftMemento m) {
        // Replaces the live project wholesale through setValue, skipping the field-by-field merge
        // of setVideoProject; needs a non-null memento and the main thread.
        videoProject.setValue(m.getVideoProject());
    }

}
