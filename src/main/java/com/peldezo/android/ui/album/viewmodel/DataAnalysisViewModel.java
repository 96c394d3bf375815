/*
 * Reports media-analysis progress and turns the analysed media into a saved video project.
 * initModelData fills six guide steps, locks MontageTaskManager and registers this object for its
 * callbacks. Progress reports become a 0 to 100 percentage in scanProgress, and the finish report
 * calls genVideoProject. That method runs once per instance on a pool thread: it builds a
 * VideoProject with one video track and one audio track from MontageDataManagerNew's media data,
 * saves the project and its material items, and posts the project, or null, to videoResult.
 * onCleared removes the callback again.
 */
package com.peldezo.android.ui.album.viewmodel;

import android.app.Application;
import android.content.res.Resources;
import android.util.SparseIntArray;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.R;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.ai.face.FirebaseFaceDetect;
import com.peldezo.android.lib.ai.object_detect.FirebaseObjectDetect;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataCreator;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.album.model.WizardItem;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.util.DateUtil;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.data.MediaData;
import com.peldezo.lib.montage.data.MediaMaterialItem;
import com.peldezo.lib.montage.data.MontageDataManagerNew;
import com.peldezo.lib.montage.task.MontageTaskManager;

import java.util.ArrayList;
import java.util.List;

public class DataAnalysisViewModel extends BaseViewModel implements MontageTaskManager.TaskCallback {

    public static final String TAG = DataAnalysisViewModel.class.getSimpleName();

    public MutableLiveData<List<WizardItem>> wizardList = new MutableLiveData<>();
    public MutableLiveData<List<AlbumItem>> albumItemList = new MutableLiveData<>();
    public MutableLiveData<Integer> scanProgress = new MutableLiveData<>();
    public MutableLiveData<Object> videoResult = new MutableLiveData<>();

    /**
     * Set on the first genVideoProject call and never reset, so any later call, such as the finish
     * callback after a direct call, is ignored.
     */
    private boolean isCallGen = false;

    public DataAnalysisViewModel(Application application) {
        super(application);
    }

    @Override
    public void initModelData() {
        Resources resources = getApplicationContext().getResources();
        List<WizardItem> list = new ArrayList<>();
        // The first step uses the JSON-path constructor (contentType 1); the other five use
        // resource ids (contentType 0).
        list.add(new WizardItem("aes/illustration1.json", resources.getString(R.string.template_view_loading_tips_0)));
        list.add(new WizardItem(R.mipmap.img_scan_p3, resources.getString(R.string.template_view_loading_tips_1)));
        list.add(new WizardItem(R.mipmap.img_scan_p4, resources.getString(R.string.template_view_loading_tips_2)));
        list.add(new WizardItem(R.mipmap.img_scan_p5, resources.getString(R.string.template_view_loading_tips_3)));
        list.add(new WizardItem(R.mipmap.img_scan_p6, resources.getString(R.string.template_view_loading_tips_4)));
        list.add(new WizardItem(R.mipmap.img_scan_p7, resources.getString(R.string.template_view_loading_tips_5)));
        wizardList.setValue(list);
        // After registration, progress and finish reports arrive through onTaskCallback and
        // onTaskFinish until onCleared sets the callback to null.
        MontageTaskManager.getInstance().lockTask();
        MontageTaskManager.getInstance().setTaskCallback(this);
    }

    @Override
    public void onTaskCallback(int current, int total) {
        Logger.LOGE("hero", " DataAnalysisViewModel 进度界面，监听的当前的进度哟 current=" + current + ",total=" + total);
        // A total of 0 would divide by zero below, so the task is reported as complete straight
        // away.
        if (total == 0) {
            scanProgress.postValue(100);
            return;
        }
        Integer curProgress = scanProgress.getValue();
        // Integer percentage: for example, current 3 and total 7 give 300 / 7 = 42. postValue is
        // used because it may be called from any thread.
        int progress = current * 100 / total;
        // Skips posting when the percentage equals the value already held, so repeated reports
        // within the same percent cause no update.
        if (curProgress != null && progress == curProgress) {
            return;
        }
        scanProgress.postValue(progress);
    }

    @Override
    public void onTaskFinish() {
        genVideoProject("onTaskFinish");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the reference held by the singleton task manager, so it no longer calls into this
        // cleared view model.
        MontageTaskManager.getInstance().setTaskCallback(null);
    }


