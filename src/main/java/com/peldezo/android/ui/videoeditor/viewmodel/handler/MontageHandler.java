/*
 * Serialises montage regeneration requests on the looper passed to the constructor. The public
 * update methods pack a template, aspect ratio, rhythm, shot callback or music item into a
 * Message, and handleMessage routes each one to an Imp method. Each Imp method picks a rhythm
 * through currentRhythm. reGenerateVideoProjectByMontage then fills any missing input from the
 * shared MediaProjectData, asks MontageFunctionManager for a result, converts it to a VideoProject
 * and posts it to MontageCallback on the main looper. userSetRhythm is state kept across requests
 * and is only touched from handleMessage.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.convert.MontageDataConvert;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.template_data.TemplateContent;
import com.peldezo.android.ui.videoeditor.bean.MediaProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew;
import com.peldezo.lib.montage.MontageFunctionManager;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.function.FTemplate;
import com.peldezo.lib.montage.data.MontageDataManager;

import static com.peldezo.android.lib.common.utils.Logger.LOGE;

/**
 * 用于处理比例更改、镜头更改、节奏更改的请求
 */
public class MontageHandler extends Handler {

    public static final String TAG = MontageHandler.class.getSimpleName();

    /**
     * Message codes. The same value is handed back as the type argument of
     * MontageCallback.onResult, so the receiver knows which change produced the project.
     */
    public static final int UPDATE_VIDEO_BY_TEMPLATE = 0;
    public static final int UPDATE_VIDEO_BY_ASPECT_RATIO = 1;
    public static final int UPDATE_VIDEO_BY_RHYTHM = 2;
    public static final int UPDATE_VIDEO_BY_SHOT = 3;
    public static final int UPDATE_VIDEO_BY_MUSIC = 4;
    /**
     * Rhythm chosen by the last UPDATE_VIDEO_BY_RHYTHM request. While it is non-null it overrides
     * the rhythm of every other request type; a rhythm request carrying null clears it again.
     */
    private String userSetRhythm = null;

    /**
     * Bound to the main looper, so onResult runs there whatever looper this handler uses.
     */
    private Handler mainHandler;
    private MontageCallback mCallback;
    private MediaProjectData mediaProject;
    public MontageHandler(Looper looper, MediaProjectData mediaProject) {
        super(looper);
        mainHandler = new Handler(Looper.getMainLooper());
        this.mediaProject = mediaProject;
    }

    public void setCallback(MontageCallback callback) {
        this.mCallback = callback;
    }
    /**
     * 修改模板
     *
     * @param videoTemplate
     * @param initCount
     */
    public void updateTemplate(VideoTemplate videoTemplate, int initCount) {
        // Drops a still-queued template request, so a burst of template changes regenerates only
        // for the last one. The aspect ratio and rhythm requests do the same.
        removeMessages(UPDATE_VIDEO_BY_TEMPLATE);
        Message message = Message.obtain();
        message.what = UPDATE_VIDEO_BY_TEMPLATE;
        message.obj = videoTemplate;
        // arg2 carries initCount. It is forwarded to MontageFunctionManager, and as initFlag to
        // currentRhythm, where 1 keeps the proposed rhythm.
        message.arg2 = initCount;
        sendMessage(message);
    }

    /**
     * 修改比例
     *
     * @param aspectRatio
     * @param initCount
     */
    public void updateAspectRatio(AspectRatio aspectRatio, int initCount) {
        removeMessages(UPDATE_VIDEO_BY_ASPECT_RATIO);
        Message message = Message.obtain();
        message.what = UPDATE_VIDEO_BY_ASPECT_RATIO;
        message.obj = aspectRatio;
        message.arg2 = initCount;
        sendMessage(message);
    }

    /**
     * 修改节奏
     *
     * @param videoRhythm
     * @param initCount
     */
    public void updateVideoRhythm(String videoRhythm, int initCount) {
        removeMessages(UPDATE_VIDEO_BY_RHYTHM);
        Message message = Message.obtain();
        message.what = UPDATE_VIDEO_BY_RHYTHM;
        message.obj = videoRhythm;
        message.arg2 = initCount;
        sendMessage(message);
    }

    /**
     * 修改镜头
     *
     * @param callback
     * @param initCount
     */
    public void updateVideoShotItem(SimpleEditorViewModelNew.UpdateShotItemCallback
                                             callback, int initCount) {

        // Shot and music requests are not coalesced: every queued message runs and delivers its
        // own result with its own callback argument.
        Message message = Message.obtain();
        message.what = UPDATE_VIDEO_BY_SHOT;
        message.obj = callback;
        message.arg2 = initCount;
        sendMessage(message);
    }

