/*
 * Keeps one shared Lua interpreter, created on the first getInstance call, that runs compiled .lc
 * scripts and calls their functions with JSON strings and numbers. The constructor opens the
 * standard libraries and adds the script folder to package.path. initLua must then run
 * Configurer.lc's setup functions before the service calls. Each service call loads its script,
 * puts the function and its arguments on the Lua stack, runs pcall and reads back one string.
 * Every method that touches the stack is synchronized on the one instance, because all calls share
 * a single Lua stack.
 */
package com.peldezo.lib.montage;

import android.content.Context;
import android.text.TextUtils;

import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.event.LuaInitEvent;
import com.peldezo.lib.montage.lua.LuaState;
import com.peldezo.lib.montage.lua.LuaStateFactory;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理 Lua 算法库的单例
 */
class LuaCoreManager {
    private static final String TAG = LuaCoreManager.class.getSimpleName();
    /**
     * Application context saved by getInstance; every script path below is built from the Lua dir
     * it resolves.
     */
    private Context mContext;

    /**
     * Volatile so the unlocked first check in getInstance only ever sees a fully constructed
     * instance.
     */
    private static volatile LuaCoreManager instance;
    /**
     * Never null after the constructor; its stack is the shared state that the synchronized
     * methods protect from interleaving.
     */
    private LuaState luaState;
    /**
     * Lazily filled cache of the resource root handed to configPaths; static, so it stays set once
     * resolved.
     */
    private static String INTERNAL_DIR = null;
    private static String EXTERNAL_DIR = null;

    /**
     * Folder that holds the compiled scripts; addBinaryPath and every LdoFile call build their
     * paths from it.
     */
    private String getLuaDir(Context packageContext) {
        return AssetPrepareHelper.getLuaDir(packageContext);
    }

    /**
     * Any nonzero status from LdoFile or pcall counts as failure: the error message sits at index
     * -1, so it is logged first, and then setTop(0) empties the stack so the next call starts from
     * a clean stack. Status 0 returns false and leaves the results where they are.
     */
    private boolean isLuaError(int status) {
        if (status != 0) {
            Logger.LOGE(TAG, "lua error: " + luaState.toString(-1));
            luaState.setTop(0);
            return true;
        }
        return false;
    }

    /**
     * lua的资源包路径
     */
    private String getLuaRootDir(Context packageContext) {
        Logger.LOGE_ONLINE(TAG, "getLuaRootDir INTERNAL_DIR=" + INTERNAL_DIR);
        // TextUtils.isEmpty covers both null and an empty cached value, so either case repeats the
        // lookup; otherwise the cached string is returned without touching the file config again.
        if (TextUtils.isEmpty(INTERNAL_DIR)) {
            INTERNAL_DIR = new VidaFileConfigs().withInternal(packageContext).getResourceDir();
        }
        return INTERNAL_DIR;
    }

    /**
     * Adds the pattern '<luaDir>/?.lc', so that require finds compiled modules; Lua replaces '?'
     * with the module name.
     */
    private synchronized void addBinaryPath(Context packageContext) {
        addPath(getLuaDir(packageContext) + File.separator + "?.lc");

    }

    /**
     * Joins one search pattern onto package.path with ';', e.g. 'a/?.lua' plus '/x/?.lc' becomes
     * 'a/?.lua;/x/?.lc'.
     */
    private synchronized void addPath(String path) {
        luaState.getGlobal("package");
        luaState.getField(-1, "path");
        String org = luaState.toString(-1);
        luaState.pushString(org + ";" + path);
        // After the push the package table is at -3, the old path at -2 and the new string at -1;
        // setField pops the string into package.path, and pop(2) then drops the old path and the
        // table, so the stack is left as it was found.
        luaState.setField(-3, "path");
        luaState.pop(2);
    }

