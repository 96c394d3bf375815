// Part of the stand-in for Firebase ML Vision (firebase-ml-vision is not served by Maven Central).
// Detections run on one background thread, as the SDK does; their Task listeners run on the main thread.
package com.google.firebase.ml.vision.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class VisionExecutor {
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vision-detector");
        t.setDaemon(true);
        return t;
    });

    private VisionExecutor() {
    }

    public static <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        BACKGROUND.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
