/*
 * Stacks, from bottom to top, an aspect-ratio frame holding the TextureView, a full-size cover
 * ImageView and a PlayerControlLayout. A tap on the control asks for a state change through the
 * OnStateRequest hook. setState then updates the control and posts setPlayWhenReady to the
 * player's handler; leaving the ended state first posts a seek to the start. Until setPlayer has
 * run, postToPlayer drops every call, so state changes made earlier never reach the player. Video
 * size changes reported by the player reset the frame's aspect ratio on the UI thread.
 */
package lib.peldezo.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * A player view for ExoPlayerManager/ExoPlayerManager2: a TextureView in an aspect-ratio frame
 * (resize modes as AspectRatioFrameLayout's), a cover ImageView above it and a
 * PlayerControlLayout on top. setState changes the control and tells the player whether to play;
 * the player is reached on its own thread through the handler given with it.
 */
public class PlayerView2 extends FrameLayout {

    private final AspectRatioFrameLayout contentFrame;
    private final TextureView surfaceView;
    private final ImageView coverView;
    private final PlayerControlLayout controlLayout;
    /**
     * Written in setPlayer and read later by runnables posted to the player's thread.
     */
    private SimpleExoPlayer player;
    private Handler playerHandler;

    public PlayerView2(Context context) {
        this(context, null);
    }

    public PlayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        surfaceView = new TextureView(context);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlLayout = new PlayerControlLayout(context);
        addView(controlLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Replaces the control's default of setting its own state, so every tap-driven change also
        // reaches the player.
        controlLayout.setOnStateRequest((from, to) -> {
            // The seek is posted before setState posts setPlayWhenReady. The handler runs them in
            // post order, so playback restarts from 0 instead of resuming at the end.
            if (from == PlayerControlLayout.STATE_ENDED) postToPlayer(p -> p.seekTo(0));
            setState(to);
        });
    }

    /**
     * Called on the player's thread; later player calls are posted through the handler.
     */
    public void setPlayer(SimpleExoPlayer player, Handler handler) {
        this.player = player;
        this.playerHandler = handler;
        // The TextureView is attached on the calling thread, which the doc above says is the
        // player's thread.
        player.setVideoTextureView(surfaceView);
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // A zero height would divide by zero below, so such sizes are skipped and the old
                // ratio stays.
                if (height == 0) return;
                boolean rotated = unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270;
                // A 1920x1080 video with square pixels gives 1920/1080 ≈ 1.78. If a 90 or 270
                // degree rotation is still unapplied, the ratio flips to 1080/1920 ≈ 0.56.
                float ratio = rotated ? height * 1f / (width * pixelWidthHeightRatio) : width * pixelWidthHeightRatio / height;
                // Posted to this view so the frame is changed on the UI thread.
                post(() -> contentFrame.setAspectRatio(ratio));
            }
        });
    }

    public void addControlCallback(PlayerControlLayout.Callback callback) {
        controlLayout.addCallback(callback);
    }

    public void setState(int state) {
        controlLayout.setState(state);
        // Only STATE_PLAYING plays. Cover, paused, stopped and ended all leave the player paused.
        boolean play = state == PlayerControlLayout.STATE_PLAYING;
        postToPlayer(p -> p.setPlayWhenReady(play));
    }

    public int getState() {
        return controlLayout.getState();
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public PlayerControlLayout getControlLayout() {
        return controlLayout;
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    private interface PlayerCall {
        void run(SimpleExoPlayer player);
    }

    private void postToPlayer(PlayerCall call) {
        // Read once, so the null check and the post use the same handler.
        Handler handler = playerHandler;
        // Before setPlayer the call is dropped, not queued.
        if (handler == null) return;
        handler.post(() -> {
            SimpleExoPlayer p = player;
            // The player is read again when the runnable runs. Nothing is done once the handler's
            // thread has died.
            if (p != null && handler.getLooper().getThread().isAlive()) {
                try {
                    call.run(p);
                } catch (IllegalStateException ignored) {
                    // the player was released in the meantime
                }
            }
        });
    }
}