    private LuaCoreManager(Context packageContext) {
        mContext = packageContext;
        luaState = LuaStateFactory.newLuaState();
        // When no new state can be made, the state registered under index 0 is reused; if there is
        // none, the constructor throws, so later methods never see a null luaState.
        if (luaState == null) {
            luaState = LuaStateFactory.getExistingState(0);
        }

        if (luaState == null) {
            throw new IllegalStateException("create LuaState failed ");
        }
        EXTERNAL_DIR = new VidaFileConfigs().withInternal(packageContext).getResourceDir();
        // The libraries must be opened before addBinaryPath, because the package table it edits
        // comes from them.
        luaState.openLibs();
        addBinaryPath(packageContext);
    }

    /**
     * Double-checked locking ensures only one LuaState is ever built. Only the application context
     * is stored, so no Activity is kept alive, and a context passed on any later call is ignored.
     */
    public static LuaCoreManager getInstance(Context packageContext) {
        if (instance == null) {
            synchronized (LuaCoreManager.class) {
                if (instance == null) {
                    instance = new LuaCoreManager(packageContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the service calls. LuaInitEvent is posted after configPaths,
     * configPlatformInfos and configGlobalVariables have all been called, in that order, or after
     * the first of these steps that fails, so that tasks waiting for it go on.
     */
    synchronized void initLua() {
        Logger.LOGE_ONLINE(TAG, "  验证bug！！！ initLua configPaths");
        String luaDir = getLuaDir(mContext);
        Logger.LOGE(TAG, "  加载不同版本的信息哟 " + luaDir);
        // The table returned by Configurer.lc stays on the stack top; each getField(-1, ...) below
        // reads one setup function from it.
        if (isLuaError(luaState.LdoFile(luaDir + File.separator + "Configurations/Configurer.lc"))) {
            EventBus.getDefault().post(new LuaInitEvent());
            return;
        }
        // Each pcall pops the function and its arguments and, with 0 results, pushes nothing, so
        // the module table is back at -1 for the next getField.
        luaState.getField(-1, "configPaths");
        // The same root dir is pushed twice, filling both of configPaths' two arguments.
        luaState.pushString(getLuaRootDir(mContext));
        Logger.LOGE_ONLINE(TAG, " LuaManager initLua  rootDir= " + getLuaRootDir(mContext));
        luaState.pushString(getLuaRootDir(mContext));
        if (isLuaError(luaState.pcall(2, 0, 0))) {
            EventBus.getDefault().post(new LuaInitEvent());
            return;
        }
        // 初始化lua
        Logger.LOGE_ONLINE(TAG, "  开始初始化lua哟 initLua configPlatformInfos");
        luaState.getField(-1, "configPlatformInfos");
        // The platform name is configPlatformInfos' only argument, hence pcall(1, 0, 0).
        luaState.pushString("Android");
        if (isLuaError(luaState.pcall(1, 0, 0))) {
            EventBus.getDefault().post(new LuaInitEvent());
            return;
        }
        Logger.LOGE_ONLINE(TAG, "  开始初始化lua哟 initLua configGlobalVariables");
        // 再调用创建函数:
        luaState.getField(-1, "configGlobalVariables");
        if (isLuaError(luaState.pcall(0, 0, 0))) {
            EventBus.getDefault().post(new LuaInitEvent());
            return;
        }
        // On success this drops the module table; each failure path was already emptied by
        // isLuaError.
        luaState.setTop(0);
        Logger.LOGE_ONLINE(TAG, "  初始化算法库  完成 发送 LuaInitEvent 事件");
        EventBus.getDefault().post(new LuaInitEvent());
    }

    /**
     * Each service method reloads its .lc file and pushes arguments in the order the Lua function
     * declares them. It then reads one string result, or null when the script fails. Optional
     * strings that are null or empty reach Lua as nil.
     */
    synchronized String generateShotItems(int assetCount, String medias,
                                          String objectRecords, String highlights) {
        String luaDir = getLuaDir(mContext);
        // A failed load returns null before anything is pushed; isLuaError has already cleared the
        // stack.
        if (isLuaError(luaState.LdoFile(luaDir + File.separator + "API/ShotService/ShotService.lc"))) {
            return null;
        }
        luaState.getField(-1, "generateShotItems");
        // The function sits under the four arguments, which must follow generateShotItems'
        // parameter order: count, medias, objectRecords and highlights.
        luaState.pushNumber(assetCount);
        luaState.pushString(medias);
        Logger.LOGE(TAG, " generateShotItems  medias= " + medias);
        if (!TextUtils.isEmpty(objectRecords)) {
            luaState.pushString(objectRecords);
            Logger.LOGE(TAG, " generateShotItems  objectRecords= " + objectRecords);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, " generateShotItems  objectRecords= nil");
        }
        if (!TextUtils.isEmpty(highlights)) {
            luaState.pushString(highlights);
            Logger.LOGE(TAG, " generateShotItems  highlights= " + highlights);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, " generateShotItems  highlights= nil ");
        }
        // Four arguments, exactly one result, no message handler; on success that result is at -1.
        if (isLuaError(luaState.pcall(4, 1, 0))) {
            return null;
        }
        String result = luaState.toString(-1);
        Logger.LOGE(TAG, "生成的shotItem数据： " + result);
        luaState.setTop(0);
        return result;
    }

    synchronized String updateShotItems(String shotItemsArray, String objectRecordsJSON, String faceRecordsJSON) {
        Logger.LOGE(TAG, "updateShotItems  shotItems=" + shotItemsArray);
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/ShotService/ShotService.lc");
        // Calls ShotService's fill with the shot array and the optional object and face JSON,
        // which makes three arguments.
        luaState.getField(-1, "fill");
        luaState.pushString(shotItemsArray);
        if (!TextUtils.isEmpty(objectRecordsJSON)) {
            luaState.pushString(objectRecordsJSON);
            Logger.LOGE(TAG, "updateShotItems  objectRecords=" + objectRecordsJSON);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, "updateShotItems  objectRecords=nil");
        }
        if (!TextUtils.isEmpty(faceRecordsJSON)) {
            luaState.pushString(faceRecordsJSON);
            Logger.LOGE(TAG, "updateShotItems  faceRecordsJSON=" + faceRecordsJSON);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, "updateShotItems  faceRecordsJSON=nil");
        }
        // Reads the single result, or gives null once isLuaError has logged the error and cleared
        // the stack.
        String result = isLuaError(luaState.pcall(3, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "更新所有的shotItem数据 " + result);
        luaState.dumpStack();
        luaState.setTop(0);
        return result;
    }


    synchronized String filterShotItem(String shotItem) {
        Logger.LOGE(TAG, "filterShotItem  shotItems=" + shotItem);
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/ShotService/ShotService.lc");
        // filter takes the one shot item JSON and returns one string.
        luaState.getField(-1, "filter");
        luaState.pushString(shotItem);
        String result = isLuaError(luaState.pcall(1, 1, 0)) ? null : luaState.toString(-1);
        luaState.setTop(0);
        return result;

    }

    /**
     * 生成音乐的信息
     */
    synchronized String generateMusic(String id, String name, float startAt, float start, float duration,
                                      float fadeIn, float fadeOut, int shotCount, String rhythm, String MIRInfo) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/AudioService/MusicService.lc");
        luaState.getField(-1, "generateMusic");
        Logger.LOGE(TAG, " generateMusic id=" + id + ",startTime=" + startAt
                + ",clipStartTime=" + start + ",volume=" + duration + ",fadeInDuration=" + fadeIn
                + ",fadeOutDuration=" + fadeOut + ",shotCount=" + shotCount + ",rhythm=" + rhythm);
        // The three float values after name go in the slots the inline notes mark as startTime,
        // clipStartTime and volume, so the duration parameter fills the volume position.
        luaState.pushString(id); //id
        luaState.pushString(name);
        luaState.pushNumber(startAt); //startTime
        luaState.pushNumber(start); //clipStartTime
        luaState.pushNumber(duration); //volume
        luaState.pushNumber(fadeIn); //fadeIn
        luaState.pushNumber(fadeOut); //fadeOut
        luaState.pushNumber(shotCount); //shotCount
        luaState.pushString(rhythm); //musicRhythm
        // An empty or null MIRInfo throws with the function and nine arguments already pushed;
        // they remain on the stack until a later setTop(0), such as in clearLuaStack or the next
        // successful call.
        if (TextUtils.isEmpty(MIRInfo)) {
            throw new IllegalArgumentException(" mirInfo 是空的哟 不可以哟 ");
        }
        luaState.pushString(MIRInfo);
        Logger.LOGD(TAG, "generateMusic MIRInfo=" + MIRInfo);
        // The 10 counts every push: id, name, six numbers, rhythm and MIRInfo.
        String result = isLuaError(luaState.pcall(10, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "生成的音乐信息 generateMusic= " + result);
        luaState.setTop(0);
        return result;
    }

    synchronized String generateMusicForOneShot(String id, float startAt, float start, float duration,
                                                float fadeIn, float fadeOut, float shotDuration, float musicDuration) {
        String luaDir = getLuaDir(mContext);
        // Uses MusicGenerator.lc rather than MusicService.lc and sends id followed by seven
        // numbers, matching pcall(8, 1, 0).
        luaState.LdoFile(luaDir + File.separator + "MediaEditor/Music/MusicGenerator.lc");
        luaState.getField(-1, "generateMusicForOneShot");
        Logger.LOGE(TAG, " generateMusicForOneShot id=" + id + ",startTime=" + startAt
                + ",clipStartTime=" + start + ",volume=" + duration + ",fadeInDuration=" + fadeIn
                + ",fadeOutDuration=" + fadeOut + ",assetDuration=" + shotDuration + ",musicDuration=" + musicDuration);
        luaState.pushString(id); //id
        luaState.pushNumber(startAt); //startTime
        luaState.pushNumber(start); //clipStartTime
        luaState.pushNumber(duration); //volume
        luaState.pushNumber(fadeIn); //fadeIn
        luaState.pushNumber(fadeOut); //fadeOut
        luaState.pushNumber(shotDuration); //shotDuration
        luaState.pushNumber(musicDuration); //musicDuration
        String result = isLuaError(luaState.pcall(8, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "生成的音乐信息 generateMusicForOneShot =" + result);
        luaState.setTop(0);
        return result;
    }

    synchronized String generateDecorationInfo(String cutArrayJSON, String shotArray, String MIRInfoJSON) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/CompositionService/CompositionInfoService.lc");
        luaState.getField(-1, "generateDecorationInfo");
        // Each of the three JSON inputs becomes nil when it is null or empty, so Lua always
        // receives exactly three arguments.
        if (!TextUtils.isEmpty(cutArrayJSON)) {
            luaState.pushString(cutArrayJSON);
            Logger.LOGE(TAG, "generateDecorationInfo cutsJson=" + cutArrayJSON);
        } else {
            Logger.LOGE(TAG, "generateDecorationInfo cutsJson=nil");
            luaState.pushNil();
        }
        if (!TextUtils.isEmpty(shotArray)) {
            Logger.LOGE(TAG, "generateDecorationInfo shotItemsJSON=" + shotArray);
            luaState.pushString(shotArray);
        } else {
            Logger.LOGE(TAG, "generateDecorationInfo shotItemsJSON=nil");
            luaState.pushNil();
        }
        if (!TextUtils.isEmpty(MIRInfoJSON)) {
            Logger.LOGE(TAG, "generateDecorationInfo mirInfoJson=" + MIRInfoJSON);
            luaState.pushString(MIRInfoJSON);
        } else {
            Logger.LOGE(TAG, "generateDecorationInfo mirInfoJson=nil");
            luaState.pushNil();
        }
        String result = isLuaError(luaState.pcall(3, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "生成的动态模板的Deciration信息 " + result);
        luaState.setTop(0);
        return result;
    }

    /**
     * 生成剪辑方案
     *
     * @param aspectRatio     画面比例
     * @param shotItems       镜头信息
     * @param musicInfo       生成的音乐信息
     * @param orientation     动态模板的方向
     * @param decorationInfo  动态模板的装饰信息
     * @param backgroundMedia 背景视频信息
     */
    synchronized String genVideoComposition(String aspectRatio, String shotItems, String musicInfo, String orientation,
                                            String decorationInfo, String backgroundMedia) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/CompositionService/CompositionService.lc");
        luaState.getField(-1, "generateComposition");
        Logger.LOGE(TAG, "genVideoComposition  aspectRatio=" + aspectRatio);
        // aspectRatio and shotItems are always pushed as strings; the four inputs after them may
        // become nil.
        luaState.pushString(aspectRatio);

        Logger.LOGE(TAG, "genVideoComposition  shotItems=" + shotItems);
        luaState.pushString(shotItems);

        if (!TextUtils.isEmpty(musicInfo)) {
            luaState.pushString(musicInfo);
            Logger.LOGE(TAG, "genVideoComposition  musicInfo=" + musicInfo);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, "genVideoComposition  musicInfo=nil");
        }

        Logger.LOGE(TAG, "genVideoComposition  orientation=" + orientation);
        //虚拟动态模板的方向
        if (!TextUtils.isEmpty(orientation)) {
            luaState.pushString(orientation);
        } else {
            luaState.pushNil();
        }
        //动态模板的装饰信息
        if (!TextUtils.isEmpty(decorationInfo)) {
            luaState.pushString(decorationInfo);
            Logger.LOGE(TAG, "genVideoComposition  decorations=" + decorationInfo);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, "genVideoComposition  decorations=nil");
        }
        //背景视频信息
        if (!TextUtils.isEmpty(backgroundMedia)) {
            luaState.pushString(backgroundMedia);
            Logger.LOGE(TAG, "genVideoComposition  assetInfo=" + backgroundMedia);
        } else {
            luaState.pushNil();
            Logger.LOGE(TAG, "genVideoComposition  assetInfo=nil");
        }
        if (isLuaError(luaState.pcall(6, 1, 0))) {
            return null;
        }
        String result = luaState.toString(-1);
        Logger.LOGE(TAG, "生成视频方案： " + result);
        // Only the result is removed, so the value left by loading CompositionService.lc stays
        // under it until a later setTop(0).
        luaState.remove(-1);
        return result;
    }

