/*
 * Base class for key-value stores backed by MMKV. The constructor asks the subclass for its
 * instance through initMMKV and falls back to the default instance when that returns null. Each
 * protected put, decode and remove method then forwards to that single instance. Subclasses add
 * typed accessors on top of these, while the decode overloads without a default leave the
 * missing-key result to MMKV.
 */
package com.peldezo.android.lib.common.utils.sp;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

/**
 * MMKV来替换原有的SP
 */
public abstract class SharedPreUtil {
    public static final String TAG = SharedPreUtil.class.getSimpleName();

    /**
     * Assigned once in the constructor and replaced by the default instance when initMMKV returns
     * null, so the methods below do no null check.
     */
    private MMKV mmkv;

    /**
     * initMMKV runs inside this constructor, before the subclass's own field initializers, so
     * implementations should not depend on subclass instance fields.
     */
    protected SharedPreUtil(){
        mmkv = initMMKV();
        if (mmkv == null){
            mmkv = MMKV.defaultMMKV();
        }
    }

    /**
     * Return the MMKV instance this store should use, or null to use MMKV.defaultMMKV().
     */
    protected abstract MMKV initMMKV();


    protected void putString(String key, String value){
        mmkv.encode(key, value);
    }

    protected void putBoolean(String key, boolean value){
        mmkv.encode(key, value);
    }

    protected void putInt(String key, int value){
        mmkv.encode(key, value);
    }

    protected void putFloat(String key, float value){
        mmkv.encode(key, value);
    }

    protected void putDouble(String key, double value){
        mmkv.encode(key, value);
    }

    protected void putLong(String key, long value){
        mmkv.encode(key, value);
    }

    /**
     * Read a Parcelable back with decodeParce or decodeParcelable, passing the same class that was
     * stored.
     */
    protected void putParcelable(String key, Parcelable value){
        mmkv.encode(key, value);
    }

    protected void putBytes(String key, byte[] value){
        mmkv.encode(key, value);
    }

    protected String decodeString(String key){
        return mmkv.decodeString(key);
    }

    protected String decodeString(String key, String defValue){
        return mmkv.decodeString(key, defValue);
    }

    protected boolean decodeBoolean(String key){
        return mmkv.decodeBool(key);
    }

    protected boolean decodeBoolean(String key, boolean defValue){
        return mmkv.decodeBool(key, defValue);
    }

    protected int decodeInt(String key){
        return mmkv.decodeInt(key);
    }

    protected int decodeInt(String key, int defValue){
        return mmkv.decodeInt(key, defValue);
    }

    protected float decodeFloat(String key){
        return mmkv.decodeFloat(key);
    }

    protected float decodeFloat(String key, float defValue){
        return mmkv.decodeFloat(key, defValue);
    }

    protected double decodeDouble(String key){
        return mmkv.decodeDouble(key);
    }

    protected double decodeDouble(String key, double defValue){
        return mmkv.decodeDouble(key, defValue);
    }

    protected long decodeLong(String key){
        return mmkv.decodeLong(key);
    }

    protected long decodeLong(String key, long defValue){
        return mmkv.decodeLong(key, defValue);
    }

    /**
     * Without a default value, the result for a missing key is left to MMKV.
     */
    protected <T extends Parcelable> T decodeParce(String key, Class<T> tClass){
        return mmkv.decodeParcelable(key, tClass);
    }

    protected <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defValue){
        return mmkv.decodeParcelable(key, tClass, defValue);
    }

    protected byte[] decodeBytes(String key, byte[] defValue){
        return mmkv.decodeBytes(key, defValue);
    }

    protected byte[] decodeBytes(String key){
        return mmkv.decodeBytes(key);
    }

    protected void removeValueForKey(String key){
        mmkv.removeValueForKey(key);
    }

    /**
     * Removes every listed key in one call to MMKV.
     */
    protected void removeValuesForKeys(String[] strings){
        mmkv.removeValuesForKeys(strings);
    }

}
