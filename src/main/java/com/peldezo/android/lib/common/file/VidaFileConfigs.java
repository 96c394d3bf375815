/*
 * Builds absolute paths for the app's resources, media, AI data, logs and temporary files, all
 * under a "Peldezo" root that sits either in app-internal storage (resolved through
 * FileVersionControl) or on external storage. An instance is set up with withInternal or
 * withExternal, and optionally createDir, before any getter is called. Each getter branches on
 * useInternal, joins a relative constant to the root and, by default, creates the directory with
 * mkdirs before returning the path. The internal root and resource paths are cached in static
 * fields shared by every instance. File-name helpers append "baseName_index.ext" to a getter's
 * directory.
 */
package com.peldezo.android.lib.common.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.peldezo.android.lib.common.utils.Throwables;

import java.io.File;

/**
 * 外部资源及缓存保存路径
 */
public class VidaFileConfigs {
    /**
     * Top folder for both modes: internal paths start from the directory versionControl returns
     * for this name, external paths from parent_dir plus this name.
     */
    private static final String ROOT_DIR = "Peldezo";

    public static final String MEDIA_RESOURCE_DIR = "resource";
    public static final String MEDIA_MONTAGE_DIR = "montage";

    private static final String STICKER_DIR = "resource/stk";
    private static final String FONTS_DIR = "resource/fonts";
    private static final String DLIB_DIR = "resource/dlib";
    private static final String LUA_MASK = "resource/montage/Mask";
    private static final String LUA_COLLAGE = "resource/montage/Collage";
    private static final String LUA_FILTER = "resource/montage/Filter";
    private static final String LUA_TRANSITION = "resource/montage/Transition";
    private static final String LUA_EFFECT = "resource/montage/Effect";

    private static final String MUSIC_DIR = "resource/music";
    private static final String LUA_FILE_MUSIC_DIR = "resource/music/files_music";
    private static final String LUA_LOCAL_MUSIC_DIR = "resource/music/local_music";
    private static final String LUA_OFFICIAL_MUSIC_DIR = "resource/music/official_music";
    /**
     * Unlike the other music constants this one sits under "media", so it lies outside the tree
     * returned by getMusicDir.
     */
    private static final String MUSIC_THUMBNAIL_DIR = "media/music/thumbnail";
    private static final String LUA_AD_CACHE_DIR = "resource/ad/cache";
    public static final String FRAMES_DIR = "media/video/frames";
    private static final String DEBUG_DIR = "debug";
    private static final String LOG_DIR = "log";
    private static final String TEMP_VIDEO_THUMBNAIL_DIR = "temp/video/thumbnail";
    private static final String TEMP_PCM_DIR = "temp/pcm";
    private static final String TEMP_DOWNLOAD_PRODUCT_DIR = "temp/download/product";
    private static final String TEMP_FILTER_DIR = "temp/filter";
    private static final String TEMP_GEN_FILTER_DIR = "temp/genFilter";
    private static final String OUT_PUT_DIR = "peldezo";

    private static final String IMG_COMPRESS_DIR = "media/img";
    private static final String VIDEO_COMPRESS_DIR = "media/video";

    private static final String PROJECT_DIR = "pro";

    private static final String GIF_DIR = "media/gif";
    private static final String MEDIA_AI_OBJECT_DIR = "data/ai/object";
    private static final String MEDIA_AI_FACE_DIR = "data/ai/face";
    private static final String MEDIA_AI_TAG_DIR = "data/ai/tag";
    private static final String MEDIA_AI_HIGH_LIGHT_DIR = "data/ai/highlight";

    private static final String MEDIA_AI_BAIDU_OBJECT_DIR = "data/ai/object";
    private static final String MEDIA_AI_BAIDU_BODY_DIR = "data/ai/body";

    /**
     * These caches are static, so the first instance that resolves them in internal mode fixes the
     * value for every later instance, whatever context those instances hold; volatile makes the
     * written string visible to other threads.
     */
    private static volatile String internalRootDir;
    private static volatile String internalResourceDir;


