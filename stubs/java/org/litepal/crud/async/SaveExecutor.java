// Stand-in for LitePal's async save handle (org.litepal:core is not served by Maven Central).
// The save runs on a worker thread; the callback is delivered on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SaveCallback callback;
    private Boolean result;

    public SaveExecutor(Callable<Boolean> work) {
        WORKER.execute(() -> {
            boolean ok;
            try {
                ok = work.call();
            } catch (Exception e) {
                ok = false;
            }
            finish(ok);
        });
    }

    private void finish(boolean ok) {
        SaveCallback cb;
        synchronized (this) {
            result = ok;
            cb = callback;
        }
        if (cb != null) {
            mainHandler.post(() -> cb.onFinish(ok));
        }
    }

    public void listen(SaveCallback callback) {
        Boolean done;
        synchronized (this) {
            this.callback = callback;
            done = result;
        }
        if (done != null && callback != null) {
            mainHandler.post(() -> callback.onFinish(done));
        }
    }
}
