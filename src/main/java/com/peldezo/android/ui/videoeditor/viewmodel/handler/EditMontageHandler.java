/*
 * Builds a new edited VideoProject from an existing project's clips on a background looper, either
 * by automatic montage or from a chosen template. The public request methods copy the project,
 * drop any pending request of the same kind and post a message. handleMessage then dispatches to
 * an Impl method, which turns the first video track's nodes into shot items, picks a rhythm and
 * music, and asks the montage library for a result. Shot items are generated, filtered and filled
 * with tags for each material, then sorted by creation date. The result, or null on failure, is
 * posted to the main looper and handed to the registered callback.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoHighLightService;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.convert.MontageDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.template_data.TemplateContent;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.MontageFunctionManager;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.function.FTemplate;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MediaData;
import com.peldezo.lib.montage.data.MediaMaterialBean;
import com.peldezo.lib.montage.data.MediaMaterialItem;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来处理算法的拼接逻辑
 */
public class EditMontageHandler extends Handler {

    public final static String TAG = EditMontageHandler.class.getSimpleName();

    /**
     * Bound to the main looper, so every result delivery runs on the UI thread rather than on the
     * looper doing the montage work.
     */
    private Handler mainHandler;
    /**
     * May be null or replaced at any time; each posted result reads it again on the main thread
     * just before calling it.
     */
    private EditMontageCallback montageCallback;
    private Context mContext;

    /**
     * Fetches the stored highlights for a source URI; they are fed into shot generation.
     */
    private final VideoHighLightService highLightService;

    /**
     * Message codes, also passed back as the first argument of onMontageResult so the listener can
     * tell which request finished.
     */
    public static final int UPDATE_VIDEO_BY_AI = 0;
    public static final int UPDATE_VIDEO_BY_TEMPLATE = 1;

    /**
     * The given looper decides which thread runs handleMessage and all library calls, so it should
     * be a background looper.
     */
    public EditMontageHandler(Looper looper) {
        super(looper);
        mainHandler = new Handler(Looper.getMainLooper());
        highLightService = DbServiceFactory.createDbService(VideoHighLightService.class);
        mContext = VidaApplication.getContext();
    }

    public void setCallback(EditMontageCallback callback) {
        this.montageCallback = callback;
    }

    /**
     * Removing pending AI messages first means only the latest request still waiting in the queue
     * is handled; a request already running still completes and reports. The project is copied so
     * later caller edits do not change what the worker reads. Unlike the template variant, a null
     * project is not checked here.
     */
    public void updateVideoByAi(boolean reFaceMotionTag, VideoProject project) {
        removeMessages(UPDATE_VIDEO_BY_AI);
        Message msg = Message.obtain();
        msg.what = UPDATE_VIDEO_BY_AI;
        msg.arg1 = reFaceMotionTag ? 1 : 0;
        msg.obj = project.copy();
        sendMessage(msg);
    }

    /**
     * A null project returns silently and no callback fires. Otherwise it debounces the same way
     * as updateVideoByAi; only the project is copied, while the template and music entity are
     * passed as given.
     */
    public void updateVideoByTemplate(VideoTemplate videoTemplate, VideoProject project, IMusicEntity musicEntity) {
        if (project == null) {
            return;
        }
        removeMessages(UPDATE_VIDEO_BY_TEMPLATE);
        Message msg = Message.obtain();
        msg.what = UPDATE_VIDEO_BY_TEMPLATE;
        MontageBean montageBean = new MontageBean(videoTemplate, (VideoProject) project.copy(), musicEntity);
        msg.obj = montageBean;
        sendMessage(msg);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Times the whole dispatch so the log shows how long the montage work held this looper.
        long stime = System.currentTimeMillis();
        Logger.LOGE(TAG, "====处理界面的算法库逻辑消息===what=" + msg.what);
        switch (msg.what) {
            case UPDATE_VIDEO_BY_AI:
                // arg1 carries the flag as 1 or 0, as encoded in updateVideoByAi.
                boolean reFaceMotionTag = msg.arg1 == 1 ? true : false;
                updateVideoByAiImpl(reFaceMotionTag, (VideoProject) msg.obj);
                break;
            case UPDATE_VIDEO_BY_TEMPLATE:
                updateVideoByTemplateImpl((MontageBean) msg.obj);
                break;
        }
        long etime = System.currentTimeMillis();
        Logger.LOGE(TAG, "====处理界面的算法库逻辑耗时 time=" + (etime - stime));
    }