    /**
     * Defaults to true, so every getter runs mkdirs unless createDir(false) is called; with false
     * the getters only compute strings.
     */
    private boolean createDir = true;
    /**
     * Starts false, so a new instance is in external mode but parent_dir stays null until
     * withExternal runs.
     */
    private boolean useInternal;
    /**
     * Holds the absolute external storage path; only withExternal assigns it, and withInternal
     * leaves it as it was.
     */
    private String parent_dir;

    /**
     * Only the internal branches read this, and withInternal stores the application context rather
     * than the caller's, so the object does not hold a shorter-lived context.
     */
    private Context context;

    private FileVersionControl versionControl;

    public VidaFileConfigs() {
        versionControl = new FileVersionControl();
    }

    /**
     * Neither branch creates the directory, and the internal branch asks versionControl every time
     * instead of reading the static internalRootDir cache.
     */
    public String getRootDir() {
        if (useInternal) {
            return versionControl.getInternalDir(context, ROOT_DIR);
        } else {
            return parent_dir + File.separator + ROOT_DIR;
        }
    }

    /**
     * Returns this so the call can be chained with withInternal or withExternal; the flag affects
     * only getter calls made after it.
     */
    public VidaFileConfigs createDir(boolean create) {
        this.createDir = create;
        return this;
    }

    /**
     * The mode follows whichever of withInternal or withExternal was called last; both return this
     * for chaining.
     */
    public VidaFileConfigs withInternal(Context context) {
        useInternal = true;
        this.context = context.getApplicationContext();
        return this;
    }

    public VidaFileConfigs withExternal() {
        useInternal = false;
        // The external storage path is read once here, so later getters keep using this value even
        // if the storage location changes.
        parent_dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return this;
    }

    /**
     * The context argument is used only on the first call with an empty cache; afterwards the
     * cached root is reused, e.g. cached "/data/.../Peldezo" plus "log" gives
     * "/data/.../Peldezo/log".
     */
    private String getInternalRootDir(Context context, String subDir) {
        if (TextUtils.isEmpty(internalRootDir)) {
            internalRootDir = versionControl.getInternalDir(context, ROOT_DIR);
        }
        return internalRootDir + File.separator + subDir;
    }

    /**
     * This gives a path relative to parent_dir, for example "Peldezo/temp/pcm". getDirActually adds
     * the parent.
     */
    private String getExternalRootDir(String subDir) {
        return ROOT_DIR + File.separator + subDir;
    }


