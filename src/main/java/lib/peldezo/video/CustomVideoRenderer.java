/*
 * Extends ExoPlayer's MediaCodec video renderer so that registered callbacks hear about each
 * processed output frame, about the renderer starting and stopping, and about the end of the
 * stream. Each override runs the superclass step first and then walks the callback list, so
 * callbacks see the renderer's state after that step. The frame time passed on is the buffer's
 * presentation time minus the output stream offset, which makes it relative to the current stream.
 * Callbacks run on the thread that drives the renderer, not on the UI thread.
 */
package lib.peldezo.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Video renderer that tells its callbacks the play time of each rendered frame, in microseconds as
 * AlbumActivity and VideoInterceptActivity read it, when playback starts or stops, and when the
 * stream has been played to its end.
 */
public class CustomVideoRenderer extends MediaCodecVideoRenderer {

    public interface Callback {
        void onVideoPlayTimeChanged(long playTimeUs);

        void onPrepared(boolean playWhenReady);

        void onFinished();
    }

    /**
     * Copy-on-write, so callbacks can be added or cleared from another thread while the renderer
     * thread iterates. Each loop sees a snapshot of the list.
     */
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public CustomVideoRenderer(Context context, MediaCodecSelector selector, long allowedJoiningTimeMs,
                               boolean enableDecoderFallback, Handler eventHandler,
                               VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, selector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener,
                maxDroppedFramesToNotify);
    }

    public void addCallback(Callback callback) {
        // Null callbacks and callbacks already in the list are ignored, so each callback hears
        // each event once.
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void clearCallback() {
        callbacks.clear();
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        // For example, with a stream offset of 1_000_000 µs, a buffer at 1_500_000 µs is reported
        // as 500_000 µs.
        long playTimeUs = presentationTimeUs - getOutputStreamOffsetUs();
        for (Callback callback : callbacks) callback.onVideoPlayTimeChanged(playTimeUs);
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        // The flag passed to onPrepared says whether the renderer is now running: true on start
        // and false on stop.
        for (Callback callback : callbacks) callback.onPrepared(true);
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        for (Callback callback : callbacks) callback.onPrepared(false);
    }

    @Override
    protected void renderToEndOfStream() throws ExoPlaybackException {
        super.renderToEndOfStream();
        // Callbacks are told only after the superclass has rendered to the end of stream. If the
        // superclass throws, they are not told.
        for (Callback callback : callbacks) callback.onFinished();
    }
}
