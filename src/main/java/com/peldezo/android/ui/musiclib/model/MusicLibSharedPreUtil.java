/*
 * Singleton holding music library settings in an MMKV store with ID "music_lib", written and read
 * through SharedPreUtil's put and decode helpers. It keeps a flag for local audio initialisation
 * (default false) and the last main and secondary page numbers (defaults 0 and 1). A value that
 * was never saved reads back as its default.
 */
package com.peldezo.android.ui.musiclib.model;

import com.tencent.mmkv.MMKV;
import com.peldezo.android.lib.common.utils.sp.SharedPreUtil;

public class MusicLibSharedPreUtil extends SharedPreUtil {

    private final String KEY_INIT_LOCAL_AUDIO = "init_local_audio";
    private final String KEY_RECENTLY_MUSIC_PAGE_MAIN = "recently_music_page_main";
    private final String KEY_RECENTLY_MUSIC_PAGE_SECONDARY = "recently_music_page_secondary";

    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully built.
     */
    protected static volatile MusicLibSharedPreUtil instance;

    private MusicLibSharedPreUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is null, and the second
     * check stops two threads from each creating one.
     */
    public static MusicLibSharedPreUtil getInstance() {
        if (instance == null) {
            synchronized (MusicLibSharedPreUtil.class) {
                if (instance == null) {
                    instance = new MusicLibSharedPreUtil();
                }
            }
        }

        return instance;
    }

    /**
     * This override picks the MMKV store, so these keys live apart from other SharedPreUtil
     * stores.
     */
    @Override
    protected MMKV initMMKV() {
        return MMKV.mmkvWithID("music_lib");
    }

    public void saveInitLocalAudio(boolean isInit) {
        putBoolean(KEY_INIT_LOCAL_AUDIO, isInit);
    }

    public boolean getInitLocalAudio() {
        return decodeBoolean(KEY_INIT_LOCAL_AUDIO, false);
    }

    public void saveLastMainMusicPage(int page) {
        putInt(KEY_RECENTLY_MUSIC_PAGE_MAIN, page);
    }

    public int getLastMainMusicPage() {
        return decodeInt(KEY_RECENTLY_MUSIC_PAGE_MAIN, 0);
    }

    public void saveLastSecondaryMusicPage(int page) {
        putInt(KEY_RECENTLY_MUSIC_PAGE_SECONDARY, page);
    }

    public int getLastSecondaryMusicPage() {
        // Unlike the main page, the secondary page defaults to 1 when it was never saved.
        return decodeInt(KEY_RECENTLY_MUSIC_PAGE_SECONDARY, 1);
    }

}
