/*
 * Keeps one in-memory PersistEnv of device identifiers that is filled once from external storage
 * and written back on request. Every getter and setter goes through one read-write lock, because
 * loadSync replaces the whole object. On Android 11 (API level R) and later, init and save return
 * at once, so the cache holds only what setters put in it. When the disk copy arrives, values set
 * before it are merged in rather than lost. save posts the disk write to handler thread 3, and
 * only in the main process.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import android.os.Build;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ExternalStorageCache {
    /**
     * In a process whose name contains this marker, loading runs on the calling thread instead of
     * being posted to handler thread 3.
     */
    private static final String PROC_NAME_STATS = ":stats";

    /**
     * Guards sContent and sHasPersistEnv. Readers must hold it because loadSync swaps sContent for
     * a new object.
     */
    private static ReadWriteLock sLock = new ReentrantReadWriteLock();
    private static PersistEnv sContent;
    /**
     * Set to true only at the end of loadSync, whether or not a file was found. After that, load
     * and loadSync return at once.
     */
    private static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);
    private static boolean sHasPersistEnv;

    static {
        sContent = new PersistEnv();
        sHasPersistEnv = false;
    }

    /**
     * Skipped on API level R and up. There the cache keeps the default PersistEnv (zero numbers,
     * null strings) plus whatever setters store.
     */
    public static void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }
        load();
    }

    public static long getFts() {
        sLock.readLock().lock();
        try {
            return sContent.fts;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setFts(long fts) {
        sLock.writeLock().lock();
        try {
            sContent.fts = fts;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static int getFirstInstallVersion() {
        sLock.readLock().lock();
        try {
            return sContent.fiv;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setFirstInstallVersion(int fiv) {
        sLock.writeLock().lock();
        try {
            sContent.fiv = fiv;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getBuvid() {
        sLock.readLock().lock();
        try {
            return sContent.buvid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setBuvid(String buvid) {
        sLock.writeLock().lock();
        try {
            sContent.buvid = buvid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getBuvidBackup() {
        sLock.readLock().lock();
        try {
            return sContent.buvidBackup;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setBuvidBackup(String buvidBackup) {
        sLock.writeLock().lock();
        try {
            sContent.buvidBackup = buvidBackup;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getBuvid2() {
        sLock.readLock().lock();
        try {
            return sContent.buvid2;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setBuvid2(String buvid2) {
        sLock.writeLock().lock();
        try {
            sContent.buvid2 = buvid2;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getDid() {
        sLock.readLock().lock();
        try {
            return sContent.did;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setDid(String did) {
        sLock.writeLock().lock();
        try {
            sContent.did = did;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getGuid() {
        sLock.readLock().lock();
        try {
            return sContent.guid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setGuid(String guid) {
        sLock.writeLock().lock();
        try {
            sContent.guid = guid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getAndroidId() {
        sLock.readLock().lock();
        try {
            return sContent.androidid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setAndroidId(String androidid) {
        sLock.writeLock().lock();
        try {
            sContent.androidid = androidid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getImei() {
        sLock.readLock().lock();
        try {
            return sContent.imei;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setImei(String imei) {
        sLock.writeLock().lock();
        try {
            sContent.imei = imei;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static void setBuvidLocal(String buvidLocal) {
        sLock.writeLock().lock();
        try {
            sContent.buvidLocal = buvidLocal;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getBuvidLocal() {
        sLock.readLock().lock();
        try {
            return sContent.buvidLocal;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setBuvidServer(String buvidServer) {
        sLock.writeLock().lock();
        try {
            sContent.buvidServer = buvidServer;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static String getBuvidServer() {
        sLock.readLock().lock();
        try {
            return sContent.buvidServer;
        } finally {
            sLock.readLock().unlock();
        }
    }

    /**
     * Free-form entries kept in the same PersistEnv map, so they are saved and loaded with the
     * named fields.
     */
    public static void saveValue(String key, String value) {
        sLock.writeLock().lock();
        try {
            sContent.mapPersistEnv.put(key, value);
        } finally {
            sLock.writeLock().unlock();
        }
    }

    /**
     * Returns null for a key that was never stored or loaded.
     */
    public static String getValue(String key) {
        sLock.readLock().lock();
        try {
            return sContent.mapPersistEnv.get(key);
        } finally {
            sLock.readLock().unlock();
        }
    }

    /**
     * Runs inline in a process whose name contains ":stats" or when already on handler thread 3.
     * Otherwise it posts to that thread, so init returns before the data is loaded and getters
     * read defaults until then.
     */
    private static void load() {
        if (sStorageLoaded.get()) return;
        if (StringUtils.contains(BiliContext.currentProcessName(), PROC_NAME_STATS)) {
            loadSync();
        } else if (HandlerThreads.runningOn(3)) {
            loadSync();
        } else {
            HandlerThreads.getHandler(3).post(() -> {
                loadSync();
            });
        }
    }

    /**
     * The file read runs outside the lock so getters and setters never wait on disk I/O. Only the
     * merge and swap take the write lock.
     */
    private static void loadSync() {
        if (sStorageLoaded.get()) return;
        PersistEnv es = ExternalStorage.load();
        sLock.writeLock().lock();
        try {
            if (es != null) {
                // The merge must come before the swap. Otherwise anything a setter wrote while the
                // file was being read would be thrown away with the old object.
                keepValuesSetBeforeLoad(es);
                sContent = es;
                sHasPersistEnv = true;
            } else {
                // Nothing was readable, so the in-memory object and its values stay as they were.
                sHasPersistEnv = false;
            }
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }
    }

    /**
     * A field counts as set before load when it differs from a fresh PersistEnv, whose fields
     * start at 0 or null. Example: setFts(1000) before load beats a loaded fts of 500, but an
     * explicit setFts(0) matches the default, so the loaded 500 wins.
     */
    private static void keepValuesSetBeforeLoad(PersistEnv es) {
        PersistEnv initial = new PersistEnv();
        if (sContent.fts != initial.fts) es.fts = sContent.fts;
        if (sContent.fiv != initial.fiv) es.fiv = sContent.fiv;
        es.buvid = merged(sContent.buvid, initial.buvid, es.buvid);
        es.buvidBackup = merged(sContent.buvidBackup, initial.buvidBackup, es.buvidBackup);
        es.buvid2 = merged(sContent.buvid2, initial.buvid2, es.buvid2);
        es.did = merged(sContent.did, initial.did, es.did);
        es.guid = merged(sContent.guid, initial.guid, es.guid);
        es.androidid = merged(sContent.androidid, initial.androidid, es.androidid);
        es.imei = merged(sContent.imei, initial.imei, es.imei);
        es.buvidLocal = merged(sContent.buvidLocal, initial.buvidLocal, es.buvidLocal);
        es.buvidServer = merged(sContent.buvidServer, initial.buvidServer, es.buvidServer);
        // In-memory map entries replace loaded entries with the same key. Loaded keys that were
        // never set in memory are kept.
        es.mapPersistEnv.putAll(sContent.mapPersistEnv);
    }

    /**
     * Returns the loaded value when the cached one still equals the default. Example: set null,
     * initial null, loaded "y" gives "y"; set "x", initial null gives "x".
     */
    private static String merged(String set, String initial, String loaded) {
        if (set == null ? initial == null : set.equals(initial)) return loaded;
        return set;
    }

    /**
     * False before loading finishes, always on API level R and up, and when no file could be read.
     */
    public static boolean hasPersistEnv() {
        sLock.readLock().lock();
        try {
            return sHasPersistEnv;
        } finally {
            sLock.readLock().unlock();
        }
    }

    /**
     * Posted to the same handler thread as the load. The write therefore runs after a pending load
     * already queued there.
     */
    public static void save() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }
        if (!BiliContext.isMainProcess()) return;
        HandlerThreads.getHandler(3).post(() -> {
            saveSync();
        });
    }

    /**
     * The clone is taken under the read lock and the slow file write runs after the lock is
     * released, so callers are not blocked during I/O.
     */
    private static void saveSync() {
        PersistEnv copy;
        sLock.readLock().lock();
        try {
            copy = sContent.clone();
        } finally {
            sLock.readLock().unlock();
        }
        ExternalStorage.save(copy);
    }
}
