/*
 * Stores one video-editing project as a LitePal row and a Gson-serialisable object, holding its
 * settings and six kinds of tracks. Each track list exists twice. A String column (ext*) is what
 * LitePal persists, and a List field marked ignored is what the editor works on. The getters
 * decode a column lazily on first use, the setters encode at once, and fetchData re-encodes all
 * non-null lists. Node methods edit the decoded lists in place, so their changes reach the columns
 * only through fetchData or a setter. calculateTrackTime lays nodes end to end, calculateTotalTime
 * stores the furthest end, and getDurationMill combines that with the last nodes.
 */
package com.peldezo.android.db.table.videoeditor;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.audiomix.AudioGroup;
import com.peldezo.android.module.videoeditor.audiomix.convert.MusicManagerDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.StickerTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class VideoProject extends LitePalSupport implements ICopy {
    /**
     * Creation time doubles as the identity: it is the only field used by equals and hashCode, and
     * Gson reads and writes it under the JSON key "id".
     */
    @SerializedName(value = "id")
    private long createTime;

    /**
     * May be empty; getDisplayName then falls back to createTime formatted as a date.
     */
    private String displayName;

    private long updateTime;

    private int aspectRatio;

    private String videoRhythm;

    /**
     * No method of this class reads or writes this float; durationMill holds the length in
     * milliseconds that the class works with.
     */
    @Deprecated
    public float duration;

    /**
     * Stored length in milliseconds, set by setDuration and calculateTotalTime; getDurationMill
     * returns it only when it exceeds the ends of the last video and audio nodes.
     */
    private long durationMill;

    private int createFrom;

    private String musicPath;


    private long musicStartTime;

    private String templateId;


    /**
     * Encoded video track list, the column LitePal persists; the ignored videoTracks field below
     * is its decoded form. The same pairing holds for each ext*Tracks field that follows.
     */
    private String extVideoTracks;

    @Column(ignore = true)
    private List<VideoTrack> videoTracks;

    private String extAudioTracks;
    @Column(ignore = true)
    private List<AudioTrack> audioTracks;

    private String extStickerTracks;
    @Column(ignore = true)
    private List<StickerTrack> stickerTracks;

    private String extFilterTracks;

    @Column(ignore = true)
    private List<FilterTrack> filterTracks;

    private String extColorMixTracks;
    @Column(ignore = true)
    private List<ColorMixTrack> colorMixTracks;


    private String extEffectTracks;
    @Column(ignore = true)
    private List<EffectTrack> effectTracks;


    private int versionCode;


    /**
     * Two projects are equal when their creation times match, whatever their names or tracks;
     * hashCode uses the same single field so hashed collections stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoProject that = (VideoProject) o;
        return  createTime == that.createTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash( createTime);
    }

    /**
     * Prints durationMill under the label duration and leaves out the color-mix and effect tracks;
     * a list shows as null until a getter or setter has filled it.
     */
    @Override
    public String toString() {
        return "VideoProject{" +
                "createTime=" + createTime +
                ", displayName='" + displayName + '\'' +
                ", updateTime=" + updateTime +
                ", aspectRatio=" + aspectRatio +
                ", videoRhythm='" + videoRhythm + '\'' +
                ", duration=" + durationMill +
                ", createFrom=" + createFrom +
                ", musicPath='" + musicPath + '\'' +
                ", musicStartTime=" + musicStartTime +
                ", templateId='" + templateId + '\'' +
                ", videoTracks=" + videoTracks +
                ", audioTracks=" + audioTracks +
                ", stickerTracks=" + stickerTracks +
                ", filterTracks=" + filterTracks +
                '}';
    }

    /**
     * Builds a new project from the argument, not from this, taking every setting except
     * createTime, displayName and updateTime. The result therefore has createTime 0 and is not
     * equal to a source with any other createTime. Duration is taken from getDurationMill, the
     * computed value, not the raw field. The track lists go to the setters as they are, so source
     * and target share the same list objects, and each setter re-encodes its column.
     */
    public VideoProject copy(VideoProject videoProject) {
        VideoProject target = new VideoProject();
        target.setAspectRatio(videoProject.getAspectRatio());
        target.setVideoRhythm(videoProject.getVideoRhythm());
        target.setDuration(videoProject.getDurationMill());
        target.setCreateFrom(videoProject.getCreateFrom());
        target.setMusicPath(videoProject.getMusicPath());
        target.setMusicStartTime(videoProject.getMusicStartTime());
        target.setTemplateId(videoProject.getTemplateId());
        target.setVideoTracks(videoProject.getVideoTracks());
        target.setAudioTracks(videoProject.getAudioTracks());
        target.setStickerTracks(videoProject.getStickerTracks());
        target.setFilterTracks(videoProject.getFilterTracks());
        target.setColorMixTracks(videoProject.getColorMixTracks());
        target.setEffectTracks(videoProject.getEffectTracks());
        target.setVersionCode(videoProject.getVersionCode());
        return target;
    }


    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public long getMusicStartTime() {
        return musicStartTime;
    }

    public void setMusicStartTime(long musicStartTime) {
        this.musicStartTime = musicStartTime;
    }

    public String getVideoRhythm() {
        return videoRhythm;
    }

    public void setVideoRhythm(String videoRhythm) {
        this.videoRhythm = videoRhythm;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDisplayName() {
        if (TextUtils.isEmpty(displayName)) {
            return DateUtil.convertToString(createTime,"yyyy-MM-dd HH:mm");
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Takes the largest of three values: the end of the last node on video track 0, the stored
     * durationMill, and the end of the last node of audio type 0. Example: video ends at 12000,
     * durationMill is 10000, and audio ends at 15000, giving 15000. Without any video node it
     * returns 0, even when durationMill or audio nodes are set. On an empty video track the count
     * of 0 gives index -1, which getVideoNode maps to null.
     */
    public long getDurationMill() {
        VideoNode videoNode = getVideoNode(0, getVideoTrackNodeCount(0) - 1);
        if (videoNode == null) {
            return 0;
        }
        long videoEndTimeMills = videoNode.getEndTimeInMill();
        long maxDuration = Math.max(videoEndTimeMills, durationMill);

        // Only audio type 0 is consulted here; tracks of other types do not affect this result,
        // unlike in calculateTotalTime.
        AudioNode audioNode = getAudioNode(0, getAudioTrackNodeCount(0) - 1);
        if(audioNode==null){
            return maxDuration;
        }
        long audioEndTimeMills =audioNode.getEndTimeInMill();

        return Math.max(maxDuration,audioEndTimeMills);
    }

    /**
     * Writes durationMill, the field that getDurationMill compares against node ends.
     */
    public void setDuration(long duration) {
        this.durationMill = duration;
    }

    public int getCreateFrom() {
        return createFrom;
    }

    public void setCreateFrom(int createFrom) {
        this.createFrom = createFrom;
    }

    /**
     * Re-encodes every decoded list into its string column; a list that is still null leaves its
     * column unchanged. Needed after nodes are edited in place, since those edits do not touch the
     * columns.
     */
    public void fetchData() {
        if (videoTracks != null) {
            extVideoTracks = VideoProjectConvert.convert2String(videoTracks);
        }

        if (audioTracks != null) {
            extAudioTracks = VideoProjectConvert.convert2String(audioTracks);
        }

        if (stickerTracks != null) {
            extStickerTracks = VideoProjectConvert.convert2String(stickerTracks);
        }

        if (filterTracks != null) {
            extFilterTracks = VideoProjectConvert.convert2String(filterTracks);
        }
        if (colorMixTracks != null) {
            extColorMixTracks = VideoProjectConvert.convert2String(colorMixTracks);
        }
        if (effectTracks != null) {
            extEffectTracks = VideoProjectConvert.convert2String(effectTracks);
        }
    }


    /**
     * Decodes extVideoTracks only when the list is null and the column is non-empty. Later calls
     * return the cached list, which callers may edit in place. Synchronized so two threads do not
     * decode at once; the other track getters follow the same pattern.
     */
    public synchronized List<VideoTrack> getVideoTracks() {
        if (videoTracks == null && (!TextUtils.isEmpty(extVideoTracks))) {
            videoTracks = VideoProjectConvert.convert2VideoTrack(extVideoTracks);
        }
        return videoTracks;
    }

    /**
     * Replaces the list and encodes it at once, so the column and the list agree after the call;
     * the other track setters do the same.
     */
    public void setVideoTracks(List<VideoTrack> videoTracks) {
        this.videoTracks = videoTracks;
        extVideoTracks = VideoProjectConvert.convert2String(videoTracks);
    }

    public synchronized List<AudioTrack> getAudioTracks() {
        if (audioTracks == null && (!TextUtils.isEmpty(extAudioTracks))) {
            audioTracks = VideoProjectConvert.convert2AudioTrack(extAudioTracks);
        }


        return audioTracks;
    }


    /**
     * Returns the first track whose audio type matches, or null when there are no tracks or none
     * match.
     */
    public synchronized AudioTrack getAudioTrack(int audioType) {
        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null || audioTracks.isEmpty()) {
            return null;
        }
        for (AudioTrack audioTrack : audioTracks) {
            if (audioTrack.getAudioType() == audioType) {
                return audioTrack;
            }
        }

        return null;
    }

    public synchronized void setAudioTracks(List<AudioTrack> audioTracks) {
        this.audioTracks = audioTracks;
        extAudioTracks = VideoProjectConvert.convert2String(audioTracks);
    }


    public synchronized List<FilterTrack> getFilterTracks() {
        if (filterTracks == null && (!TextUtils.isEmpty(extFilterTracks))) {
            filterTracks = VideoProjectConvert.convert2FilterTrack(extFilterTracks);
        }
        return filterTracks;
    }


    public synchronized void setFilterTracks(List<FilterTrack> filterTracks) {
        this.filterTracks = filterTracks;
        extFilterTracks = VideoProjectConvert.convert2String(filterTracks);
    }

    public synchronized List<ColorMixTrack> getColorMixTracks() {
        if (colorMixTracks == null && (!TextUtils.isEmpty(extColorMixTracks))) {
            colorMixTracks = VideoProjectConvert.convert2ColorMixTrack(extColorMixTracks);
        }
        return colorMixTracks;
    }


    public synchronized void setColorMixTracks(List<ColorMixTrack> colorMixTracks) {
        this.colorMixTracks = colorMixTracks;
        extColorMixTracks = VideoProjectConvert.convert2String(colorMixTracks);
    }


    public synchronized List<StickerTrack> getStickerTracks() {
        if (stickerTracks == null && (!TextUtils.isEmpty(extStickerTracks))) {
            stickerTracks = VideoProjectConvert.convert2StickerTrack(extStickerTracks);
        }

        return stickerTracks;
    }

    public synchronized void setStickerTracks(List<StickerTrack> stickerTracks) {
        this.stickerTracks = stickerTracks;
        extStickerTracks = VideoProjectConvert.convert2String(stickerTracks);
    }

    public synchronized void setEffectTracks(List<EffectTrack> effectTracks) {
        this.effectTracks = effectTracks;
        extEffectTracks = VideoProjectConvert.convert2String(effectTracks);
    }

    public synchronized List<EffectTrack> getEffectTracks() {
        if (effectTracks == null && (!TextUtils.isEmpty(extEffectTracks))) {
            effectTracks = VideoProjectConvert.convert2EffectTrack(extEffectTracks);
        }
        return effectTracks;
    }


    /**
     * Counts the nodes of the first matching track that has a non-null node list. A matching track
     * with a null list is passed over for the next match, and the result is 0 when nothing
     * qualifies.
     */
    public synchronized int getAudioTrackNodeCount(int audioType) {
        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null || audioTracks.isEmpty()) {
            return 0;
        }
        for (AudioTrack audioTrack : audioTracks) {
            if (audioTrack.getAudioType() == audioType) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                if (audioNodes != null) {
                    return audioNodes.size();
                }
            }
        }
        return 0;

    }

    /**
     * Reads the tracks through the getter, so they are decoded first if needed. Removal does not
     * update extAudioTracks.
     */
    public synchronized AudioTrack deleteAudioTrack(int audioType) {
        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks != null && audioTracks.size() > 0) {
            for (int i = 0; i < audioTracks.size(); i++) {
                if (audioTracks.get(i).getAudioType() == audioType) {
                    // Only the first track of that type is removed, from the cached list, so
                    // callers holding that list see the change.
                    return audioTracks.remove(i);
                }
            }
        }

        return null;
    }

    /**
     * Only the upper bound is checked, so trackIndex must not be negative.
     */
    public synchronized VideoTrack getVideoTrack(int trackIndex) {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks == null || videoTracks.size() <= trackIndex) {
            return null;
        }
        return videoTracks.get(trackIndex);
    }


    /**
     * Returns 0 when the track index is past the end or the track has no node list.
     */
    public synchronized int getVideoTrackNodeCount(int trackIndex) {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks == null || videoTracks.size() <= trackIndex) {
            return 0;
        }
        VideoTrack videoTrack = videoTracks.get(trackIndex);
        List<VideoNode> nodes = videoTrack.getNodes();

        return nodes == null ? 0 : nodes.size();
    }


    /**
     * Returns null for a negative node index, for a track index past the end, or for a node index
     * past the end of the track. This lets getDurationMill pass count - 1 for an empty track.
     */
    public synchronized VideoNode getVideoNode(int trackIndex, int index) {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks == null || videoTracks.size() <= trackIndex) {
            return null;
        }

        if (index < 0) {
            return null;
        }

        VideoTrack videoTrack = videoTracks.get(trackIndex);
        List<VideoNode> nodes = videoTrack.getNodes();

        if (nodes == null || nodes.size() <= index) {
            return null;
        }
        return nodes.get(index);
    }


    /**
     * Inserts into the cached node list, shifting later nodes right; index must lie between 0 and
     * the node count, as List.add requires. Returns false when the track or its node list is
     * absent. Node times are not recalculated here; calculateTrackTime does that.
     */
    public synchronized boolean insertVideoNode(int trackIndex, int index, VideoNode videoNode) {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks == null || videoTracks.size() <= trackIndex) {
            return false;
        }

        VideoTrack videoTrack = videoTracks.get(trackIndex);
        List<VideoNode> nodes = videoTrack.getNodes();
        if (nodes == null) {
            return false;
        }
        nodes.add(index, videoNode);
        return true;
    }

    /**
     * Replaces the node at index by removing and then adding at the same position, so list length
     * and neighbours are unchanged; false when the track or the position is absent.
     */
    public synchronized boolean updateVideoNode(int trackIndex, int index, VideoNode videoNode) {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks == null || videoTracks.size() <= trackIndex) {
            return false;
        }

        VideoTrack videoTrack = videoTracks.get(trackIndex);
        List<VideoNode> nodes = videoTrack.getNodes();

        if (nodes == null || nodes.size() <= index) {
            return false;
        }
        nodes.remove(index);
        nodes.add(index, videoNode);

        return true;
    }


    /**
     * Returns the removed node, or null when the track or the position is absent; later nodes keep
     * their old times.
     */
    public synchronized VideoNode deleteVideoNode(int trackIndex, int index) {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks == null || videoTracks.size() <= trackIndex) {
            return null;
        }

        VideoTrack videoTrack = videoTracks.get(trackIndex);
        List<VideoNode> nodes = videoTrack.getNodes();

        if (nodes == null || nodes.size() <= index) {
            return null;
        }
        return nodes.remove(index);
    }


    /**
     * Searches every track of the type and returns the node from the first one whose list is long
     * enough; a negative index gives null.
     */
    public synchronized AudioNode getAudioNode(int audioType, int index) {

        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTracks) {
            if (audioTrack.getAudioType() == audioType) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                if (audioNodes != null && index >= 0 && audioNodes.size() > index) {
                    return audioNodes.get(index);
                }
            }
        }


        return null;
    }


    /**
     * Replaces the node at index in every track of this type that holds that position, not just
     * the first; does nothing when no track matches.
     */
    public synchronized void updateAudioNode(int audioType, int index, AudioNode audioNode) {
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

                }
            }
        }

    }


    /**
     * Removes and returns the node from the first matching track that holds the index; null
     * otherwise.
     */
    public synchronized AudioNode deleteAudioNode(int audioType, int index) {
        List<AudioTrack> audioTracks = getAudioTracks();

        if (audioTracks == null || audioTracks.size() == 0) {
            return null;
        }

        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack audioTrack = audioTracks.get(i);
            if (audioTrack.getAudioType() == audioType) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                if (audioNodes != null && audioNodes.size() > index) {
                    return audioNodes.remove(index);
                }
            }
        }


        return null;
    }


    /**
     * With no audio tracks at all, it creates one track of the given type holding just this node.
     * The track's start and end are copied from the node, and it is stored through setAudioTracks
     * so the column is encoded as well; index is ignored in this case. Otherwise the node goes
     * into the first track of the type, at index when index is inside the list and appended when
     * it is not. When tracks exist but none has this type, no track is created and the result is
     * false.
     */
    public synchronized boolean insertAudioNode(int audioType, int index, AudioNode audioNode) {

        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks == null || audioTracks.isEmpty()) {
            audioTracks = new ArrayList<>();
            AudioTrack audioTrack = new AudioTrack();
            List<AudioNode> audioNodes = new ArrayList<>();
            audioNodes.add(audioNode);
            audioTrack.setAudioNodes(audioNodes);
            audioTrack.setStartTime(audioNode.getStartTimeInMill());
            audioTrack.setEndTime(audioNode.getEndTimeInMill());
            audioTrack.setAudioType(audioType);
            audioTracks.add(audioTrack);
            setAudioTracks(audioTracks);
            Logger.LOGE("hero", "切换音频 插入新的节点哟  index=" + index + ",type=" + audioType + ",nodeSize=" + audioTrack.getAudioNodes().size());
            return true;

        }
        //插入已有
        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack audioTrack = audioTracks.get(i);
            Logger.LOGE("hero", "切换音频 插入新的节点哟  index=" + index + ",type=" + audioTrack.getAudioType() + ",nodeSize=" + audioTrack.getAudioNodes().size());
            if (audioTrack.getAudioType() == audioType) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                // A null node is not inserted into an existing track; the loop runs on and the
                // method returns false.
                if (audioNode != null) {
                    if (audioNodes.size() > index) {
                        audioNodes.add(index, audioNode);
                    } else {
                        audioNodes.add(audioNode);
                    }
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 获取效果轴
     */

    public synchronized EffectTrack getEffectTrack(int trackIndex) {
        List<EffectTrack> effectTracks = getEffectTracks();
        if (effectTracks == null || effectTracks.size() <= trackIndex) {
            return null;
        }
        return effectTracks.get(trackIndex);
    }


    /**
     * Like getVideoTrack and getEffectTrack, this returns null past the end of the list;
     * trackIndex must not be negative.
     */
    public synchronized FilterTrack getFilterTrack(int trackIndex) {
        List<FilterTrack> filterTracks = getFilterTracks();
        if (filterTracks == null || filterTracks.size() <= trackIndex) {
            return null;
        }
        return filterTracks.get(trackIndex);
    }


    public synchronized ColorMixTrack getColorMixTrack(int trackIndex) {
        List<ColorMixTrack> colorMixTracks = getColorMixTracks();
        if (colorMixTracks == null || colorMixTracks.size() <= trackIndex) {
            return null;
        }
        return colorMixTracks.get(trackIndex);
    }


    /**
     * Lays nodes out back to back from time 0, keeping each node's duration. Example: video nodes
     * of 3000 and 2000 ms become 0–3000 and 3000–5000. Only video track 0 and audio tracks of type
     * 1 are touched, and all other tracks keep their times.
     */
    public synchronized void calculateTrackTime() {
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks != null && videoTracks.size() > 0) {
            VideoTrack track = videoTracks.get(0);
            if (track != null && track.getNodes() != null) {
                List<VideoNode> nodes = track.getNodes();
                long currentTime = 0;
                for (int i = 0; i < nodes.size(); i++) {
                    VideoNode videoNode = nodes.get(i);
                    Logger.LOGE("common", " 调整视频轴时长 原时间 startTime=" + videoNode.getStartTimeInMill() + ",endTime="
                            + videoNode.getEndTimeInMill() + "，duration=" + videoNode.getDurationInMill());
                    // The duration is read before the start is moved, so the new end keeps the
                    // node's length.
                    long duration = videoNode.getDurationInMill();
                    videoNode.setStartTime(currentTime);
                    videoNode.setEndTime(currentTime + duration);
                    Logger.LOGE("common", " 调整视频轴时长 新时间 startTime=" + videoNode.getStartTimeInMill() + ",endTime="
                            + videoNode.getEndTimeInMill() + ",startFrame=" + videoNode.getStartTimeInFrame()
                            + ",endFrame=" + videoNode.getEndTimeInFrame() + ",path=" + videoNode.getAsset().getPath());
                    currentTime = currentTime + videoNode.getDurationInMill();
                }
            }

        }

        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks != null && audioTracks.size() > 0) {


            for (int i = 0; i < audioTracks.size(); i++) {
                AudioTrack audioTrack = audioTracks.get(i);
                // Only audio type 1 is laid out. Its track bounds become 0 and the sum of its node
                // durations, e.g. nodes of 4000 and 1000 ms give a track of 0–5000.
                if (audioTrack.getAudioType() == 1) {
                    List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                    if (audioNodes != null && audioNodes.size() > 0) {
                        long currentTime = 0;
                        audioTrack.setStartTime(currentTime);
                        for (int j = 0; j < audioNodes.size(); j++) {
                            AudioNode audioNode = audioNodes.get(j);
                            Logger.LOGE("calculateTrackTime", " 调整音频轴时长 原时间 startTime=" + audioNode.getStartTimeInMill() + ",endTime=" + audioNode.getEndTimeInMill());
                            long duration = audioNode.getDurationInMill();
                            audioNode.setStartTime(currentTime);
                            audioNode.setEndTime(currentTime + duration);
                            Logger.LOGE("calculateTrackTime", " 调整音频轴时长 新时间 startTime=" + audioNode.getStartTimeInMill() + ",endTime=" + audioNode.getEndTimeInMill());
                            currentTime = currentTime + audioNode.getDurationInMill();
                        }
                        audioTrack.setEndTime(currentTime);
                    }


                }
            }
        }
    }


    /**
     * Stores in durationMill the furthest end point: the last node of video track 0, or any node
     * of any audio track that ends later. Example: video ends at 8000 and audio nodes end at 5000
     * and 9500, giving 9500. It reads the stored end times, so after reordering nodes it gives the
     * laid-out length once calculateTrackTime has run.
     */
    public synchronized void calculateTotalTime() {
        long videoTotalTime = 0;
        List<VideoTrack> videoTracks = getVideoTracks();
        if (videoTracks != null && videoTracks.size() > 0) {
            VideoTrack track = videoTracks.get(0);
            if (track != null) {
                List<VideoNode> nodes = track.getNodes();
                if (nodes != null && !nodes.isEmpty()) {

                    // Uses the last video node's end instead of scanning, which matches the
                    // back-to-back order calculateTrackTime leaves.
                    VideoNode videoNode = nodes.get(nodes.size() - 1);
                    videoTotalTime = videoNode.getEndTimeInMill();


                }
            }

        }

        Logger.LOGE("calculateTotalTime", "  视频轴的时长 " + videoTotalTime);


        List<AudioTrack> audioTracks = getAudioTracks();
        if (audioTracks != null && !audioTracks.isEmpty()) {

            for (AudioTrack audioTrack : audioTracks) {
                List<AudioNode> audioNodes = audioTrack.getAudioNodes();
                if (audioNodes != null && !audioNodes.isEmpty()) {
                    // Every audio node is checked rather than just the last, so audio nodes need
                    // not be in time order.
                    for (AudioNode node : audioNodes) {
                        long tempTime = node.getEndTimeInMill();
                        if (tempTime > videoTotalTime) {
                            videoTotalTime = tempTime;
                        }
                    }
                    Logger.LOGE("calculateTotalTime", "  音频轴的时长 " + videoTotalTime + ",音频类型=" + audioTrack.getAudioType());
                }
            }
        }


        Logger.LOGE("calculateTotalTime", "  最总的时长 " + videoTotalTime);
        // The result may be lower than the earlier durationMill; getDurationMill still takes the
        // maximum with the node ends.
        setDuration(videoTotalTime);


    }


    /**
     * Delegates to MusicManagerDataConvert with the list passed in; this project's own tracks are
     * used only if the caller passes them.
     */
    public synchronized List<AudioGroup> convertAudioTracks(List<AudioTrack> audioTracks) {
        return MusicManagerDataConvert.convertAudioTracks(audioTracks);
    }


    /**
     * Frame count at 30 frames per second, truncated. Example: 2500 ms gives 30 * 2500 / 1000 =
     * 75, and 2510 ms gives 75.3, cut to 75. The multiplication is done in long before the cast to
     * int.
     */
    public int getTotalFrame() {
        long mills = getDurationMill();
        return (int) ((30 * mills) / 1000);
    }

    /**
     * Copies this project including createTime, so the copy is equal to the original under equals.
     * It uses the raw durationMill rather than the computed value. The track lists are read
     * through the getters, so lists held only in the columns are decoded and carried over. The
     * copy shares those list objects with the original, and the setters re-encode its columns.
     */
    @Override
    public ICopy copy() {
        VideoProject copyObj = new VideoProject();
        copyObj.setCreateTime(createTime);
        copyObj.setDisplayName(displayName);
        copyObj.setUpdateTime(updateTime);
        copyObj.setAspectRatio(aspectRatio);
        copyObj.setVideoRhythm(videoRhythm);
        copyObj.setDuration(durationMill);
        copyObj.setCreateFrom(createFrom);
        copyObj.setMusicPath(musicPath);
        copyObj.setMusicStartTime(musicStartTime);
        copyObj.setTemplateId(templateId);
        copyObj.setVideoTracks(getVideoTracks());
        copyObj.setAudioTracks(getAudioTracks());
        copyObj.setStickerTracks(getStickerTracks());
        copyObj.setFilterTracks(getFilterTracks());
        copyObj.setColorMixTracks(getColorMixTracks());
        copyObj.setEffectTracks(getEffectTracks());
        copyObj.setVersionCode(versionCode);
        return copyObj;
    }


}
