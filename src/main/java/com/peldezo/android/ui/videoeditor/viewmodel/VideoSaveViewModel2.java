/*
 * Runs one video export. It loads a saved project from the database and passes its video, audio
 * and filter, color-mix and effect track data to the media SDK. Frames are rendered through an
 * offscreen Surface into an mp4 in the internal save folder, which is then copied to DCIM and the
 * project is updated. The caller must run initModelData, then initVideoData, then prepareManager,
 * which sets up the output, feeds the data and starts. The SDK reports progress through
 * onFrameProgress into genProgress, and onFrameEnd does the finishing work on a pool thread. A
 * black padding node may be appended before export and is removed after success.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.copyfile.CopyUtils;
import com.peldezo.android.module.gio.GioTrackPoster;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.tracking.tracker.TrackerHelper;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaDataControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaMusicControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaTextureRender;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.videoeditor.helper.VideoSaveHelper;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class VideoSaveViewModel2 extends BaseViewModel implements TimeLineManager.TimeLineListener {


    /**
     * Holds the finished fraction of frames (0 to 1), posted from onFrameProgress; genState gets
     * true after a finished export and false if starting throws.
     */
    public MutableLiveData<Float> genProgress = new MutableLiveData<>();
    public MutableLiveData<Boolean> genState = new MutableLiveData<>();
    /**
     * Set with setValue in environmentInit, so prepareManager has to be called on the main thread.
     */
    public MutableLiveData<Float> aspectRatioVale = new MutableLiveData<>();

    private TimeLineManager timeLineManager;

    private IMediaDataControl mediaDataControl;
    private IMediaMusicControl mediaMusicControl;
    private IMediaStateControl mediaStateControl;
    private IMediaTextureRender textureRender;
    private ObjectAnimator textAlphaAnim;
    /**
     * Read once at construction; every generated file is placed directly under this folder.
     */
    private final String mediaDir = new VidaFileConfigs().withInternal(VidaApplication.getContext()).getVideoSavePath();

    private String genVideoFile;
    /**
     * Path returned by the DCIM copy; when empty, notifyOtherThings falls back to genVideoFile.
     */
    private String copyVideoFile;
    private String videoName;
    private VideoProject project;
    private long startMills;
    private VideoOutFormat outFormat;
    /**
     * Set when dataInit appends a padding node to video track 0, so the node can be removed after
     * success and left out of the image count.
     */
    private boolean isAddBlackNode = false;
    /**
     * Created in environmentInit and released and nulled in destroyGen once the export ends.
     */
    private SurfaceTexture exportSurfaceTexture;
    private Surface exportSurface;

    /**
     * postTrackToGio reports 1 as "plan", 2 as "edit" and any other value as "unknown".
     */
    private int sourcePage; //来源页面
    public VideoSaveViewModel2(Application application) {
        super(application);
    }

    @Override
    protected void initModelData() {
        super.initModelData();
        initManager();
    }

    public void initVideoData(long templateId,int sourcePage) {
        // A zero id returns before sourcePage is stored and leaves project null, so a later
        // prepareManager throws.
        if(templateId==0){
            return;
        }
        VideoProjectService dbService=DbServiceFactory.createDbService(VideoProjectService.class);
        project=dbService.queryProject(templateId);
        if(project!=null){
            // prepareManager sets the same total again; this early call only matters if something
            // reads the timeline before then.
            timeLineManager.setTotalFrame(project.getTotalFrame());
        }else{
            Logger.LOGE("export"," initVideoData  生成的视频方案数据 有问题哟 没有查询到哟 "+templateId);
        }
        this.sourcePage=sourcePage;
    }

    private void initManager() {
        // The timeline is created before resetSDK, because resetSDK registers the SDK callback
        // built from it.
        timeLineManager = TimeLineManager.createTimeLine();
        MediaSDKManager mediaSDKManager=MediaSDKManager.getInstance();
        mediaSDKManager.setContext(VidaApplication.getContext());
        mediaDataControl=mediaSDKManager.getDataSetting();
        mediaMusicControl=mediaSDKManager.getMusicControl();
        mediaStateControl=mediaSDKManager.getStateControl();
        textureRender=mediaSDKManager.getMediaTextureRender();
        resetSDK();
    }

    public void prepareManager() {
        if(project==null){
            throw new IllegalArgumentException("gen video failed project == null");
        }
        // The listener is added before startGen so the first progress and end callbacks already
        // reach this object; environmentInit must precede dataInit because the output format and
        // surface are needed first.
        timeLineManager.addTimeLineListener(this);
        timeLineManager.setTotalFrame(project.getTotalFrame());
        environmentInit();
        dataInit();
        startGen();
    }

    private void dataInit(){

        // 最后加一个视频尾部空闲的占位黑色节点

        List<VideoNode> videoNodes = project.getVideoTracks().get(0).getNodes();
        // Assumes video track 0 exists and has at least one node; an empty list throws here.
        VideoNode lastVideoNode = videoNodes.get(videoNodes.size() - 1);
        long videoDuration = lastVideoNode.getEndTimeInMill();
        long durationMill = project.getDurationMill();

        Logger.LOGE(TAG,"  时长对比 durationMill="+durationMill+",videoDuration="+videoDuration);
        // For example, if the last node ends at 9000 ms and the project lasts 10000 ms, a node
        // covering 9000 to 10000 ms is appended so the video track fills the full duration. The
        // project's own list is changed, not a copy.
        if (videoDuration < durationMill) {
            VideoNode videoNode = createVideoNode(videoDuration, durationMill);
            videoNodes.add(videoNode);
            isAddBlackNode = true;
        }


        // Playback is stopped before the track data is replaced, so the SDK is not playing while
        // its input changes.
        mediaStateControl.stopPlay();
        //设置视频轨道的数据
        mediaDataControl.setVideoNode(project.getVideoTracks().get(0).getNodes());
        //设置两条音轨的数据
        AudioTrack audioTrack0=project.getAudioTrack(0);
        if(audioTrack0!=null){
            List<AudioNode> audioNodes = audioTrack0.getAudioNodes();
            mediaMusicControl.setAudioData(audioNodes);
        }

        AudioTrack audioTrack1=project.getAudioTrack(1);
        if(audioTrack1!=null){
            List<AudioNode> audioNodes = audioTrack1.getAudioNodes();
            mediaMusicControl.setAudioData(audioNodes);
        }
        //设置滤镜、调色、特效轨道的数据 目前都是一个
        FilterTrack filterTrack=project.getFilterTrack(0);
        // Only index 0 of each of these tracks is read, and each one is passed to the SDK as it
        // is, even if null.
        ColorMixTrack colorMixTrack=project.getColorMixTrack(0);
        EffectTrack effectTrack=project.getEffectTrack(0);
        mediaDataControl.setTrackData(filterTrack,colorMixTrack,effectTrack);

        //得到要生成的视频的路径
        videoName="Peldezo_"+System.currentTimeMillis()+".mp4";
        // The name comes from the current time in milliseconds, so each export gets a new file;
        // the write path must be set before startGenVideo runs.
        genVideoFile= mediaDir+ File.separator+videoName;
        Logger.LOGE("export"," 生成的视频路径 "+genVideoFile);
        mediaStateControl.setWritePath(genVideoFile);
    }

    private VideoNode createVideoNode(long startTime, long endTime) {

        // Builds a padding node that spans startTime to endTime, with a placeholder asset path and
        // no other asset data.
        VideoNode videoNode = new VideoNode();
        BaseAsset baseAsset = new BaseAsset();
        baseAsset.setPath("xxx");
        videoNode.setAsset(baseAsset);
        videoNode.setStartTime(startTime);
        videoNode.setEndTime(endTime);

        return videoNode;
    }

    private void environmentInit(){
        // The ratio is published for the UI and also handed to VideoOutFormat, which gives the
        // width, height, frame rate and bit rate used below and in tracking.
        float calAspectCustomRatio = calAspectCustomRatio();
        aspectRatioVale.setValue(calAspectCustomRatio);

        outFormat = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD,
                AspectRatio.valueOf(project.getAspectRatio()), calAspectCustomRatio);

        // The true argument makes the SurfaceTexture single-buffered; the Surface built on it is
        // what the renderer draws the export frames into.
        SurfaceTexture surfaceTexture = new SurfaceTexture(true);
        Surface surface = new Surface(surfaceTexture);
        exportSurfaceTexture = surfaceTexture;
        exportSurface = surface;

        textureRender.surfaceCreate(surface);
        // The output size is passed both as the surface size and as the view size, so frames are
        // rendered at the exact export resolution.
        textureRender.surfaceChanged(outFormat.width,outFormat.height,outFormat.width,outFormat.height);
        mediaStateControl.setFrameRate(outFormat.frameRate);
        mediaStateControl.setBitrate(outFormat.bitRate);
    }

    private void startGen(){
        // Any exception is printed and posted as a failed state; no progress is posted for it.
        try{
            // The start time is taken before rendering starts, so the duration reported on success
            // covers the whole render; the "begin" event reports a duration of 0.
            startMills = System.currentTimeMillis();
            mediaStateControl.startGenVideo();
            Logger.LOGE("export","  设置视频数据，并且开始输出视频");
            postTrackToGio("begin",0);
        }catch (Exception e){
            e.printStackTrace();
            genState.postValue(false);
        }
    }

    public void resumeGen(){
        // The number passed to the tracking data marks the event: 3 for resume, 2 for pause, 1 for
        // success.
        Tracker.getInstance().trackReportClick("peldezo.export.export.info.click", TrackerHelper.getInstance().genVideoProjectTrackData(project, 3, outFormat));
        mediaStateControl.willForeground();
        mediaStateControl.resumeGenVideo();
    }

    public void pauseGen(){
        Tracker.getInstance().trackReportClick("peldezo.export.export.info.click", TrackerHelper.getInstance().genVideoProjectTrackData(project, 2, outFormat));
        // Pausing only signals the SDK that the app went to the background; resumeGen signals the
        // foreground and then resumes the render.
        mediaStateControl.willBackground();
    }

    private void stopGen(){
        mediaStateControl.stopGenVideo();
    }

    private void destroyGen(){
        // Each reference is nulled after release, so a second call does nothing.
        if (exportSurface != null) {
            exportSurface.release();
            exportSurface = null;
        }
        if (exportSurfaceTexture != null) {
            exportSurfaceTexture.release();
            exportSurfaceTexture = null;
        }
    }

    private void notifyOtherThings(float exportDuration){
        String path=genVideoFile;
        // The DCIM copy is preferred, so the duration is read from the file the user will see.
        if(!TextUtils.isEmpty(copyVideoFile)){
            path=copyVideoFile;
        }
        long videoDuration= MediaMetadataUtils.getVideoFileDuration(getApplicationContext(), Uri.parse(path));
        VideoSaveHelper.sendBroadcast2DCIM(new File(path), videoDuration, outFormat.width,outFormat.height);
        VideoProjectService dbService=DbServiceFactory.createDbService(VideoProjectService.class);

        // 如果添加了黑色的节点，需要清楚,此时已经是导出成功了
        if (isAddBlackNode) {
            List<VideoNode> videoNodes = project.getVideoTrack(0).getNodes();
            VideoNode remove = videoNodes.remove(videoNodes.size() - 1);
            isAddBlackNode = false;
            Logger.LOGE("videoo","  生成的时候填充了黑色的视频节点，移除调 remove="+remove);
        }

        if(project!=null){
            dbService.updateProject(project);
        }
        // This runs after genState has posted true, so observers may see success before the
        // database update ends.
        Logger.LOGE("export","视频生成成功了哟  "+genVideoFile+",duration="+videoDuration+"，"+Thread.currentThread());
        //将导出的音乐，保存到下次进来默认选中的数据里面
        VideoEditorSharedPreUtil.getInstance().saveLastExportUsedMusic(project.getMusicPath());

        postTrackToGio("success",exportDuration);
    }

    private void copyFileToDCIM(String srcFile){
        // The copy keeps the same file name as the internal output; its returned path is stored
        // for notifyOtherThings and getCopyVideoFile.
        copyVideoFile= CopyUtils.copyPrivateVideoToDCIM(getApplicationContext(), srcFile, videoName);
        Logger.LOGE("export"," 视频被copy到的文件路径 "+ copyVideoFile);
    }

    private void resetSDK(){
        // The native state is reset before the callback is registered, so the new registration is
        // not lost in the reset.
        mediaStateControl.resetJni();
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
    }

    @Override
    public int onFrameProgress(int curFrame, int totalFrames, int percent) {
        // For example, frame 150 of 300 posts 0.5; the float math gives no exception when
        // totalFrames is 0, but the posted value is then not a number in 0 to 1.
        genProgress.postValue(1.0f*curFrame/totalFrames);
        TrackerHelper.getInstance().restoreVideoRenderTrackData("video_render_key_progress",String.valueOf(1.0f*curFrame/totalFrames));
        return 1;
    }

    @Override
    public void onFrameEnd() {
        // Stopping, copying and database work run on a pool thread, which is why every LiveData
        // update below uses postValue.
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                Logger.LOGE("videoo","  视频生成完成 "+Thread.currentThread());
                // The encoder is stopped and the surfaces are released before the copy, so the
                // file is complete when it is copied.
                stopGen();
                destroyGen();
                copyFileToDCIM(genVideoFile);
                genState.postValue(true);
                // For example, 12500 ms after startMills this gives 12.5 seconds.
                float exportDuration = (System.currentTimeMillis() - startMills) / 1000.0f;
                notifyOtherThings(exportDuration);
                TrackerHelper.getInstance().restoreVideoRenderTrackData("video_render_key_progress","1");
                //  生成成功
                Tracker.getInstance().trackReportClick("peldezo.export.export.info.click", TrackerHelper.getInstance().genVideoProjectTrackData(project, 1, outFormat));
            }
        });
    }

    public String getGenVideoFile() {
        return genVideoFile;
    }

    public String getCopyVideoFile() {
        return copyVideoFile;
    }

    public AspectRatio getAspectRatio() {
        if (project != null) {
            return AspectRatio.valueOf(project.getAspectRatio());
        }
        // Without a loaded project, 16:9 is returned.
        return AspectRatio.RATIO_16_9;
    }
    /**
     * -1  自适应， 使用第一个素材的比例
     * <p>
     * 11 -> 屏幕比例
     * 12 -> 屏幕比例的倒数
     */
    private float calAspectCustomRatio() {

        // Stays 1.0 when there is no project, or when the first video node or its asset is missing
        // in the adaptive case.
        float currentRadio = 1.0f;

        if (project != null) {

            int aspectRatio = project.getAspectRatio();
            switch (aspectRatio) {
                case -1:
                    VideoNode videoNode = project.getVideoNode(0, 0);
                    if (videoNode != null && videoNode.getAsset() != null) {
                        BaseAsset asset = videoNode.getAsset();
                        // 没有记录原始宽高时，从文件中读取
                        int width = asset.getOriginalWidth();
                        int height = asset.getOriginalHeight();
                        if (width != 0 && height != 0) {
                            // For example, a 1920x1080 asset gives 1920/1080, about 1.778.
                            currentRadio = (width * 1.0f) / (height * 1.0f);
                        } else {
                            int[] mediaInfos = MediaMetadataUtils.extractMediaSize(getApplicationContext(), Uri.parse(asset.getSourcePath()), asset.isVideo());
                            // Used only when the size was not stored; element 0 is used as width
                            // and element 1 as height.
                            currentRadio = (mediaInfos[0] * 1.0f) / (mediaInfos[1] * 1.0f);
                        }
                    }
                    break;
                case 11:
                    currentRadio = DensityUtil.getScreenRatio(getApplicationContext());
                    break;
                case 12:
                    currentRadio = 1.0f / DensityUtil.getScreenRatio(getApplicationContext());
                    break;
                default:
                    // Any other stored code is turned into the AspectRatio constant and its real
                    // width-to-height value is used.
                    AspectRatio ratio = AspectRatio.valueOf(aspectRatio);
                    currentRadio = ratio.getRealValue();
                    break;
            }
        }

        return currentRadio;
    }

    public void showTextAlphaAnim(View target) {

        // A running animation is left alone; a finished or cancelled one is replaced by a new
        // animator on the given view.
        if (textAlphaAnim != null && textAlphaAnim.isRunning()) {
            return;
        }

        // Each 1600 ms cycle fades alpha from 1 down to 0.4 and back, repeating until
        // closeTextAlphaAnim cancels it.
        float[] value = {1f, 0.4f, 1f};
        textAlphaAnim = ObjectAnimator.ofFloat(target, "alpha", value);
        textAlphaAnim.setRepeatMode(ValueAnimator.RESTART);
        textAlphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        textAlphaAnim.setDuration(1600);
        textAlphaAnim.start();
    }

    public void closeTextAlphaAnim() {
        // Only a running animator is cancelled and dropped; one that is not running stays
        // referenced.
        if (textAlphaAnim != null && textAlphaAnim.isRunning()) {
            textAlphaAnim.cancel();
            textAlphaAnim = null;
        }
    }

    /**
     * sourcePage: 1 -> plan, 2 -> edit
     */
    private void postTrackToGio(String exportType,float exportDuration){
        // Returns without posting when there is no project or output format yet, so a failed setup
        // sends no analytics.
        if(project==null){
            return;
        }
        if(outFormat==null){
            return;
        }
        // Stays empty when no stored music matches the project's music path.
        String musicId="";
        IMusicEntity curMusic = MusicDataManager.getInstance().queryMusicByPath(project.getMusicPath());
        if (curMusic != null) {
            musicId = curMusic.getId();
        }
        List<VideoNode> nodes = project.getVideoTracks().get(0).getNodes();
        int videoNum = 0; //获取用户选择的视频数量
        int imageNum = 0; //获取用户选择的图片数量
        if (nodes == null) {
            return;
        }
        // Every node that is not a video is counted as an image. A padding node still in the list
        // is taken back out of the image count.
        for (VideoNode node : nodes) {
            // For example, 3 video nodes and 3 other nodes, one of them padding, report 3 videos
            // and 2 images.
            if (node.isVideo()) {
                videoNum++;
            } else {
                imageNum++;
            }
        }
        if (isAddBlackNode) {
            imageNum--;
        }
        String from="unknown";
        if(sourcePage== 2){
            from="edit";
        }else if(sourcePage== 1){
            from="plan";
        }
        // The duration is sent in seconds with two decimals (10000 ms gives "10.00"), and the size
        // as width x height (for example "1080x1920").
        GioTrackPoster.getInstance()
                .put("media_export_type",exportType)
                .put("resources_templateid",project.getTemplateId()) //模板id
                .put("resources_musicid",musicId) //音乐id
                .put("resources_video_num",videoNum) //视频个数
                .put("resources_image_num",imageNum) //图片个数
                .put("media_info_coderate",outFormat.bitRate) //视频比特率
                .put("media_info_duration",String.format(Locale.US,"%.2f",project.getDurationMill()/1000.0f)) //视频时长
                .put("media_info_fps",outFormat.frameRate) //视频帧率
                .put("media_info_aspectratio",String.format(Locale.US,"%dx%d",outFormat.width,outFormat.height)) //视频尺寸
                .put("media_export_page",from) //来源页面
                .put("duration",String.format(Locale.US,"%.2f",exportDuration)) //导出耗时（单位s）
                .post("media_export_info_all");

    }
}
