/*
 * Implements the player and preview-surface controls of IBaseEditor by passing each call on to the
 * EditorHandler inherited from BaseChildEditor, along with the project data. Only two methods add
 * logic of their own. preparePlayer wraps the handler call between the parent's fill-node reset
 * and check. seekTo limits the requested frame to the project's total frame count.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.base;

import android.view.Surface;

import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.BaseChildEditor;

public class BaseCoreEditor extends BaseChildEditor implements IBaseEditor {
    public BaseCoreEditor(EditorHandler editorHandler,
                          EditProjectData mediaProject) {
        super(editorHandler, mediaProject);
    }

    @Override
    public void preparePlayer() {
        // The inherited fill-node reset runs before the handler prepares the player, and the check
        // runs after it. Changing this order changes what state the handler sees.
        resetFillNode();
        editorHandler.preparePlayer();
        checkFillNode();
    }

    @Override
    public void playVideo() {
        editorHandler.playVideo();
    }

    @Override
    public void pauseVideo() {
        editorHandler.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        editorHandler.resumeVideo();
    }

    @Override
    public void stopVideo(int pauseType) {
        editorHandler.stopVideo(pauseType);
    }

    @Override
    public void willBackground() {
        editorHandler.willBackground();
    }

    @Override
    public void willForeground() {
        editorHandler.willForeground();
    }

    @Override
    public void surfaceCreate(Surface surface) {
        editorHandler.surfaceCreated(surface);
    }

    @Override
    public void surfaceReset() {
        editorHandler.surfaceRest();
    }

    @Override
    public void surfaceSizeChanged(int width, int height) {
        editorHandler.surfaceSizeChanged(width, height);
    }

    @Override
    public void seekTo(int frameOffset, int seekFrom) {
        int totalFrame = mediaProject.getTotalFrame();
        // Only the upper end is capped. With totalFrame 300, a request for 450 seeks to 300 and
        // 120 passes unchanged. Negative offsets are not raised to zero.
        int seekOffset = Math.min(frameOffset, totalFrame);

        editorHandler.seekTo(seekOffset, seekFrom);
    }

    @Override
    public void refresh() {
        editorHandler.refreshView();
    }

    @Override
    public void release() {
        editorHandler.release();
    }

    @Override
    public void clearCallback() {
        editorHandler.clearCallback();
    }
}