    /**
     * 修改音乐
     *
     * @param musicItem
     * @param isRefresh
     * @param initCount
     */
    public void updateVideoByCurrentMusic(IMusicEntity musicItem, boolean isRefresh, int initCount) {
        Message message = Message.obtain();
        message.what = UPDATE_VIDEO_BY_MUSIC;
        message.obj = musicItem;
        // A Message has no boolean field, so isRefresh is stored as 1 or 0 in arg1 and read back
        // with == 1 in handleMessage.
        message.arg1 = isRefresh ? 1 : 0;
        message.arg2 = initCount;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LOGE(TAG, " 处理界面的逻辑消息==============what=" + msg.what);
        // A what value outside the five codes falls through and does nothing.
        switch (msg.what) {
            case UPDATE_VIDEO_BY_ASPECT_RATIO:
                updateAspectRatioImp((AspectRatio) msg.obj, msg.arg2);
                break;
            case UPDATE_VIDEO_BY_TEMPLATE:
                updateVideoTemplateImp((VideoTemplate) msg.obj, msg.arg1, msg.arg2);
                break;
            case UPDATE_VIDEO_BY_RHYTHM:
                updateVideoRhythmImp((String) msg.obj, msg.arg2);
                break;
            case UPDATE_VIDEO_BY_SHOT:
                updateVideoShotItemImp(msg.obj, msg.arg2);
                break;
            case UPDATE_VIDEO_BY_MUSIC:
                updateVideoProjectByCurrentMusicImp((IMusicEntity) msg.obj, msg.arg1 == 1, msg.arg2);
                break;
        }
    }

    private void updateVideoProjectByCurrentMusicImp(IMusicEntity musicItem, boolean isRefresh, int initFlag) {
        LOGE(TAG, " 处理界面的逻辑消息==========updateVideoProjectByCurrentMusic=" + musicItem + ",reset=" + isRefresh);
        String currentRhythm = currentRhythm(UPDATE_VIDEO_BY_MUSIC, mediaProject.getVideoRhythm(), initFlag);
        // The refresh flag and music id travel in the varargs, so onResult receives them as
        // callback[0] and callback[1].
        reGenerateVideoProjectByMontage(UPDATE_VIDEO_BY_MUSIC, null, currentRhythm, musicItem, null,
                initFlag, isRefresh, musicItem.getId());
    }

    private void updateVideoShotItemImp(Object callback, int initFlag) {
        LOGE(TAG, " 处理界面的逻辑消息==========updateVideoShotItem");
        // The rhythm defaults to the project's, but a rhythm stored in the current template's
        // content takes precedence before currentRhythm applies its own rules.
        VideoTemplate videoTemplate = mediaProject.videoTemplate.getValue();
        String videoRhythm = mediaProject.getVideoRhythm();
        if (videoTemplate != null && videoTemplate.getTemplateContent() != null) {
            TemplateContent templateContent = videoTemplate.getTemplateContent();
            videoRhythm = templateContent.rhythm;
        }
        String currentRhythm = currentRhythm(UPDATE_VIDEO_BY_SHOT, videoRhythm, initFlag);
        // The shot callback object is passed through untouched and arrives as callback[0] of
        // onResult.
        reGenerateVideoProjectByMontage(UPDATE_VIDEO_BY_SHOT, null, currentRhythm, null,
                null, initFlag, callback);
    }

    private void updateVideoRhythmImp(String videoRhythm, int initFlag) {
        LOGE(TAG, " 处理界面的逻辑消息==========updateVideoRhythm=" + videoRhythm);
        String currentRhythm = currentRhythm(UPDATE_VIDEO_BY_RHYTHM, videoRhythm, initFlag);
        // No extra varargs are passed, so onResult gets an empty callback array for rhythm and
        // aspect ratio changes.
        reGenerateVideoProjectByMontage(UPDATE_VIDEO_BY_RHYTHM, null, currentRhythm, null,
                null, initFlag);
    }

    private void updateAspectRatioImp(AspectRatio aspectRatio, int initFlag) {
        LOGE(TAG, " 处理界面的逻辑消息==========updateAspectRatio=" + aspectRatio);
        String currentRhythm = currentRhythm(UPDATE_VIDEO_BY_ASPECT_RATIO, mediaProject.getVideoRhythm(), initFlag);
        reGenerateVideoProjectByMontage(UPDATE_VIDEO_BY_ASPECT_RATIO, aspectRatio, currentRhythm, null,
                null, initFlag);
    }

    private void updateVideoTemplateImp(VideoTemplate videoTemplate, int isReset, int initFlag) {
        LOGE(TAG, " 处理界面的逻辑消息==========updateVideoTemplate =  " + videoTemplate);
        // Here the rhythm comes only from the new template. A template without content yields
        // null, which may later fall back to the project rhythm.
        TemplateContent templateContent = videoTemplate.getTemplateContent();
        String videoRhythm = null;
        if (templateContent != null) {
            videoRhythm = templateContent.rhythm;
        }
        String currentRhythm = currentRhythm(UPDATE_VIDEO_BY_TEMPLATE, videoRhythm, initFlag);
        // isReset is boxed into the varargs and reaches onResult as callback[0].
        reGenerateVideoProjectByMontage(UPDATE_VIDEO_BY_TEMPLATE, null, currentRhythm, null,
                videoTemplate, initFlag, isReset);
    }