    /**
     * 对音乐的候选列表进行排序
     */
    synchronized String generateSortedMusicList(String MIRInfoList, String musicInfoList) {
        Logger.LOGE(TAG, "generateSortedMusicList  targetMusic=" + MIRInfoList);
        Logger.LOGD(TAG, "generateSortedMusicList  musicInfoList=" + musicInfoList);
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/AudioService/MusicService.lc");
        // The Lua function is generateSortedMusicIDList; both lists are pushed as given, with no
        // nil substitution.
        luaState.getField(-1, "generateSortedMusicIDList");
        luaState.pushString(MIRInfoList);
        luaState.pushString(musicInfoList);
        if (isLuaError(luaState.pcall(2, 1, 0))) {
            return null;
        }
        String result = luaState.toString(-1);
        // setTop(0) runs straight after the remove, so the stack ends empty either way.
        luaState.remove(-1);
        luaState.setTop(0);
        return result;
    }

    /**
     * 获取有效的的音乐节奏
     */
    synchronized String generateValidMusicRhythms(float clipStartTime, int shotCount, String MIRInfoJSON) {
        Logger.LOGE(TAG, "generateValidMusicRhythms  clipStartTime=" + clipStartTime);
        Logger.LOGE(TAG, "generateValidMusicRhythms  shotCount=" + shotCount);
        Logger.LOGE(TAG, "generateValidMusicRhythms  MIRInfo=" + MIRInfoJSON);
        String luaDir = getLuaDir(mContext);
        Logger.LOGE(TAG, "  lua的脚本路径 " + luaDir);
        luaState.LdoFile(luaDir + File.separator + "MediaEditor/Music/MusicMetronome.lc");
        luaState.getField(-1, "generateValidMusicRhythms");
        // clipStartTime and shotCount both go as Lua numbers, then the MIR JSON, which makes three
        // arguments.
        luaState.pushNumber(clipStartTime);
        luaState.pushNumber(shotCount);
        luaState.pushString(MIRInfoJSON);
        String result = isLuaError(luaState.pcall(3, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "更新视频方案(排序) generateValidMusicRhythms  " + result);
        luaState.setTop(0);
        return result;
    }

    /**
     * 计算 MIR 中的 DoubleBar 信息
     */
    synchronized String getDoubleBars(float clipStartTime, String shotCount, String MIRInfo, String adjustedMIR) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "MediaEditor/Music/Models/MIRInfo.lc");
        luaState.getField(-1, "getDoubleBars");
        // Here shotCount is a String, sent as a string or as nil, not as the number that
        // generateValidMusicRhythms pushes.
        luaState.pushNumber(clipStartTime);
        if (!TextUtils.isEmpty(shotCount)) {
            luaState.pushString(shotCount);
        } else {
            luaState.pushNil();
        }
        if (!TextUtils.isEmpty(MIRInfo)) {
            luaState.pushString(MIRInfo);
        } else {
            luaState.pushNil();
        }
        if (!TextUtils.isEmpty(adjustedMIR)) {
            luaState.pushString(adjustedMIR);
        } else {
            luaState.pushNil();
        }
        String result = isLuaError(luaState.pcall(4, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "计算MIR中的DoubleBar getDoubleBars  " + result);
        luaState.setTop(0);
        return result;
    }

