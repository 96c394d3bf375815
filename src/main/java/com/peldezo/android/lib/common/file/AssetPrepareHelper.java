/*
 * Resolves on-disk paths for bundled media resources (filters, stickers, effects, transitions,
 * collages, masks, Lua binaries, filter logos) under the app's internal resource directory, and
 * fills that directory from APK assets. Every path helper starts from getInternalResourceDir,
 * which asks VidaFileConfigs for the internal resource directory with directory creation
 * requested. prepareSync, which must run off the main thread, clears earlier copies, copies asset
 * folders, picks the Lua binaries by CPU word size and unpacks four zip archives. Lifecycle events
 * are forwarded to a single-thread AsyncComponent, so a destroy state shuts that pool down.
 */
package com.peldezo.android.lib.common.file;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.peldezo.android.lib.common.component.AsyncComponent;
import com.peldezo.android.lib.common.component.lifecycle.LifeCycleComponent;
import com.peldezo.android.lib.common.utils.AssetsFileCopyUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.SystemUtils;
import com.peldezo.android.lib.common.utils.ZipUtils;

import java.io.File;

/**
 * Describe: asset 资源准备，包括解压以及 拷贝操作
 */
public class AssetPrepareHelper implements LifeCycleComponent {
    /**
     * The getters join these folders to the internal resource directory, so the filter directory
     * is <resourceDir>/ve/filter.
     */
    private static final String STICKER_PATH = "ve/sticker";
    private static final String FILTER_PATH = "ve/filter";
    private static final String EFFECT_PATH = "ve/effect";
    private static final String COLLAGE_PATH = "ve/collage";
    private static final String MASK_PATH = "ve/mask";
    private static final String LUA_SD_PATH = "LuaBinary";
    private static final String TRANSITION_PATH = "ve/transition";
    /**
     * Zip archives inside the assets that prepareSync unpacks.
     */
    private static final String TEMPLATE_DATA_PATH = "vida/template_data.zip";
    private static final String SDK_DATA_PATH = "vida/sdk_data.zip";
    private static final String MONTAGE_DATA_PATH = "vida/montage_data.zip";
    private static final String FILTER_LOGO_DATA_PATH = "vida/filter_data.zip";

    /**
     * Folder for filter logo images; prepareSync deletes it before unpacking the filter logo
     * archive.
     */
    private static final String FILTER_LOGO_PATH = "filter_data";

    /**
     * Asset folder names for the 64-bit and 32-bit Lua binaries; prepareSync copies exactly one of
     * them.
     */
    private static final String LUA_64 = "Lua64";
    /**
     * Folder names under the resource directory that prepareSync deletes before copying.
     */
    private static final String TEST_RESOURCE_COLLAGE = "Collage";
    private static final String TEST_RESOURCE_EFFECT = "Effect";
    private static final String TEST_RESOURCE_TRANSITION = "Transition";
    private static final String TEST_RESOURCE_FILTER = "Filter";
    private static final String TEST_RESOURCE_MASK = "Mask";
    private static final String LUA_32 = "Lua32";


    /**
     * Single-thread async helper owned by this instance and reached through cancel and
     * onLifeCycle.
     */
    private final AsyncComponent mAsync = new AsyncComponent();

    /**
     * Each call builds a new VidaFileConfigs and passes createDir(true), so directory creation is
     * requested on every path lookup.
     */
    private static String getInternalResourceDir(Context context) {
        return new VidaFileConfigs().withInternal(context)
                .createDir(true)
                .getResourceDir();
    }

    /**
     * sdk_data.zip is unpacked into this ve folder rather than at the resource root.
     */
    private static String getVEDir(Context context) {
        return getInternalResourceDir(context) + File.separator + "ve";
    }

