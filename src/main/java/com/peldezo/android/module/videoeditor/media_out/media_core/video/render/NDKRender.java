package com.peldezo.android.module.videoeditor.media_out.media_core.video.render;

import android.view.Surface;

/**
 * VideoRunnable calls setLayerGen once before encoding, then onDrawFrame on every loop; a false
 * result skips that frame's timestamp and swap.
 */
public interface NDKRender {

    /**
     * 告诉渲染器多宽 多高  这里我们把输入流视频的宽高 传进去
     */
    void setLayerGen(int viewWidth, int viewHeight);

    /**
     * 我们把Surface传给渲染器，其他渲染可能会放入OpenGL的环境，
     * 我们把Surface传入就相当于告诉渲染可以让我们使用这个Surface
     * 这里就能真正绑定 EGL与 Surface
     */
    void videoView(Surface mSurface);

    /**
     * 渲染完毕，释放相关信息
     */
    void surfaceDestroy();

    /**
     * 绘制一帧，返回是否绘制成功
     */
    boolean onDrawFrame();
}