    /**
     * Uses the music entity chosen with the template, not the project's audio track as the AI path
     * does.
     */
    private void updateVideoByTemplateImpl(MontageBean montageBean) {
        VideoProject project = montageBean.project;
        VideoTemplate defaultVideoTemplate = montageBean.videoTemplate;

        List<MShotItem> shotItems = genShotItems(project.getVideoTrack(0).getNodes());

        TemplateContent tContent = defaultVideoTemplate.getTemplateContent();
        String rhythm;
        // Falls back to "doubleBar" when the template has no content or there are fewer than five
        // shots. For example, four shot items always give "doubleBar", while six use the
        // template's own rhythm.
        if (tContent == null || shotItems.size() < 5) {
            rhythm = "doubleBar";
        } else {
            rhythm = tContent.rhythm;
        }

        FMusicInfo fMusicInfo = MontageDataConvert.convert2FMusic(montageBean.musicEntity, (float) 0.5);
        AspectRatio ratio = AspectRatio.valueOf(project.getAspectRatio());

        FTemplate fTemplate = MontageDataConvert.convert2Template(defaultVideoTemplate);

        // Any exception from generation or conversion is caught and reported as a null project
        // with the same code, so listeners must handle null.
        try {
            VideoProject videoProject = MediaDataConvert.convertData(
                    MontageFunctionManager.genTemplateVideo(mContext, shotItems,
                            ratio.getName(), rhythm, fMusicInfo, fTemplate));
            mainHandler.post(() -> {
                if (montageCallback != null) {
                    montageCallback.onMontageResult(UPDATE_VIDEO_BY_TEMPLATE, videoProject);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> {
                if (montageCallback != null) {
                    montageCallback.onMontageResult(UPDATE_VIDEO_BY_TEMPLATE, null);
                }
            });
        }

    }

    /**
     * Rhythm is "bar" unless there are four or fewer shots. For example, three shots give
     * "doubleBar" and five give "bar", the same threshold as the template path's fallback.
     */
    private void updateVideoByAiImpl(boolean reFaceMotionTag, VideoProject project) {
        List<MShotItem> shotItems = genShotItems(project.getVideoTrack(0).getNodes());
        String rhythm = "bar";
        if (shotItems.size() <= 4) {
            rhythm = "doubleBar";
        }
        // May be null when the project's first audio node matches no known music entry.
        FMusicInfo fMusicInfo = genMusicInfo(project.getAudioTrack(0));

        AspectRatio ratio = AspectRatio.valueOf(project.getAspectRatio());

        try {
            // The reFaceMotionTag flag is passed straight through to the library; failures are
            // reported as null with the AI code.
            VideoProject videoProject = MediaDataConvert.convertData(MontageFunctionManager.genDynamicVideo(mContext, shotItems,
                    ratio.getName(), rhythm, fMusicInfo, reFaceMotionTag));
            mainHandler.post(() -> {
                if (montageCallback != null) {
                    montageCallback.onMontageResult(UPDATE_VIDEO_BY_AI, videoProject);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> {
                if (montageCallback != null) {
                    montageCallback.onMontageResult(UPDATE_VIDEO_BY_AI, null);
                }
            });
        }
    }

    /**
     * Looks up the first audio node's asset path as a known music entry and converts it, returning
     * null when no entry matches. Only a missing or empty audio track falls back to the
     * recommended music.
     */
    private FMusicInfo genMusicInfo(AudioTrack audioTrack) {
        FMusicInfo fMusicInfo = null;
        IMusicEntity musicEntity;
        if (audioTrack != null && audioTrack.getAudioNodes() != null && !audioTrack.getAudioNodes().isEmpty()) {
            AudioNode audioNode = audioTrack.getAudioNodes().get(0);
            BaseAsset audioAsset = audioNode.getAsset();
            musicEntity = MusicDataManager.getInstance().queryMusicByPath(audioAsset.getPath());
            if (musicEntity != null) {
                fMusicInfo = MontageDataConvert.convert2FMusic(musicEntity, (float) 0.5);
            }
        } else {
            fMusicInfo = MontageDataConvert.convert2FMusic(MusicDataManager.getInstance().calRecommendedMusic(), (float) 0.5);
        }
        return fMusicInfo;
    }


    /**
     * Skips ending nodes and repeats of a material id, so each material contributes its shots at
     * most once even when several nodes share it.
     */
    private List<MShotItem> genShotItems(List<VideoNode> videoNodes) {
        List<String> materialList = new ArrayList<>();
        List<MShotItem> results = new ArrayList<>();
        for (VideoNode n : videoNodes) {
            Logger.LOGE("EditViewModel", "  生成镜头 哟 " + n);
            if (n.isEnding()) {
                Logger.LOGE("EditViewModel", " 过滤掉 isEnding=" + n.isEnding());
                continue;
            }

            String materialId = n.getAsset().getMaterialId();

            // An id is recorded only after its material item is found, so a skipped id is looked
            // up again for a later node.
            if (materialList.contains(materialId)) {
                continue;
            }

            String fileUri = null;
            MediaMaterialItem mediaMaterialItem = MontageDataManagerNew.getInstance().getMaterialItem(materialId);
            Logger.LOGE("EditViewModel", "  生成镜头 materialItem=" + mediaMaterialItem + "，materialId=" + materialId);
            if (mediaMaterialItem == null) {
                Logger.LOGE("EditViewModel", "  生成镜头 materialItem=null");
                continue;
            }
            fileUri = mediaMaterialItem.mediaBean.getFileUri();

            // The same object tags feed both shot generation and the later tag filling.
            List<LObjectTag> objectTagList = MontageDataManagerNew.getInstance().getObjects(Uri.parse(fileUri));
            List<MShotItem> filterShotItems = genAndFilterShotItm(mediaMaterialItem, objectTagList);
            List<MShotItem> decorateItems = fillShotItems(fileUri, filterShotItems, objectTagList);
            // A null list means generation failed for this material; it adds nothing but is still
            // marked as seen.
            if (decorateItems != null) {
                results.addAll(decorateItems);
            }
            materialList.add(materialId);
        }


        // The final order is by asset creation date, ascending, across all materials; the sort is
        // stable, so equal dates keep their per-material order.
        Collections.sort(results, (o1, o2) -> {
            Logger.LOGE("计算数据", "  o1=" + o1.assetMetaInfo.creationDate + ",o2=" + o2.assetMetaInfo.creationDate);
            return Long.compare(o1.assetMetaInfo.creationDate, o2.assetMetaInfo.creationDate);
        });
        return results;
    }


    /**
     * Highlights are looked up by the source URI, while the media bean carries both the file and
     * source URIs. Any exception from generation or filtering yields null, which callers treat as
     * no shots for this material.
     */
    public List<MShotItem> genAndFilterShotItm(MediaMaterialItem materialItem, List<LObjectTag> objectTagList) {

        MediaMaterialBean materialBean = materialItem.mediaBean;
        String sourceUri = materialBean.getSourceFileUri();
        List<LHighlight> highlightList = highLightService.queryAllHighLight(sourceUri);

        MediaBean mediaBean = createMediaBean(materialBean, materialItem.materialID);
        try {
            List<MShotItem> shotItemsTemp = MontageCoreManager.getInstance(mContext).genShotItems(mediaBean, objectTagList, highlightList);
            return MontageCoreManager.getInstance(mContext).filterShotItems(shotItemsTemp);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Sorts the shots in place by their natural order, then collects object and face tags per
     * second for the whole seconds inside each shot, and lets the library update the shots with
     * them.
     */
    private List<MShotItem> fillShotItems(String uri, List<MShotItem> shotItems,
                                          List<LObjectTag> objectTagList) {
        if (shotItems == null) {
            return null;
        }
        Collections.sort(shotItems);
        if (objectTagList == null || objectTagList.isEmpty()) {
        }

        MediaData mediaData = MontageDataManagerNew.getInstance().getMedia(Uri.parse(uri));
        // Without media data the sorted shots are returned without extra tags.
        if (mediaData == null) {
            Logger.LOGE(TAG, " 看一看为啥会为空 ,fileUri=" + uri);
            return shotItems;
        }
        Map<String, List<LObjectTag>> sObjects = new HashMap<>();
        Map<String, List<LFaceTag>> sFaces = new HashMap<>();
        for (MShotItem shotItem : shotItems) {
            // Rounding inward keeps only whole seconds inside the shot. A shot from 1.2 to 4.7
            // gives s=2 and e=4 and collects indices 2, 3 and 4; a shot from 1.2 to 1.8 gives s=2
            // and e=1 and gets no map entry.
            int s = (int) Math.ceil(shotItem.startTime);
            int e = (int) Math.floor(shotItem.endTime);
            if (s <= e) {
                List<LObjectTag> objects = new ArrayList<>();
                List<LFaceTag> faces = new ArrayList<>();
                for (int i = s; i <= e; i++) {
                    // Indices past the end of a tag list are skipped, so a shot near the end of
                    // the media may get fewer tags than seconds.
                    if (mediaData.objectTags != null && mediaData.objectTags.size() > i) {
                        objects.add(mediaData.objectTags.get(i));
                    }

                    if (mediaData.faceTags != null && mediaData.faceTags.size() > i) {
                        faces.add(mediaData.faceTags.get(i));
                    }
                }
                sObjects.put(shotItem.id, objects);
                sFaces.put(shotItem.id, faces);
            }
        }

        // Falls back to the sorted input when the library returns null.
        List<MShotItem> result = MontageCoreManager.getInstance(mContext).updateShotItems(shotItems, sObjects, sFaces);
        return result == null ? shotItems : result;
    }

    /**
     * Copies the material's fields into the library's bean and parses both URI strings into Uri
     * objects.
     */
    private MediaBean createMediaBean(MediaMaterialBean materialBean, String materialId) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setMaterialId(materialId);

        mediaBean.setWidth(materialBean.getWidth());
        mediaBean.setHeight(materialBean.getHeight());
        mediaBean.setCreateTime(materialBean.getCreateTime());
        mediaBean.setDisplayName(materialBean.getDisplayName());
        mediaBean.setDuration(materialBean.getDuration());
        mediaBean.setFileUri(Uri.parse(materialBean.getFileUri()));
        mediaBean.setSourceFileUri(Uri.parse(materialBean.getSourceFileUri()));
        mediaBean.setMime(materialBean.getMime());

        return mediaBean;

    }

    /**
     * Bundles the three template inputs so they travel as one message object.
     */
    public static class MontageBean {
        public VideoProject project;
        public VideoTemplate videoTemplate;
        public IMusicEntity musicEntity;

        public MontageBean(VideoTemplate template, VideoProject project, IMusicEntity entity) {
            this.project = project;
            this.videoTemplate = template;
            this.musicEntity = entity;
        }
    }

    public interface EditMontageCallback {
        /**
         * Calls in this class pass no extra arguments; project is null when generation failed.
         */
        void onMontageResult(int what, VideoProject project, Object... extra);
    }
}
