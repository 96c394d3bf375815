/*
 * Loads a PersistEnv by trying sources in a fixed order and stopping at the first that yields
 * data. The order is legacy files, this package's current public and private files, the shared
 * Documents file, then the public files of related apps. Each source tries the package folder
 * before the Documents hash folder from Paths. Every file goes through doRead, which decodes it in
 * one of three modes and turns any failure into null, so a missing or corrupt file just moves the
 * search on.
 */
package com.bilibili.lib.biliid.internal.storage.external.file;

import androidx.core.util.AtomicFile;

import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.external.protocol.CodingProtocol;
import com.bilibili.lib.biliid.internal.storage.external.protocol.Decoder;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tv.danmaku.android.log.BLog;

public class Reader {


    private static final String TAG = "biliid.reader";
    private static final boolean DEBUG;

    static {
        DEBUG = BiliIdRuntimeHelper.getInstance().debug();
    }

    /**
     * A legacy copy wins even when current files exist. The common and related-app fallbacks are
     * tried only when nothing is found for this package.
     */
    public static PersistEnv read(String legacyFilename, String currentPublicFilename, String curPrivateFilename) {

        final String packageName = BiliIdRuntimeHelper.getInstance().getPackageId();
        // 尝试获取旧版本持久化文件, 从旧的路径版本中获取数据尝试
        PersistEnv legacy = readLegacy(packageName, legacyFilename);
        if (legacy != null) {
            return legacy;
        }

        //尝试直接获取当前路径持久化文件
        PersistEnv current = readCurrent(packageName, currentPublicFilename, curPrivateFilename);
        if (current != null) {
            return current;
        }
        //尝试从公共path根目录获取公共数据（融合公共数据）
        PersistEnv common = readCommon(currentPublicFilename);
        if (common != null) {
            return common;
        }
        // 尝试获取融合生态持久化文件, 从关联应用获取公共数据
        return readRelatives(packageName, currentPublicFilename);
    }


    /**
     * 获取旧版本持久化文件, 从旧的路径中获取之前版本中持久化的数据
     */
    private static PersistEnv readLegacy(String packageName, String filename) {
        // Stops at the first path that decodes, so a valid file in the package folder hides the
        // one in Documents.
        PersistEnv es = null;
        List<String> legacyPaths = Paths.getExternalPackagePaths(packageName, filename);
        if (legacyPaths != null) {
            for (String legacyPath : legacyPaths) {
                es = doReadLegacy(legacyPath);
                if (es != null) {
                    if (DEBUG) {
                        BLog.v(TAG, "Read env from legacy path " + legacyPath);
                    }
                    break;
                }
            }
        }
        return es;
    }

    /**
     * 尝试获取当前路径持久化文件
     */
    private static PersistEnv readCurrent(String packageName, String currentPublicFilename, String curPrivateFilename) {
        // The public and private parts are searched separately and may come from different
        // folders. CodingProtocol.merge combines them, and a null from it sends read on to the
        // common file.
        PersistEnv publicEs = null;
        PersistEnv privateEs = null;

        List<String> publicPaths = Paths.getExternalPackagePaths(packageName, currentPublicFilename);
        // 获取公共部分
        if (publicPaths != null) {
            for (String publicPath : publicPaths) {
                publicEs = doReadPublic(publicPath);

                if (publicEs != null) {
                    if (DEBUG) {
                        BLog.v(TAG, "Read public env from current public path " + publicPath);
                    }
                    break;
                }
            }
        }
        List<String> privatePaths = Paths.getExternalPackagePaths(packageName, curPrivateFilename);
        // 获取私有部分
        if (privatePaths != null) {
            for (String privatePath : privatePaths) {
                privateEs = doReadPrivate(privatePath);

                if (privateEs != null) {
                    if (DEBUG) {
                        BLog.v(TAG, "Read private env from current private path " + privatePath);
                    }
                    break;
                }
            }
        }
        return CodingProtocol.merge(publicEs, privateEs);
    }

    /**
     * 从公共目录根路径读取公共数据
     */
    public static PersistEnv readCommon(String currentPublicFilename) {
        PersistEnv env = null;
        // Null when storage isn't mounted or Documents can't be created, and then this source is
        // skipped.
        String defaultPublicPath = Paths.getExternalCommonPath(currentPublicFilename);
        if (defaultPublicPath != null) {
            env = doReadPublic(defaultPublicPath);
            if (env != null) {
                if (DEBUG) {
                    BLog.v(TAG, "Read public env from common path " + defaultPublicPath);
                }
            }
        }
        return env;
    }

    /**
     * Apps are tried in the order of the configured list. The first public file that decodes is
     * returned, and null comes back if none does.
     */
    private static PersistEnv readRelatives(String packageName, String currentPublicFilename) {
        PersistEnv env = null;
        List<String> relativeApps = getRelativeApps(packageName);
        for (String relativeApp : relativeApps) {
            List<String> publicPaths = Paths.getExternalPackagePaths(relativeApp, currentPublicFilename);
            if (publicPaths != null) {
                for (String publicPath : publicPaths) {
                    env = doReadPublic(publicPath);
                    if (env != null) {
                        if (DEBUG) {
                            BLog.v(TAG, "Read public env from relatives path " + publicPath);
                        }
                        return env;
                    }
                }
            }
        }
        return env;
    }


    /**
     * The related-app list is a JSON array of package names from BiliIdRuntimeHelper. Example:
     * ["a","b","self"] read by package "self" gives ["a","b"]. A parse failure gives an empty
     * list, so readRelatives returns null.
     */
    private static List<String> getRelativeApps(String packageName) {
        String relativeApps = BiliIdRuntimeHelper.getInstance().getRelativeApps();
        List<String> packages = null;
        try {
            packages = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(relativeApps);
            for (int i = 0; i < jsonArray.length(); i++) {
                packages.add(jsonArray.getString(i));
            }
            // List.remove(Object) drops only the first match, so a name listed twice still appears
            // once after this.
            packages.remove(packageName);
        } catch (Exception e) {
            BLog.e(TAG, e.getCause());
            packages = new ArrayList<>();
        }
        return packages;
    }

    // 0: legacy, 1: public, 2: private
    private static PersistEnv doReadLegacy(String filePath) {
        return doRead(filePath, 0);
    }

    private static PersistEnv doReadPublic(String filePath) {
        return doRead(filePath, 1);
    }

    private static PersistEnv doReadPrivate(String filePath) {
        return doRead(filePath, 2);
    }

    /**
     * AtomicFile.openRead reads the committed file, so a write interrupted earlier doesn't yield
     * half-written bytes. Any I/O or decode exception returns null and the stream is always
     * closed.
     */
    private static PersistEnv doRead(String filePath, int persistent) {
        FileInputStream fs = null;
        try {
            AtomicFile file = new AtomicFile(new File(filePath));
            fs = file.openRead();
            return Decoder.decode(IOUtils.toByteArray(fs), persistent);
        } catch (Exception e) {
            if (DEBUG) {
                BLog.vfmt(TAG, "Error read from path %s with %s.", filePath,
                        e.getMessage());
            }
            return null;
        } finally {
            IOUtils.closeQuietly(fs);
        }
    }
}
