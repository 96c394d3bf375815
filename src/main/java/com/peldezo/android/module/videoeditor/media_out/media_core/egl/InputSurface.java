/*
 * eglSetup has to run first, on the thread that will draw, because it makes the new context
 * current there. For each frame, the caller sets the presentation time and then swaps. release
 * tears down in reverse order and resets every handle to its EGL_NO_* value, so a second release
 * does nothing.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * EGL context and window surface over an encoder's input Surface: frames drawn with GLES on this
 * thread reach the encoder on swapBuffers, stamped with setPresentationTime. A null Surface gets a
 * 1x1 pbuffer instead (EGLHelper.eglSetup()).
 */
public class InputSurface extends EGLHelper {
    /**
     * Config attribute that asks for a config whose surfaces the platform can record from. If a
     * device has no such config, eglChooseConfig finds no match and eglSetup throws.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private Surface mSurface;

    @Override
    public void eglSetup(Surface surface) {
        mSurface = surface;
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // Writes the major version into version[0] and the minor into version[1].
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only the first matching config is asked for and used for both the context and the
        // surface.
        if (!EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)
                || numConfigs[0] <= 0) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // An OpenGL ES 2 context that shares nothing with other contexts.
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        checkEglError("eglCreateContext");
        if (surface != null) {
            int[] surfaceAttribs = {EGL14.EGL_NONE};
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, configs[0], surface, surfaceAttribs, 0);
        } else {
            int[] surfaceAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, configs[0], surfaceAttribs, 0);
        }
        checkEglError("eglCreateSurface");
        // Binds the surface as both draw and read target on the calling thread; GLES calls from
        // other threads won't reach it.
        if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent failed: " + getEGLErrorString());
        }
    }

    @Override
    public void setPresentationTime(long presentationTimeNsec) {
        // In nanoseconds; it applies to the frame submitted by the next swapBuffers, so it must be
        // called before the swap.
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, presentationTimeNsec);
        checkEglError("eglPresentationTimeANDROID");
    }

    @Override
    public boolean swapBuffers() {
        // Reports failure through its return value, not an exception.
        return EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
    }

    @Override
    public void release() {
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context before destroying it and the surface.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
        }
        if (mSurface != null) {
            // The Surface passed to eglSetup is released here too, so the caller must not use it
            // after release.
            mSurface.release();
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        mSurface = null;
    }

    @Override
    public void checkEglError(String msg) {
        int error = EGL14.eglGetError();
        // Throws on any pending EGL error, with the code in hex, so a failed create call stops
        // setup right away.
        if (error != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }
}
