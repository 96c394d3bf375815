/*
 * Converts between the editor's saved timeline model (video track nodes, audio, effect, filter,
 * colour-mix and transition nodes) and the beans the multitrack UI draws, and builds new video
 * nodes from album picks. Each track-level convert2 method walks a node list in order and hands
 * each node to a per-node create or convert method. convertAudioNode goes the other way,
 * rebuilding an AudioNode and a fresh BaseAsset from a UI bean. The video conversions write a
 * default duration back into any asset whose duration is 0. The album conversion registers its
 * material in the shared MontageDataManagerNew instance. Null or empty input lists give null, not
 * an empty list, so callers must null-check.
 */
package com.peldezo.android.ui.videoeditor.covert;

import android.net.Uri;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioExtractorBean;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.TransitionNodeBean;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.lib.media.utils.IndexUtils;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and the private constructor at the end stops instances; px is the only
 * shared state.
 */
public class EditDataConvert {

    /**
     * 初始化当前项目音频节点
     */
    public static List<AudioNodeBean> convert2AudioTrackData(List<AudioNode> audioNodes) {

        // Null and empty input both return null. In the loop, null entries and nodes that
        // convertAudioNodeData rejects (those without an asset) are dropped, so result positions
        // may not line up with input positions.
        if (audioNodes == null || audioNodes.isEmpty()) return null;

        List<AudioNodeBean> allAudioNodes = new ArrayList<>();
        for (int i = 0; i < audioNodes.size(); i++) {
            AudioNode audioNode = audioNodes.get(i);
            if (audioNode != null) {
                Logger.LOGE("EditDataConvert", "初始化当前项目音频节点 audioNode=" + audioNode);
                //创建音频数据
                AudioNodeBean nodeBean = convertAudioNodeData(audioNode);
                if (nodeBean != null) {
                    allAudioNodes.add(nodeBean);
                }
            }
        }
        return allAudioNodes;
    }

    /**
     * 60 dp in pixels, computed once when the class is first loaded, so the application context
     * must already exist by then. Every video bean built here gets this as its minimum width.
     */
    static int px = DensityUtil.dip2Px(VidaApplication.getContext(), 60);

