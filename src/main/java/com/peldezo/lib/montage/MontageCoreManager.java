/*
 * Wraps a Lua-backed engine, reached through LuaCoreManager, behind one process-wide singleton.
 * Each editing step turns Java beans into JSON strings, passes them to the matching LuaCoreManager
 * call, and parses the JSON reply back with Gson or Lua2JavaConvert. Most public methods are
 * synchronized on the instance, so calls into the engine run one at a time. The isInitLua flag is
 * shared state: prepareMontage sets it once, and clearLuaStack checks it before touching the
 * engine. A failed parse mostly returns null, but genShotItems throws instead.
 */
package com.peldezo.lib.montage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.lib.common.utils.AESUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.function.FBeats;
import com.peldezo.lib.montage.bean.function.FMirInfo;
import com.peldezo.lib.montage.bean.function.FRhythm;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.LVocabulary;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.bean.lua.MMusicCut;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.convert.Lua2JavaConvert;
import com.peldezo.lib.montage.data.MediaShotItem;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MontageCoreManager {
    /**
     * The field is volatile because getInstance uses double-checked locking. A thread that reads a
     * non-null value therefore sees a fully constructed manager.
     */
    private static volatile MontageCoreManager instance = null;
    /**
     * This Gson is shared by the parse steps of genShotItems, updateShotItems and filterShotItems,
     * which are all synchronized.
     */
    Gson gson = new Gson();


    /**
     * Only prepareMontage sets this flag, and nothing in this class resets it. isLuaInited and
     * clearLuaStack read it under the same lock.
     */
    private boolean isInitLua;
    private LuaCoreManager luaManager;


    private MontageCoreManager(Context context) {
        luaManager = LuaCoreManager.getInstance(context);
    }

    /**
     * Only the context from the first call is used, converted to its application context; context
     * arguments on later calls are ignored.
     */
    public static MontageCoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MontageCoreManager.class) {
                if (instance == null) {
                    instance = new MontageCoreManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The flag is set only after initLua returns. If initLua throws, the flag stays false and a
     * later call tries again. A repeated call is logged as an error and skipped, so the engine is
     * never initialised twice.
     */
    public synchronized void prepareMontage() {
        if (isInitLua) {
            Logger.LOGE_ONLINE("hero", " 验证bug！！！ 是否在重复调用初始化算法库");
            return;
        }
        luaManager.initLua();
        isInitLua = true;

    }

    public synchronized boolean isLuaInited() {
        return isInitLua;
    }


    //下面，都是编辑视频的流程


    public synchronized List<MShotItem> genShotItems(MediaBean mediaBean, List<LObjectTag> objectTags, List<LHighlight> highlights) {
        //把JavaMedia转换成json
        String mediaJson = Lua2JavaConvert.convert2MediaJson(mediaBean);

        // A null or empty tag list is sent as null rather than as an empty JSON array, and the
        // same applies to highlights below.
        String objectTagJson = objectTags != null && objectTags.size() > 0 ? Lua2JavaConvert.toJson(objectTags) : null;
        String highlightJson = highlights != null && highlights.size() > 0 ? Lua2JavaConvert.toJson(highlights) : null;
        String resultJson = luaManager.generateShotItems(30, mediaJson, objectTagJson, highlightJson);
        try {
            // The anonymous TypeToken keeps the generic type List<MShotItem>, so Gson builds
            // MShotItem elements instead of plain maps.
            List<MShotItem> shotItems = gson.fromJson(resultJson,
                    new TypeToken<List<MShotItem>>() {
                    }.getType());
            return shotItems;
        } catch (Exception e) {
            e.printStackTrace();
            // This is the only parse step that propagates failure: callers get an
            // IllegalArgumentException that carries the original exception text. An exception from
            // convert2MediaJson is outside the try and propagates unchanged.
            throw new IllegalArgumentException("gen shot items failed," + e.toString());
        }
    }

    /**
     * The shot list is always serialized, even when empty. Null or empty tag maps are sent as
     * null, and a reply that fails to parse yields null.
     */
    public synchronized List<MShotItem> updateShotItems(List<MShotItem> shotItems, Map<String, List<LObjectTag>> objectTagMap, Map<String, List<LFaceTag>> faceTagsMap) {
        String shotItemJsons = Lua2JavaConvert.toJson(shotItems);
        String objectJsons = objectTagMap != null && objectTagMap.size() > 0 ? Lua2JavaConvert.toJson(objectTagMap) : null;
        String faceJsons = faceTagsMap != null && faceTagsMap.size() > 0 ? Lua2JavaConvert.toJson(faceTagsMap) : null;
        String resultJson = luaManager.updateShotItems(shotItemJsons, objectJsons, faceJsons);
        try {
            List<MShotItem> newShotItems = gson.fromJson(resultJson,
                    new TypeToken<List<MShotItem>>() {
                    }.getType());
            return newShotItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The raw engine reply is logged before parsing, and a parse failure returns null.
     */
    public synchronized List<MShotItem> filterShotItems(List<MShotItem> shotItems) {
        String shotItemJsons = Lua2JavaConvert.toJson(shotItems);
        String resultJson = luaManager.filterShotItem(shotItemJsons);

        Logger.LOGE("hero", "过滤 所有的shot item的数据  " + resultJson);
        try {
            List<MShotItem> newShotItems = gson.fromJson(resultJson,
                    new TypeToken<List<MShotItem>>() {
                    }.getType());
            return newShotItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param musicId    配乐id；
     * @param localId    配乐本地id；
     * @param startTime  配乐截取开始时间；
     * @param inTime     配乐片段开始时间；
     * @param trimVolume 配乐截取音量；
     * @param shotCount  素材数；
     * @param rhythm     节奏；
     * @param MIRInfo    音乐分析信息；
     */
    public synchronized String genMusic(String musicId, String localId, float startTime, float inTime, float trimVolume, int shotCount, String rhythm, String MIRInfo) {
        // The two arguments after trimVolume are always 0 here. The engine's music JSON is
        // returned unparsed.
        return luaManager.generateMusic(musicId, localId, startTime, inTime, trimVolume, 0, 0, shotCount, rhythm, MIRInfo);
    }

    /**
     * @param musicId       配乐id；
     * @param startTime     配乐截取开始时间；
     * @param inTime        配乐片段开始时间；
     * @param trimVolume    配乐截取音量；
     * @param shotPeriod    镜头时长；
     * @param musicDuration 配乐时长；
     */
    public synchronized String genMusicForOneShot(String musicId, float startTime, float inTime, float trimVolume, float shotPeriod, float musicDuration) {
        // As in genMusic, the two arguments after trimVolume are fixed at 0, and the reply string
        // is returned unparsed.
        return luaManager.generateMusicForOneShot(musicId, startTime, inTime, trimVolume, 0, 0, shotPeriod, musicDuration);
    }


    public synchronized String genDecorationInfo(List<MMusicCut> musicCuts, List<MShotItem> shotItems, String MIRInfo) {

        // Both lists must be non-null because size() is called directly; an empty list is sent as
        // null.
        String musicCutJson = musicCuts.size() > 0 ? Lua2JavaConvert.toJson(musicCuts) : null;
        String shotItemJson = shotItems.size() > 0 ? Lua2JavaConvert.toJson(shotItems) : null;
        return luaManager.generateDecorationInfo(musicCutJson, shotItemJson, MIRInfo);
    }

    /**
     * The reply is converted by Lua2JavaConvert.convert2Java, and any failure is printed and
     * turned into a null result.
     */
    public synchronized MontageResult genVideoComposition(String projectId, List<MShotItem> items, String music, String layout, String decorates, String assetInfo) {
        String json = Lua2JavaConvert.toJson(items);
        String resultJson = luaManager.genVideoComposition(projectId, json, music, layout, decorates, assetInfo);
        try {
            return Lua2JavaConvert.convert2Java(resultJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any exception is swallowed without logging, so a null return is the only sign of failure.
     */
    public synchronized List<String> genSoredMusicList(String selectedMusicId, String sortKey) {
        String resultJson = luaManager.generateSortedMusicList(selectedMusicId, sortKey);
        Logger.LOGE("hero", "  排好序的音乐 " + resultJson);
        try {
            return Lua2JavaConvert.convert2JavaList(resultJson);
        } catch (Exception e) {

        }
        return null;
    }

    //用于 lua 分析切点校验是否有效
    public synchronized List<String> genVideoRhythms(float clipDuration, int assetCount, String musicId) {
        // Unlike most methods here, a failed conversion returns null without printing anything.
        String resultJson = luaManager.generateValidMusicRhythms(clipDuration, assetCount, musicId);
        try {
            return Lua2JavaConvert.convert2JavaList(resultJson);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * mirInfo must be non-null. Its three lists are serialized separately and passed to the engine
     * in the order beats, bars, sections, which differs from the order they are serialized in.
     */
    public synchronized List<FBeats> getDoubleBars(float clipStartTime, FMirInfo mirInfo) {
        String barsJsons = Lua2JavaConvert.toJson(mirInfo.bars);
        String beatsJsons = Lua2JavaConvert.toJson(mirInfo.beats);
        String sectionsJsons = Lua2JavaConvert.toJson(mirInfo.sections);
        String resultJson = luaManager.getDoubleBars(clipStartTime, beatsJsons, barsJsons, sectionsJsons);
        try {
            return Lua2JavaConvert.convert2JavaList(resultJson, FBeats.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This uses the same argument layout as getDoubleBars, with musicId inserted after the clip
     * start time.
     */
    public synchronized List<FBeats> getMusicBars(float clipStartTime, String musicId, FMirInfo mirInfo) {
        String barsJsons = Lua2JavaConvert.toJson(mirInfo.bars);
        String beatsJsons = Lua2JavaConvert.toJson(mirInfo.beats);
        String sectionsJsons = Lua2JavaConvert.toJson(mirInfo.sections);
        String resultJson = luaManager.getMusicBars(clipStartTime, musicId, beatsJsons, barsJsons, sectionsJsons);
        try {
            return Lua2JavaConvert.convert2JavaList(resultJson, FBeats.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized List<FRhythm> getMusicRhythms(float clipDuration, String musicId) {
        String resultJson = luaManager.generateMusicRhythms(clipDuration, musicId);
        try {
            return Lua2JavaConvert.convert2JavaList(resultJson, FRhythm.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public synchronized String getAdjustedMIRInfo(String orginMirInfo) {
        return luaManager.getAdjustedMIRInfo(orginMirInfo);
    }


    /**
     * The guard keeps this call from reaching the engine before prepareMontage has run.
     */
    public synchronized void clearLuaStack() {
        if (isLuaInited()) {
            luaManager.clearLuaStack();
        }
    }

    /**
     * This returns a new list in input order, holding the same MShotItem objects that the wrappers
     * reference.
     */
    public List<MShotItem> convert2ShotItem(List<MediaShotItem> items) {
        List<MShotItem> newShotItems = new ArrayList<>();
        for (MediaShotItem mediaShotItem : items) {
            newShotItems.add(mediaShotItem.shotItem);
        }
        return newShotItems;
    }

    /**
     * This overload accepts any Collection, so the order follows the collection's iteration. A
     * List argument binds to the List overload instead.
     */
    public List<MShotItem> convert2ShotItem(Collection<MediaShotItem> items) {
        List<MShotItem> newShotItems = new ArrayList<>();
        for (MediaShotItem mediaShotItem : items) {
            newShotItems.add(mediaShotItem.shotItem);
        }
        return newShotItems;
    }

    /**
     * The config is decrypted with AESUtil and then parsed as a list of LVocabulary using a fresh
     * Gson. Only GeneralSecurityException is caught and turned into null; a JSON parse error
     * propagates to the caller.
     */
    private List<LVocabulary> createVocabularies(String configJson) {
        try {
            configJson = AESUtil.decrypt(configJson, "YOUR_AES_KEY");
            List<LVocabulary> vocabularies = new Gson().fromJson(configJson,
                    new TypeToken<List<LVocabulary>>() {
                    }.getType());
            return vocabularies;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }


}
