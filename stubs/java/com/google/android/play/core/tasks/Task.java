// Stand-in for Play Core's Task (Play Core needs the Play Store app, absent here).
// Completed once with a result or an exception; listeners run on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized ResultT getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // On failure this stub throws a plain RuntimeException around the stored exception;
            // Play Core's Task throws RuntimeExecutionException, a subclass of RuntimeException,
            // so only catch blocks for RuntimeException match both.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        main.post(() -> listener.onComplete(this));
        return this;
    }

    void finish(ResultT value, Exception error) {
        List<OnCompleteListener<ResultT>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<ResultT> l : toCall) {
            main.post(() -> l.onComplete(this));
        }
    }

    /** A task completed with the given result. */
    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<>();
        task.finish(value, null);
        return task;
    }

    /** A task failed with the given exception. */
    public static <T> Task<T> forException(Exception error) {
        Task<T> task = new Task<>();
        task.finish(null, error);
        return task;
    }
}
