/*
 * Bridges encrypted MIR data and the editor's rhythm items. decryptMir and
 * MusicMirCalHelper.getAdjustedMirInfo produce adjusted MIR JSON, and parseMusicRhythms turns MIR
 * JSON into RhythmCutsItem values keyed by rhythm name with codes B1–B4. The query, default and
 * lookup methods call parseMusicRhythms again on each call. The rest pick a default rhythm, find
 * items by real name, replace cuts in a list, and convert item lists to and from JSON through
 * JsonParseUtil.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.content.Context;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.AESUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.util.JsonParseUtil;
import com.peldezo.lib.montage.bean.function.FCuts;
import com.peldezo.lib.montage.bean.function.FRhythm;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicRhythmHelper {
    public static final String TAG = MusicRhythmHelper.class.getSimpleName();

    public static final String RHYTHM_BEATS = "beat";
    public static final String RHYTHM_HALF_BAR = "halfBar";
    public static final String RHYTHM_BAR = "bar";
    public static final String RHYTHM_DOUBLE_BAR = "doubleBar";
    public static final String RHYTHM_MANUAL = "manual";

    /**
     * Only a lookup key: getIndexOfRhythm removes the manual item from lists by equality (same
     * real name). createManualEmptyRhythm returns a new item on every call.
     */
    private static final RhythmCutsItem MANUAL_RHYTHM_EMPTY = new RhythmCutsItem(-1, "B0", RHYTHM_MANUAL, new ArrayList<>());


    /**
     * 创建手动添加节奏点
     */
    public static RhythmCutsItem createManualEmptyRhythm() {
        // Every caller gets its own object, so cuts added by one holder are kept.
        return new RhythmCutsItem(-1, "B0", RHYTHM_MANUAL, new ArrayList<>());
    }

    /**
     * 解密mir
     */
    public static String decryptMir(String originalMir) {
        // The result stays "" for empty input or when AESUtil throws GeneralSecurityException, so
        // failure looks the same as no data.
        String mir = "";
        Logger.LOGE(TAG, "待解密的mirJson:" + originalMir);
        if (TextUtils.isEmpty(originalMir)) return mir;
        long time = System.currentTimeMillis();
        try {
            // The key is read from a system property, with a fallback default string when the
            // property is unset.
            mir = AESUtil.decrypt(originalMir, System.getProperty("peldezo.mir.key", "YOUR_AES_KEY_PLACEHOLDER"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        Logger.LOGE(TAG, "解密mir耗时:" + (System.currentTimeMillis() - time));
        Logger.LOGE(TAG, "解密的mir:" + mir);
        return mir;
    }

    /**
     * 通过原始Mir来获取调整过的Mir
     */
    public static String obtainAdjustedMirByOriginalMir(Context context, String originalMir) {
        final long startTime = System.currentTimeMillis();
        String mirInfo = decryptMir(originalMir);
        String result;
        // Empty decryption output returns "" before any parsing is tried.
        if (TextUtils.isEmpty(mirInfo)) return "";
        result = MusicMirCalHelper.getAdjustedMirInfo(mirInfo);
        Logger.LOGE(TAG, "获取调整mir耗时:" + (System.currentTimeMillis() - startTime));
        Logger.LOGE(TAG, "获取调整的Mir=" + result);
        return result;
    }

    /**
     * 获取原始节奏数据
     */
    public static Map<String, RhythmCutsItem> parseMusicRhythms(Context context, String mir) {
        Logger.LOGE(TAG, "解析的mir:" + mir);
        long startTime = System.currentTimeMillis();
        Map<String, RhythmCutsItem> result = new HashMap<>(16);
        if (TextUtils.isEmpty(mir)) return result;
        // Parsing starts at 0 s; a null result is treated like no rhythms.
        List<FRhythm> musicRhythms = MusicMirCalHelper.generateRhythmCuts(0, mir);
        if (musicRhythms == null || musicRhythms.isEmpty()) return result;
        Logger.LOGE(TAG, "解析mir成功，musicRhythms.size=" + musicRhythms.size());
        for (int i = 0; i < musicRhythms.size(); i++) {
            FRhythm freeRhythm = musicRhythms.get(i);
            Logger.LOGE(TAG, "解析mir成功，rhythm=" + freeRhythm);
            List<FCuts> cutsList = freeRhythm.cuts;
            List<Double> cuts = new ArrayList<>();
            for (FCuts f : cutsList) {
                // Only each cut's start time is kept, and a start of exactly 0 is skipped, e.g.
                // cuts 0–2, 2–4, 4–6 give [2.0, 4.0].
                if (f.startTime == 0) {
                    continue;//起始点不加入节点
                }
                cuts.add(f.startTime);
            }
            int intValue;
            String musicRhythmStringValue;
            // beat, halfBar, bar and doubleBar map to 1/B1 through 4/B4; any other name gets -1
            // and "".
            switch (freeRhythm.rhythm) {
                case RHYTHM_BEATS:
                    intValue = 1;
                    musicRhythmStringValue = "B1";
                    break;
                case RHYTHM_HALF_BAR:
                    intValue = 2;
                    musicRhythmStringValue = "B2";
                    break;
                case RHYTHM_BAR:
                    intValue = 3;
                    musicRhythmStringValue = "B3";
                    break;
                case RHYTHM_DOUBLE_BAR:
                    intValue = 4;
                    musicRhythmStringValue = "B4";
                    break;
                default:
                    intValue = -1;
                    musicRhythmStringValue = "";
                    break;
            }
            RhythmCutsItem item = new RhythmCutsItem(intValue, musicRhythmStringValue, freeRhythm.rhythm, cuts);
            // The map is keyed by rhythm name, so a repeated name replaces the earlier item.
            result.put(freeRhythm.rhythm, item);
        }
        long compareDuration = System.currentTimeMillis() - startTime;
        Logger.LOGE(TAG, "获取音乐节奏数据,cost time=" + compareDuration);
        return result;
    }

    /**
     * 获取节奏索引值(不计MANUAL_RHYTHM_EMPTY)
     */
    public static int getIndexOfRhythm(String rhythm, List<RhythmCutsItem> rhythmList) {
        if (TextUtils.isEmpty(rhythm)) {
            return -1;
        }
        // Works on a copy without the manual item, so the caller's list is untouched and indexes
        // skip the manual entry, e.g. [manual, beat, bar] with "bar" gives 1.
        List<RhythmCutsItem> newRhythmList = new ArrayList<>(rhythmList);
        newRhythmList.remove(MANUAL_RHYTHM_EMPTY);
        for (int i = 0; i < newRhythmList.size(); i++) {
            RhythmCutsItem item = newRhythmList.get(i);
            String realName = item.getRealName();
            if (rhythm.equals(realName)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isAutoRhythm(String rhythm) {
        // True only for the four automatic names; manual, null and empty give false.
        return !TextUtils.isEmpty(rhythm) && (rhythm.equals(RHYTHM_BEATS) || rhythm.equals(RHYTHM_HALF_BAR) || rhythm.equals(RHYTHM_BAR) || rhythm.equals(RHYTHM_DOUBLE_BAR));
    }

    /**
     * 包含自动节奏点
     */
    public static boolean containsAutoRhythm(List<RhythmCutsItem> rhythmList) {
        for (RhythmCutsItem item : rhythmList) {
            if (isAutoRhythm(item.getRealName())) {
                return true;
            }
        }
        return false;
    }

    public static List<RhythmCutsItem> queryRhythmCutsList(Context context, String mir) {
        Map<String, RhythmCutsItem> rhythmMap = parseMusicRhythms(context, mir);
        List<RhythmCutsItem> list = new ArrayList<>();
        for (String key : rhythmMap.keySet()) {
            list.add(rhythmMap.get(key));
        }
        // HashMap iteration order is unspecified, so sorting by display name gives a fixed order.
        Collections.sort(list, (o1, o2) -> o1.getDisplayName().compareTo(o2.getDisplayName()));
        return list;
    }

    /**
     * The preference is bar, then halfBar, then beat; doubleBar is never chosen. Otherwise a
     * new empty manual item is returned.
     */
    public static RhythmCutsItem calDefaultMusicRhythm(String mir) {
        // The MIR is parsed again on every call.
        Map<String, RhythmCutsItem> cutsItemMap = parseMusicRhythms(VidaApplication.getContext(),mir);
        if (cutsItemMap.containsKey(RHYTHM_BAR)) {
            return cutsItemMap.get(RHYTHM_BAR);
        }
        if (cutsItemMap.containsKey(RHYTHM_HALF_BAR)) {
            return cutsItemMap.get(RHYTHM_HALF_BAR);
        }
        if (cutsItemMap.containsKey(RHYTHM_BEATS)) {
            return cutsItemMap.get(RHYTHM_BEATS);
        }
        return createManualEmptyRhythm();
    }

    /**
     * 根据rhythmName获取原始(未调整过的节奏点)
     */
    public static RhythmCutsItem getOriginalRhythmItemByName(String rhythmName,String mir) {
        // Returns null for empty input or an unknown name. Because the MIR is parsed again, the
        // cuts come straight from the MIR, not from later edits such as updateRhythmCuts.
        if (TextUtils.isEmpty(mir) ||TextUtils.isEmpty(rhythmName)) {
            return null;
        }

        Map<String, RhythmCutsItem> cutsItemMap = parseMusicRhythms(VidaApplication.getContext(),mir);
        return cutsItemMap.get(rhythmName);
    }

    public static RhythmCutsItem calDefaultMusicRhythm(List<RhythmCutsItem> rhythmCutsItems) {
        if (rhythmCutsItems == null || rhythmCutsItems.isEmpty()) return createManualEmptyRhythm();
        Map<String, RhythmCutsItem> cutsItemMap = new HashMap<>(16);
        // If two items share a real name, the later one wins.
        for (RhythmCutsItem rhythmCutsItem : rhythmCutsItems) {
            cutsItemMap.put(rhythmCutsItem.getRealName(), rhythmCutsItem);
        }
        if (cutsItemMap.containsKey(RHYTHM_BAR)) {
            return cutsItemMap.get(RHYTHM_BAR);
        }
        if (cutsItemMap.containsKey(RHYTHM_HALF_BAR)) {
            return cutsItemMap.get(RHYTHM_HALF_BAR);
        }
        if (cutsItemMap.containsKey(RHYTHM_BEATS)) {
            return cutsItemMap.get(RHYTHM_BEATS);
        }
        return createManualEmptyRhythm();
    }

    /**
     * 更新节奏切点
     */
    public static void updateRhythmCuts(RhythmCutsItem rhythm, List<RhythmCutsItem> rhythmCutsItems) {
        Logger.LOGE(TAG, "更新节奏切点rhythm:" + rhythm);
        // A null or empty list is left alone, so this never adds the first item.
        if (rhythm == null || rhythmCutsItems == null || rhythmCutsItems.isEmpty()) return;
        // When the list has no item equal to the given one, the given item is appended as is.
        if (!rhythmCutsItems.contains(rhythm)) {
            rhythmCutsItems.add(rhythm);
            return;
        }

        for (RhythmCutsItem rhythmCutsItem : rhythmCutsItems) {
            // Otherwise, the first item with the same real name takes the given item's cuts.
            if (rhythm.getRealName().equals(rhythmCutsItem.getRealName())) {
                rhythmCutsItem.setCuts(rhythm.getCuts());
                Logger.LOGE(TAG, "更新节奏切点完成 rhythm:" + rhythm.getRealName());
                break;
            }
        }
    }

    /**
     * 将RhythmCutsItem数组转换成json字符串
     */
    public static String convertRhythmsToJson(List<RhythmCutsItem> rhythmCutsItems) {
        return JsonParseUtil.convertToString(rhythmCutsItems);
    }

    /**
     * 将Json字符串转换为RhythmCutsItem数组
     */
    public static List<RhythmCutsItem> convertJsonToRhythms(String json) {
        List<RhythmCutsItem> rhythmCutsItems = JsonParseUtil.convertToJava(json, RhythmCutsItem.class);
        // A null parse result becomes an empty list, so callers can iterate without a null check.
        if (rhythmCutsItems == null) rhythmCutsItems=new ArrayList<>();
        return rhythmCutsItems;
    }

    /**
     * 通过name获取RhythmCutsItem对象
     * @param name 节奏点名称
     * @param json 字符串
     */
    public static RhythmCutsItem getRhythmByName(String name, String json) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(json)) return null;
        // The JSON is parsed on each call, and the first item whose real name matches is returned.
        List<RhythmCutsItem> rhythmCutsItemList = MusicRhythmHelper.convertJsonToRhythms(json);
        for (RhythmCutsItem itemBean : rhythmCutsItemList) {
            String temp = itemBean.getRealName();
            if (name.equals(temp)) {
                return itemBean;
            }
        }
        return null;
    }

    public static RhythmCutsItem getRhythmByName(String name, List<RhythmCutsItem> rhythmCutsItemList) {
        // Returns the first item whose real name matches, or null for an empty name or empty list.
        if (TextUtils.isEmpty(name) || rhythmCutsItemList.isEmpty()) return null;
        for (RhythmCutsItem itemBean : rhythmCutsItemList) {
            String temp = itemBean.getRealName();
            if (name.equals(temp)) {
                return itemBean;
            }
        }
        return null;
    }

}
