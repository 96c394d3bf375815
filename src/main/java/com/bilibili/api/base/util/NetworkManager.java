/*
 * Lazily created, process-wide holder for the network thread pool, a main-thread executor and a
 * disk cache, reached through static getters that call instance(). The cache is built on the first
 * getBiliCache call in an "okretro" folder, under external cache storage when it is mounted and
 * otherwise under internal cache, with a size limit taken from the maximum heap. The instance and
 * the cache each use double-checked locking on a volatile field, and both lock
 * NetworkManager.class.
 */
package com.bilibili.api.base.util;

import android.content.Context;
import android.os.Environment;

import com.bilibili.api.base.ok.BiliCache;
import com.bilibili.base.Applications;
import com.bilibili.lib.blconfig.ConfigManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.android.log.BLog;

@SuppressWarnings("NullableProblems")
public class NetworkManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int NETWORKER_SIZE;

    static {
        boolean threadControl = ConfigManager.ab().get("thread_control", Boolean.TRUE);
        // With thread_control on (Boolean.TRUE is the fallback passed in) the pool has at least 2
        // core threads, otherwise at most 4: 8 CPUs give 8 or 4, one CPU gives 2 or 1.
        NETWORKER_SIZE = threadControl ? Math.max(CPU_COUNT, 2) : Math.min(CPU_COUNT, 4);
    }

    private final ExecutorService mExecutors;
    private final UIExecutor mUIExecutor;

    private volatile BiliCache mBiliCache;
    private static final long MAX_HEAP_SIZE = Runtime.getRuntime().maxMemory();
    /**
     * 8 << 20 is an 8 MiB floor; a 512 MiB heap gives 512/32 = 16 MiB, while a 128 MiB heap gives
     * 4 MiB and the floor wins.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = Math.max(8 << 20, (int) (MAX_HEAP_SIZE / 32));
    private static final String OKRETRO_CACHE_DIR = "okretro";

    private static volatile NetworkManager sInstance;

    private NetworkManager() {
        mExecutors = createExecutorService();
        mUIExecutor = new UIExecutor();
    }

    public static UIExecutor getUIExecutor() {
        return instance().mUIExecutor;
    }

    public static ExecutorService getNetWorkExecutor() {
        return instance().mExecutors;
    }

    public static BiliCache getBiliCache() {
        return instance().getOrCreateCache();
    }

    @Deprecated
    static public void init(Context context) {
        // doNothing
    }

    private static NetworkManager instance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building a pool.
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    private BiliCache getOrCreateCache() {
        if (mBiliCache == null) {
            synchronized (NetworkManager.class) {
                if (mBiliCache == null) {
                    mBiliCache = createCache(Applications.getCurrent());
                }
            }
        }
        return mBiliCache;
    }

    private BiliCache createCache(Context context) {
        File cacheDir = null;
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            BLog.e(e.getMessage(), e);
        }
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalCacheDir;
            try {
                externalCacheDir = context.getExternalCacheDir();
            } catch (Exception e) {
                BLog.e(e.getMessage(), e);
                externalCacheDir = null;
            }
            if (externalCacheDir != null) {
                cacheDir = new File(context.getExternalCacheDir(), OKRETRO_CACHE_DIR);
            }
        }
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), OKRETRO_CACHE_DIR);
        }
        // If the path exists but is not a directory, for example a plain file, it is deleted and
        // the directory tree created.
        if (!cacheDir.isDirectory()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }
        return new BiliCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
    }

    private static ExecutorService createExecutorService() {
        // ThreadPoolExecutor adds threads past the core count only when the queue is full, so the
        // extra (+1) thread appears only once 256 tasks are waiting and ends after 30 idle
        // seconds. When the queue is full and every thread is busy, DiscardOldestPolicy silently
        // drops the oldest queued task to admit the new one.
        return new ThreadPoolExecutor(
                NETWORKER_SIZE, NETWORKER_SIZE + 1,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256),
                new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);
                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, "OkHttpExecutor #" + mCount.getAndIncrement());
                    }
                }, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

}
