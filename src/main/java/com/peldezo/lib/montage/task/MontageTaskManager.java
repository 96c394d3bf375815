/*
 * Queues media-processing tasks and runs them on a cached thread pool, at most maxRequests at a
 * time. runTask puts large-video tasks in waitingTasks, puts other tasks in readyTasks when every
 * slot is busy, and otherwise submits them at once. When a task reports finished, promoteCalls
 * moves ready tasks into the freed slot. Waiting tasks move to readyTasks only when triggerWaiting
 * is called. Setting a callback sums each listed task's progress budget into totalProgress, and
 * task reports are then posted to that callback on the main thread until the summed progress
 * reaches the total. A shared FilteringStrategy counts the added media and decides which scans the
 * tasks skip.
 */
package com.peldezo.lib.montage.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;
import com.peldezo.lib.montage.task.strategy.FilteringStrategy;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static com.peldezo.android.lib.common.utils.Logger.LOGE;

/**
 * 子线程启动任务，同时添加任务会在readyTasks队列等待
 * 任务执行完成，自动启动任务
 */
public class MontageTaskManager implements BaseTask.TaskProgressCallback {
    private static MontageTaskManager instance;
    private ExecutorService mExeService = null;
    /**
     * With the value 1 only one task runs at a time, so every runTask that arrives while a task is
     * running lands in readyTasks.
     */
    private int maxRequests = 1;
    private CopyOnWriteArrayList<BaseTask> runningTasks = new CopyOnWriteArrayList<>(); //正在运行的task
    private CopyOnWriteArrayList<BaseTask> readyTasks = new CopyOnWriteArrayList<>(); //已添加，但还未进入执行的task
    private CopyOnWriteArrayList<BaseTask> waitingTasks = new CopyOnWriteArrayList<>(); //等待中的task
    /**
     * Progress reports are posted through this handler so TaskCallback.onTaskCallback runs on the
     * main thread, whatever thread the task reports from.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * lockTask sets this flag, and clearTask or promoteCalls clears it; while it is set, runTask
     * and deleteTask return without changing anything.
     */
    private volatile boolean isLock = false;
    private FilteringStrategy strategy;//过滤策略

    private MontageTaskManager() {
        strategy = new FilteringStrategy();
    }

    public static MontageTaskManager getInstance() {
        synchronized (MontageTaskManager.class) {
            if (instance == null) {
                instance = new MontageTaskManager();
            }
        }
        return instance;
    }

    private synchronized ExecutorService getExeService() {
        // A pool that has been shut down cannot accept work, so the next submit gets a fresh
        // cached pool in its place.
        if (mExeService == null || mExeService.isShutdown()) {
            mExeService = Executors.newCachedThreadPool();
        }
        return mExeService;
    }

    /**
     * 加锁并记录当前任务总数，加锁后不再接受新的任务
     */
    public synchronized void lockTask() {
        // When all three lists are empty there is nothing to count, so the manager stays unlocked.
        if (!isRunning("lockTask")) {
            return;
        }
        isLock = true;
        // totalCount is a snapshot of the tasks in all three lists, and finished raises curCount
        // by one for each task it removes from runningTasks.
        totalCount = readyTasks.size() + runningTasks.size() + waitingTasks.size();
        curCount = 0;
        LOGE(TAG, " MontageTaskManager lockTask  readyTasks=" + readyTasks.size()
                + ",runningTasks=" + runningTasks.size() + ",waitingTasks=" + waitingTasks.size());
    }

    /**
     * 如果有等待的任务，则把所有等待的task放入到队列中
     */
    public synchronized void triggerWaiting() {
        // The waiting tasks join readyTasks in the order they were added, behind any tasks already
        // ready.
        if (waitingTasks.size() > 0) {
            readyTasks.addAll(waitingTasks);
            waitingTasks.clear();

            // This only fills free slots; if a task is still running, the moved tasks start later
            // through finished.
            if (runningTasks.size() < maxRequests) {
                promoteCalls();
            }
        }
    }

    /*-----------进度--------*/
    public static final String TAG = MontageTaskManager.class.getSimpleName();
    private TaskCallback callback;