    /**
     * Builds one bean per video node, in track order. The i-th entry of allAudioNodes is treated
     * as the i-th video node's own sound and only decides that node's mute flag. Returns null for
     * a null track or a track with no nodes.
     */
    public static List<VideoNodeBean> convert2VideoTrackData(VideoTrack videoTrack, List<AudioNode> allAudioNodes) {

        if (videoTrack == null) return null;

        List<VideoNode> nodes = videoTrack.getNodes();
        if (nodes == null || nodes.isEmpty()) return null;
        //初始化视频轨道节点数据
        List<VideoNodeBean> videoNodes = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            final VideoNode node = nodes.get(i);

            VideoNodeBean videoNodeBean = new VideoNodeBean();

            BaseAsset asset = node.getAsset();
            //视频裁剪结束点
            videoNodeBean.setClipEndTime(asset.getClipEndTimeInMill());
            //视频裁剪开始点
            videoNodeBean.setClipStartTime(asset.getClipStartTimeInMill());
            Logger.LOGD("视频节点数据转换", " clipStartTime=" + videoNodeBean.getClipStartTime() + ",clipEndTime=" + videoNodeBean.getClipEndTime());
            //视频文件类型
            videoNodeBean.setMime(asset.getMime());
            //视频文件路径
            videoNodeBean.setPath(asset.getPath());
            //源视频文件路径
            videoNodeBean.setSourcePath(asset.getSourcePath());
            // 联合逻辑，如果资源时长为0，则认为还没有初始化时长，需要重设时长
            if (asset.getDurationInMill() == 0) {
                // A stored duration of 0 means "not yet set", and the asset itself is updated
                // here, so every later reader of this asset sees the filled value. Videos read
                // their length from file metadata; an ending node gets 2000 ms, as in
                // convertVideoNodeData, and everything else gets 180000 ms (3 min).
                if (asset.isVideo()) {
                    // 视频读取文件时长
                    long videoDuration = MediaMetadataUtils.getVideoFileDuration(VidaApplication.getContext(), Uri.parse(asset.getPath()));
                    asset.setDuration(videoDuration);
                } else if ("-1".equals(node.getShotId())) {
                    // 片尾：自定义 2 秒
                    asset.setDuration(2000);
                } else {
                    // 图片默认3min
                    asset.setDuration(180000);
                }
            }

            // Read after the default-duration step above, so the bean gets the filled-in value
            // rather than 0.
            videoNodeBean.setResourceDuration(asset.getDurationInMill());

            videoNodeBean.setEndTime(node.getEndTimeInMill());

            videoNodeBean.setStartTime(node.getStartTimeInMill());
            //设置最小宽度
            videoNodeBean.setMinWidth(px);
            //设置节点默认状态
            videoNodeBean.setState(NodeState.STATE_NORMAL);
            //设置节点转场效果
            TransitionEffect transInfo = node.getTransition();
            videoNodeBean.setHasTransition(transInfo != null);
            //设置时间特效
            videoNodeBean.setHasSpeed(node.getSpeedEffect() != null);
            //设置动画特效
            videoNodeBean.setHasAnim(node.getSpecialEffect() != null);
            //遮罩特效或画面特效
            videoNodeBean.setHasEffect(node.getMaskEffect() !=null || node.getScreenEffect() != null);
            //添加滤镜
            videoNodeBean.setHasFilter(node.getFilter() != null);
            //调色
            videoNodeBean.setHasColor(node.getColorMixInfo() != null);

            // A shot id of "-1" marks the ending node, and this branch wins: the ending node never
            // reads a mute flag, but it still uses up index i. For example, with nodes [A, B,
            // ending] and audio [a0, a1], A pairs with a0 and B with a1. If the audio list is
            // shorter than the node list, the extra nodes keep the bean's default mute state.
            if("-1".equals(node.getShotId())){
                //片尾节点
                videoNodeBean.setEnding(true);
            } else if(allAudioNodes != null && allAudioNodes.size() > i){
                //设置当前节点是否被静音
                AudioNode audioNode = allAudioNodes.get(i);
                if(audioNode != null){
                    // Muted when the volume is exactly 0 or the explicit mute flag is set. A
                    // volume of 0.3 with the flag unset counts as audible.
                    boolean isMute = (audioNode.getVolume() ==0 || audioNode.isMute());
                    videoNodeBean.setMute(isMute);
                }
            }
            videoNodes.add(videoNodeBean);
        }
        return videoNodes;
    }


    /**
     * Single-node version of the loop body in convert2VideoTrackData, taking its audio node
     * directly instead of by index. Unlike the list version, the mute flag is also applied to an
     * ending node when an audio node is given. Returns null only for a null node.
     */
    public static VideoNodeBean convertVideoNodeData(VideoNode node, AudioNode audioNode) {
        if (node == null) {
            return null;
        }
        VideoNodeBean videoNodeBean = new VideoNodeBean();

        BaseAsset asset = node.getAsset();
        //视频裁剪结束点
        videoNodeBean.setClipEndTime(asset.getClipEndTimeInMill());
        //视频裁剪开始点
        videoNodeBean.setClipStartTime(asset.getClipStartTimeInMill());
        //视频文件类型
        videoNodeBean.setMime(asset.getMime());
        //视频文件路径
        videoNodeBean.setPath(asset.getPath());

        videoNodeBean.setSourcePath(asset.getSourcePath());
        // 联合逻辑，如果资源时长为0，则认为还没有初始化时长，需要重设时长
        if (asset.getDurationInMill() == 0) {
            // Same defaulting as in convert2VideoTrackData: file metadata for videos, 2000 ms for
            // the ending node, 180000 ms otherwise. The value is stored on the asset itself.
            if (asset.isVideo()) {
                // 视频读取文件时长
                long videoDuration = MediaMetadataUtils.getVideoFileDuration(VidaApplication.getContext(), Uri.parse(asset.getPath()));
                asset.setDuration(videoDuration);
            } else {
                if("-1".equals(node.getShotId())){
                    // 片尾：自定义 2 秒
                    asset.setDuration(2000);
                } else {
                    // 图片默认3min
                    asset.setDuration(180000);
                }

            }
        }

        videoNodeBean.setResourceDuration(asset.getDurationInMill());

        videoNodeBean.setEndTime(node.getEndTimeInMill());

        videoNodeBean.setStartTime(node.getStartTimeInMill());
        //设置最小宽度
        videoNodeBean.setMinWidth(px);
        //设置节点默认状态
        videoNodeBean.setState(NodeState.STATE_NORMAL);
        //设置节点转场效果
        TransitionEffect transInfo = node.getTransition();
        videoNodeBean.setHasTransition(transInfo != null);
        //设置时间特效
        videoNodeBean.setHasSpeed(node.getSpeedEffect() != null);
        //设置动画特效
        videoNodeBean.setHasAnim(node.getSpecialEffect() != null);
        //遮罩特效或画面特效
        videoNodeBean.setHasEffect(node.getMaskEffect() !=null || node.getScreenEffect() != null);
        //添加滤镜
        videoNodeBean.setHasFilter(node.getFilter() != null);
        //调色
        videoNodeBean.setHasColor(node.getColorMixInfo() != null);

        if("-1".equals(node.getShotId())){
            //片尾节点
            videoNodeBean.setEnding(true);
            Logger.LOGE("hero", " 当前是片尾节点哟 "+node.getShotId());
        }
        //设置当前节点是否被静音
        if(audioNode != null){
            boolean isMute = (audioNode.getVolume() ==0 || audioNode.isMute());
            videoNodeBean.setMute(isMute);
        }
        return videoNodeBean;
    }

    /**
     * Copies the timing, volume, fade, rhythm and level fields from the node, and the clip range,
     * paths, mime and duration from its asset. Returns null when either the node or its asset is
     * missing, because every asset-derived field needs it.
     */
    public static AudioNodeBean convertAudioNodeData(AudioNode cNode) {
        if (cNode == null || cNode.getAsset() == null) {
            return null;
        }
        AudioNodeBean audioNodeBean = new AudioNodeBean();

        audioNodeBean.volume = cNode.getVolume();
        audioNodeBean.displayName = cNode.getDisplayName();
        audioNodeBean.usedRhythm = cNode.getUsedRhythm();
        audioNodeBean.rhythmCuts = cNode.getRhythmCuts();
        audioNodeBean.fadeInMill = cNode.getFadeInMill();
        audioNodeBean.fadeOutMill = cNode.getFadeOutMill();
        audioNodeBean.setStartTime(cNode.getStartTimeInMill());
        audioNodeBean.setEndTime(cNode.getEndTimeInMill());
        audioNodeBean.setLevel(cNode.getLevel());

        BaseAsset asset = cNode.getAsset();

        audioNodeBean.setClipStartTime(asset.getClipStartTimeInMill());
        audioNodeBean.setClipEndTime(asset.getClipEndTimeInMill());
        audioNodeBean.setPath(asset.getPath());
        audioNodeBean.setSourcePath(asset.getSourcePath());
        audioNodeBean.setMime(asset.getMime());
        audioNodeBean.setState(NodeState.STATE_NORMAL);
        audioNodeBean.setResourceDuration(asset.getDurationInMill());
        // A missing or empty display name is filled from the music library entry with the same
        // asset path. If no entry matches, the name stays as it was.
        if (TextUtils.isEmpty(cNode.getDisplayName())) {
            IMusicEntity iMusicEntity = MusicDataManager.getInstance().queryMusicByPath(asset.getPath());
            if (iMusicEntity != null) {
                audioNodeBean.displayName = iMusicEntity.getName();
            }
        }
        return audioNodeBean;
    }

    /**
     * Places a picked music entity at timeline 0 and uses the whole file, at half volume. For
     * example, a 30000 ms track gives start 0, end 30000, clip 0 to 30000 and resource duration
     * 30000.
     */
    public static AudioNodeBean convertAudioNodeData(IMusicEntity iMusicEntity) {
        if (iMusicEntity == null) return null;
        AudioNodeBean nodeBean = new AudioNodeBean();
        //默认音量为0.5
        nodeBean.volume = 0.5f;
        nodeBean.displayName = iMusicEntity.getName();
        nodeBean.setStartTime(0);
        nodeBean.setEndTime(iMusicEntity.getDuration());

        nodeBean.setClipStartTime(0);
        nodeBean.setClipEndTime(iMusicEntity.getDuration());
        nodeBean.setPath(iMusicEntity.getFilePath());
        nodeBean.setSourcePath(iMusicEntity.getFilePath());
        nodeBean.setMime(iMusicEntity.getMime());
        nodeBean.setState(NodeState.STATE_NORMAL);
        nodeBean.setResourceDuration(iMusicEntity.getDuration());
        return nodeBean;
    }

    /**
     * Same layout as the music-entity overload, but for audio extracted from a video: start 0,
     * full-length clip, volume 0.5, with the extracted file path as both path and source path.
     */
    public static AudioNodeBean convertAudioNodeData(AudioExtractorBean vaBean) {
        if (vaBean == null) return null;
        AudioNodeBean nodeBean = new AudioNodeBean();
        //默认音量为0.5
        nodeBean.volume = 0.5f;
        nodeBean.displayName = vaBean.getAudioName();
        nodeBean.setStartTime(0);
        nodeBean.setEndTime(vaBean.getDuration());

        nodeBean.setClipStartTime(0);
        nodeBean.setClipEndTime(vaBean.getDuration());
        nodeBean.setPath(vaBean.getAudioPath());
        nodeBean.setSourcePath(vaBean.getAudioPath());
        nodeBean.setMime(vaBean.getMime());
        nodeBean.setState(NodeState.STATE_NORMAL);
        nodeBean.setResourceDuration(vaBean.getDuration());
        return nodeBean;
    }

    /**
     * Reverse of convertAudioNodeData(AudioNode): builds a new AudioNode and a new BaseAsset from
     * the bean. Mute is reset to false whatever the node was before, and type is set to 0. Returns
     * null for a null bean.
     */
    public static AudioNode convertAudioNode(AudioNodeBean nodeBean) {
        if (nodeBean == null) return null;
        AudioNode audioNode = new AudioNode();
        // Multiplying by 1.0f makes the millisecond-to-second division use floats, so fractions
        // survive. Start 1500 ms and end 4000 ms are passed as 1.5 and 4.0, not 1 and 4.
        audioNode.setIndex(IndexUtils.getIndex(2, nodeBean.getStartTime() * 1.0f / 1000, nodeBean.getEndTime() * 1.0f / 1000));
        audioNode.setType(0);
        audioNode.setVolume(nodeBean.volume);
        audioNode.setDisplayName(nodeBean.displayName);
        audioNode.setMute(false);
        audioNode.setStartTime(nodeBean.getStartTime());
        audioNode.setEndTime(nodeBean.getEndTime());
        audioNode.setUsedRhythm(nodeBean.usedRhythm);
        audioNode.setRhythmCuts(nodeBean.rhythmCuts);
        audioNode.setFadeInMill(nodeBean.fadeInMill);
        audioNode.setFadeOutMill(nodeBean.fadeOutMill);
        audioNode.setLevel(nodeBean.getLevel());

        BaseAsset asset = new BaseAsset();
        asset.setClipStartTime(nodeBean.getClipStartTime());
        asset.setClipEndTime(nodeBean.getClipEndTime());
        asset.setDuration(nodeBean.getResourceDuration());
        asset.setMime(nodeBean.getMime());
        asset.setPath(nodeBean.getPath());
        asset.setSourcePath(nodeBean.getSourcePath());
        audioNode.setAsset(asset);
        return audioNode;
    }

    /**
     * 将媒体库的视频或图片转为 VideoNode
     */
    public static VideoNode convertAlbum2VideoNode(long startTime, long duration, AlbumItem albumItem) {
        // The node always runs from 0 to duration on its own timeline. startTime is only an offset
        // into the source video and is ignored for images.
        VideoNode videoNode = new VideoNode();

        String albumPath = albumItem.uri.toString();

        BaseAsset asset = new BaseAsset();
        String compressedPath = albumItem.getCompressedPath().toString();
        // A non-empty compressed path replaces the album uri as the playback path, while
        // sourcePath below still keeps the album uri.
        if(!TextUtils.isEmpty(compressedPath)){
            albumPath = compressedPath;
        }
        asset.setPath(albumPath);
        asset.setSourcePath(albumItem.uri.toString());
        if (albumItem.isVideo()) {
            asset.setDuration(albumItem.duration);
            asset.setClipStartTime(startTime);
            asset.setClipEndTime(startTime + duration);
        } else {
            // 图片默认3min，裁剪区间居中
            asset.setDuration(180000L);
            // Centres the clip inside the 180000 ms image length. With duration 5000 the clip is
            // 87500 to 92500. With duration 200000 the start goes negative and is clamped to 0,
            // and the end is clamped to 180000, so the clip is shorter than the node's 200000 ms
            // span.
            long clipStartTime = 180000L / 2 - duration / 2;
            if (clipStartTime < 0) {
                clipStartTime = 0;
            }
            long clipEndTime = clipStartTime + duration;
            if (clipEndTime > 180000L) {
                clipEndTime = 180000L;
            }
            asset.setClipStartTime(clipStartTime);
            asset.setClipEndTime(clipEndTime);
        }
        videoNode.setStartTime(0);
        videoNode.setEndTime(duration);
        asset.setOriginalHeight(albumItem.height);
        asset.setOriginalWidth(albumItem.width);
        asset.setMime(albumItem.mimeType);

        //添加素材信息到管理类
        MediaBean mediaBean = createMediaBean(albumItem);
        // The material is stored in the MontageDataManagerNew singleton under path plus "_" plus
        // the current millis. The same id is then written into the asset, which is how the asset
        // refers back to that material.
        String materialId = asset.getPath() + "_" + System.currentTimeMillis();
        MontageDataManagerNew.getInstance().addMaterialItem(materialId, mediaBean);
        asset.setMaterialId(materialId);

        videoNode.setAsset(asset);

        // The clip bounds are passed in seconds as floats, so a clip start of 87500 ms becomes
        // 87.5.
        String shotId = VideoNode.createShotId(asset.getPath(), System.currentTimeMillis(), asset.getClipStartTimeInMill() / 1000f, asset.getClipEndTimeInMill() / 1000f);
        videoNode.setShotId(shotId);
        return videoNode;
    }

    /**
     * Copies the album item's metadata into a MediaBean. The album uri fills both the file and
     * source uri; the compressed path is not used here.
     */
    private static MediaBean createMediaBean(AlbumItem albumItem){
        MediaBean mediaBean = new MediaBean();
        mediaBean.setCreateTime(albumItem.addTime);
        mediaBean.setDuration(albumItem.duration);
        mediaBean.setHeight(albumItem.height);
        mediaBean.setWidth(albumItem.width);
        mediaBean.setMime(albumItem.mimeType);
        mediaBean.setFileUri(albumItem.uri);
        mediaBean.setSourceFileUri(albumItem.uri);
        mediaBean.setDisplayName(albumItem.displayName);
        return mediaBean;
    }

    /**
     * A null element in the list becomes a null bean at the same position, because
     * createEffectNodeBean returns null for it. This keeps indexes aligned with the input list.
     */
    public static List<EffectNodeBean> convert2EffectTrackData(List<EffectNode> effectNodeList) {
        if (effectNodeList == null || effectNodeList.isEmpty()) return null;

        List<EffectNodeBean> effectNodeBeanList = new ArrayList<>();
        for (int i = 0; i < effectNodeList.size(); i++) {
            EffectNodeBean effectNodeBean = createEffectNodeBean(effectNodeList.get(i));
            effectNodeBeanList.add(effectNodeBean);
        }
        return effectNodeBeanList;
    }

    public static EffectNodeBean createEffectNodeBean(EffectNode effectNode) {
        if (effectNode == null) return null;
        // Passes name, effect id, type, level and the start and end times in milliseconds straight
        // into the bean factory.
        return EffectNodeBean.createEffectNode(effectNode.getName(), effectNode.getEffectId(), effectNode.getEffectType(), effectNode.getLevel(), effectNode.getStartTimeInMill(), effectNode.getEndTimeInMill());
    }

    /**
     * One filter bean per node, in list order; each node is passed to createFilterNodeBean
     * unchecked.
     */
    public static List<FilterNodeBean> convert2FilterTrackData(List<FilterNode> filterNodes) {
        if (filterNodes == null || filterNodes.isEmpty()) return null;

        List<FilterNodeBean> result = new ArrayList<>();
        for (FilterNode filterNode : filterNodes) {
            result.add(createFilterNodeBean(filterNode));
        }
        return result;
    }

    public static FilterNodeBean createFilterNodeBean(FilterNode filterNode) {
        return FilterNodeBean.createFilterNode(filterNode.getId(), filterNode.getName(), filterNode.getStartTimeInMill(), filterNode.getEndTimeInMill(), filterNode.getLevel());
    }

    /**
     * One colour bean per node, in list order; each node is passed to createColorMixNodeBean
     * unchecked.
     */
    public static List<ColorNodeBean> convert2ColorMixTrackData(List<ColorMixNode> colorNodes) {
        if (colorNodes == null || colorNodes.isEmpty()) return null;

        List<ColorNodeBean> result = new ArrayList<>();
        for (ColorMixNode node : colorNodes) {
            result.add(createColorMixNodeBean(node));
        }
        return result;
    }

    public static ColorNodeBean createColorMixNodeBean(ColorMixNode colorNode) {
        // The ten values are passed by position, so their order here must match the parameter
        // order of ColorNodeBean.createColorNode.
        return ColorNodeBean.createColorNode(
                colorNode.getName(), colorNode.getNum(), colorNode.getStartTimeInMill(), colorNode.getEndTimeInMill(),
                colorNode.getLevel(), colorNode.getExposure(), colorNode.getContrast(), colorNode.getColorTemp(),
                colorNode.getSaturation(), colorNode.getVignetting());
    }

    public static TransitionNodeBean createTransNodeBean(TransitionEffect transInfo) {
        // A missing transition gives a null bean. Otherwise only the type, the duration in
        // milliseconds and the name are carried over.
        if (transInfo == null) return null;
        return new TransitionNodeBean(transInfo.getTransitionType(), transInfo.getDurationMillis(), transInfo.getName());
    }

    private EditDataConvert() {
    }
}
