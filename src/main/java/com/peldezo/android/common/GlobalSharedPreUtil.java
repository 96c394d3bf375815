/*
 * Process-wide settings store backed by the MMKV instance with id global, reached through a lazily
 * created singleton.
 */
package com.peldezo.android.common;

import android.text.TextUtils;

import com.peldezo.android.lib.common.utils.sp.SharedPreUtil;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

//全局缓存
public class GlobalSharedPreUtil extends SharedPreUtil {

    protected volatile static GlobalSharedPreUtil instance;

    private GlobalSharedPreUtil() {
    }

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance.
     */
    public static GlobalSharedPreUtil getInstance() {
        if (instance == null) {
            synchronized (GlobalSharedPreUtil.class) {
                if (instance == null) {
                    instance = new GlobalSharedPreUtil();
                }
            }
        }
        return instance;
    }

    @Override
    protected MMKV initMMKV() {
        return MMKV.mmkvWithID("global");
    }

    private final String KEY_UUID = "uuid";

    /**
     * This install's id: made on first use and kept.
     */
    public synchronized String getUUID() {
        // The method is synchronized on the instance so two first callers cannot each create and
        // store a different id; an empty stored string counts as missing.
        String uuid = decodeString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    private final String KEY_TEST_RENDER = "test_render";

    public void saveTestRender(float scale) {
        putFloat(KEY_TEST_RENDER, scale);
    }

    public float getTestRender() {
        // Returns 1f until saveTestRender has been called.
        return decodeFloat(KEY_TEST_RENDER, 1f);
    }
}
