/*
 * Keeps the video editor's user choices and one-time guide flags in an MMKV store with the ID
 * "video_editor". getInstance hands out one lazily created object, and initMMKV names the store.
 * Each save/get pair writes and reads a single key through the inherited put and decode helpers.
 * Getters fall back to defaults when nothing was saved: false for guide flags, true for the AI
 * effect switch, and an empty string for the last music.
 */
package com.peldezo.android.ui.videoeditor.model;

import com.tencent.mmkv.MMKV;
import com.peldezo.android.lib.common.utils.sp.SharedPreUtil;

public class VideoEditorSharedPreUtil extends SharedPreUtil {

    protected static volatile VideoEditorSharedPreUtil instance;

    /**
     * Creates the object on the first call and returns that same object afterwards.
     */
    public static VideoEditorSharedPreUtil getInstance() {
        if (instance == null) {
            instance = new VideoEditorSharedPreUtil();
        }
        return instance;
    }

    /**
     * These strings are the stored keys; renaming one makes previously saved values unreachable.
     */
    private final String KEY_SELECT_FONT = "select_font";
    private final String KEY_SHOWN_TOUR_GUIDE = "shown_tour_guide";//是否显示过引导
    private final String KEY_SHOWN_TOUR_GUIDE_LENS = "shown_tour_guide_lens";//镜头是否显示过引导
    private final String KEY_LAST_EXPORT_USED_MUSIC = "last_export_used_music";//上次导出使用的音乐
    private final String KEY_LAST_AI_EFFECT_STATE = "last_ai_effect_state";//上次AI滤镜开关
    private final String KEY_SHOWN_TOUR_GUIDE_AUDIO_ALIGN = "shown_tour_guide_audio_align";
    private final String KEY_SHOWN_TOUR_GUIDE_AI = "shown_tour_guide_ai";
    private final String KEY_SHOWN_TOUR_GUIDE_AI_EFFECT = "shown_tour_guide_ai_effect";


    private VideoEditorSharedPreUtil() {
    }

    @Override
    protected MMKV initMMKV() {
        // Changing this ID points to a different store, so values saved under the old one are no
        // longer read.
        return MMKV.mmkvWithID("video_editor");
    }

    /*===========================================用户使用操作===========================================*/

    /**
     * 保存上次使用字体
     *
     * @param fontName 上次选择的字体
     */
    public void saveSelectFont(String fontName) {
        putString(KEY_SELECT_FONT, fontName);
    }

    /**
     * 获取上次使用字体
     */
    public String getSelectFont() {
        // No default is passed here, unlike getLastExportUsedMusic, so the result when nothing is
        // saved comes from the inherited helper.
        return decodeString(KEY_SELECT_FONT);
    }

    /**
     * 保存是否显示过引导
     *
     * @param isSHown 是否显示
     */
    public void saveTourGuideShown(boolean isSHown) {
        putBoolean(KEY_SHOWN_TOUR_GUIDE, isSHown);
    }

    /**
     * 获取是否显示过引导
     */
    public boolean getTourGuideShown() {
        return decodeBoolean(KEY_SHOWN_TOUR_GUIDE, false);
    }

    /**
     * 保存镜头是否显示过引导
     */
    public void saveTourGuideLensShown(boolean isSHown) {
        putBoolean(KEY_SHOWN_TOUR_GUIDE_LENS, isSHown);
    }

    /**
     * 获取镜头是否显示过引导
     */
    public boolean getTourGuideLensShown() {
        return decodeBoolean(KEY_SHOWN_TOUR_GUIDE_LENS, false);
    }

    /**
     * 保存上次使用的音乐
     */
    public void saveLastExportUsedMusic(String musicName) {
        putString(KEY_LAST_EXPORT_USED_MUSIC, musicName);
    }

    /**
     * 获取上次使用音乐
     */
    public String getLastExportUsedMusic() {
        return decodeString(KEY_LAST_EXPORT_USED_MUSIC, "");
    }




    public void saveLastAiEffectState(boolean isOpen) {
        putBoolean(KEY_LAST_AI_EFFECT_STATE, isOpen);
    }

    public boolean getLastAiEffectState() {
        // Defaults to true, so the AI effect counts as on before the user ever sets it.
        return decodeBoolean(KEY_LAST_AI_EFFECT_STATE, true);
    }

    public void saveTourGuideAudioAlignShown(boolean isShown) {
        putBoolean(KEY_SHOWN_TOUR_GUIDE_AUDIO_ALIGN, isShown);
    }

    public boolean getTourGuideAudioAlignShown() {
        // Defaults to false, so the guide counts as not shown until
        // saveTourGuideAudioAlignShown(true) is called.
        return decodeBoolean(KEY_SHOWN_TOUR_GUIDE_AUDIO_ALIGN, false);
    }

    public void saveTourGuideAiShown(boolean isShown) {
        putBoolean(KEY_SHOWN_TOUR_GUIDE_AI, isShown);
    }

    public boolean getTourGuideAiShown() {
        return decodeBoolean(KEY_SHOWN_TOUR_GUIDE_AI, false);
    }

    public void saveTourGuideAiEffectShown(boolean isShown) {
        putBoolean(KEY_SHOWN_TOUR_GUIDE_AI_EFFECT, isShown);
    }

    public boolean getTourGuideAiEffectShown() {
        return decodeBoolean(KEY_SHOWN_TOUR_GUIDE_AI_EFFECT, false);
    }
}
