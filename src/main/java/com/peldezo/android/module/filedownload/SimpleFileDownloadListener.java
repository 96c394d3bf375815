/*
 * Adapts FileDownloader callbacks to an OnDownloadListener. Each handled callback asks the
 * listener whether the task's tag belongs to it, then casts the tag to DownloadTag. pending
 * becomes start, progress becomes a percentage update, completion becomes end followed by success,
 * and error becomes failure carrying the stack trace text. Pause and warn events are ignored. Once
 * setBroken is called, the library is told the listener is invalid and the target is replaced with
 * the no-op DEFAULT.
 */
package com.peldezo.android.module.filedownload;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.peldezo.android.lib.common.utils.Throwables;

public class SimpleFileDownloadListener extends FileDownloadListener {

    /**
     * Starts as DEFAULT, so callbacks arriving before a listener is set are dropped rather than
     * hitting null.
     */
    private OnDownloadListener mListener = OnDownloadListener.DEFAULT;
    private boolean mBroken;

    public SimpleFileDownloadListener() {

    }

    public SimpleFileDownloadListener(OnDownloadListener listener) {
        setOnDownloadListener(listener);
    }

    public boolean isBroken() {
        return mBroken;
    }

    /**
     * Even setBroken(false) swaps the target for DEFAULT, so a real listener must be set again
     * afterwards.
     */
    public void setBroken(boolean broken) {
        mBroken = broken;
        mListener = OnDownloadListener.DEFAULT;
    }


    public void setOnDownloadListener(OnDownloadListener listener) {
        Throwables.checkNull(listener);
        mListener = listener;
    }

    @Override
    protected boolean isInvalid() {
        return mBroken;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        Object tag = task.getTag();
        if (mListener.isYourTag(tag)) {
            mListener.onDownloadStart((FileDownloadHelper.DownloadTag) tag);
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        Object tag = task.getTag();
        // The check on totalBytes avoids dividing by zero when the total is unknown or zero.
        if (mListener.isYourTag(tag) && totalBytes > 0) {
            // Multiplying by the long 100L prevents int overflow. For example, 30,000,000 bytes
            // times 100 exceeds Integer.MAX_VALUE. With 512 of 2048 bytes the result is 25.
            mListener.onDownloadUpdate((FileDownloadHelper.DownloadTag) tag, (int) (soFarBytes * 100L / totalBytes));
        }

    }

    @Override
    protected void completed(BaseDownloadTask task) {

        Object tag = task.getTag();
        if (mListener.isYourTag(tag)) {
            // onDownloadEnd runs before onDownloadSuccess, so cleanup in onDownloadEnd happens
            // first.
            mListener.onDownloadEnd((FileDownloadHelper.DownloadTag) tag);
            mListener.onDownloadSuccess((FileDownloadHelper.DownloadTag) tag);
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // ignore pause
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

        Object tag = task.getTag();
        if (mListener.isYourTag(tag)) {
            // The listener receives the full stack trace as a string rather than the Throwable
            // itself.
            mListener.onDownloadFailed((FileDownloadHelper.DownloadTag) tag, Throwables.getStackTraceAsString(e));
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // ignore warn
    }
}
