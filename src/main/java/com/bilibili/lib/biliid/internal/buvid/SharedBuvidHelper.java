/*
 * Reads a buvid from the persisted environment file named "environment.pub" through
 * Reader.readCommon and caches it in the singleton's mSharedBuvid. The file is read only while the
 * cache is empty, inside a task passed to HandlerThreads.runOnBlocking. Reads and writes of the
 * cache lock the class object.
 */
package com.bilibili.lib.biliid.internal.buvid;

import android.text.TextUtils;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.external.file.Reader;

/**
 * Shared buvid, read from the common environment file.
 */
public class SharedBuvidHelper {
    private String mSharedBuvid = "";

    private SharedBuvidHelper() {
    }

    public static final SharedBuvidHelper getInstance() {
        return Holder.INSTANCE;
    }

    public String getSharedBuvid() {
        String buvid;
        synchronized (SharedBuvidHelper.class) {
            buvid = !TextUtils.isEmpty(mSharedBuvid) ? mSharedBuvid : "";
        }
        // An empty or missing file value leaves the cache empty, so the next call reads the file
        // again.
        if (TextUtils.isEmpty(buvid)) {

            HandlerThreads.runOnBlocking(2, () -> {
                String data = getCommontBuvid();
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                synchronized (SharedBuvidHelper.class) {
                    mSharedBuvid = data;
                }
            });

            synchronized (SharedBuvidHelper.class) {
                buvid = mSharedBuvid;
            }
        }
        return buvid;
    }

    private String getCommontBuvid() {
        PersistEnv persistEnv = Reader.readCommon("environment.pub");
        // A null read becomes "" rather than null.
        return persistEnv == null ? "" : persistEnv.buvid;
    }

    private static class Holder {
        private static final SharedBuvidHelper INSTANCE = new SharedBuvidHelper();
    }
}
