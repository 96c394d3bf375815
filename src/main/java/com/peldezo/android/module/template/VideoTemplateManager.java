/*
 * Rebuilds the stored video templates from two JSON files in the app's internal resource
 * directory: one lists templates, the other lists their music. prepareTemplate parses both with
 * Gson, saves each music entry through MusicDataManager while indexing it by id, clears the
 * template table, then inserts a generated auto template and each parsed template with its music
 * serialized back to JSON. createAutoTemplate builds that auto template from MusicDataManager's
 * recommended track. The single instance owns one VideoTemplateService obtained from
 * DbServiceFactory.
 */
package com.peldezo.android.module.template;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoTemplateService;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ResourceUtils;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.meta_data.convert.MontageDataConvert;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.template_data.TMusicTrack;
import com.peldezo.android.module.videoeditor.template_data.TemplateContent;
import com.peldezo.android.module.videoeditor.template_data.TemplateMusic;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class VideoTemplateManager {
    public static final String TAG = VideoTemplateManager.class.getSimpleName();
    private static VideoTemplateManager instance;
    /**
     * Database service for every template delete and update in this class; created once in the
     * private constructor.
     */
    private final VideoTemplateService templateService;

    /**
     * Double-checked creation under the class lock. The outer null test skips locking once the
     * instance exists. The inner test stops two threads that both saw null from each building a
     * manager.
     */
    public static VideoTemplateManager getInstance() {
        if (instance == null) {
            synchronized (VideoTemplateManager.class) {
                if (instance == null) {
                    instance = new VideoTemplateManager();
                }
            }
        }
        return instance;
    }

    private VideoTemplateManager() {
        templateService = DbServiceFactory.createDbService(VideoTemplateService.class);
    }

    /**
     * Must run off the main thread, since it reads files, parses JSON and writes to the database
     * synchronously. It returns early, leaving the table untouched, when either JSON file is
     * missing.
     */
    public void prepareTemplate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("you can't call this method at main thread");
        }
        String resourceDirPath = new VidaFileConfigs()
                .withInternal(VidaApplication.getContext())
                .createDir(true)
                .getResourceDir();
        // Both files sit in a template subfolder, e.g.
        // <resourceDir>/template/defaultTemplates.json and
        // <resourceDir>/template/templateMusics.json.
        String templateFileDir = resourceDirPath + File.separator + "template";
        String templateFileName = "defaultTemplates.json";
        String templateFilePath = templateFileDir + File.separator + templateFileName;

        String templateMusicFileName = "templateMusics.json";
        String templateMusicFilePath = templateFileDir + File.separator + templateMusicFileName;
        File templateFile = new File(templateFilePath);
        File templateMusicFile = new File(templateMusicFilePath);
        if (!templateFile.exists()) {
            Logger.LOGE("hero", "  初始化模板数据 fail templateFile 不存在");
            return;
        }
        if (!templateMusicFile.exists()) {
            Logger.LOGE("hero", "  初始化模板数据 fail templateMusicFile 不存在");
            return;
        }
        Gson gson = new Gson();
        List<VideoTemplate> videoTemplateList = convert2VideoTemplates(gson, ResourceUtils.loadFileAsString(VidaApplication.getContext(), templateFile.getAbsolutePath()));
        Logger.LOGE("hero", "初始化模版数据 ");
        // The table is cleared before the null and empty checks below. A null template list or an
        // empty music file therefore leaves no templates at all, not even the auto template.
        templateService.deleteAllTemplate();
        // Parsing the music file also saves every music entry to the music store, before any
        // template is written.
        HashMap<String, TemplateMusic> templateMusicMap = convert2TemplateMusic(gson, ResourceUtils.loadFileAsString(VidaApplication.getContext(), templateMusicFile.getAbsolutePath()));
        if (videoTemplateList == null) {
            return;
        }
        if (templateMusicMap.isEmpty()) {
            return;
        }
        // The auto template is written first, so it is stored whenever at least one music entry
        // was read, even if no parsed template has content.
        templateService.updateTemplate(createAutoTemplate());
        TemplateMusic templateMusic;
        for (VideoTemplate videoTemplate : videoTemplateList) {
            Logger.LOGD("hero", "  读取到的模板内容 " + videoTemplate);
            TemplateContent templateContent = videoTemplate.getTemplateContent();
            if (templateContent != null) {
                // The track is looked up by the content's musicID. An id absent from the music
                // file yields null, which Gson serializes as the JSON literal null.
                templateMusic = templateMusicMap.get(templateContent.musicID);
                videoTemplate.setMusics(gson.toJson(templateMusic));
                videoTemplate.setInsertTime(System.currentTimeMillis());
                templateService.updateTemplate(videoTemplate);
            }
        }
        Logger.LOGE("hero", "  初始化模板数据完成 prepareTemplate");
    }

    /**
     * Builds, without saving, a template with fixed id, name and cover whose music is the track
     * MusicDataManager recommends. The track's metadata is copied field by field into a
     * TemplateMusic, which is stored on the template as a Gson JSON string.
     */
    public VideoTemplate createAutoTemplate() {
        Gson gson = new Gson();
        VideoTemplate autoTemplate = new VideoTemplate();
        autoTemplate.setInsertTime(System.currentTimeMillis());
        autoTemplate.setTemplateId("000000");
        autoTemplate.setName("AUTO");
        autoTemplate.setCover("auto.jpg");
        TemplateMusic templateMusic = new TemplateMusic();
        IMusicEntity examplePickMusic = MusicDataManager.getInstance().calRecommendedMusic();
        // No recommended track (none with beat data on disk, as on a fresh install): the auto
        // template has no music until HomeViewModel.updateAutoTemplate finds one.
        if (examplePickMusic == null) return autoTemplate;
        templateMusic.type = examplePickMusic.getType();
        templateMusic.id = examplePickMusic.getId();
        templateMusic.musicType = examplePickMusic.getCategory();
        templateMusic.name = examplePickMusic.getName();
        templateMusic.singer = examplePickMusic.getSinger();
        templateMusic.sourceURL = examplePickMusic.getLink();
        templateMusic.fileExtension = FileUtils.getExtension(VidaApplication.getContext(), Uri.parse(examplePickMusic.getFilePath()));
        // Only a feature value of exactly 1 marks the music as recommended.
        templateMusic.isRecommended = examplePickMusic.getFeature() == 1;
        templateMusic.coverName = examplePickMusic.getCover_webp();
        templateMusic.mir = examplePickMusic.getMirJson();
        templateMusic.filePath = examplePickMusic.getFilePath();
        TMusicTrack tMusicTrack = new TMusicTrack();
        tMusicTrack.md5 = examplePickMusic.getMd5();
        // The duration is divided by 1000 as a float, keeping the fraction: 185000 becomes 185.0
        // and 1500 becomes 1.5.
        tMusicTrack.duration = examplePickMusic.getDuration() * 1f / 1000;
        tMusicTrack.genres = examplePickMusic.getGenres();
        tMusicTrack.instruments = examplePickMusic.getInstruments();
        tMusicTrack.moods = examplePickMusic.getMoods();
        tMusicTrack.tags = examplePickMusic.getTags();
        tMusicTrack.tempo = examplePickMusic.getTempo();
        tMusicTrack.time_signature = examplePickMusic.getTimeSignature();
        templateMusic.track = tMusicTrack;
        autoTemplate.setMusics(gson.toJson(templateMusic));
        return autoTemplate;
    }

    /**
     * Deserializes the whole template file as a JSON array of VideoTemplate; Gson yields null for
     * empty text.
     */
    private List<VideoTemplate> convert2VideoTemplates(Gson gson, String json) {
        return gson.fromJson(json, new TypeToken<List<VideoTemplate>>() {
        }.getType());
    }

    /**
     * Parses the music file into a map keyed by music id. Each entry is also converted to a music
     * entity and saved synchronously through MusicDataManager, and the total time spent is logged.
     */
    private HashMap<String, TemplateMusic> convert2TemplateMusic(Gson gson, String json) {
        List<TemplateMusic> templateMusics = gson.fromJson(json, new TypeToken<List<TemplateMusic>>() {
        }.getType());
        HashMap<String, TemplateMusic> templateMusicHashMap = new HashMap<>();
        final long startTime = System.currentTimeMillis();
        for (TemplateMusic templateMusic : templateMusics) {
            // A later entry with the same id replaces the earlier one in the map, though both are
            // saved.
            templateMusicHashMap.put(templateMusic.id, templateMusic);
            // 先存到数据库
            IMusicEntity musicEntity = MontageDataConvert.convert2MusicEntity(templateMusic);
            MusicDataManager.getInstance().saveMusicSync(musicEntity);
        }
        Logger.LOGE(TAG, " 初始化所有模版音乐耗时 " + (System.currentTimeMillis() - startTime));
        return templateMusicHashMap;
    }

}
