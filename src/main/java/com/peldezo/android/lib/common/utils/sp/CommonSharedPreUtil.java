/*
 * Singleton store for common library values, kept in the MMKV instance with ID "lib_common". It
 * holds one long under KEY_LAST_CHECK_CLEAR, written by setLastClear and read by getLastClear.
 */
package com.peldezo.android.lib.common.utils.sp;

import com.tencent.mmkv.MMKV;

/**
 * 操作普通数据sh存档
 */
public class CommonSharedPreUtil extends SharedPreUtil {
    private final String KEY_LAST_CHECK_CLEAR = "last_check_clear";

    protected static volatile CommonSharedPreUtil instance = null;

    private CommonSharedPreUtil(){}

    /**
     * Double-checked locking on the volatile field creates the instance once, even with concurrent
     * first callers.
     */
    public static CommonSharedPreUtil getInstance(){
        if (instance == null){
            synchronized (CommonSharedPreUtil.class){
                if (instance == null){
                    instance = new CommonSharedPreUtil();
                }
            }
        }
        return instance;
    }

    @Override
    protected MMKV initMMKV() {
        return MMKV.mmkvWithID("lib_common");
    }


    public void setLastClear(long last){
        putLong(KEY_LAST_CHECK_CLEAR, last);
    }

    public long getLastClear(){
        // No default is passed, so a key never set returns MMKV's default long.
        return decodeLong(KEY_LAST_CHECK_CLEAR);
    }
}