    public synchronized void setTaskCallback(TaskCallback callback) {
        //视频数量未达到限制时跳过扫描，否则只跳过人脸识别
        this.callback = callback;
        LOGE(TAG, "  判定是否跳过扫描 runningTasks=" + runningTasks.size() + ",readyTasks=" + readyTasks.size()
                + ",waitingTasks=" + waitingTasks.size());
        // For example, five counted videos make isWaiting false, so every task gets skipScan; at
        // six videos every task gets skipFaceScan instead.
        if (!strategy.isWaiting() && callback != null) {
            for (BaseTask task : readyTasks) {
                LOGE(TAG, " 判定当前正在等待的task 是否跳过 ");
                task.skipScan();
            }
            for (BaseTask task : runningTasks) {
                LOGE(TAG, " 判定当前正在运行的task 是否跳过 " + task);
                task.skipScan();
            }
            for (BaseTask task : waitingTasks) {
                task.skipScan();
            }
        } else if (callback != null) {
            for (BaseTask task : readyTasks) {
                LOGE(TAG, " 判定当前正在等待的task 是否跳过人脸识别 ");
                task.skipFaceScan();
            }
            for (BaseTask task : runningTasks) {
                LOGE(TAG, " 判定当前正在运行的task 是否跳过人脸识别 " + task);
                task.skipFaceScan();
            }
            for (BaseTask task : waitingTasks) {
                task.skipFaceScan();
            }
        }
        // Passing null keeps the old totals. A non-null callback recomputes totalProgress from
        // whatever tasks sit in the three lists at this moment.
        if (callback != null) {
            calTotalProgress();
        }
    }

    private volatile int totalCount = 0;
    private volatile int curCount = 0;

    private volatile int totalProgress = 0;
    private volatile AtomicInteger curProgress = new AtomicInteger(0);

    private synchronized void calTotalProgress() {
        // Both totals restart from zero, so a task that has already ended and left the lists
        // counts toward neither of them.
        totalProgress = 0;
        curProgress.set(0);
        for (BaseTask task : readyTasks) {
            totalProgress += task.calTaskProgress();
        }
        for (BaseTask task : runningTasks) {
            totalProgress += task.calTaskProgress();
        }
        for (BaseTask task : waitingTasks) {
            totalProgress += task.calTaskProgress();
        }
        LOGE(TAG, "  计算出来的总进度值 =" + totalProgress);
    }

    /*-----------任务--------*/

    public synchronized void runTask(BaseTask task) {
        if (isLock) {
            LOGE(TAG, "runTask failed, current task manager is locked --  ");
            return;
        }
        // Large videos are checked first, so they go to waitingTasks even when a slot is free.
        boolean largeVideo = task.isLargeVideo();
        if (largeVideo) {
            //大视频先放入等待区，由triggerWaiting再放入排队区
            waitingTasks.add(task);
            LOGE(TAG, " 等待区 添加一个Task  " + task);
        } else if (runningTasks.size() >= maxRequests) {
            readyTasks.add(task);
            LOGE(TAG, " 排队区 添加一个Task  " + task);
        } else {
            submitTask(task);
            LOGE(TAG, " 运行区 添加一个Task  " + task + "，largeVideo=" + largeVideo);
        }
        // The media is counted whether the task started or was queued; a locked manager returns
        // before reaching this count.
        strategy.addMedia(task.getMediaBean());
    }

    public synchronized void deleteTask(BaseTask task, boolean deleteData) {
        if (isLock) {
            Log.e(TAG, "deleteTask failed, current task manager is locked --  ");
            return;
        }
        LOGE(TAG, " 移除一个Task  " + task);
        // The task is removed from whichever list holds it. Removing it from runningTasks does not
        // cancel its submission to the executor.
        if (readyTasks.remove(task)) {
            LOGE(TAG, "--remove runnable from readyTasks " + task);
        } else {
            LOGE(TAG, "--remove runnable from readyTasks failed " + task);
        }
        if (runningTasks.remove(task)) {
            LOGE(TAG, "--remove runnable from runningTasks " + task);
        } else {
            LOGE(TAG, "--remove runnable from runningTasks failed " + task);
        }
        if (waitingTasks.remove(task)) {
            LOGE(TAG, "--remove runnable from waitingTasks " + task);
        } else {
            LOGE(TAG, "--remove runnable from waitingTasks failed " + task);
        }
        // Entries are removed under the real file URI and, when present, the fake URI, from both
        // data managers.
        if (deleteData) {
            MontageDataManager.getInstance().removeMedia(task.getFileUri());
            if (task.getFakeUri() != null) {
                MontageDataManager.getInstance().removeMedia(task.getFakeUri());
            }
            MontageDataManagerNew.getInstance().removeMedia(task.getFileUri());
            LOGE(TAG, "--清除数据哟 " + task.getFakeUri());
            if (task.getFakeUri() != null) {
                MontageDataManagerNew.getInstance().removeMedia(task.getFakeUri());
            }
        }
        // The strategy count is decremented whether or not any list held the task.
        strategy.removeMedia(task.getMediaBean());
    }

