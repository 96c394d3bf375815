/*
 * Sets up EGL in the constructor in a fixed order: display, initialize, an 8-bit RGB GLES 2 config
 * that is recordable, a GLES 2 context, then a window surface on the given Surface. Any failing
 * step throws. Callers then call makeCurrent on the drawing thread, and for each frame draw,
 * setPresentationTime and swapBuffers. They call release once at the end, which also releases the
 * Surface passed in.
 */
package com.peldezo.android.lib.common.video.compressor.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over the encoder's input Surface: frames drawn with GLES while it is
 * current are sent to the encoder by swapBuffers, stamped with setPresentationTime.
 */
public class InputSurface {
    /**
     * Config attribute key that asks for a recordable config, so its window surfaces can feed a
     * video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private Surface surface;

    public InputSurface(Surface surface) {
        if (surface == null) throw new NullPointerException("surface");
        this.surface = surface;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) throw new RuntimeException("unable to get EGL14 display");
        int[] version = new int[2];
        // eglInitialize writes the major and minor version into the two slots of one array.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) throw new RuntimeException("unable to initialize EGL14");
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one config is asked for; the first match is used for both the context and the
        // window surface.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0)
            throw new RuntimeException("unable to find a recordable EGL config");
        // The new context shares with no other context (EGL_NO_CONTEXT) and asks for client
        // version 2, matching the ES 2 renderable bit in the config.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        checkEglError("eglCreateContext");
        if (context == null) throw new RuntimeException("null context");
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        checkEglError("eglCreateWindowSurface");
        if (eglSurface == null) throw new RuntimeException("surface was null");
    }

    public void makeCurrent() {
        // GLES calls go to whatever context is current on the calling thread, so this must run on
        // the drawing thread before any drawing.
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) throw new RuntimeException("eglMakeCurrent failed");
    }

    public boolean swapBuffers() {
        // A failed swap is reported only by the false result, not by an exception, so the caller
        // has to check it.
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    /** Time stamp (ns) of the frame that the next swapBuffers sends. */
    public void setPresentationTime(long nsecs) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs);
    }

    public Surface getSurface() {
        return surface;
    }

    public void release() {
        // Unbinds the context only when it is current on this thread, because destroying a current
        // context is deferred until it is no longer current.
        if (EGL14.eglGetCurrentContext() != null && EGL14.eglGetCurrentContext().equals(context)) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
        // The Surface given to the constructor is released here too, so the caller must not use it
        // afterwards.
        if (surface != null) surface.release();
        // Resetting to the EGL_NO_ values and null makes a second release skip the destroy calls
        // and the Surface release.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        surface = null;
    }

    static void checkEglError(String msg) {
        // eglGetError returns and clears this thread's last error, so it is read right after the
        // call it checks; the code is shown in hex.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
    }
}
