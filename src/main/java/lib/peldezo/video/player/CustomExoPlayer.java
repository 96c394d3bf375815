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
import com.google.android.exoplayer2.video.VideoDecoderOutputBufferRenderer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.spherical.CameraMotionListener;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * Custom ExoPlayer.
 *
 */
public final class CustomExoPlayer implements ExoPlayer, Player.AudioComponent, Player.VideoComponent,
        Player.TextComponent, Player.MetadataComponent {

    /**
     * The single player that every method delegates to. The component getters return it as well,
     * so listeners added through a component or through this class reach the same player.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Set only when no looper was supplied. This instance then owns the thread and quits it in
     * release(). It stays null for a caller-supplied looper, whose thread this class never stops.
     */
    private HandlerThread mHandlerThread;

    /**
     * The looper passed here becomes the player's application looper. ExoPlayer expects every call
     * from that looper's thread, and listener callbacks run on it.
     */
    private CustomExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                            BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector, Clock clock, Looper looper) {
        // With no looper, a dedicated thread is started, so the player works even when built on a
        // thread without a looper. Calls to this player then have to be posted to that thread, for
        // example through getApplicationLooper().
        if (looper == null){
            mHandlerThread = new HandlerThread("CustomExoPlayer");
            mHandlerThread.start();
            looper = mHandlerThread.getLooper();
        }
         // SimpleExoPlayer.Builder takes the looper before the analytics collector, the reverse of
         // the order in this private constructor.
         simpleExoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory, trackSelector, loadControl, bandwidthMeter,
                looper, analyticsCollector, true, clock).build();
        Logger.LOGE("LogicHandler","  检查Handler "+" Looper="+looper);
    }

    /**
     * All four component getters return the same wrapped player, so none of them returns null.
     */
    @Override
    public AudioComponent getAudioComponent() {
        return  simpleExoPlayer;
    }

    @Override
    public VideoComponent getVideoComponent() {
        return  simpleExoPlayer;
    }

    @Override
    public TextComponent getTextComponent() {
        return  simpleExoPlayer;
    }

    @Override
    public MetadataComponent getMetadataComponent() {
        return  simpleExoPlayer;
    }

    /**
     * This is either the looper given to the builder or the one of the internally started thread.
     * Post calls to this player through it.
     */
    @Override
    public Looper getApplicationLooper() {
        return simpleExoPlayer.getApplicationLooper();
    }

    @Override
    public void addListener(EventListener listener) {
        simpleExoPlayer.addListener(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        simpleExoPlayer.removeListener(listener);
    }

    @Override
    public int getPlaybackState() {
        return simpleExoPlayer.getPlaybackState();
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return simpleExoPlayer.getPlaybackSuppressionReason();
    }

    @Override
    public boolean isPlaying() {
        return simpleExoPlayer.isPlaying();
    }

    @Override
    public ExoPlaybackException getPlaybackError() {
        return simpleExoPlayer.getPlaybackError();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean getPlayWhenReady() {
        return simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        simpleExoPlayer.setRepeatMode(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return simpleExoPlayer.getRepeatMode();
    }

    @Override
    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        simpleExoPlayer.setShuffleModeEnabled(shuffleModeEnabled);
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return simpleExoPlayer.getShuffleModeEnabled();
    }

    @Override
    public boolean isLoading() {
        return simpleExoPlayer.isLoading();
    }

    @Override
    public void seekToDefaultPosition() {
        simpleExoPlayer.seekToDefaultPosition();
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        simpleExoPlayer.seekToDefaultPosition(windowIndex);
    }

    @Override
    public void seekTo(long positionMs) {
        simpleExoPlayer.seekTo(positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        simpleExoPlayer.seekTo(windowIndex,positionMs);
    }

    @Override
    public boolean hasPrevious() {
        return simpleExoPlayer.hasPrevious();
    }

    @Override
    public void previous() {
        simpleExoPlayer.previous();
    }

    @Override
    public boolean hasNext() {
        return simpleExoPlayer.hasNext();
    }

    @Override
    public void next() {
        simpleExoPlayer.next();
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        simpleExoPlayer.setPlaybackParameters(playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return simpleExoPlayer.getPlaybackParameters();
    }

    @Override
    public void stop() {
        simpleExoPlayer.stop();
    }

    @Override
    public void stop(boolean reset) {
        simpleExoPlayer.stop(reset);
    }

    /**
     * Order matters: the player is released first, and the owned thread is quit only afterwards.
     */
    @Override
    public void release() {

        // The elapsed milliseconds are logged because SimpleExoPlayer.release() can block the
        // calling thread while the playback thread frees its resources.
        long s= System.currentTimeMillis();
        simpleExoPlayer.release();
        Logger.LOGE("timee","  CustomExoPlayer simpleExoPlayer.release耗时="+(System.currentTimeMillis()-s));
        // quit() discards messages still queued on the looper, so quitting before release()
        // returns could drop callbacks the player posts while shutting down. A caller-supplied
        // looper is left running.
        if (null != mHandlerThread)
            mHandlerThread.quit();
    }

    @Override
    public int getRendererCount() {
        return simpleExoPlayer.getRendererCount();
    }

    @Override
    public int getRendererType(int index) {
        return simpleExoPlayer.getRendererType(index);
    }

    @Override
    public TrackGroupArray getCurrentTrackGroups() {
        return simpleExoPlayer.getCurrentTrackGroups();
    }

    @Override
    public TrackSelectionArray getCurrentTrackSelections() {
        return simpleExoPlayer.getCurrentTrackSelections();
    }

    @Override
    public Object getCurrentManifest() {
        return simpleExoPlayer.getCurrentManifest();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return simpleExoPlayer.getCurrentTimeline();
    }

    @Override
    public int getCurrentPeriodIndex() {
        return simpleExoPlayer.getCurrentPeriodIndex();
    }

    @Override
    public int getCurrentWindowIndex() {
        return simpleExoPlayer.getCurrentWindowIndex();
    }

    @Override
    public int getNextWindowIndex() {
        return simpleExoPlayer.getNextWindowIndex();
    }

    @Override
    public int getPreviousWindowIndex() {
        return simpleExoPlayer.getPreviousWindowIndex();
    }

    @Override
    public Object getCurrentTag() {
        return simpleExoPlayer.getCurrentTag();
    }

    @Override
    public long getDuration() {
        return simpleExoPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return simpleExoPlayer.getBufferedPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return simpleExoPlayer.getBufferedPercentage();
    }

    @Override
    public long getTotalBufferedDuration() {
        return simpleExoPlayer.getTotalBufferedDuration();
    }

    @Override
    public boolean isCurrentWindowDynamic() {
        return simpleExoPlayer.isCurrentWindowDynamic();
    }

    @Override
    public boolean isCurrentWindowLive() {
        return simpleExoPlayer.isCurrentWindowLive();
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return simpleExoPlayer.isCurrentWindowSeekable();
    }

    @Override
    public boolean isPlayingAd() {
        return simpleExoPlayer.isPlayingAd();
    }

    @Override
    public int getCurrentAdGroupIndex() {
        return simpleExoPlayer.getCurrentAdGroupIndex();
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        return simpleExoPlayer.getCurrentAdIndexInAdGroup();
    }

    @Override
    public long getContentDuration() {
        return simpleExoPlayer.getContentDuration();
    }

    @Override
    public long getContentPosition() {
        return simpleExoPlayer.getContentPosition();
    }

    @Override
    public long getContentBufferedPosition() {
        return simpleExoPlayer.getContentBufferedPosition();
    }

    public void setHandleWakeLock(boolean handleWakeLock) {
        simpleExoPlayer.setHandleWakeLock(handleWakeLock);
    }

    @Override
    public void clearVideoSurface() {
        simpleExoPlayer.clearVideoSurface();
    }

    @Override
    public void clearVideoSurface(Surface surface) {
        simpleExoPlayer.clearVideoSurface(surface);
    }

    @Override
    public void setVideoSurface(Surface surface) {
        simpleExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder);
    }

    @Override
    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        simpleExoPlayer.clearVideoSurfaceHolder(surfaceHolder);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        simpleExoPlayer.setVideoSurfaceView(surfaceView);
    }

    @Override
    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        simpleExoPlayer.clearVideoSurfaceView(surfaceView);
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        simpleExoPlayer.setVideoTextureView(textureView);
    }

    @Override
    public void clearVideoTextureView(TextureView textureView) {
        simpleExoPlayer.clearVideoTextureView(textureView);
    }

    @Override
    public void setVideoDecoderOutputBufferRenderer(VideoDecoderOutputBufferRenderer videoDecoderOutputBufferRenderer) {
        simpleExoPlayer.setVideoDecoderOutputBufferRenderer(videoDecoderOutputBufferRenderer);
    }

    @Override
    public void clearVideoDecoderOutputBufferRenderer() {
        simpleExoPlayer.clearVideoDecoderOutputBufferRenderer();
    }

    @Override
    public void clearVideoDecoderOutputBufferRenderer(VideoDecoderOutputBufferRenderer videoDecoderOutputBufferRenderer) {
        simpleExoPlayer.clearVideoDecoderOutputBufferRenderer(videoDecoderOutputBufferRenderer);
    }


    @Override
    public void addAudioListener(AudioListener listener) {
        simpleExoPlayer.addAudioListener(listener);
    }

    @Override
    public void removeAudioListener(AudioListener listener) {
        simpleExoPlayer.removeAudioListener(listener);
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        simpleExoPlayer.setAudioAttributes(audioAttributes);
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        simpleExoPlayer.setAudioAttributes(audioAttributes,handleAudioFocus);
    }

    @Override
    public AudioAttributes getAudioAttributes() {
        return simpleExoPlayer.getAudioAttributes();
    }

    @Override
    public int getAudioSessionId() {
        return simpleExoPlayer.getAudioSessionId();
    }

    @Override
    public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
        simpleExoPlayer.setAuxEffectInfo(auxEffectInfo);
    }

    @Override
    public void clearAuxEffectInfo() {
        simpleExoPlayer.clearAuxEffectInfo();
    }

    @Override
    public void setVolume(float volume) {
        simpleExoPlayer.setVolume(volume);
    }

    @Override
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

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        simpleExoPlayer.setVideoScalingMode(videoScalingMode);
    }

    @Override
    public int getVideoScalingMode() {
        return simpleExoPlayer.getVideoScalingMode();
    }

    @Override
    public void addVideoListener(VideoListener listener) {
        simpleExoPlayer.addVideoListener(listener);
    }

    @Override
    public void removeVideoListener(VideoListener listener) {
        simpleExoPlayer.removeVideoListener(listener);
    }

    @Override
    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        simpleExoPlayer.setVideoFrameMetadataListener(listener);
    }

    @Override
    public void clearVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        simpleExoPlayer.clearVideoFrameMetadataListener(listener);
    }

    @Override
    public void setCameraMotionListener(CameraMotionListener listener) {
        simpleExoPlayer.setCameraMotionListener(listener);
    }

    @Override
    public void clearCameraMotionListener(CameraMotionListener listener) {
        simpleExoPlayer.clearCameraMotionListener(listener);
    }

    @Override
    public void addMetadataOutput(MetadataOutput listener) {
        simpleExoPlayer.addMetadataOutput(listener);
    }

    @Override
    public void removeMetadataOutput(MetadataOutput listener) {
        simpleExoPlayer.removeMetadataOutput(listener);
    }

    @Override
    public void addTextOutput(TextOutput listener) {
        simpleExoPlayer.addTextOutput(listener);
    }

    @Override
    public void removeTextOutput(TextOutput listener) {
        simpleExoPlayer.removeTextOutput(listener);
    }

    /**
     * Unlike getApplicationLooper(), this is the player's internal playback thread, not the thread
     * calls must be made from.
     */
    @Override
    public Looper getPlaybackLooper() {
        return simpleExoPlayer.getPlaybackLooper();
    }

    @Override
    public void retry() {
        simpleExoPlayer.retry();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        simpleExoPlayer.prepare(mediaSource);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        simpleExoPlayer.prepare(mediaSource,resetPosition,resetState);
    }

    @Override
    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return simpleExoPlayer.createMessage(target);
    }

    @Override
    public void setSeekParameters(SeekParameters seekParameters) {
        simpleExoPlayer.setSeekParameters(seekParameters);
    }

    @Override
    public SeekParameters getSeekParameters() {
        return simpleExoPlayer.getSeekParameters();
    }

    @Override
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
         * Fixed at construction and no setter changes them, so a different context or renderers
         * factory needs a new builder.
         */
        private final Context context;
        private final RenderersFactory renderersFactory;

        /**
         * No setter exists for the clock. It can only be chosen through the full constructor.
         */
        private Clock clock;
        private TrackSelector trackSelector;
        private LoadControl loadControl;
        private BandwidthMeter bandwidthMeter;
        /**
         * Null means the built player starts and owns its own HandlerThread.
         */
        private Looper looper;
        private AnalyticsCollector analyticsCollector;
        private boolean useLazyPreparation;
        /**
         * Set once by build(). Every setter and build() check it, so a builder configures exactly
         * one player and throws IllegalStateException when reused.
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
            // The default renderers factory is created from the same context as the player.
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
            // Each builder gets its own track selector, load control and analytics collector. The
            // bandwidth meter is the process-wide singleton, shared by every player built with
            // these defaults. The looper stays null, so the built player runs on a thread it owns.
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
         * Values are stored as given, with no null checks. A null looper selects the player-owned
         * thread; any other null is handed on to SimpleExoPlayer.Builder unchanged.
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
            // Passing null reverts to the player starting its own thread. The thread behind a
            // looper given here must outlive the player, and release() never quits it.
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
            // A second build() throws, so the track selector, load control and analytics collector
            // held here are never shared by two players.
            Assertions.checkState(!buildCalled);
            buildCalled = true;
            // The looper comes last here, after the clock, unlike its position in the builder's
            // full constructor.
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
