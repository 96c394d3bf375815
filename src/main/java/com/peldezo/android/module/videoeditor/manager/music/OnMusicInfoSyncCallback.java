/*
 * One argument-less callback, invoked when a music info sync completes.
 */
package com.peldezo.android.module.videoeditor.manager.music;

public interface OnMusicInfoSyncCallback {
    /**
     * 同步完成时回调
     */
    void onSyncDone();
}
