/*
 * Keeps a cache of candidate music and picks a recommended track for a video template. The
 * constructor starts a disk-IO task that fills musicMap from the available and local music lists;
 * getRecommendMusic may run before that task ends and then sees only part of the map. For a
 * template not seen before, it serializes a music track from the template's music info or musicID,
 * passes it with every cached candidate to MontageFunctionManager.genSoredMusicList, and stores
 * the returned id order under the template id. The first ranked id whose music exists, has a file
 * and has non-empty mir JSON is returned; later calls for that template reuse the stored order.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic;

import com.google.gson.Gson;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.meta_data.convert.MontageDataConvert;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.template_data.TemplateMusic;
import com.peldezo.android.util.NetWorkUtil;
import com.peldezo.lib.montage.MontageFunctionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:该类主要用于处理模板音乐相关的内容
 */
public class EditTemplateLogicHelper {

    public static final String TAG =  EditTemplateLogicHelper.class.getSimpleName();

    /* key=templateID value=排序后的音乐id列表 */
    private Map<String, List<String>> templateMusicListMap = new HashMap<>();
    /* 可用的音乐集合 key=音乐id */
    private ConcurrentHashMap<String, IMusicEntity> musicMap = new ConcurrentHashMap<>();

    private MusicDataManager musicDataManager;
    private Context mContext;

    public EditTemplateLogicHelper() {
        musicDataManager = MusicDataManager.getInstance();
        mContext = VidaApplication.getContext();
        initMusicList();
    }

    private void initMusicList() {
        // Runs asynchronously, so the constructor returns before musicMap is filled.
        ArchTaskExecutor.getInstance().executeOnDiskIO(()->{
            System.currentTimeMillis();
            // Offline, an entry is kept only if its mir JSON is non-empty and a file exists at its
            // path parsed as a Uri.
            if (!NetWorkUtil.checkNetwork(mContext)) {
                /* 无网的情况 需要有mir信息且文件存在时才算有效 */
                List<IMusicEntity> musics = musicDataManager.queryAvailableMusicList(3);
                for (IMusicEntity item : musics) {
                    if( item == null ){
                        continue;
                    }
                    if (TextUtils.isEmpty(item.getMirJson())) {
                        continue;
                    }
                    if (!FileUtils.isFileExists(mContext, Uri.parse(item.getFilePath()))) {
                        continue;
                    }
                    musicMap.put(item.getId(), item);
                }
            } else {
                /* 有网的情况 只有category为6且文件不存在时才过滤 */
                List<IMusicEntity> musics = musicDataManager.queryAvailableMusicList(3);
                for (IMusicEntity item : musics) {
                    if( item == null ){
                        continue;
                    }
                    // Online, only category 6 entries whose file is missing are dropped; other
                    // entries are kept even without a file or mir JSON.
                    if (item.getCategory() == 6
                            && !FileUtils.isFileExists(mContext, Uri.parse(item.getFilePath()))) {
                        continue;
                    }
                    musicMap.put(item.getId(), item);
                }
            }
            // Music of types 1 and 2 is added in both network states and needs only non-empty mir
            // JSON, with no file check.
            List<IMusicEntity> dubs = musicDataManager.queryMusicList(1, null, false, -1);
            List<IMusicEntity> dbs = musicDataManager.queryMusicList(2, null, false, -1);
            List<IMusicEntity> localMusics = new ArrayList<>();
            if (dubs != null) {
                localMusics.addAll(dubs);
            }
            if (dbs != null) {
                localMusics.addAll(dbs);
            }
            for (IMusicEntity item : localMusics) {
                if( item == null ){
                    continue;
                }
                if (TextUtils.isEmpty(item.getMirJson())) {
                    continue;
                }
                musicMap.put(item.getId(), item);
            }


        });
    }

