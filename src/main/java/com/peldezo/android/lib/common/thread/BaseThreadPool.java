/*
 * Limits how many AsyncRunnable tasks run at once. submit starts a task on a cached executor while
 * fewer than maxRequests are running, and queues it otherwise. When a task ends, its call to
 * finished frees the slot and promotes queued tasks in FIFO order. Both deques are guarded by the
 * pool's monitor. cancel drops a queued task or flags a running one so that run skips its body.
 */
package com.peldezo.android.lib.common.thread;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseThreadPool {

    /**
     * 异步任务运行队列
     */
    private final Deque<AsyncRunnable> runningAsyncCalls = new ArrayDeque<>();
    /**
     * 异步任务等待队列
     */
    private final Deque<AsyncRunnable> readyAsyncCalls = new ArrayDeque<>();

    /**
     * Created lazily and rebuilt by getExeService whenever it is null or shut down.
     */
    private ExecutorService mExeService = null;

    private int maxRequests = 32;

    public BaseThreadPool(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    private synchronized ExecutorService getExeService() {
        if (mExeService == null || mExeService.isShutdown()) {
            mExeService = Executors.newCachedThreadPool();
        }
        return mExeService;
    }

    /**
     * 执行完成之后，从等待队列中取一个任务
     *
     * @param run
     */
    public void finished(AsyncRunnable run) {
        synchronized (this) {
            // A task that is not in the running set is only logged; no slot is counted as freed
            // and nothing is promoted.
            if (!runningAsyncCalls.remove(run)) {
                Logger.LOGE("testThread", "--" + "something wrong when remove runnable from runningAsyncCalls  " + run);
                return;
            }

            promoteCalls();
        }
    }

    /**
     * 提升，从等待队列中找到
     */
    private void promoteCalls() {
        // 如果运行队列已经满了
        if (runningAsyncCalls.size() >= maxRequests) {
            return;
        }
        // 如果等待队列已经空了
        if (readyAsyncCalls.isEmpty()) {
            return;
        }
        // 从等待队列中查找，准备开始
        for (Iterator<AsyncRunnable> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            AsyncRunnable call = i.next();

            i.remove();// 把等待的任务迁移到运行
            runningAsyncCalls.add(call);
            getExeService().execute(call);

            // 运行队列已满，直接返回
            if (runningAsyncCalls.size() >= maxRequests)
                return;
        }

    }

    /**
     * 添加异步请求
     *
     * @param pRun
     */
    public synchronized void submit(AsyncRunnable pRun) {
        // Set before execute so that run's finally block reports to this pool rather than to the
        // shared singleton.
        pRun.pool = this;
        // 放入运行队列中并执行
        if (runningAsyncCalls.size() < maxRequests) {
            if (!(this instanceof ThreadPool)){
                Logger.LOGE("testThread", " submit add call="+ pRun);
            }
            runningAsyncCalls.add(pRun);
            getExeService().execute(pRun);
        }
        // 放入等待队列中
        else {
            readyAsyncCalls.add(pRun);
        }
    }
    
    /**
     * 删除特定的异步Runnable
     *
     * @param run
     */
    public synchronized void cancel(AsyncRunnable run) {
        if(run!=null){
            run.cancel();
        }
        // 在等待队列中直接删除
        if (readyAsyncCalls.remove(run)) {
            Logger.LOGE("testThread", "--" + "remove runnable from readyQueue" + " runnable=" + run);
        }
        // 在运行队列中，把cancel标记设置为true，当run方法被调用时，会先检查cancel的状态
        else {
            for (AsyncRunnable call : runningAsyncCalls) {
                if (call != null && call == run) {
                    call.cancel();
                }
            }
        }
    }

    public synchronized void shutdown() {
        // Interrupts running worker threads; a later submit creates a fresh executor through
        // getExeService.
        getExeService().shutdownNow();
    }

    public synchronized int getRunningCount() {
        return runningAsyncCalls.size();
    }

    public synchronized int getReadyCount() {
        return readyAsyncCalls.size();
    }
}
