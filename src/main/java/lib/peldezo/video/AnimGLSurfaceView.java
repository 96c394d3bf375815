/*
 * Wraps the caller's renderer in one that forwards each GL callback, records the surface size and
 * serves at most one pending screenshot after each drawn frame. setIsAnim switches the render mode
 * between on-demand and continuous. screenshot asks for a new frame, so the pixels are read right
 * after that frame is drawn.
 */
package lib.peldezo.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView for the media SDK: draws through the renderer given to setSDKRender, reports its
 * surface to an OnSurfaceListener, renders continuously while an animation is open and can read
 * the next drawn frame back as a Bitmap.
 */
public class AnimGLSurfaceView extends GLSurfaceView {

    public interface OnSurfaceListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }

    public interface ScreenshotCallback {
        void onScreenshot(Bitmap bitmap);
    }

    private OnSurfaceListener surfaceListener;
    /**
     * Set from the caller's thread, then taken and cleared on the GL thread under the view's lock.
     * A later request made before the next frame replaces an earlier one.
     */
    private volatile ScreenshotCallback pendingShot;
    private boolean rendererSet;
    /**
     * Written on the GL thread in onSurfaceChanged; readPixels uses them as the read size.
     */
    private int width, height;
    private int animStart, animEnd;

    public AnimGLSurfaceView(Context context) {
        this(context, null);
    }

    public AnimGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setSDKRender(Renderer renderer) {
        // GLSurfaceView accepts a renderer only once, so later calls are ignored.
        if (rendererSet) return;
        rendererSet = true;
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(gl, config);
                if (surfaceListener != null) surfaceListener.onSurfaceCreated();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int w, int h) {
                width = w;
                height = h;
                renderer.onSurfaceChanged(gl, w, h);
                if (surfaceListener != null) surfaceListener.onSurfaceChanged(w, h);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame(gl);
                ScreenshotCallback shot;
                synchronized (AnimGLSurfaceView.this) {
                    // Take-and-clear under the lock, so each request is answered by exactly one
                    // frame.
                    shot = pendingShot;
                    pendingShot = null;
                }
                if (shot != null) {
                    shot.onScreenshot(readPixels());
                }
            }
        });
        // Set after setRenderer because GLSurfaceView needs a renderer before its render mode can
        // change. This is also why setIsAnim and screenshot check rendererSet.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSurfaceListener(OnSurfaceListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * While open, frames are drawn continuously (the range start..end is the animation's); closed,
     * a frame is drawn only when asked for.
     */
    public void setIsAnim(boolean open, int start, int end) {
        animStart = start;
        animEnd = end;
        if (rendererSet) setRenderMode(open ? RENDERMODE_CONTINUOUSLY : RENDERMODE_WHEN_DIRTY);
    }

    public void screenshot(ScreenshotCallback callback) {
        synchronized (this) {
            pendingShot = callback;
        }
        if (rendererSet) requestRender();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        if (surfaceListener != null) surfaceListener.onSurfaceDestroyed();
    }

    private Bitmap readPixels() {
        // Before the first onSurfaceChanged the size is 0, so the callback gets null.
        if (width <= 0 || height <= 0) return null;
        // Four bytes per RGBA pixel: a 1080x1920 surface needs 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
        Matrix flip = new Matrix();
        // glReadPixels fills rows from the bottom of the frame, so the copy is flipped vertically
        // to match Bitmap's top-down row order.
        flip.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }
}