    public String getStickerDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, STICKER_DIR));
        } else {
            return getDirActually(getExternalRootDir(STICKER_DIR));
        }
    }

    public String getFontsDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, FONTS_DIR));
        } else {
            return getDirActually(getExternalRootDir(FONTS_DIR));
        }
    }

    /**
     * 存放音乐相关, 不是前缀
     */
    public String getMusicDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MUSIC_DIR));
        } else {
            return getDirActually(getExternalRootDir(MUSIC_DIR));
        }
    }

    /**
     * 人脸识别模型
     */
    public String getDlibDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, DLIB_DIR));
        } else {
            return getDirActually(getExternalRootDir(DLIB_DIR));
        }
    }

    /**
     * The version pair becomes one folder name, e.g. major 2 and minor 3 give
     * ".../resource/music/official_music/2_3", and that folder is created along with its parents.
     */
    public String getMusicOfficialDir(int major, int minor) {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LUA_OFFICIAL_MUSIC_DIR) + File.separator + major
                    + "_" + minor);
        } else {
            return getDirActually(getExternalRootDir(LUA_OFFICIAL_MUSIC_DIR + File.separator + major + "_" + minor));
        }
    }

    public String getMusicOfficialDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LUA_OFFICIAL_MUSIC_DIR));
        } else {
            return getDirActually(getExternalRootDir(LUA_OFFICIAL_MUSIC_DIR));
        }
    }

    /**
     * lua广告资源
     */
    public String getAdCacheDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LUA_AD_CACHE_DIR));
        } else {
            return getDirActually(getExternalRootDir(LUA_AD_CACHE_DIR));
        }
    }

    /**
     * 模板的资源
     */
    public String getResourceDir() {
        if (useInternal) {
            // Once the path is cached, later calls return it without calling createDirIfNeed, so a
            // deleted resource directory is not recreated in internal mode.
            if (TextUtils.isEmpty(internalResourceDir)) {
                // If createDir is false on the first call, the uncreated path is cached all the
                // same.
                internalResourceDir = createDirIfNeed(getInternalRootDir(context, MEDIA_RESOURCE_DIR));
            }
            return internalResourceDir;
        } else {
            return getDirActually(getExternalRootDir(MEDIA_RESOURCE_DIR));
        }
    }

    /**
     * "montage" is a child of the resource directory, so this is the parent of the LUA_MASK,
     * LUA_COLLAGE and other montage constants.
     */
    public String getMontageDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_MONTAGE_DIR));
        } else {
            return getDirActually(getExternalRootDir(MEDIA_MONTAGE_DIR));
        }
    }

    @Deprecated
    public String getFramesDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, FRAMES_DIR));
        } else {
            return getDirActually(getExternalRootDir(FRAMES_DIR));
        }
    }

    /**
     * The output folder sits inside the root. Externally the path is ".../Peldezo/peldezo".
     */
    public String getVideoSavePath() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, OUT_PUT_DIR));
        }

        return getDirActually(getExternalRootDir(OUT_PUT_DIR));
    }

    public String getGifPath() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, GIF_DIR));
        }

        return getDirActually(getExternalRootDir(GIF_DIR));
    }

    public String getAiHighLightDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_AI_HIGH_LIGHT_DIR));
        }

        return getDirActually(getExternalRootDir(MEDIA_AI_HIGH_LIGHT_DIR));
    }

    /**
     * Uses MEDIA_AI_OBJECT_DIR, which is also the value of MEDIA_AI_BAIDU_OBJECT_DIR, so this
     * returns the same folder as getAiObjectDir.
     */
    public String getAiBaiduObjectDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_AI_OBJECT_DIR));
        }

        return getDirActually(getExternalRootDir(MEDIA_AI_OBJECT_DIR));
    }

    public String getAiBaiduBodyDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_AI_BAIDU_BODY_DIR));
        }

        return getDirActually(getExternalRootDir(MEDIA_AI_BAIDU_BODY_DIR));
    }

    public String getAiTagDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_AI_TAG_DIR));
        }

        return getDirActually(getExternalRootDir(MEDIA_AI_TAG_DIR));
    }

    public String getAiFaceDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_AI_FACE_DIR));
        }

        return getDirActually(getExternalRootDir(MEDIA_AI_FACE_DIR));
    }

    private String getAiObjectDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MEDIA_AI_OBJECT_DIR));
        }

        return getDirActually(getExternalRootDir(MEDIA_AI_OBJECT_DIR));
    }

    /**
     * Only the directory is created, not the file, e.g. baseName "clip" and index 0 give
     * ".../data/ai/object/clip_0.obj".
     */
    public String getAiObjectFile(String baseName, int index) {
        return getAiObjectDir() + File.separator + baseName + "_" + index + ".obj";
    }

    public String getAiFaceFile(String baseName, int index) {
        return getAiFaceDir() + File.separator + baseName + "_" + index + ".face";
    }

    public String getAiTagFile(String baseName, int index) {
        return getAiTagDir() + File.separator + baseName + "_" + index + ".tag";
    }

    public String getAiHighLightFile(String baseName, int index) {
        return getAiHighLightDir() + File.separator + baseName + "_" + index + ".highlight";
    }

    /**
     * Because the directory and the ".obj" suffix match getAiObjectFile, the same baseName and
     * index give the same path from both methods.
     */
    public String getBaiduObjectFile(String baseName, int index) {
        return getAiBaiduObjectDir() + File.separator + baseName + "_" + index + ".obj";
    }

    public String getBaiduBodyFile(String baseName, int index) {
        return getAiBaiduBodyDir() + File.separator + baseName + "_" + index + ".body";
    }

    /**
     * 存放音乐缩图
     */
    public String getMusicThumbnailDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, MUSIC_THUMBNAIL_DIR));
        } else {
            return getDirActually(getExternalRootDir(MUSIC_THUMBNAIL_DIR));
        }
    }

    public String getMusicInfoLocalDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LUA_LOCAL_MUSIC_DIR));
        } else {
            return getDirActually(getExternalRootDir(LUA_LOCAL_MUSIC_DIR));
        }
    }

    /**
     * The language appears both as a subfolder and in the file name, e.g. "en" gives
     * ".../local_music/en/music_info_en.json"; the "en" subfolder is not created here.
     */
    public String getMusicInfoLocalJson(String lang) {
        return getMusicInfoLocalDir() + File.separator + lang + File.separator + "music_info_" + lang + ".json";
    }


    public String getMusicInfoFilesDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LUA_FILE_MUSIC_DIR));
        } else {
            return getDirActually(getExternalRootDir(LUA_FILE_MUSIC_DIR));
        }
    }


    /**
     * The key is added as a subfolder and is created along with its parents when createDir is
     * true.
     */
    public String getMusicInfoFilesDir(String cityKey) {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LUA_FILE_MUSIC_DIR) + File.separator + cityKey);
        } else {
            return getDirActually(getExternalRootDir(LUA_FILE_MUSIC_DIR + File.separator + cityKey));
        }
    }

    /**
     * Like getMusicInfoLocalJson but rooted at the files_music directory; only files_music itself
     * is created.
     */
    public String getMusicInfoFilesJson(String lang) {
        return getMusicInfoFilesDir() + File.separator + lang + File.separator + "music_info_" + lang + ".json";
    }


    public String getLogDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, LOG_DIR));
        } else {
            return getDirActually(getExternalRootDir(LOG_DIR));
        }
    }

    public String getImgThumbnailDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, IMG_COMPRESS_DIR));
        } else {
            return getDirActually(getExternalRootDir(IMG_COMPRESS_DIR));
        }
    }

    public String getVideoCompressDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, VIDEO_COMPRESS_DIR));
        } else {
            return getDirActually(getExternalRootDir(VIDEO_COMPRESS_DIR));
        }
    }

    public String getTempVideoThumbnailDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, TEMP_VIDEO_THUMBNAIL_DIR));
        } else {
            return getDirActually(getExternalRootDir(TEMP_VIDEO_THUMBNAIL_DIR));
        }
    }

    public String getTempPcmDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, TEMP_PCM_DIR));
        } else {
            return getDirActually(getExternalRootDir(TEMP_PCM_DIR));
        }
    }

    public String getTempDownloadProductDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, TEMP_DOWNLOAD_PRODUCT_DIR));
        } else {
            return getDirActually(getExternalRootDir(TEMP_DOWNLOAD_PRODUCT_DIR));
        }
    }

    public String getFilterDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, TEMP_FILTER_DIR));
        }else{
            return getDirActually(getExternalRootDir(TEMP_FILTER_DIR));
        }
    }
    public String getFilterTargetDir() {
        if (useInternal) {
            return createDirIfNeed(getInternalRootDir(context, TEMP_GEN_FILTER_DIR));
        } else {
            return getDirActually(getExternalRootDir(TEMP_GEN_FILTER_DIR));
        }
    }

    /**
     * Returns the path it was given in every case, whether or not mkdirs succeeds, so callers that
     * need the directory to exist must check it themselves.
     */
    private String createDirIfNeed(String path) {
        if (!createDir) {
            return path;
        }

        File out = new File(path);
        // mkdirs also creates missing parents, so one call builds nested paths such as
        // "temp/download/product".
        if (!out.exists() || out.isFile()) {
            out.mkdirs();
        }

        return path;
    }

    /**
     * parent_dir is only set by withExternal(), so every external getter needs that call first.
     * Example: a parent of "/storage/emulated/0" and "Peldezo/resource/stk" give
     * "/storage/emulated/0/Peldezo/resource/stk".
     */
    private String getDirActually(String dir) {
        // Throwables.checkNull is called on parent_dir before it is used to build the path.
        Throwables.checkNull(parent_dir);
        String path = parent_dir + File.separator + dir;
        createDirIfNeed(path);

        return path;
    }

    /**
     * Builds the same path as getDirActually and returns it wrapped in a File.
     */
    private File getDirFileActually(String dir) {
        Throwables.checkNull(parent_dir);
        String path = parent_dir + File.separator + dir;
        createDirIfNeed(path);

        return new File(path);
    }
}
