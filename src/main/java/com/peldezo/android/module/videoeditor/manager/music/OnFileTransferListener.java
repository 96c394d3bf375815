/*
 * Reports file upload or download: an optional start hook, float progress, and a final state code
 * with any Throwable.
 */
package com.peldezo.android.module.videoeditor.manager.music;

public interface OnFileTransferListener {

    /**
     * Failures are negative and successes positive, so the sign gives the outcome.
     */
    int TRANSFER_INIT_FAIL = -101;
    int TRANSFER_UPLOAD_STATE_FAIL = -1;
    int TRANSFER_DOWNLOAD_STATE_FAIL = -2;
    int TRANSFER_UPLOAD_STATE_SUCCESS = 1;
    int TRANSFER_DOWNLOAD_STATE_SUCCESS = 2;

    default void onFileTransferStart() {
    }

    void onFileTransferState(int state, Throwable t);

    void onFileTransferProgress(float progress);
}
