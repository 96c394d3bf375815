/*
 * Frame layout holding a full-size GLSurfaceView with an ImageView centred over it. Callers get
 * both views through the getters and set the renderer and the image themselves.
 */
package lib.peldezo.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A GLSurfaceView for the media SDK with a pause icon centred over it.
 */
public class MediaSdkPlayerView extends FrameLayout {
    private final GLSurfaceView videoView;
    private final ImageView pauseView;

    public MediaSdkPlayerView(Context context) {
        this(context, null);
    }

    public MediaSdkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new GLSurfaceView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pauseView = new ImageView(context);
        // Added after the video view, so it draws on top. Wrap-content with center gravity keeps
        // it at its image size in the middle of the view.
        addView(pauseView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public GLSurfaceView getVideoView() {
        return videoView;
    }

    public ImageView getPauseView() {
        return pauseView;
    }
}
