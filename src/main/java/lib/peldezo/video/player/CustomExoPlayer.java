/*
 * Wraps one SimpleExoPlayer in a final class whose methods hand each call straight to that player,
 * so callers reach playback, seeking, tracks, surfaces, audio and listeners only through this
 * wrapper. Instances come only from the nested Builder, which gathers the player's collaborators
 * and passes them once to the private constructor. When no Looper is supplied, the constructor
 * starts its own HandlerThread and gives the player that thread's looper. release() later shuts
 * the player down before quitting that thread. The component getters return the wrapped player
 * itself, typed as its component interfaces.
 */
package lib.peldezo.video.player;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ExoPlayer.AudioComponent;
import com.google.android.exoplayer2.ExoPlayer.MetadataComponent;
import com.google.android.exoplayer2.ExoPlayer.TextComponent;
import com.google.android.exoplayer2.ExoPlayer.VideoComponent;
import com.google.android.exoplayer2.Player.EventListener;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.spherical.CameraMotionListener;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * Custom ExoPlayer.
 *
 */
public final class CustomExoPlayer {

    /**
     * The single wrapped player, created in the constructor and never replaced; after release() it
     * must not be used again, so no method here should be called once release() has run.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Set only when the constructor had to make its own thread because no looper was supplied, and
     * quit in release(); it stays null when the caller provides the looper, since that thread
     * belongs to the caller.
     */
    private HandlerThread mHandlerThread;

