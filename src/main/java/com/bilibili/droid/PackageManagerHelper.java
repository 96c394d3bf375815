/*
 * Wraps PackageManager lookups so that missing packages, activities or a null PackageManager
 * produce null, false or -1 instead of exceptions. Most lookups treat a blank package name as the
 * calling app's own package. Version name and code are cached in static fields, either injected
 * once through the setters or filled lazily from Foundation on first read. Because a getter stores
 * what it fetched, a setter called after the matching getter throws. The setters must therefore
 * run before any version read.
 */
package com.bilibili.droid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.foundation.Foundation;

import java.io.File;

public class PackageManagerHelper {

    /**
     * Treated as unset while empty, so an empty value never blocks setVersionName and is
     * re-fetched on each getVersionName call.
     */
    private static String VERSION_NAME;

    /**
     * Boxed so null can mean unset, distinct from a real code of 0.
     */
    private static Integer VERSION_CODE;

    /**
     * A blank packageName means the calling app. NameNotFoundException becomes null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {

        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }

        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 检查是否安装当前的包名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装
     */
    public static boolean checkAppInstalled(@NonNull Context context, @Nullable String packageName) {
        // Unlike the other lookups, a blank name here does not fall back to the app's own package;
        // it reports not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException | NullPointerException ignore) {
            return false;
        }
    }

    /**
     * Checks that the path names an existing regular file before asking PackageManager to parse
     * it, returning null otherwise.
     */
    public static PackageInfo getPackageArchiveInfo(Context context, String archiveFilePath, int flags) {

        if (StringUtil.isBlank(archiveFilePath)) {
            return null;
        }

        File archiveFile = new File(archiveFilePath);
        if (!archiveFile.isFile()) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        return pm.getPackageArchiveInfo(archiveFilePath, flags);
    }

    /**
     * Goes through getPackageInfo with flags 0, so a blank name also resolves to the app itself.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (null == packageInfo) {
            return null;
        }

        return packageInfo.applicationInfo;
    }

    public static ApplicationInfo getApplicationInfo(Context context, String packageName, int flags) {

        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }

        try {
            return pm.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns null when the package cannot be found. If it has no ApplicationInfo or loadLabel
     * yields null, the package name itself is returned as the label.
     */
    public static String getAppLabel(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        if (null == packageInfo) {
            return null;
        }

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (null == applicationInfo) {
            return packageName;
        }

        CharSequence charSequence = applicationInfo.loadLabel(pm);
        if (null == charSequence) {
            return packageName;
        }

        return charSequence.toString();
    }

    public static CharSequence getActivityLabel(Context context, ComponentName componentName) {
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        ActivityInfo info = getActivityInfo(context, componentName, 0);
        if (null == info) {
            return null;
        }

        return info.loadLabel(pm);
    }

    /**
     * Returns -1 when the activity cannot be found, the same value as
     * SCREEN_ORIENTATION_UNSPECIFIED, so callers cannot tell the two apart.
     */
    public static int getActivityOrientation(Context context, ComponentName componentName) {
        ActivityInfo info = getActivityInfo(context, componentName, 0);
        if (null == info) {
            return -1;
        }
        return info.screenOrientation;
    }

    public static ActivityInfo getActivityInfo(Context context, ComponentName componentName, int flags) {
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        try {
            return pm.getActivityInfo(componentName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }


    public static void setVersionName(String versionName) {
        // Throws once a non-empty name is stored, including one cached by an earlier
        // getVersionName call.
        if (!TextUtils.isEmpty(VERSION_NAME)) throw new ExceptionInInitializerError("VersionName in PackageNamagerHelper has already been initialized!  Should only be called 1 single time!");
        VERSION_NAME = versionName;
    }

    public static void setVersionCode(int versionCode) {
        // Throws once any code is stored, including one cached by an earlier getVersionCode call.
        if (VERSION_CODE != null) throw new ExceptionInInitializerError("VersionCode in PackageNamagerHelper has already been initialized!  Should only be called 1 single time!");
        VERSION_CODE = versionCode;
    }

    public static String getVersionName(Context context) {
        return getVersionName();
    }

    /**
     * Uses the injected value if present; otherwise it fetches from Foundation and caches the
     * result.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(VERSION_NAME)) {
            VERSION_NAME = Foundation.instance().getApps().getVersionName();
        }
        return VERSION_NAME;
    }

    /**
     * Lazily cached like the version name; unboxing is safe because the field is assigned before
     * return.
     */
    public static int getVersionCode() {
        if (VERSION_CODE == null) {
            VERSION_CODE = Foundation.instance().getApps().getVersionCode();
        }
        return VERSION_CODE;
    }

    /**
     * Not cached; every call reads through Foundation.
     */
    public static String getChannel() {
        return Foundation.instance().getApps().getChannel();
    }

    public static int getVersionCode(Context context) {
        return getVersionCode();
    }

    /**
     * 获取当前包对应的versionCode
     *
     * @param value   获取失败时返回的值
     */
    public static int getVersionCode(Context context, int value) {
        // Substitutes the caller's fallback only when the resolved code is 0. For example,
        // getVersionCode(ctx, 1) returns 1 if the code is 0.
        int versionCode = getVersionCode(context);
        if (versionCode == 0) {
            return value;
        }
        return versionCode;
    }

    public static boolean hasSystemFeature(Context context, String feature) {
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return false;
        }
        return pm.hasSystemFeature(feature);
    }

    /**
     * The context argument is ignored; metadata comes from Foundation.
     */
    @WorkerThread
    public static Bundle getAppMetaData(Context context) {
        return Foundation.instance().getApps().getMetaData();
    }

    /**
     * A blank name falls back to the app itself. Null is returned when there is no PackageManager
     * or the package has no launchable activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }

        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }

        return pm.getLaunchIntentForPackage(packageName);
    }
}
