/*
 * Runs submitted tasks on a lazily created thread pool that is shut down by cancel or by the
 * destroy lifecycle state. submit calls prepare, which builds a fixed pool sized by getThreadCount
 * (one thread unless a subclass overrides it) using DefaultThreadFactory. cancel shuts the pool
 * down and clears the field, so a later submit builds a fresh pool. The daemon flag chosen in the
 * constructor is passed to every worker thread.
 */
package com.peldezo.android.lib.common.component;

import android.content.Context;

import com.peldezo.android.lib.common.component.lifecycle.LifeCycleComponent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Describe: 异步组件的模板父类 ，线程池建议是单线程的，以队列方式进行执行，防止影响手机性能
 */
public class AsyncComponent implements LifeCycleComponent {
    protected volatile ExecutorService mService;
    private boolean mDaemon;

    public AsyncComponent() {
        this(false);
    }
    public AsyncComponent(boolean mDaemon) {
        this.mDaemon = mDaemon;
    }

    public void submit(final Runnable runnable) {
        prepare();
        mService.submit(runnable);
    }

    public void prepare() {
        if (mService == null) {
            mService = Executors.newFixedThreadPool(getThreadCount(), new DefaultThreadFactory(mDaemon));
        }
    }

    public void cancel() {
        cancel(true);
    }

    /**
     * With removeAll true, shutdownNow interrupts running tasks and returns the queued ones that
     * never started; with false, shutdown lets queued tasks finish and null is returned. Null is
     * also returned when no pool exists. Clearing mService afterwards keeps the next submit from
     * reaching a shut-down pool, which would throw RejectedExecutionException.
     */
    public List<Runnable> cancel(boolean removeAll) {
        List<Runnable> runnables = null;
        if (mService != null) {
            if (removeAll) {
                runnables = mService.shutdownNow();
            } else {
                mService.shutdown();
            }
            mService = null;
        }
        return runnables;
    }

    @Override
    public void onLifeCycle(Context context, int currentState) {
        // Compared with ==, so only the exact ON_DESTROY value cancels and every other state is
        // ignored.
        if (currentState == LifeCycleComponent.ON_DESTROY) {
            cancel();
        }
    }

    protected int getThreadCount() {
        return 1;
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private boolean daemon;

        public DefaultThreadFactory(String poolName, boolean daemon) {
            this.daemon = daemon;
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // poolNumber is static, so factories share one counter; two factories built with the
            // default constructor name their threads AsyncComPool-1-thread-1 and
            // AsyncComPool-2-thread-1.
            namePrefix = poolName + "-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        public DefaultThreadFactory(boolean daemon) {
            this("AsyncComPool", daemon);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM pick its default.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            t.setDaemon(daemon);
            // A new thread inherits its creator's priority, so it is reset to normal here.
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
