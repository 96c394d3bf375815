/*
 * Wraps one SharedPreferences instance with typed getters that tolerate a key stored under a
 * different type, plus setters and removers that write through apply. Each opt getter first reads
 * the expected type. On ClassCastException it rereads the value as a string and parses it, falling
 * back to the default when the string is empty, unparsable or of another type. Overloads taking a
 * string resource id resolve the key through the stored application context and delegate to the
 * string-key versions.
 */
package com.bilibili.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bilibili.xpref.Xpref;

import tv.danmaku.android.util.DebugLog;

/**
 * 本类主要适用于getXXXX()时类型不明朗的情况，
 * 例如之前为保存Boolean类型时，本类不会导致类型转换crash
 */
public class SharedPreferencesHelper {
    private SharedPreferences mPreferences;
    private Context mAppContext;

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    /**
     * Only the application context is kept, and it is used solely to turn resource-id keys into
     * key strings.
     */
    public SharedPreferencesHelper(Context context, SharedPreferences prefs) {
        mPreferences = prefs;
        mAppContext = context.getApplicationContext();
    }

    public SharedPreferencesHelper(Context context, String name) {
        this(context, Xpref.getSharedPreferences(context, name));
    }

    public SharedPreferencesHelper(Context context) {
        this(context, Xpref.getDefaultSharedPreferences(context));
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public final String optString(String key, @Nullable String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public final String optString(@StringRes int keyId, @Nullable String defaultValue) {
        return optString(mAppContext.getString(keyId), defaultValue);
    }

    public final void setString(String key, String val) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following opt call already sees the new value.
        mPreferences.edit().putString(key, val).apply();
    }

    public final int optInteger(String key, int defaultValue) {
        try {
            return mPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                String value = mPreferences.getString(key, null);
                if (TextUtils.isEmpty(value)) return defaultValue;
                return Integer.valueOf(value);
            } catch (ClassCastException e1) {
                DebugLog.printStackTrace(e1);
            } catch (NumberFormatException e1) {

            }
            return defaultValue;
        }
    }

    public final int optInteger(@StringRes int keyId, int defaultValue) {
        return optInteger(mAppContext.getString(keyId), defaultValue);
    }

    public final void setInteger(String key, int val) {
        mPreferences.edit().putInt(key, val).apply();
    }

    public final boolean optBoolean(String key, boolean defaultValue) {
        try {
            return mPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                String value = mPreferences.getString(key, null);
                if (TextUtils.isEmpty(value)) return defaultValue;
                // Only "true" in any letter case yields true. Any other non-empty string, such as
                // "1" or "yes", yields false rather than the default.
                return Boolean.valueOf(value);
            } catch (ClassCastException e1) {
                DebugLog.printStackTrace(e1);
            } catch (NumberFormatException e2) {

            }
            return defaultValue;
        }
    }

    public final boolean optBoolean(@StringRes int keyId, boolean defaultValue) {
        return optBoolean(mAppContext.getString(keyId), defaultValue);
    }

    public final void setBoolean(String key, boolean val) {
        mPreferences.edit().putBoolean(key, val).apply();
    }

    public final void setBoolean(@StringRes int keyId, boolean val) {
        mPreferences.edit().putBoolean(mAppContext.getString(keyId), val).apply();
    }

    public final long optLong(String key, long defaultValue) {
        try {
            return mPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                String value = mPreferences.getString(key, null);
                if (TextUtils.isEmpty(value)) return defaultValue;
                // A stored string like "123" parses to 123L. An int stored under the key also
                // lands in this catch because getLong does not widen it; getString then throws,
                // and the default is returned.
                return Long.parseLong(value);
            } catch (ClassCastException e1) {

            } catch (NumberFormatException e1) {

            }
            return defaultValue;
        }
    }

    public final void setLong(String key, long val) {
        mPreferences.edit().putLong(key, val).apply();
    }

    public final void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public final void remove(@StringRes int keyId) {
        remove(mAppContext.getString(keyId));
    }

    /**
     * Each call returns a new editor, and its changes are saved only when the caller commits or
     * applies it.
     */
    public final SharedPreferences.Editor edit() {
        return mPreferences.edit();
    }
}