    /**
     * Empties every list, resets the strategy counts and unlocks the manager;
     * removeCallbacksAndMessages(null) drops progress posts still queued on the main thread, while
     * the progress totals and the executor are left as they are.
     */
    public synchronized void clearTask() {
        readyTasks.clear();
        waitingTasks.clear();
        runningTasks.clear();
        strategy.clearMedia();//移除 过滤器的数据
        isLock = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public synchronized boolean isRunning(String tag) {
        LOGE(TAG, "  判定当前task manager是否在运行中  readyTasks=" + readyTasks.size()
                + ",runningTasks=" + runningTasks.size() + ",tag=" + tag);
        // Waiting tasks count as pending work, so lockTask succeeds even when only large videos
        // are held.
        return !readyTasks.isEmpty() || !runningTasks.isEmpty() || !waitingTasks.isEmpty();
    }

    /**
     * 当一个task执行完成时回调，并调用自身移除task，重启下一个ready的task
     */
    synchronized void finished(BaseTask task) {
        // A task that is no longer in runningTasks, for example one removed by deleteTask or
        // clearTask, does not advance curCount, but promoteCalls still runs.
        if (!runningTasks.remove(task)) {
            LOGE(TAG, "-something wrong when remove task from runningTasks " + task);
        } else {
            LOGE(TAG, " 完成任务  " + task);
            curCount++;
        }
        promoteCalls();
    }

    /**
     * 回调已完成任务数量
     */
    private void callProgress() {
        if (callback == null) {
            LOGE(TAG, "  task完成的回调，callProgress callback==null");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTaskCallback(curCount, totalCount);
                }
            }
        });
    }

    /**
     * 任务完成时，重新启动ready中的任务
     */
    private synchronized void promoteCalls() {
        if (runningTasks.size() >= maxRequests) return; // Already running max capacity.
        if (readyTasks.isEmpty()) {
            // This is reached when the last running task ends with nothing ready, and it unlocks a
            // manager locked by lockTask; tasks in waitingTasks do not prevent it.
            if (runningTasks.size() == 0) {
                isLock = false; //所有的任务完成，释放锁
            }
            return; // No ready calls to promote.
        }
        while (readyTasks.size() > 0) {
            // Tasks start in order from the head of readyTasks; with maxRequests at 1, the loop
            // returns after the first submit.
            BaseTask task = readyTasks.remove(0);
            submitTask(task);
            if (runningTasks.size() >= maxRequests) {
                return;
            }
        }
    }

    private synchronized void submitTask(BaseTask task) {
        // The task is listed in runningTasks and registered with this manager before the executor
        // receives it.
        runningTasks.add(task);
        task.addCallback(this);
        getExeService().submit(task);
    }

    @Override
    public void onProgress(int progress, int taskTotal) {
        LOGE(TAG, "  当前task的进度 " + progress + ",task总进度=" + taskTotal
                + ",整体的进度=" + (curProgress.get() + progress) + ",totalProgress=" + totalProgress);
        // Overall progress is the sum from ended tasks plus the current task's own progress: with
        // 100 already ended and the current task at 30, it posts 130 against totalProgress.
        callProgress0(curProgress.get() + progress);
    }

    @Override
    public void onTaskEnd(int progress) {
        // Example: budgets of 100 and 50 give a totalProgress of 150. After both tasks end,
        // curProgress reaches 150, and if readyTasks and waitingTasks are empty, onTaskFinish
        // fires.
        curProgress.getAndAdd(progress);
        int readyCount = readyTasks.size() + waitingTasks.size();
        LOGE(TAG, "  当前结束了一个task哟 " + progress + ",新的进度=" + curProgress.get() + ",totalProgress=" + totalProgress
                + ",readyCount=" + readyCount);
        if (curProgress.get() == totalProgress && readyCount == 0) {
            callTaskFinish();
        }
    }

    private void callProgress0(final int curProgress) {
        if (callback == null) {
            LOGE(TAG, "  task完成的回调，callProgress callback==null");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTaskCallback(curProgress, totalProgress);
                }
            }
        });
    }

    private void callTaskFinish() {
        // The field is copied to a local so the null check and the call use the same reference.
        TaskCallback callback = this.callback;
        if (callback == null) {
            LOGE(TAG, "  task完成的回调，callProgress callback==null");
            return;
        }
        // This runs on the thread that called onTaskEnd, not through mainHandler.
        callback.onTaskFinish();
    }

    public interface TaskCallback {
        void onTaskCallback(int curCount, int totalCount);

        void onTaskFinish();
    }
}
