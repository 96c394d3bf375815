/*
 * Renderers factory that puts a CustomVideoRenderer and a CustomAudioRender in place of the
 * default renderers, so their callbacks can be reached through getters. The audio renderer is made
 * once in the constructor and handed out on every audio build. A new video renderer replaces the
 * stored one each time the player asks for video renderers. Only these two renderers are added.
 * The extension mode, codec selector and decoder-fallback arguments that the player passes are not
 * used.
 */
package lib.peldezo.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

/**
 * Renderers factory whose video and audio renderers report play time to callbacks. The video
 * renderer is made with the player's event listener when the player builds its renderers, so
 * getVideoRender is only set once the player is built.
 */
public class DefaultRenderersFactory2 extends DefaultRenderersFactory {
    private CustomVideoRenderer videoRender;
    private final CustomAudioRender audioRender;

    public DefaultRenderersFactory2(Context context) {
        super(context);
        // The audio renderer gets no event handler or listener here. Its sink is the factory's
        // default sink with all three flags off.
        audioRender = new CustomAudioRender(context, MediaCodecSelector.DEFAULT, false, null, null,
                buildAudioSink(context, false, false, false));
    }

    public CustomVideoRenderer getVideoRender() {
        // Null until the player has built its renderers. After a rebuild it holds the newest
        // renderer.
        return videoRender;
    }

    public CustomAudioRender getAudioRender() {
        return audioRender;
    }

    @Override
    protected void buildVideoRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector,
                                       boolean enableDecoderFallback, Handler eventHandler,
                                       VideoRendererEventListener eventListener, long allowedVideoJoiningTimeMs,
                                       ArrayList<Renderer> out) {
        // Fixed values take the place of the passed selector, fallback flag and joining time. Only
        // the handler and listener come from the player.
        videoRender = new CustomVideoRenderer(context, MediaCodecSelector.DEFAULT,
                DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, false, eventHandler, eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
        out.add(videoRender);
    }

    @Override
    protected void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector,
                                       boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler,
                                       AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
        // The same instance is added on every build, so every player built from this factory gets
        // this one audio renderer.
        out.add(audioRender);
    }
}
