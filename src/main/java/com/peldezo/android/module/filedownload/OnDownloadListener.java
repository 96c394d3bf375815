/*
 * Callback contract for download events, which SimpleFileDownloadListener dispatches.
 */
package com.peldezo.android.module.filedownload;

public interface OnDownloadListener {
    /**
     * A no-op listener that does not override isYourTag, so SimpleFileDownloadListener forwards
     * nothing to it.
     */
    OnDownloadListener DEFAULT = new OnDownloadListener() {
        @Override
        public void onDownloadStart(FileDownloadHelper.DownloadTag tag) {

        }


        @Override
        public void onDownloadUpdate(FileDownloadHelper.DownloadTag tag, int process) {

        }

        @Override
        public void onDownloadFailed(FileDownloadHelper.DownloadTag tag, String errorMsg) {

        }
        @Override
        public void onDownloadSuccess(FileDownloadHelper.DownloadTag tag) {

        }
    };

    void onDownloadStart(FileDownloadHelper.DownloadTag tag);

    void onDownloadUpdate(FileDownloadHelper.DownloadTag tag, int process);

    void onDownloadFailed(FileDownloadHelper.DownloadTag tag, String errorMsg);

    void onDownloadSuccess(FileDownloadHelper.DownloadTag tag);

    /**
     * Each callback in SimpleFileDownloadListener is gated on this, so an implementation that
     * keeps this default receives no events. Returning true also commits to the tag being a
     * DownloadTag, because the tag is cast to that type.
     */
    default boolean isYourTag(Object obj) {
        return false;
    }

    /**
     * Called only on successful completion, just before onDownloadSuccess, and not on failure.
     */
    default void onDownloadEnd(FileDownloadHelper.DownloadTag tag) {

    }

}
