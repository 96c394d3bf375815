/*
 * ExoPlayer audio renderer that, after each output buffer is processed, converts that buffer's
 * presentation time to milliseconds within the current stream. It then passes that time to every
 * registered callback.
 */
package lib.peldezo.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Audio renderer that tells its callbacks the play time of each processed buffer.
 */
public class CustomAudioRender extends MediaCodecAudioRenderer {

    public interface Callback {
        void onAudioPlayTimeChanged(long playTimeMs);
    }

    /**
     * Copy-on-write, so callbacks can be added or cleared from another thread while the playback
     * thread iterates over them.
     */
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public CustomAudioRender(Context context, MediaCodecSelector selector, boolean enableDecoderFallback,
                             Handler eventHandler, AudioRendererEventListener eventListener, AudioSink audioSink) {
        super(context, selector, enableDecoderFallback, eventHandler, eventListener, audioSink);
    }

    public void addCallback(Callback callback) {
        // Null and an already registered callback are ignored, so each callback is told once per
        // buffer.
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void clearCallback() {
        callbacks.clear();
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        // Subtracting the stream offset gives the time within the stream: 5,250,000 us with a
        // 1,000,000 us offset gives 4250 ms.
        long playTimeMs = (presentationTimeUs - getOutputStreamOffsetUs()) / 1000;
        for (Callback callback : callbacks) callback.onAudioPlayTimeChanged(playTimeMs);
    }
}
