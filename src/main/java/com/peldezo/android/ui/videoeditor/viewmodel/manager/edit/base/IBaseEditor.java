/*
 * Declares the playback, app-lifecycle and preview-surface controls of an editor, which
 * BaseCoreEditor implements by passing each call on to its EditorHandler.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.base;

import android.view.Surface;

public interface IBaseEditor {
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