    /**
     * 计算 MIR 中的 BeatsBar 信息
     */
    synchronized String getMusicBars(float clipStartTime, String preNBeat, String preBeatBar,
                                     String doubleBar, String nextNBeat) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "MediaEditor/Music/Models/MIRInfo.lc");
        luaState.getField(-1, "getMusicBars");
        luaState.pushNumber(clipStartTime);
        Logger.LOGE("hero", " getMusicBars clipStartTime=" + clipStartTime + ",rhythm=" + preNBeat);
        // preNBeat is always pushed as a string; the three bar inputs after it become nil when
        // null or empty, which makes five arguments with clipStartTime.
        luaState.pushString(preNBeat);
        if (!TextUtils.isEmpty(preBeatBar)) {
            luaState.pushString(preBeatBar);
        } else {
            luaState.pushNil();
        }
        if (!TextUtils.isEmpty(doubleBar)) {
            luaState.pushString(doubleBar);
        } else {
            luaState.pushNil();
        }
        if (!TextUtils.isEmpty(nextNBeat)) {
            luaState.pushString(nextNBeat);
        } else {
            luaState.pushNil();
        }
        String result = isLuaError(luaState.pcall(5, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "计算MIR中的BeatsBar getBeatsBars  " + result);
        luaState.setTop(0);
        return result;
    }

    /**
     * 计算音乐的节奏切点信息
     */
    public synchronized String generateMusicRhythms(float clipStartTime, String MIRInfo) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/AudioService/MusicService.lc");
        // generateRhythmCuts receives the clip start as a number and the MIR JSON as a string.
        luaState.getField(-1, "generateRhythmCuts");
        luaState.pushNumber(clipStartTime);
        luaState.pushString(MIRInfo);
        String result = isLuaError(luaState.pcall(2, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "计算音乐中的节奏信息  " + result);
        luaState.setTop(0);
        return result;
    }

    /**
     * 获取调整后的 MIR 信息
     */
    public synchronized String getAdjustedMIRInfo(String MIRInfo) {
        String luaDir = getLuaDir(mContext);
        luaState.LdoFile(luaDir + File.separator + "API/AudioService/MusicService.lc");
        // Sends one MIR JSON string and returns the adjusted version that Lua gives back, or null
        // on a script error.
        luaState.getField(-1, "getAdjustedMIRInfo");
        luaState.pushString(MIRInfo);
        String result = isLuaError(luaState.pcall(1, 1, 0)) ? null : luaState.toString(-1);
        Logger.LOGE(TAG, "计算音乐中的节奏信息  " + result);
        luaState.setTop(0);
        return result;
    }

    /**
     * Empties the shared stack from outside, for example after generateMusic throws or after
     * genVideoComposition leaves its loaded script value behind.
     */
    synchronized void clearLuaStack() {
        luaState.setTop(0);
    }
}
