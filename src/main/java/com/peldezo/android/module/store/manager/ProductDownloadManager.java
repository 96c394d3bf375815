/*
 * Runs product zip downloads through FileDownloader, keeping at most ten tasks in the running
 * list, then unzips each finished archive, deletes the zip and updates the product's state through
 * StoreService. downloadProduct builds a listener that forwards start, progress, completion and
 * errors to the caller's listener keyed by product id, queues the task in runningTaskList and,
 * when the list is full, pauses the oldest task into pauseTaskList. When a task completes or
 * fails, checkRunningTask drops it from the running list by id and checkPauseTask restarts the
 * oldest paused task if a slot is free.
 */
package com.peldezo.android.module.store.manager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.peldezo.android.db.service.StoreService;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ZipUtils;
import com.peldezo.android.module.filedownload.FileDownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class ProductDownloadManager {
    public static final String TAG = ProductDownloadManager.class.getSimpleName();

    /**
     * Used both as FileDownloader's network thread count and as the size limit of runningTaskList.
     */
    private static final int MAX_DOWNLOADING_COUNT = 10;

    private static ProductDownloadManager instance;

    private final ArrayList<BaseDownloadTask> runningTaskList = new ArrayList<>();
    private final ArrayList<BaseDownloadTask> pauseTaskList = new ArrayList<>();

    public static ProductDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ProductDownloadManager.class) {
                if (instance == null) {
                    instance = new ProductDownloadManager();
                }
            }
        }
        return instance;
    }

    private ProductDownloadManager() {
        // Applied once, when the single instance is first created.
        FileDownloader.getImpl().setMaxNetworkThreadCount(MAX_DOWNLOADING_COUNT);
    }

    public synchronized void downloadProduct(StoreService storeService, StoreProduct storeProduct, int goodId, String url, String filePath, String outputFile, StoreProductsManager.ProductDownloadListener downloadListener) {
        FileDownloadSampleListener listener = new FileDownloadSampleListener() {
            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                Logger.LOGI(TAG, "=======downloadTask====product==start="+url);
                if(downloadListener!=null){
                    downloadListener.onStart(storeProduct.getProductId()+"");
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // Only logging; a totalBytes of 0 makes the ratio Infinity or NaN.
                Logger.LOGI(TAG, "=======downloadTask====product==progress=" + soFarBytes * 1.0f / totalBytes);
                if(downloadListener!=null){
                    downloadListener.onProgress(storeProduct.getProductId()+"",soFarBytes,totalBytes);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                Logger.LOGI(TAG, "=======downloadTask====product==completed="+url);
                // The zip is deleted whether or not extraction succeeded, so after a failed unzip
                // the archive is gone too; the deletion result is only logged.
                boolean unFile = ZipUtils.unZipFile(filePath, outputFile, true);
                File zipFile = new File(filePath);
                boolean zipFileDeleted = zipFile.delete();
                if (unFile) {
                    Logger.LOGI(TAG, " 解压成功，删除下载文件 delete=" + zipFileDeleted);
                    // The product state is updated only after a successful unzip.
                    storeService.updateStoreProductState(storeProduct, goodId);
                    if(downloadListener!=null){
                        downloadListener.onCompleted(storeProduct.getProductId()+"");
                    }
                } else {
                    //解压失败
                    Logger.LOGI(TAG, " 解压失败， 删除zip文件 delete=" + zipFileDeleted);
                    if(downloadListener!=null){
                        downloadListener.onError(storeProduct.getProductId()+""," un zip file failed");
                    }
                }

                //检查并执行pauseTaskList里面的下载
                checkRunningTask(task);
                checkPauseTask();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Logger.LOGI(TAG, "=======downloadTask====product==error");
                if(downloadListener!=null){
                    downloadListener.onError(storeProduct.getProductId()+"",e.getMessage());
                }
                checkRunningTask(task);
                checkPauseTask();
            }
        };
        // A download already running for this url and path is not restarted; its listener is
        // swapped for the new one, so the earlier caller stops getting events and no new task
        // enters the lists.
        if (FileDownloadServiceProxy.getImpl().isDownloading(url, filePath)) {
            FileDownloader.getImpl().replaceListener(url, filePath, listener);
            return;
        }

        //检查任务数目
        //1.如果任务数量没有超过，直接下载
        //2.如果任务数量超过，则将第一个任务暂停掉，新的加入runningTaskList
        if (runningTaskList.size() >= MAX_DOWNLOADING_COUNT) {
            runningTaskList.get(0).pause();
            BaseDownloadTask remove = runningTaskList.remove(0);
            pauseTaskList.add(remove);
        }

        //将下载任务放入runningList 等待下载
        FileDownloadHelper.DownloadTag tag = new FileDownloadHelper.DownloadTag();
        tag.setUrl(url);
        tag.setSavePath(filePath);
        tag.setOrigin(Objects.hash(url, filePath));
        // setPath's false flag marks filePath as the target file, not a directory.
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(filePath, false).setTag(tag);
        task.setListener(listener).start();
        runningTaskList.add(task);
        Logger.LOGE(TAG, "  初始化下载任务 开始下载 task=" + task.getId() + ",url=" + url);
    }

    private void checkPauseTask() {
        //查看是否有可下载的任务
        if (pauseTaskList.size() > 0 && runningTaskList.size() < MAX_DOWNLOADING_COUNT) {
            BaseDownloadTask pauseTask = pauseTaskList.remove(0);
            pauseTask.reuse();
            pauseTask.start();
            runningTaskList.add(pauseTask);
        }
    }

    private void checkRunningTask(BaseDownloadTask baseDownloadTask) {
        if (!runningTaskList.isEmpty()) {
            Iterator<BaseDownloadTask> iterator = runningTaskList.iterator();
            while (iterator.hasNext()) {
                BaseDownloadTask task = iterator.next();
                // Matches on the downloader's task id rather than object identity, removing every
                // entry with that id.
                if (task.getId() == baseDownloadTask.getId()) {
                    iterator.remove();
                }
            }
        }
    }
}
