package lib.peldezo.video.texturerender;

import android.view.Surface;

/**
 * Receives the life of the surface that a CustomTextureView draws into.
 */
public interface TextureRender {
    void surfaceCreate(Surface surface);

    void surfaceChanged(int width, int height, int format, int period);

    void surfaceDestroyed();
}
