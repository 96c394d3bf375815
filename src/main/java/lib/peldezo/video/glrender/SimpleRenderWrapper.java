/*
 * Forwards each of the three GLSurfaceView renderer callbacks to a wrapped GLRenderer, passing the
 * GL handle, config and surface size through unchanged.
 */
package lib.peldezo.video.glrender;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SimpleRenderWrapper implements GLSurfaceView.Renderer {


    private GLRenderer mRender;
    public SimpleRenderWrapper(GLRenderer render) {
            mRender = render;
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // When the wrapped renderer is null, each callback returns without doing any GL work.
            if (mRender!=null)
                    mRender.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
            if (mRender!=null)
                    mRender.onSurfaceChanged(gl, w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
            if (mRender!=null)
                    mRender.onDrawFrame(gl);
    }
}
