/*
 * Adapts an IMediaTextureRender to NDKRender by forwarding setLayerGen, videoView and
 * surfaceDestroy to the matching surface callbacks.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.video.render;

import android.view.Surface;

import com.peldezo.android.module.videoeditor.manager.media.IMediaTextureRender;

/**
 * @desc: 适配器，将IMediaTextureRender适配成NDKRender接口
 */
public class NDKRenderWrapper implements NDKRender {
    private IMediaTextureRender render;

    public NDKRenderWrapper(IMediaTextureRender render) {
        this.render = render;
    }


    @Override
    public void setLayerGen(int viewWidth, int viewHeight) {
        // The same width and height fill both size pairs that surfaceChanged takes.
        render.surfaceChanged(viewWidth, viewHeight, viewWidth, viewHeight);
    }

    @Override
    public void videoView(Surface mSurface) {
        render.surfaceCreate(mSurface);
    }

    @Override
    public void surfaceDestroy() {
        render.surfaceDestroyed();
    }

    @Override
    public boolean onDrawFrame() {
        // This returns true without drawing, so VideoRunnable counts a frame and swaps buffers on
        // every drawing pass.
        return true;
    }
}
