/*
 * Defines an abstract EGL backend whose subclasses bind a context to a Surface, stamp and swap
 * each frame, then release. Callers set up once, call setPresentationTime then swapBuffers for
 * each frame, and call release last.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.egl;

import android.opengl.EGL14;
import android.opengl.GLUtils;
import android.view.Surface;

public abstract class EGLHelper {

    /**
     * 和渲染平台交互
     */
    public abstract void eglSetup(Surface surface);

    public void eglSetup() {
        eglSetup(null);
    }

    /**
     * 为每一帧渲染打上时间戳
     * presentationTimeNsec  显示时间
     */
    public abstract void setPresentationTime(long presentationTimeNsec);

    /**
     * 刷新
     */
    public abstract boolean swapBuffers();

    /**
     * 释放资源，在渲染结束调用
     */
    public abstract void release();

    /**
     * 检测 Egl 错误
     */
    public abstract void checkEglError(String msg);

    /**
     * 获取Egl错误
     */
    public String getEGLErrorString() {
        // eglGetError also resets the thread's EGL error to success, so a second call here reports
        // nothing for the same failure.
        return GLUtils.getEGLErrorString(EGL14.eglGetError());
    }

}