    /**
     * 重新生成视频方案
     *
     * @param type        0 修改模板，1修改比例，2 修改节奏，3 修改镜头，4 修改音乐
     * @param aspectRatio 视频比例
     * @param videoRhythm 视频节奏
     * @param musicItem   视频音乐
     * @param callback    原样传给回调的参数
     */
    private void reGenerateVideoProjectByMontage(int type, AspectRatio aspectRatio, String videoRhythm,
                                                 IMusicEntity musicItem, VideoTemplate updateVideoTemplate,
                                                 int initCount, Object... callback) {
        long start = System.currentTimeMillis();
        // 如果比例没有设置，就去缓存内获取
        AspectRatio curAspect = (aspectRatio == null ? mediaProject.getAspectRatio() : aspectRatio);
        // A null or empty rhythm falls back to the project rhythm. If that is empty as well,
        // doubleBar is used below.
        String curVideoRhythm = TextUtils.isEmpty(videoRhythm) ? mediaProject.getVideoRhythm() : videoRhythm;
        float musicVolume = mediaProject.getMusicVolume();
        if (musicItem == null) {
            LOGE("hero", "  更新视频方案 音乐为Null，使用方案音乐 ");
        }
        if (mediaProject.getMusicItem() == null) {
            LOGE("hero", "  更新视频方案 方案音乐为Null，使用音乐为Null ");
        }
        // Explicit music wins, otherwise the project's music is used. The project volume applies
        // in both cases.
        FMusicInfo fMusicInfo = MontageDataConvert.convert2FMusic((musicItem == null ? mediaProject.getMusicItem() : musicItem),
                musicVolume);
        // A template passed with the request wins over the project's current template.
        FTemplate template = MontageDataConvert.convert2Template(updateVideoTemplate == null ? mediaProject.getVideoTemplate() : updateVideoTemplate);
        // Last-resort defaults: RATIO_16_9 when neither the request nor the project has a ratio,
        // and doubleBar when no rhythm is set anywhere.
        curAspect = curAspect == null ? AspectRatio.RATIO_16_9 : curAspect;
        curVideoRhythm = TextUtils.isEmpty(curVideoRhythm) ? "doubleBar" : curVideoRhythm;

        // A null converted template ends the request without any onResult call, so the request's
        // callback argument is never delivered.
        if (template == null) {
            LOGE("hero", "reGenerateVideoProjectByMontage 当前模板为null，无法更新视频哟");
            return;
        }
        LOGE("hero", "reGenerateVideoProjectByMontage initCount=" + initCount);
        MontageResult result = null;
        try {
            // Template id 000000 is routed to genDynamicVideo, which takes no template. Any other
            // id goes to updateVideo with the converted template.
            if ("000000".equals(template.id)) {
                result = MontageFunctionManager.genDynamicVideo(VidaApplication.getContext(), initCount, false,
                        curAspect.getName(), curVideoRhythm, fMusicInfo);
            } else {
                result = MontageFunctionManager.updateVideo(VidaApplication.getContext(), initCount,
                        curAspect.getName(), curVideoRhythm, fMusicInfo, template);
            }

        } catch (Exception e) {
            // A failing montage call is only printed and leaves result null, so onResult still
            // runs, with a null project.
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        LOGE("reGenerateVideoProjectByMontage", " 耗时  " + (end - start));
        // Without a callback, the conversion to VideoProject is skipped.
        if (mCallback == null) return;
        VideoProject updateVideoProject = null;
        if (result != null) {
            updateVideoProject = MediaDataConvert.convertData(result);
        }

        VideoProject videoProject = updateVideoProject;
        // mCallback is read again when the post runs on the main thread, so a callback cleared in
        // the meantime receives nothing.
        mainHandler.post(() -> {
            MontageCallback montageCallback = mCallback;
            if (montageCallback != null) {
                montageCallback.onResult(type, videoProject, callback);
            }
        });

    }


    /**
     * Rules are applied in order. A rhythm request always stores and returns its proposal;
     * otherwise a stored user rhythm wins; otherwise initFlag 1 keeps the proposal; otherwise the
     * proposal is kept only with at least five shots. Example: a shot request proposing X, with no
     * user rhythm and initFlag 0, returns doubleBar for 3 shots and X for 5.
     */
    private String currentRhythm(int type, String proposeRhythm, int initFlag) {
        if (type == UPDATE_VIDEO_BY_RHYTHM) {
            userSetRhythm = proposeRhythm;
            return proposeRhythm;
        }
        if (userSetRhythm != null) {
            // 表示用户设定过节奏，使用用户设定的节奏
            return userSetRhythm;
        }
        if (initFlag == 1) {
            return proposeRhythm;
        }
        // 获取当前的镜头数
        int shotItemCount = MontageDataManager.getInstance().getShotItemCount();
        if (shotItemCount >= 5) {
            return proposeRhythm;
        }
        return "doubleBar";
    }

    /**
     * Receives the regenerated project, or null if the montage call produced nothing, together
     * with the request type and the varargs the request passed along.
     */
    public interface MontageCallback {
        void onResult(int type, VideoProject project, Object... callback);
    }
}
