/*
 * Extends TextureRender with an onDrawStart callback and restates its surface created, changed and
 * destroyed methods, which the @Override marks show TextureRender already declares.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.listener;

import android.view.Surface;

import lib.peldezo.video.texturerender.TextureRender;

public interface OnSurfaceListener extends TextureRender {
    void onDrawStart();

    @Override
    void surfaceCreate(Surface surface);

    @Override
    void surfaceChanged(int width, int height, int degress, int displayDegress);

    @Override
    void surfaceDestroyed();
}