    /**
     * 获取模板推荐音乐
     * @param item VideoTemplate 一个模板
     * @return IMusicEntity 最终使用音乐
     */
    public IMusicEntity getRecommendMusic(VideoTemplate item) {
        // A hit skips ranking. An empty or null ranking is never stored, so such templates are
        // ranked again on every call.
        if (templateMusicListMap.containsKey(item.getTemplateId())) {
            Logger.LOGE(TAG, "初始化模板音乐列表，已经计算过模板音乐排序了");
            List<String> bestUseMusic = templateMusicListMap.get(item.getTemplateId());
            if (bestUseMusic == null) {
                return null;
            }
            return findUseMusic(bestUseMusic);
        }
        Logger.LOGE(TAG, "初始化模板音乐列表，计算模版的音乐排序 templateId=" + item.getTemplateId());
        String templateConvert2MontageTrack;
        TemplateMusic musicInfos = item.getMusicInfos();
        if (musicInfos == null) {
            // Without music info, the template's musicID is looked up in the cache and then the
            // database; if both miss, the calRecommendedMusic entity is serialized in its place.
            String musicID = item.getTemplateContent().musicID;
            IMusicEntity musicEntity = musicMap.get(musicID);
            if (musicEntity == null) {
                musicEntity = musicDataManager.queryMusic(musicID);
            }
            if (musicEntity != null) {
                String convert = new Gson().toJson(MontageDataConvert.convert2MusicTrack(musicEntity));
                templateConvert2MontageTrack = convert;
            } else {
                musicEntity = musicDataManager.calRecommendedMusic();
                String convert = new Gson().toJson(MontageDataConvert.convert2MusicTrack(musicEntity));
                templateConvert2MontageTrack = convert;
            }
        } else {
            templateConvert2MontageTrack = MontageDataConvert.convert2MusicTrack(musicInfos);
        }
        // A copy of the cache's current values is taken, so music the background task adds later
        // is not part of this ranking.
        String fMusics = MontageDataConvert.convert2FMusics(new ArrayList<>(musicMap.values()));
        List<IMusicEntity> musicEntities = MontageDataConvert.convert2MusicEntity(MontageFunctionManager.genSoredMusicList(VidaApplication.getContext(), templateConvert2MontageTrack, fMusics));
        if (musicEntities == null || musicEntities.isEmpty()) {
            return null;
        }
        List<String> bestMusic = new ArrayList<>();
        for (IMusicEntity entity : musicEntities) {
            bestMusic.add(entity.getId());
        }
        // Only the first ranking stored for a template id is kept.
        if (!templateMusicListMap.containsKey(item.getTemplateId())) {
            templateMusicListMap.put(item.getTemplateId(), bestMusic);
        }
        return findUseMusic(bestMusic);
    }

    /**
     * 根据音乐id列表找到要使用的音乐
     */
    private IMusicEntity findUseMusic(List<String> bestUseMusic) {
        /* 找最适合且可用 */
        IMusicEntity baseUseMusic = findBestAndAvailableMusic(bestUseMusic);
        // Falls back to the recommended music when no ranked id is usable. That is null when no
        // track with beat data is on disk (a fresh install); the template is then cut without
        // music.
        if (baseUseMusic != null) {
            return baseUseMusic;
        }
        /* 以上条件均不适合 取默认 */
        return MusicDataManager.getInstance().calRecommendedMusic();
    }

    /**
     * 找到最适合且可用的媒体数据: 排序越靠前越优先，且有文件、有mir信息
     *
     * @param musics 经过计算得出的合适的音乐
     * @return IMusicEntity 找到的最适合的媒体数据
     */
    private IMusicEntity findBestAndAvailableMusic(List<String> musics) {
        IMusicEntity result = null;
        // Ids are tried in ranked order, each looked up in the cache and then the database; an
        // entity without an existing file or without mir JSON is skipped, and null is returned
        // when none passes.
        for (String musicId : musics) {
            IMusicEntity curMusic = musicMap.get(musicId);
            if (curMusic == null) {
                curMusic = musicDataManager.queryMusic(musicId);
            }
            if (curMusic == null) {
                continue;
            }
            if (!FileUtils.isFileExists(VidaApplication.getContext(), Uri.parse(curMusic.getFilePath()))) {
                continue;
            }
            if (!TextUtils.isEmpty(curMusic.getMirJson())) {
                result = curMusic;
                break;
            }
        }
        return result;
    }

}