    /**
     * Picks the project aspect ratio by majority vote: each media entry maps to an AspectRatio
     * bucket and the most frequent bucket wins, while a null or empty list gives 16:9.
     * SparseIntArray iterates keys in ascending order and only a strictly larger count replaces
     * the leader, so a tie goes to the bucket with the smaller value.
     */
    private int genVideoAspectRatio(List<MediaData> mediaData) {
        if (mediaData == null || mediaData.size() == 0) {
            return AspectRatio.RATIO_16_9.getValue();
        }

        SparseIntArray keyArray = new SparseIntArray();
        for (int i = 0; i < mediaData.size(); i++) {
            MediaBean mediaBean = mediaData.get(i).mediaBean;
            if (mediaBean == null) {
                continue;
            }
            AspectRatio aspectRatio;
            // A zero height would make the division below undefined, so such media counts as 1:1.
            if (mediaBean.getHeight() == 0) {
                aspectRatio = AspectRatio.RATIO_1_1;
            } else {
                int mediaType = mediaBean.isImage() ? MediaFormatUtils.TYPE_IMAGE : MediaFormatUtils.TYPE_VIDEO;
                int rotation = MediaMetadataUtils.getMediaRotate(getApplicationContext(), mediaType, mediaBean.getSourceFileUri());
                float fv = 0.0f;
                // A rotation of 90 or 270 degrees swaps the displayed sides: a 1920 x 1080 video
                // rotated 90 gives 1080 / 1920 = 0.5625 instead of about 1.78.
                if (rotation == 90 || rotation == 270) {
                    Logger.LOGE("hero", "  计算镜头，带有旋转角度哟 " + rotation);
                    fv = mediaBean.getHeight() * 1.0f / mediaBean.getWidth();
                } else {
                    Logger.LOGE("hero", "  计算镜头，没有旋转角度 " + rotation);
                    fv = (mediaBean.getWidth() * 1.0f) / mediaBean.getHeight();
                }
                aspectRatio = AspectRatio.getAspectRatio(fv);
            }
            // SparseIntArray.get returns 0 for a missing key, so this yields 1 for the first hit
            // and count + 1 after that.
            int count = keyArray.get(aspectRatio.getValue());
            if (count == 0) {
                count = 1;
            } else {
                count++;
            }
            keyArray.put(aspectRatio.getValue(), count);
        }

        int key = 0;
        int maxCount = 0;
        for (int keyArrayIndex = 0; keyArrayIndex < keyArray.size(); keyArrayIndex++) {
            int itemKey = keyArray.keyAt(keyArrayIndex);
            int count = keyArray.get(itemKey);
            if (count > maxCount) {
                key = itemKey;
                maxCount = count;
            }
        }
        return AspectRatio.valueOf(key).getValue();
    }

    public void genVideoProject(String tag) {
        // tag only appears in the log, to show which caller was turned away.
        if (isCallGen) {
            Logger.LOGE("genVideo", " 已经生过视频了，不能再生成了 tag=" + tag);
            return;
        }
        isCallGen = true;
        Logger.LOGE("genVideo", " 开始生成视频哟 ");
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                // Both detectors are destroyed on the pool thread before the project is built.
                FirebaseObjectDetect.getInstance().destroy();
                FirebaseFaceDetect.getInstance().destroy();
                // postValue is used because this runs off the main thread; the posted value is
                // null when there is no media data.
                videoResult.postValue(genDefaultProject());

            }
        });
    }

    /**
     * Builds and saves the project from the media data held by MontageDataManagerNew; it returns
     * null, saving nothing, when that list is null or empty.
     */
    private VideoProject genDefaultProject() {
        List<MediaData> allMediaData = MontageDataManagerNew.getInstance().getAllMediaData();
        if (allMediaData == null || allMediaData.isEmpty()) {
            return null;
        }

        VideoProject videoProject = new VideoProject();
        videoProject.setVersionCode(36);
        int aspectRatio = genVideoAspectRatio(allMediaData);
        videoProject.setAspectRatio(aspectRatio);
        // One timestamp serves as the creation time, the update time and the display name,
        // formatted as yyyy-MM-dd HH:mm. It is later also used as the project id of the material
        // items, which ties the two saved records together.
        long currentTime = System.currentTimeMillis();
        videoProject.setCreateTime(currentTime);
        videoProject.setDisplayName(DateUtil.convertToString(currentTime, "yyyy-MM-dd HH:mm"));
        videoProject.setMusicPath("");
        videoProject.setMusicStartTime(0L);
        videoProject.setTemplateId("-1");
        videoProject.setUpdateTime(currentTime);

        List<VideoNode> videoNodes = new ArrayList<>();
        List<AudioNode> audioNodes = new ArrayList<>();


        // Each media entry yields one video node and one audio node from the same mediaBean, added
        // in the same order, so index i in both lists refers to the same media.
        for (MediaData itemAllMediaDatum : allMediaData) {
            VideoNode videoNode = MediaDataCreator.createVideoNode(itemAllMediaDatum.mediaBean);
            AudioNode audioNode = MediaDataCreator.createAudioNode(itemAllMediaDatum.mediaBean);
            Logger.LOGE(TAG, "  生成视频节点哟 " + videoNode + "，allMediaDatum=" + itemAllMediaDatum);
            videoNodes.add(videoNode);
            audioNodes.add(audioNode);
        }

        List<AudioTrack> audioTrackList = new ArrayList<>();
        AudioTrack audioTrack = new AudioTrack();
        audioTrack.setAudioType(1);
        audioTrack.setAudioNodes(audioNodes);

        audioTrackList.add(audioTrack);
        List<VideoTrack> videoTrackList = new ArrayList<>();
        VideoTrack videoTrack = new VideoTrack();
        videoTrack.setNodes(videoNodes);

        videoTrackList.add(videoTrack);

        videoProject.setAudioTracks(audioTrackList);
        videoProject.setVideoTracks(videoTrackList);

        videoProject.calculateTrackTime();
        videoProject.calculateTotalTime();

        VideoProjectService videoProjectService = DbServiceFactory.createDbService(VideoProjectService.class);
        videoProjectService.updateProject(videoProject);

        List<MediaMaterialItem> mediaMaterialItems = MontageDataManagerNew.getInstance().getMediaMaterialItems();
        ProjectMaterialItem projectMaterial = new ProjectMaterialItem();
        projectMaterial.setMediaMaterialItems(mediaMaterialItems);
        projectMaterial.setProjectId(videoProject.getCreateTime());
        ProjectMaterialItemsService projectMaterialItemsService = DbServiceFactory.createDbService(ProjectMaterialItemsService.class);
        projectMaterialItemsService.updateProjectMaterial(projectMaterial);

        return videoProject;
    }

}
