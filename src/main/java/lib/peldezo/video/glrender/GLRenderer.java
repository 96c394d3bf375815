package lib.peldezo.video.glrender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL renderer whose draw call tells whether it drew a frame.
 */
public interface GLRenderer {
    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    boolean onDrawFrame(GL10 gl);
}