    /**
     * Returns null when the default LUT image has not been copied yet, so callers must handle
     * null.
     */
    public static String getDefaultFilterPath(Context context) {
        String filter = getFilterDir(context.getApplicationContext()) + File.separator + "filter_lut_normal.png";
        File file = new File(filter);
        if (!file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String getFilterDir(Context context) {
        String path = getInternalResourceDir(context) + File.separator + FILTER_PATH;
        return new File(path).getAbsolutePath();
    }

    /**
     * 滤镜
     *
     * @param context
     * @param sticker
     * @return
     */
    public static String[] getFilterPath(Context context, String sticker) {
        // "-1" selects the default filter, whose path may be null, leaving a null element in the
        // array; any other id maps to <filterDir>/<id>/filter.png with no existence check.
        String dir;
        if ("-1".equals(sticker)) {
            dir = getDefaultFilterPath(context);
        } else {
            dir = getFilterDir(context) + File.separator + sticker + File.separator + "filter.png";
        }
        return new String[]{dir};
    }

    /**
     * 特效
     *
     * @param context
     * @param sticker
     * @return
     */
    public static String[] getEffectPath(Context context, String sticker) {
        // Returns {fragment, vertex} in that order, e.g. id "blur" gives
        // .../ve/effect/blur/effect_fragment.glsl then .../ve/effect/blur/effect_vertex.glsl;
        // nothing checks that the files exist.
        String path = getEffectDir(context) + File.separator + sticker;
        String fragment = path + File.separator + "effect_fragment.glsl";
        String vertext = path + File.separator + "effect_vertex.glsl";
        return new String[]{fragment, vertext};
    }

    public static String getEffectDir(Context context) {
        return getInternalResourceDir(context) + File.separator + EFFECT_PATH;
    }

    /**
     * 转场
     *
     * @param context
     * @param sticker
     * @return
     */
    public static String[] getTransitionPath(Context context, String sticker) {
        // Same two-element {fragment, vertex} layout as effects, but with transition_ file names.
        String path = getTransitionDir(context) + File.separator + sticker;
        String fragment = path + File.separator + "transition_fragment.glsl";
        String vertext = path + File.separator + "transition_vertex.glsl";
        return new String[]{fragment, vertext};
    }

    public static String getTransitionDir(Context context) {
        return getInternalResourceDir(context) + File.separator + TRANSITION_PATH;
    }

    /**
     * 拼图
     *
     * @param context
     * @param sticker
     * @return
     */
    public static String[] getCollagePath(Context context, String sticker) {
        // Collage shaders reuse the effect_ file names, inside the collage folder.
        String path = getCollageDir(context) + File.separator + sticker;
        String fragment = path + File.separator + "effect_fragment.glsl";
        String vertext = path + File.separator + "effect_vertex.glsl";
        return new String[]{fragment, vertext};
    }

    public static String getCollageDir(Context context) {
        return getInternalResourceDir(context) + File.separator + COLLAGE_PATH;
    }

    /**
     * 形变
     *
     * @param context
     * @param sticker
     * @return
     */
    public static String[] getMaskPath(Context context, String sticker) {
        // Mask shaders also reuse the effect_ file names, inside the mask folder.
        String path = getMaskDir(context) + File.separator + sticker;
        String fragment = path + File.separator + "effect_fragment.glsl";
        String vertext = path + File.separator + "effect_vertex.glsl";
        return new String[]{fragment, vertext};
    }

    public static String getMaskDir(Context context) {
        return getInternalResourceDir(context) + File.separator + MASK_PATH;
    }


    /**
     * 贴纸
     *
     * @param context
     * @return
     */
    public static String getStickerDir(Context context) {
        return getInternalResourceDir(context) + File.separator + STICKER_PATH;
    }

    public static String[] getStickerPath(Context context, String sticker) {
        // A sticker is a single PNG named by its id directly in the sticker folder, with no per-id
        // subfolder.
        String path = getStickerDir(context) + File.separator + sticker + ".png";
        return new String[]{path};
    }

    public static String getLuaDir(Context context) {
        return getInternalResourceDir(context) + File.separator + LUA_SD_PATH;
    }


    private static String getFilterLogoDir(Context context) {
        return getInternalResourceDir(context) + File.separator + FILTER_LOGO_PATH;
    }

    public static String getFilterLogoPath(Context context, String filtername) {
        // Logo images are <filtername>.jpg in the filter logo folder that prepareSync clears
        // before unpacking.
        return getFilterLogoDir(context) + File.separator + filtername + ".jpg";
    }


    /**
     * 同步复制资源文件
     *
     * @param context
     */
    public void prepareSync(Context context) {
        // Comparing loopers detects the main thread; the deleting, copying and unzipping below all
        // do disk I/O, so a main-thread call throws instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException(" you can't call this method in main thread");
        }

        try {
            // The Lua folder, the five test-resource folders and the filter logo folder are
            // cleared first; the filter and sticker folders are not cleared, so copyAll runs
            // against their existing contents.
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + LUA_SD_PATH);
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + TEST_RESOURCE_COLLAGE);
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + TEST_RESOURCE_EFFECT);
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + TEST_RESOURCE_TRANSITION);
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + TEST_RESOURCE_FILTER);
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + TEST_RESOURCE_MASK);
            AssetsFileCopyUtils.deleteAll(getInternalResourceDir(context) + File.separator + FILTER_LOGO_PATH);

            // getFilterDir and getStickerDir look for these folders at the same relative paths
            // under the resource directory.
            AssetsFileCopyUtils.copyAll(context.getApplicationContext(), FILTER_PATH, getInternalResourceDir(context));
            AssetsFileCopyUtils.copyAll(context.getApplicationContext(), STICKER_PATH, getInternalResourceDir(context));

            // The Lua set is chosen by CPU word size and passed with LUA_SD_PATH as an extra
            // target argument; getLuaDir resolves that folder as <resourceDir>/LuaBinary.
            if (SystemUtils.isCPU32()) {
                AssetsFileCopyUtils.copyAll(context.getApplicationContext(), LUA_32, getInternalResourceDir(context), LUA_SD_PATH, "");
            } else {
                AssetsFileCopyUtils.copyAll(context.getApplicationContext(), LUA_64, getInternalResourceDir(context), LUA_SD_PATH, "");
            }

            //官方资源只解压到内部存储
            ZipUtils.unZip(context.getApplicationContext(), TEMPLATE_DATA_PATH, getInternalResourceDir(context), true);
            // sdk_data.zip goes under the ve folder, while the other three archives unpack at the
            // resource root.
            ZipUtils.unZip(context.getApplicationContext(), SDK_DATA_PATH, getVEDir(context), true);
            ZipUtils.unZip(context.getApplicationContext(), MONTAGE_DATA_PATH, getInternalResourceDir(context), true);
            ZipUtils.unZip(context.getApplicationContext(), FILTER_LOGO_DATA_PATH, getInternalResourceDir(context), true);


        } catch (Exception e) {
            // Any failure in deleting, copying or unzipping is logged and swallowed, so the caller
            // gets no signal and the remaining steps in the block are skipped.
            e.printStackTrace();
            Logger.LOGE_ONLINE("hero", " 解压失败了！！！ " + e.toString());
        }
    }


    /**
     * 准备滤镜的资源
     *
     * @param context
     */
    public static void prepareDefaultFilter(Context context) {
        // Copies only the filter folder and deletes nothing first; unlike prepareSync it is static
        // and has no main-thread check.
        AssetsFileCopyUtils.copyAll(context.getApplicationContext(), FILTER_PATH, getInternalResourceDir(context));
    }


    /**
     * 删除目录下名称不含 "_0" 的文件
     *
     * @param path
     */
    private void deleteOfficialMusic(String path) {
        // Checks each direct child by name only: a name containing "_0" is kept, so song_01 stays
        // while song_1 or an empty name is deleted, whether it is a file or a folder.
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a directory or on an I/O error, so both null
        // and empty end the method here.
        if (files == null || files.length == 0) {
            return;
        }
        for (File refFile : files) {
            String dirName = refFile.getName();
            if (TextUtils.isEmpty(dirName) || !dirName.contains("_0")) {
                AssetsFileCopyUtils.deleteAll(refFile.getAbsolutePath());
            }
        }
    }

    /**
     * 测试音乐删除
     *
     * @param path
     */
    private void deleteTemplateMusic(String path) {
        // Deletes every direct child with a non-empty name and leaves the directory itself in
        // place.
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File refFile : files) {
            String dirName = refFile.getName();
            if (TextUtils.isEmpty(dirName)) {
                continue;
            }
            AssetsFileCopyUtils.deleteAll(refFile.getAbsolutePath());

        }
    }

    /**
     * Shuts down the helper's async pool, interrupting running tasks and dropping queued ones; a
     * later submit would build a new pool.
     */
    public void cancel() {
        mAsync.cancel();
    }

    @Override
    public void onLifeCycle(Context context, int currentState) {
        // Every state is forwarded, but only ON_DESTROY has an effect there, cancelling the pool.
        mAsync.onLifeCycle(context, currentState);

    }

    /**
     * 准备结束协议
     */
    public interface AssetPrepareCallback {
        /**
         * Receives the context when preparation is reported finished.
         */
        void onPrepared(Context context);
    }
}