    /**
     * Called only from Builder.build(); the arguments are passed on to SimpleExoPlayer.Builder
     * without any checks here.
     */
    private CustomExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                            BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector, Clock clock, Looper looper) {
        // A null looper means the builder was left at its default, so the player gets a private
        // thread, and its listener callbacks then run there rather than on the caller's thread.
        if (looper == null){
            mHandlerThread = new HandlerThread("CustomExoPlayer");
            // The thread must be started before getLooper(), which returns null for a thread that
            // has not been started.
            mHandlerThread.start();
            looper = mHandlerThread.getLooper();
        }
         // Builds the player with a new DefaultMediaSourceFactory for this context; the chosen
         // looper becomes the application looper reported by getApplicationLooper(), and the
         // builder's clock replaces the player's default clock.
         simpleExoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory, trackSelector, new DefaultMediaSourceFactory(context),
                loadControl, bandwidthMeter, analyticsCollector).setLooper(looper).setClock(clock).build();
        // Logs the looper actually in use, which is the owned thread's looper when one was
        // created, at error level under the LogicHandler tag.
        Logger.LOGE("LogicHandler","  检查Handler "+" Looper="+looper);
    }

    /**
     * The four component getters return the same SimpleExoPlayer instance, which implements each
     * component interface, so calls made through the returned object go to the player directly and
     * not through this wrapper.
     */
    public AudioComponent getAudioComponent() {
        return  simpleExoPlayer;
    }

    public VideoComponent getVideoComponent() {
        return  simpleExoPlayer;
    }

    public TextComponent getTextComponent() {
        return  simpleExoPlayer;
    }

    public MetadataComponent getMetadataComponent() {
        return  simpleExoPlayer;
    }

    /**
     * The looper the player was built with: either the one the caller supplied or the looper of
     * the owned HandlerThread.
     */
    public Looper getApplicationLooper() {
        return simpleExoPlayer.getApplicationLooper();
    }

    /**
     * Listeners are called on the application looper's thread, so with an owned thread they run
     * off the main thread and must post any UI work back themselves.
     */
    public void addListener(EventListener listener) {
        simpleExoPlayer.addListener(listener);
    }

    public void removeListener(EventListener listener) {
        simpleExoPlayer.removeListener(listener);
    }

    public int getPlaybackState() {
        return simpleExoPlayer.getPlaybackState();
    }

    public int getPlaybackSuppressionReason() {
        return simpleExoPlayer.getPlaybackSuppressionReason();
    }

    public boolean isPlaying() {
        return simpleExoPlayer.isPlaying();
    }

    public ExoPlaybackException getPlaybackError() {
        return simpleExoPlayer.getPlaybackError();
    }

    /**
     * Playback begins once the player is ready and this flag is true; the flag may be set before
     * prepare() and then takes effect when buffering completes.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return simpleExoPlayer.getPlayWhenReady();
    }

    public void setRepeatMode(int repeatMode) {
        simpleExoPlayer.setRepeatMode(repeatMode);
    }

    public int getRepeatMode() {
        return simpleExoPlayer.getRepeatMode();
    }

    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        simpleExoPlayer.setShuffleModeEnabled(shuffleModeEnabled);
    }

    public boolean getShuffleModeEnabled() {
        return simpleExoPlayer.getShuffleModeEnabled();
    }

    public boolean isLoading() {
        return simpleExoPlayer.isLoading();
    }

    public void seekToDefaultPosition() {
        simpleExoPlayer.seekToDefaultPosition();
    }

    /**
     * windowIndex must be a valid window index in the current timeline, whereas the no-argument
     * form uses the current window.
     */
    public void seekToDefaultPosition(int windowIndex) {
        simpleExoPlayer.seekToDefaultPosition(windowIndex);
    }

    public void seekTo(long positionMs) {
        simpleExoPlayer.seekTo(positionMs);
    }

    /**
     * Seeks to positionMs milliseconds within the given window; seekTo(positionMs) alone seeks
     * within the current window.
     */
    public void seekTo(int windowIndex, long positionMs) {
        simpleExoPlayer.seekTo(windowIndex,positionMs);
    }

    public boolean hasPrevious() {
        return simpleExoPlayer.hasPrevious();
    }

    public void previous() {
        simpleExoPlayer.previous();
    }

    public boolean hasNext() {
        return simpleExoPlayer.hasNext();
    }

    public void next() {
        simpleExoPlayer.next();
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        simpleExoPlayer.setPlaybackParameters(playbackParameters);
    }

    public PlaybackParameters getPlaybackParameters() {
        return simpleExoPlayer.getPlaybackParameters();
    }

    /**
     * The one-argument form decides whether the player also discards its media and position (reset
     * true) or keeps them for a later prepare (reset false).
     */
    public void stop() {
        simpleExoPlayer.stop();
    }

    public void stop(boolean reset) {
        simpleExoPlayer.stop(reset);
    }

    /**
     * Releases the wrapped player first and only then quits the owned thread, because that
     * thread's looper is the player's application looper and quitting it earlier would discard
     * work the player still posts there. The logged duration under tag timee covers
     * SimpleExoPlayer.release() alone: a start time of 1000 ms and an end time of 1250 ms logs
     * 250, and quit() is not included.
     */
    public void release() {

        long startTime= System.currentTimeMillis();
        simpleExoPlayer.release();
        Logger.LOGE("timee","  CustomExoPlayer simpleExoPlayer.release耗时="+(System.currentTimeMillis()-startTime));
        // Looper quit discards any messages still queued; a looper supplied by the caller is left
        // running, since this class never quits it.
        if (null != mHandlerThread)
            mHandlerThread.quit();
    }

    public int getRendererCount() {
        return simpleExoPlayer.getRendererCount();
    }

    /**
     * index runs from 0 to getRendererCount() - 1; the result is the track type constant of that
     * renderer.
     */
    public int getRendererType(int index) {
        return simpleExoPlayer.getRendererType(index);
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return simpleExoPlayer.getCurrentTrackGroups();
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return simpleExoPlayer.getCurrentTrackSelections();
    }

    public Object getCurrentManifest() {
        return simpleExoPlayer.getCurrentManifest();
    }

    public Timeline getCurrentTimeline() {
        return simpleExoPlayer.getCurrentTimeline();
    }

    public int getCurrentPeriodIndex() {
        return simpleExoPlayer.getCurrentPeriodIndex();
    }

    public int getCurrentWindowIndex() {
        return simpleExoPlayer.getCurrentWindowIndex();
    }

    public int getNextWindowIndex() {
        return simpleExoPlayer.getNextWindowIndex();
    }

    public int getPreviousWindowIndex() {
        return simpleExoPlayer.getPreviousWindowIndex();
    }

    public Object getCurrentTag() {
        return simpleExoPlayer.getCurrentTag();
    }

    /**
     * Reported in milliseconds; when the duration is not yet known, the library's unset-time
     * constant is returned instead.
     */
    public long getDuration() {
        return simpleExoPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return simpleExoPlayer.getCurrentPosition();
    }

    public long getBufferedPosition() {
        return simpleExoPlayer.getBufferedPosition();
    }

    /**
     * A value from 0 to 100 derived from the buffered position relative to the duration.
     */
    public int getBufferedPercentage() {
        return simpleExoPlayer.getBufferedPercentage();
    }

    public long getTotalBufferedDuration() {
        return simpleExoPlayer.getTotalBufferedDuration();
    }

    public boolean isCurrentWindowDynamic() {
        return simpleExoPlayer.isCurrentWindowDynamic();
    }

    public boolean isCurrentWindowLive() {
        return simpleExoPlayer.isCurrentWindowLive();
    }

    public boolean isCurrentWindowSeekable() {
        return simpleExoPlayer.isCurrentWindowSeekable();
    }

    public boolean isPlayingAd() {
        return simpleExoPlayer.isPlayingAd();
    }

    public int getCurrentAdGroupIndex() {
        return simpleExoPlayer.getCurrentAdGroupIndex();
    }

    public int getCurrentAdIndexInAdGroup() {
        return simpleExoPlayer.getCurrentAdIndexInAdGroup();
    }

    public long getContentDuration() {
        return simpleExoPlayer.getContentDuration();
    }

    public long getContentPosition() {
        return simpleExoPlayer.getContentPosition();
    }

    public long getContentBufferedPosition() {
        return simpleExoPlayer.getContentBufferedPosition();
    }

    public void setHandleWakeLock(boolean handleWakeLock) {
        simpleExoPlayer.setHandleWakeLock(handleWakeLock);
    }

    /**
     * The no-argument form detaches whatever video output is set, while the overloads below that
     * take an argument clear it only if that same surface, holder or view is the current one.
     */
    public void clearVideoSurface() {
        simpleExoPlayer.clearVideoSurface();
    }

    public void clearVideoSurface(Surface surface) {
        simpleExoPlayer.clearVideoSurface(surface);
    }

    /**
     * Only one video output is active at a time; setting a Surface, SurfaceHolder, SurfaceView or
     * TextureView replaces any output set before.
     */
    public void setVideoSurface(Surface surface) {
        simpleExoPlayer.setVideoSurface(surface);
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder);
    }

    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        simpleExoPlayer.clearVideoSurfaceHolder(surfaceHolder);
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        simpleExoPlayer.setVideoSurfaceView(surfaceView);
    }

    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        simpleExoPlayer.clearVideoSurfaceView(surfaceView);
    }

    public void setVideoTextureView(TextureView textureView) {
        simpleExoPlayer.setVideoTextureView(textureView);
    }

    public void clearVideoTextureView(TextureView textureView) {
        simpleExoPlayer.clearVideoTextureView(textureView);
    }

    public void addAudioListener(AudioListener listener) {
        simpleExoPlayer.addAudioListener(listener);
    }

    public void removeAudioListener(AudioListener listener) {
        simpleExoPlayer.removeAudioListener(listener);
    }

    /**
     * Always passes false for handleAudioFocus, so the player applies the attributes but neither
     * requests nor reacts to audio focus; use the two-argument form to have the player manage
     * focus.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        simpleExoPlayer.setAudioAttributes(audioAttributes, false);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        simpleExoPlayer.setAudioAttributes(audioAttributes,handleAudioFocus);
    }

    public AudioAttributes getAudioAttributes() {
        return simpleExoPlayer.getAudioAttributes();
    }

    public int getAudioSessionId() {
        return simpleExoPlayer.getAudioSessionId();
    }

    public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
        simpleExoPlayer.setAuxEffectInfo(auxEffectInfo);
    }

    public void clearAuxEffectInfo() {
        simpleExoPlayer.clearAuxEffectInfo();
    }

    /**
     * Volume is a gain from 0 for silence to 1 for unchanged output.
     */
    public void setVolume(float volume) {
        simpleExoPlayer.setVolume(volume);
    }

    public float getVolume() {
        return simpleExoPlayer.getVolume();
    }


    public AnalyticsCollector getAnalyticsCollector() {
        return simpleExoPlayer.getAnalyticsCollector();
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        simpleExoPlayer.addAnalyticsListener(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        simpleExoPlayer.removeAnalyticsListener(listener);
    }

    /**
     * When true, the player pauses itself when audio output becomes noisy, for example when
     * headphones are unplugged.
     */
    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
        simpleExoPlayer.setHandleAudioBecomingNoisy(handleAudioBecomingNoisy);
    }

    public void setPriorityTaskManager(PriorityTaskManager priorityTaskManager) {
        simpleExoPlayer.setPriorityTaskManager(priorityTaskManager);
    }

    public Format getVideoFormat() {
        return simpleExoPlayer.getVideoFormat();
    }

    public Format getAudioFormat() {
        return simpleExoPlayer.getAudioFormat();
    }

    public DecoderCounters getVideoDecoderCounters() {
        return simpleExoPlayer.getVideoDecoderCounters();
    }

    public DecoderCounters getAudioDecoderCounters() {
        return simpleExoPlayer.getAudioDecoderCounters();
    }

    public void setVideoScalingMode(int videoScalingMode) {
        simpleExoPlayer.setVideoScalingMode(videoScalingMode);
    }

    public int getVideoScalingMode() {
        return simpleExoPlayer.getVideoScalingMode();
    }

    public void addVideoListener(VideoListener listener) {
        simpleExoPlayer.addVideoListener(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        simpleExoPlayer.removeVideoListener(listener);
    }

    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        simpleExoPlayer.setVideoFrameMetadataListener(listener);
    }

    public void clearVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        simpleExoPlayer.clearVideoFrameMetadataListener(listener);
    }

    public void setCameraMotionListener(CameraMotionListener listener) {
        simpleExoPlayer.setCameraMotionListener(listener);
    }

    public void clearCameraMotionListener(CameraMotionListener listener) {
        simpleExoPlayer.clearCameraMotionListener(listener);
    }

    public void addMetadataOutput(MetadataOutput listener) {
        simpleExoPlayer.addMetadataOutput(listener);
    }

    public void removeMetadataOutput(MetadataOutput listener) {
        simpleExoPlayer.removeMetadataOutput(listener);
    }

    public void addTextOutput(TextOutput listener) {
        simpleExoPlayer.addTextOutput(listener);
    }

    public void removeTextOutput(TextOutput listener) {
        simpleExoPlayer.removeTextOutput(listener);
    }

    /**
     * The internal playback thread's looper, distinct from the application looper returned by
     * getApplicationLooper().
     */
    public Looper getPlaybackLooper() {
        return simpleExoPlayer.getPlaybackLooper();
    }

    /**
     * Re-prepares the player after a playback error, using the media it already holds.
     */
    public void retry() {
        simpleExoPlayer.retry();
    }

    /**
     * Equivalent to prepare(mediaSource, true, true), so both the position and the player state
     * are reset.
     */
    public void prepare(MediaSource mediaSource) {
        simpleExoPlayer.prepare(mediaSource);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        simpleExoPlayer.prepare(mediaSource,resetPosition,resetState);
    }

    /**
     * The returned message is not delivered until send() is called on it, and it goes to the
     * playback thread unless another looper is set on it.
     */
    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return simpleExoPlayer.createMessage(target);
    }

    public void setSeekParameters(SeekParameters seekParameters) {
        simpleExoPlayer.setSeekParameters(seekParameters);
    }

    public SeekParameters getSeekParameters() {
        return simpleExoPlayer.getSeekParameters();
    }

    /**
     * When true, the player may keep holding limited resources such as video decoders even while
     * it is idle.
     */
    public void setForegroundMode(boolean isForeground) {
        simpleExoPlayer.setForegroundMode(isForeground);
    }


    /**
     * A builder for {@link CustomExoPlayer} instances.
     *
     * <p>See {@link #Builder(Context, RenderersFactory)} for the list of default values.
     */
    public static final class Builder {

        /**
         * context and renderersFactory are fixed at construction; every other value can be changed
         * by a setter until build() runs.
         */
        private final Context context;
        private final RenderersFactory renderersFactory;

        /**
         * There is no setter for the clock, so it can only be chosen through the full constructor;
         * Builder(Context, RenderersFactory) fixes it to Clock.DEFAULT.
         */
        private Clock clock;
        private TrackSelector trackSelector;
        private LoadControl loadControl;
        private BandwidthMeter bandwidthMeter;
        /**
         * Null keeps the owned-thread path in the player constructor; a non-null looper belongs to
         * a thread that the caller must keep alive for as long as the player lives, because
         * release() never quits it.
         */
        private Looper looper;
        private AnalyticsCollector analyticsCollector;
        private boolean useLazyPreparation;
        /**
         * Becomes true in build() and never goes back, and every setter and build() check it, so
         * each builder yields at most one player.
         */
        private boolean buildCalled;

        /**
         * Creates a builder with a default {@link RenderersFactory}.
         *
         * <p>See {@link #Builder(Context, RenderersFactory)} for a list of the default values.
         *
         * @param context A {@link Context}.
         */
        public Builder(Context context) {
            // Each call creates a new DefaultRenderersFactory bound to this context.
            this(context, new DefaultRenderersFactory(context));
        }

        /**
         * Creates a builder with the specified renderers factory.
         *
         * <p>The builder uses the following default values:
         *
         * <ul>
         *   <li>{@link TrackSelector}: {@link DefaultTrackSelector}
         *   <li>{@link LoadControl}: {@link DefaultLoadControl}
         *   <li>{@link BandwidthMeter}: {@link DefaultBandwidthMeter#getSingletonInstance(Context)}
         *   <li>{@link Looper}: none; the player then creates its own {@link HandlerThread} and uses
         *       its {@link Looper}
         *   <li>{@link AnalyticsCollector}: {@link AnalyticsCollector} with {@link Clock#DEFAULT}
         *   <li>{@code useLazyPreparation}: {@code true}
         *   <li>{@link Clock}: {@link Clock#DEFAULT}
         * </ul>
         *
         * @param context A {@link Context}.
         * @param renderersFactory A factory for creating {@link com.google.android.exoplayer2.Renderer
         *     Renderers} to be used by the player.
         */
        public Builder(Context context, RenderersFactory renderersFactory) {
            this(
                    context,
                    renderersFactory,
                    new DefaultTrackSelector(context),
                    new DefaultLoadControl(),
                    DefaultBandwidthMeter.getSingletonInstance(context),
                    null,
                    new AnalyticsCollector(Clock.DEFAULT),
                    true,
                    Clock.DEFAULT);
        }

        /**
         * Stores every argument exactly as given, without null checks; a null looper selects the
         * owned-thread path, and the other values reach SimpleExoPlayer.Builder unchanged.
         */
        public Builder(
                Context context,
                RenderersFactory renderersFactory,
                TrackSelector trackSelector,
                LoadControl loadControl,
                BandwidthMeter bandwidthMeter,
                Looper looper,
                AnalyticsCollector analyticsCollector,
                boolean useLazyPreparation,
                Clock clock) {
            this.context = context;
            this.renderersFactory = renderersFactory;
            this.trackSelector = trackSelector;
            this.loadControl = loadControl;
            this.bandwidthMeter = bandwidthMeter;
            this.looper = looper;
            this.analyticsCollector = analyticsCollector;
            this.useLazyPreparation = useLazyPreparation;
            this.clock = clock;
        }

        /**
         * Sets the {@link TrackSelector} that will be used by the player.
         *
         * @param trackSelector A {@link TrackSelector}.
         * @return This builder.
         * @throws IllegalStateException If {@link #build()} has already been called.
         */
        public CustomExoPlayer.Builder setTrackSelector(TrackSelector trackSelector) {
            Assertions.checkState(!buildCalled);
            this.trackSelector = trackSelector;
            return this;
        }

        /**
         * Sets the {@link LoadControl} that will be used by the player.
         *
         * @param loadControl A {@link LoadControl}.
         * @return This builder.
         * @throws IllegalStateException If {@link #build()} has already been called.
         */
        public CustomExoPlayer.Builder setLoadControl(LoadControl loadControl) {
            Assertions.checkState(!buildCalled);
            this.loadControl = loadControl;
            return this;
        }

        /**
         * Sets the {@link BandwidthMeter} that will be used by the player.
         *
         * @param bandwidthMeter A {@link BandwidthMeter}.
         * @return This builder.
         * @throws IllegalStateException If {@link #build()} has already been called.
         */
        public CustomExoPlayer.Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            Assertions.checkState(!buildCalled);
            this.bandwidthMeter = bandwidthMeter;
            return this;
        }

        /**
         * Sets the {@link Looper} that must be used for all calls to the player and that is used to
         * call listeners on.
         *
         * @param looper A {@link Looper}.
         * @return This builder.
         * @throws IllegalStateException If {@link #build()} has already been called.
         */
        public CustomExoPlayer.Builder setLooper(Looper looper) {
            Assertions.checkState(!buildCalled);
            this.looper = looper;
            return this;
        }

        /**
         * Sets the {@link AnalyticsCollector} that will collect and forward all player events.
         *
         * @param analyticsCollector An {@link AnalyticsCollector}.
         * @return This builder.
         * @throws IllegalStateException If {@link #build()} has already been called.
         */
        public CustomExoPlayer.Builder setAnalyticsCollector(AnalyticsCollector analyticsCollector) {
            Assertions.checkState(!buildCalled);
            this.analyticsCollector = analyticsCollector;
            return this;
        }

        /**
         * Sets the lazy preparation flag of this builder. The built player always prepares its
         * media sources lazily.
         *
         * @param useLazyPreparation Whether to use lazy preparation.
         * @return This builder.
         * @throws IllegalStateException If {@link #build()} has already been called.
         */
        public CustomExoPlayer.Builder setUseLazyPreparation(boolean useLazyPreparation) {
            Assertions.checkState(!buildCalled);
            this.useLazyPreparation = useLazyPreparation;
            return this;
        }

        /**
         * Builds an {@link CustomExoPlayer} instance.
         *
         * @throws IllegalStateException If this method has already been called.
         */
        public CustomExoPlayer build() {
            Assertions.checkState(!buildCalled);
            // buildCalled is set before the player is constructed, so even if construction throws,
            // this builder can't be reconfigured or built again.
            buildCalled = true;
            // The private constructor takes the looper last, after the clock, unlike the field
            // order in this builder, so keep these positional arguments aligned when adding a
            // parameter.
            return new CustomExoPlayer(
                    context,
                    renderersFactory,
                    trackSelector,
                    loadControl,
                    bandwidthMeter,
                    analyticsCollector,
                    clock,
                    looper);
        }

    }
}
