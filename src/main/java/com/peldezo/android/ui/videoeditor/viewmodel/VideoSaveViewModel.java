/*
 * Exports a stored video project to an MP4 file and reports progress, the result and the output
 * aspect ratio through LiveData. initModelData builds the timeline and the media SDK controls,
 * initVideoData loads the project, and prepareManager builds a MediaGenClient whose start callback
 * loads the project's tracks into the SDK. Timeline frame callbacks then forward progress to the
 * client and tell it to stop. When the client finishes, generation is torn down and the result
 * posted; on success the file is announced to the gallery, the project is saved and analytics are
 * sent. It also runs two small view animations for the save screen.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.gio.GioTrackPoster;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaDataControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaMusicControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaTextureRender;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.media_out.MediaGenClient;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.media_out.convert.MediaMuxerDataConvert;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRenderWrapper;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.videoeditor.helper.VideoSaveHelper;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Acts as both the generation listener and the frame listener of the timeline, so SDK frame events
 * arrive here and are forwarded to genClient while it exists.
 */
public class VideoSaveViewModel extends BaseViewModel implements TimeLineManager.VideoGenListener,
    TimeLineManager.TimeLineListener {

  /**
   * Holds frame / totalFrame as a 0..1 fraction, posted from the frame callback thread.
   */
  public MutableLiveData<Float> genProgress = new MutableLiveData<>();
  /**
   * Is posted false when track setup fails in startGen, or with the client's success flag when
   * generation finishes.
   */
  public MutableLiveData<Boolean> genState = new MutableLiveData<>();

  /**
   * Width-to-height ratio of the output, set with setValue, so prepareManager must run on the main
   * thread.
   */
  public MutableLiveData<Float> aspectRatioVale = new MutableLiveData<>();

  private IMediaDataControl mediaDataControl;
  private IMediaMusicControl mediaMusicControl;
  private IMediaStateControl mediaStateControl;
  private IMediaTextureRender textureRender;
  private TimeLineManager timeLineManager;
  private VideoProject project;
  /**
   * In analytics, 1 maps to "plan", 2 to "edit" and any other value to "unknown".
   */
  private int sourcePage;//导出的页面
  private String mediaDir;
  private MediaGenClient genClient;
  /**
   * Stays null until the client reports that it has finished.
   */
  private String genVideoFile;
  private ObjectAnimator textAlphaAnim;
  private VideoOutFormat outFormat;

  public VideoSaveViewModel(Application application) {
    super(application);
    mediaDir = new VidaFileConfigs().withInternal(VidaApplication.getContext()).getRootDir();
  }

  @Override
  protected void initModelData() {
    super.initModelData();
    initManager();
  }

  /**
   * A projectId of 0 returns early, leaving both project and sourcePage unchanged. An id with no
   * row sets project to null, and a later prepareManager call then throws.
   */
  public void initVideoData(long projectId, int sourcePage) {
    if (projectId == 0) {
      return;
    }
    VideoProjectService projectService = DbServiceFactory.createDbService(VideoProjectService.class);
    project = projectService.queryProject(projectId);
    if (null != project) {
      timeLineManager.setTotalFrame(project.getTotalFrame());
    } else {
      Logger.LOGE("hero", " initVideoData  生成的视频方案数据 有问题哟 没有查询到哟 " + projectId);
    }
    this.sourcePage = sourcePage;
  }

  /**
   * The timeline must exist before resetSDK, because resetSDK registers the timeline's SDK
   * callback. The context is set before any control is fetched.
   */
  private void initManager() {
    timeLineManager = TimeLineManager.createTimeLine();
    MediaSDKManager mediaSDKManager = MediaSDKManager.getInstance();
    mediaSDKManager.setContext(VidaApplication.getContext());
    mediaDataControl = mediaSDKManager.getDataSetting();
    mediaMusicControl = mediaSDKManager.getMusicControl();
    mediaStateControl = mediaSDKManager.getStateControl();
    textureRender = mediaSDKManager.getMediaTextureRender();
    resetSDK();
  }

  /**
   * Requires a loaded project. Generation listeners are cleared before this one is added, so
   * repeated calls do not register it twice.
   */
  public void prepareManager() {
    if (project == null) {
      throw new IllegalArgumentException("gen video failed project == null");
    }
    timeLineManager.clearVideoGenListener();
    timeLineManager.addVideoGenListener(this);
    timeLineManager.addTimeLineListener(this);
    timeLineManager.setTotalFrame(project.getTotalFrame());

    // The same timestamp names the output file uniquely and is the start time used to measure
    // export duration.
    long currentMS = System.currentTimeMillis();
    String videoFile = mediaDir + File.separator + "Peldezo_" + currentMS + ".mp4";
    // Audio track data for the muxer is built here, before the client exists.
    List<TrackAudioInfo> trackAudioInfos = MediaMuxerDataConvert.convert2AudioInfo(
        VidaApplication.getContext(), project.getAudioTracks());
    float ratioValue = calAspectCustomRatio();
    aspectRatioVale.setValue(ratioValue);
    //视频规格
    outFormat = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.valueOf(project.getAspectRatio()),
        ratioValue);

    // The client is started at the end of this method; the SDK receives its track data only when
    // the client calls videoGenStart.
    genClient = new MediaGenClient.Builder()
        .setAudioData(trackAudioInfos)
        .setVideoFormat(outFormat)
        .setVideoRender(new NDKRenderWrapper(textureRender))
        .setVideoPath(videoFile)
        .setListener(new MediaGenClient.MediaGenListener() {
          @Override
          public void videoGenBefore() {

          }

          @Override
          public void videoGenStart() {
            startGen();
          }

          @Override
          public void videoGenFinish(boolean success, String videoPath) {
            Logger.LOGE("videoo", " 生成完成 stopGen     thread=" + Thread.currentThread());
            stopGen();
            genVideoFile = videoPath;
            Logger.LOGE("videoo", " 生成完成 refreshSDKState     thread=" + Thread.currentThread());
            refreshSDKState();
            Logger.LOGE("videoo", " 生成完成 destroyGen     thread=" + Thread.currentThread());
            destroyGen();
            genState.postValue(success);

            // Measures elapsed seconds; for example, 12500 ms elapsed gives 12.5.
            float spendTime = (System.currentTimeMillis() - currentMS) / 1000.f;
            if (success) {
              notifyOtherThings(spendTime, outFormat.width, outFormat.height);
            }
          }
        })
        .build();

    genClient.startTask();
  }

  /**
   * Only the first video track's nodes are used, and audio is set only when audio track 0 exists.
   * The SDK starts generating before the client does. An empty video track list throws and is
   * handled by the catch.
   */
  private void startGen() {
    // Any failure while setting track data is printed and posted as a failed state, so generation
    // is not started and no "begin" event is posted.
    try {
      mediaDataControl.setVideoNode(project.getVideoTracks().get(0).getNodes());
      AudioTrack audioTrack = project.getAudioTrack(0);
      if (null != audioTrack) {
        mediaMusicControl.setAudioData(audioTrack.getAudioNodes());
      }
      mediaDataControl.setTrackData(project.getFilterTrack(0),
          project.getColorMixTrack(0),
          project.getEffectTrack(0));
      mediaStateControl.startGenVideo();
      genClient.startGenVideo();
      Logger.LOGE("hero", "  设置视频数据，并且开始输出视频");
      postTrackToGio("begin", 0.0f);
    } catch (Exception e) {
      e.printStackTrace();
      genState.postValue(false);
    }
  }

  /**
   * The client is resumed before the SDK state. The SDK calls run even when there is no client.
   */
  public void resumeGen() {
    if (genClient != null) {
      genClient.resumeGenVideo();
    }
    mediaStateControl.willForeground();
    mediaStateControl.resumeGenVideo();
  }

  /**
   * Runs in the opposite order from resumeGen: the SDK is moved to background before the client is
   * paused.
   */
  public void pauseGen() {
    mediaStateControl.willBackground();
    if (genClient != null) {
      genClient.pauseGenVideo();
    }
  }

  private void stopGen() {
    mediaStateControl.stopGenVideo();
  }

  /**
   * Nulling the field makes repeated calls no-ops and stops the frame callbacks from forwarding.
   */
  private void destroyGen() {
    if (null != genClient) {
      genClient.destroyGenVideo();
      genClient = null;
    }
  }

  /**
   * Removes only the generation listeners; the frame listener added in prepareManager stays
   * registered.
   */
  private void refreshSDKState() {
    timeLineManager.clearVideoGenListener();
  }

  /**
   * The duration is read back from the written file, and the output width and height come from
   * outFormat. The last used music path is then stored in shared preferences.
   */
  private void notifyOtherThings(float spendTime, int videoWidth, int videoHeight) {
    long duration = MediaMetadataUtils.getVideoFileDuration(getApplicationContext(), Uri.parse(genVideoFile));
    VideoSaveHelper.sendBroadcast2DCIM(new File(genVideoFile), duration, videoWidth, videoHeight);
    VideoProjectService projectService = DbServiceFactory.createDbService(VideoProjectService.class);
    if (null != project) {
      projectService.updateProject(project);
    }
    Logger.LOGE("hero", "视频生成成功了哟  " + genVideoFile + ",duration=" + duration + "，" + Thread.currentThread());
    //保存到sp
    VideoEditorSharedPreUtil.getInstance().saveLastExportUsedMusic(project.getMusicPath());
    postTrackToGio("success", spendTime);
  }

  /**
   * The JNI state is reset before the timeline's callback is registered.
   */
  private void resetSDK() {
    mediaStateControl.resetJni();
    mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
  }

  /**
   * Progress is reported through onFrameProgress instead.
   */
  @Override
  public void onGenVideoProgress(float progress) {

  }

  @Override
  public void onGenVideoEnd(boolean success) {

  }

  /**
   * For example, frame 30 of 120 posts 0.25. A totalFrame of 0 produces Infinity or NaN, because
   * float division does not throw.
   */
  @Override
  public int onFrameProgress(int frame, int totalFrame, int state) {
    genProgress.postValue(frame * 1.0f / totalFrame);
    if (null != genClient) {
      Logger.LOGE("videoo", "  视频生成中 frame= " + frame + ",total=" + totalFrame + "," + Thread.currentThread());
      genClient.onGenProgress(frame);
    }
    return 1;
  }

  /**
   * Asks the client to stop; the null check skips this once destroyGen has run.
   */
  @Override
  public void onFrameEnd() {
    Logger.LOGE("videoo", "  视频生成完成 ");
    if (null != genClient) {
      genClient.stopGenVideo();
    }
  }

  /**
   * Called once the save scale animation has ended.
   */
  public interface SaveListener {
    void scaleEnd();
  }

  /**
   * Shrinks the view from full size to 70% over 300 ms by rewriting its layout params on each
   * frame. Note that height comes before width in the parameters. For example, 500 high by 1000
   * wide ends at 350 by 700. A null listener is skipped.
   */
  public void showSaveScaleAnim(View animView, int originalHeight, int originalWidth, SaveListener listener) {
    ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.7f);
    animator.setDuration(300);
    animator.addUpdateListener(animation -> {
      float fraction = (float) animation.getAnimatedValue();
      int targetHeight = (int) (originalHeight * fraction);
      int targetWidth = (int) (originalWidth * fraction);

      ViewGroup.LayoutParams layoutParams = animView.getLayoutParams();
      layoutParams.height = targetHeight;
      layoutParams.width = targetWidth;
      animView.setLayoutParams(layoutParams);
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (listener != null) {
          listener.scaleEnd();
        }
      }
    });
    animator.start();
  }

  public String getGenVideoFile() {
    return genVideoFile;
  }

  /**
   * Falls back to 16:9 when no project is loaded.
   */
  public AspectRatio getAspectRatio() {
    if (project != null) {
      return AspectRatio.valueOf(project.getAspectRatio());
    }
    return AspectRatio.RATIO_16_9;
  }

  /**
   * Returns width / height. A value of -1 uses the first node of the first video track; if the
   * asset's stored size has a 0, the size is read from the media itself. For example, 1920 by 1080
   * gives about 1.78. A value of 11 uses the screen ratio and 12 uses its reciprocal. A missing
   * project, node or asset gives 1.
   */
  private float calAspectCustomRatio() {
    if (project == null) {
      return 1f;
    }
    int aspectRatio = project.getAspectRatio();
    switch (aspectRatio) {
      case -1:
        //按照第一个视频的宽高比 来
        VideoNode videoNode = project.getVideoNode(0, 0);
        if (videoNode == null || videoNode.getAsset() == null) {
          return 1f;
        }
        BaseAsset asset = videoNode.getAsset();
        int videoWidth = asset.getOriginalWidth();
        int videoHeight = asset.getOriginalHeight();
        if (videoWidth == 0 || videoHeight == 0) {
          int[] sizeArr = MediaMetadataUtils.extractMediaSize(getApplicationContext(), Uri.parse(asset.getSourcePath())
              , asset.isVideo());
          return sizeArr[0] * 1.0f / sizeArr[1];
        }
        return videoWidth * 1.0f / videoHeight;
      case 11:
        return DensityUtil.getScreenRatio(getApplicationContext());
      case 12:
        return 1 / DensityUtil.getScreenRatio(getApplicationContext());
      default:
        return AspectRatio.valueOf(aspectRatio).getRealValue();
    }
  }

  /**
   * Pulses alpha 1, 0.4, 1 every 1600 ms with no end. The guard stops a second animator from being
   * stacked on a running one.
   */
  public void showTextAlphaAnim(View animView) {
    if (textAlphaAnim != null && textAlphaAnim.isRunning()) {
      return;
    }
    textAlphaAnim = ObjectAnimator.ofFloat(animView, "alpha", 1f, 0.4f, 1f);
    textAlphaAnim.setRepeatMode(ValueAnimator.RESTART);
    textAlphaAnim.setRepeatCount(ValueAnimator.INFINITE);
    textAlphaAnim.setDuration(1600);
    textAlphaAnim.start();
  }

  /**
   * Only a running animator is cancelled and released; a stopped one stays referenced.
   */
  public void closeTextAlphaAnim() {
    if (textAlphaAnim != null && textAlphaAnim.isRunning()) {
      textAlphaAnim.cancel();
      textAlphaAnim = null;
    }
  }

  /**
   * Sends nothing without a project, an output format or video nodes. Nodes that are not videos
   * are counted as images.
   */
  private void postTrackToGio(String state, float spendTime) {
    if (project == null) return;
    if (outFormat == null) return;
    IMusicEntity musicEntity = MusicDataManager.getInstance().queryMusicByPath(project.getMusicPath());
    String musicId = "";
    if (musicEntity != null) {
      musicId = musicEntity.getId();
    }
    List<VideoNode> videoNodes = project.getVideoTracks().get(0).getNodes();
    if (videoNodes == null) return;
    int vSize = 0;
    int pSize = 0;
    for (VideoNode videoNode : videoNodes) {
      if (videoNode.isVideo()) {
        vSize++;
      } else {
        pSize++;
      }
    }
    String pageName = "unknown";
    if (sourcePage == 1) {
      pageName = "plan";
    } else if (sourcePage == 2) {
      pageName = "edit";
    }
    // Locale.US keeps a dot as the decimal separator. For example, 15300 ms of project duration is
    // sent as "15.30", and the size as "1920x1080".
    GioTrackPoster.getInstance()
        .put("media_export_type", state)
        .put("resources_templateid", project.getTemplateId())
        .put("resources_musicid", musicId)
        .put("resources_video_num", vSize)
        .put("resources_image_num", pSize)
        .put("media_info_coderate", outFormat.bitRate)
        .put("media_info_duration", String.format(Locale.US, "%.2f", project.getDurationMill() / 1000.f))
        .put("media_info_fps", outFormat.frameRate)
        .put("media_info_aspectratio", String.format(Locale.US, "%dx%d", outFormat.width, outFormat.height))
        .put("media_export_page", pageName)
        .put("duration", String.format(Locale.US, "%.2f", spendTime))
        .post("media_export_info_all");
  }
}
