/*
 * Declares the same playback, lifecycle, surface, seek and release methods as IBaseEditor, with
 * identical signatures, under a separate interface in the operate package.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.operate;

import android.view.Surface;

public interface IBaseEdit {
    void preparePlayer();

    void playVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo(int pauseType);

    void willBackground();

    void willForeground();

    void surfaceCreate(Surface surface);

    void surfaceReset();

    void surfaceSizeChanged(int width, int height);

    void seekTo(int frameOffset, int seekFrom);

    void refresh();

    void release();

    void clearCallback();
}
