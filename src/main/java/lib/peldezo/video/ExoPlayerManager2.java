/*
 * Wraps an ExoPlayer so that every playback command runs on one dedicated background thread. The
 * constructor starts a HandlerThread, builds the player on its looper, and creates a
 * DispatchHandler on the same looper. Each public command packs its arguments into a Message, and
 * the handler later unpacks it and calls the player there. Before sending, each command removes
 * pending messages of its own kind, so only the newest request of each kind waits in the queue.
 * After removeAllMsg the handler is dropped and every command becomes a silent no-op, while
 * release still frees the player.
 */
package lib.peldezo.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * Owns the player thread, so release must be called once the player is no longer needed, or the
 * thread keeps running.
 */
public class ExoPlayerManager2 {
    /**
     * Built on the looper of thread, so the player's internal calls and events belong to that
     * thread, not to the caller's.
     */
    private SimpleExoPlayer player;
    private final Context context;
    /**
     * Accepts several view kinds; initPlayerView picks the binding by runtime type, and any other
     * type is left unbound.
     */
    private final Object playerView;
    private Callback callback;
    private final HandlerThread thread;
    private DefaultRenderersFactory2 factory2;
    private DispatchHandler dispatchHandler;

    public ExoPlayerManager2(Context context, Object playerView) {
        this(context, playerView, null);
    }

    public ExoPlayerManager2(Context context, Object playerView, @Nullable Callback callback) {
        this.context = context.getApplicationContext();
        this.playerView = playerView;
        if (callback != null) this.callback = callback;
        // The thread must be started before initPlayer, because newPlayer reads its looper when it
        // builds the player.
        thread = new HandlerThread("ExoPlayer");
        thread.start();
        // The order matters: callback is already set, so newPlayer can attach it to the renderers,
        // and dispatchHandler is created before initPlayerView because the PlayerView2 branch goes
        // through setPlayerView, which returns early while dispatchHandler is null.
        initPlayer();
        dispatchHandler = new DispatchHandler(this.context, thread.getLooper(), player);
        initPlayerView();
    }

    /**
     * Binds the output view right away on the calling thread for every type except PlayerView2,
     * which is routed through the handler thread instead.
     */
    private void initPlayerView() {
        if (player == null) return;
        if (playerView != null) {
            if (playerView instanceof PlayerView) {
                final PlayerView playerView1 = ((PlayerView) playerView);
                playerView1.setPlayer(player);
            } else if (playerView instanceof SurfaceView) {
                player.setVideoSurfaceView(((SurfaceView) playerView));
            } else if (playerView instanceof TextureView) {
                player.setVideoTextureView(((TextureView) playerView));
            } else if (playerView instanceof Surface) {
                player.setVideoSurface(((Surface) playerView));
            } else if (playerView instanceof SurfaceHolder) {
                player.setVideoSurfaceHolder(((SurfaceHolder) playerView));
            } else if (playerView instanceof PlayerView2) {
                setPlayerView(((PlayerView2) playerView));
            }
        }
    }

    private void initPlayer() {
        if (player == null) {
            init(playerView);
        }
    }

    private void init(Object playerView) {
        player = newPlayer(context);
        Logger.LOGE("hero", "  初始化播放器控件 playerView=" + playerView);
    }

    /**
     * Queues the PlayerView2 binding for the player thread, dropping any binding still pending so
     * only the most recent view is attached.
     */
    public void setPlayerView(PlayerView2 view) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_PLAY_VIEW);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_PLAY_VIEW;
        obtain.obj = view;
        dispatchHandler.sendMessage(obtain);
        Logger.LOGE("hero", "  发送setPlayerView的消息");
    }

    public void prepare(String path, boolean playWhenReady) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_PREPARE);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_PREPARE;
        // Booleans are encoded in reverse, with 0 for true and 1 for false, and handleMessage
        // decodes them with arg1 == 0, so both sides must change together. For example,
        // prepare(path, true) sends arg1 = 0.
        obtain.arg1 = playWhenReady ? 0 : 1;
        obtain.obj = path;
        dispatchHandler.sendMessage(obtain);
    }

    public void prepare(Uri uri, boolean playWhenReady) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_PREPARE_URI);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_PREPARE_URI;
        obtain.arg1 = playWhenReady ? 0 : 1;
        obtain.obj = uri;
        dispatchHandler.sendMessage(obtain);
    }


    public void stop() {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_STOP);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_STOP;
        dispatchHandler.sendMessage(obtain);
    }

    /**
     * Detaches callbacks first, so no renderer events reach the caller during shutdown.
     */
    public void release() {
        clearCallback();
        // When removeAllMsg has dropped the handler, the player is released by a plain runnable
        // posted to the same looper instead.
        if (dispatchHandler == null) {
            if (player != null) {
                new Handler(thread.getLooper()).post(player::release);
            }
            // quitSafely lets messages already queued, including the release just posted, run
            // before the looper stops. Anything sent after this is never handled.
            thread.quitSafely();
            return;
        }
        dispatchHandler.removeMessages(DispatchHandler.EVENT_RELEASE);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_RELEASE;
        dispatchHandler.sendMessage(obtain);
        thread.quitSafely();
    }

    /**
     * Discards every pending command and drops the handler, so later commands return at once and
     * release takes the direct path.
     */
    public void removeAllMsg(){
        if(dispatchHandler == null)return;
        Logger.LOGE("ExoCallM", " 移除所有消息 removeAllMsg  ");
        dispatchHandler.removeCallbacksAndMessages(null);
        dispatchHandler = null;
    }

    /**
     * A null argument is ignored, and it does not clear an earlier callback; clearCallback does
     * that. factory2 is always set once the constructor has run newPlayer, so the renderer calls
     * here do not hit null.
     */
    public void setCallback(Callback callback) {
        if (callback != null) {
            this.callback = callback;
            factory2.getVideoRender().addCallback(callback);
            factory2.getAudioRender().addCallback(callback);
        }
    }

    private SimpleExoPlayer newPlayer(Context context) {
        factory2 = new DefaultRenderersFactory2(context);
        // The arguments are, in order, min and max buffer (one second each), 500 ms buffered
        // before playback starts, and 0 ms needed after a rebuffer, so the player keeps at most
        // about one second ahead.
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(1000, 1000,
                500, 0).createDefaultLoadControl();
        // Also assigns the field directly; init assigns the same instance again from the return
        // value.
        player = new SimpleExoPlayer.Builder(context, factory2).setLoadControl(defaultLoadControl)
                .setLooper(thread.getLooper()).build();
        // ExoPlayer 2.11, which this class was written for, only warned when a view was bound
        // from the UI thread; 2.14 throws unless told to warn.
        player.setThrowsWhenUsingWrongThread(false);
        if (callback != null) {
            factory2.getAudioRender().addCallback(callback);
            factory2.getVideoRender().addCallback(callback);
        }
        return player;
    }

    public void setPlayLoop(boolean isLoop) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_REPEAT_MODE);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_REPEAT_MODE;
        obtain.arg1 = isLoop ? 0 : 1;
        dispatchHandler.sendMessage(obtain);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_PLAY_WHEN_READY);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_PLAY_WHEN_READY;
        obtain.arg1 = playWhenReady ? 0 : 1;
        dispatchHandler.sendMessage(obtain);
    }

    public void setVolume(float volume) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_VOLUME);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_VOLUME;
        obtain.obj = volume;
        dispatchHandler.sendMessage(obtain);
    }

    public void seekTo(long timeMs) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_SEEK);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_SEEK;
        // Without explicit parameters, the seek uses EXACT, so it lands on the requested time
        // rather than the nearest sync frame.
        obtain.obj = new SeekBean(timeMs, SeekParameters.EXACT);
        dispatchHandler.sendMessage(obtain);
    }

    public void seekTo(long timeMs, SeekParameters parameters) {
        if (dispatchHandler == null) return;
        dispatchHandler.removeMessages(DispatchHandler.EVENT_SEEK);
        Message obtain = Message.obtain();
        obtain.what = DispatchHandler.EVENT_SEEK;
        obtain.obj = new SeekBean(timeMs, parameters);
        dispatchHandler.sendMessage(obtain);
    }


    public void clearCallback() {
        if (factory2 != null) {
            factory2.getVideoRender().clearCallback();
            factory2.getAudioRender().clearCallback();
        }
    }

    /**
     * Carries the seek position and its parameters together, because a Message holds only one
     * object.
     */
    public static class SeekBean {
        public long timeMs;
        public SeekParameters parameters;

        public SeekBean(long timeMs, SeekParameters parameters) {
            this.timeMs = timeMs;
            this.parameters = parameters;
        }
    }

    /**
     * Runs on the player thread and turns each queued Message into the matching player call. Each
     * implementation method checks mPlayer, so any command that arrives after releaseImp only logs
     * a warning.
     */
    public static class DispatchHandler extends Handler implements Player.EventListener {
        public static final int EVENT_PREPARE = 0X00;
        public static final int EVENT_STOP = 0X01;
        public static final int EVENT_RELEASE = 0X02;
        public static final int EVENT_REPEAT_MODE = 0X03;
        public static final int EVENT_PLAY_WHEN_READY = 0X04;
        public static final int EVENT_VOLUME = 0X05;
        public static final int EVENT_SEEK = 0X06;
        public static final int EVENT_PREPARE_URI = 0X07;
        public static final int EVENT_PLAY_VIEW = 0X08;
        /**
         * Set to null by releaseImp, while the outer player field keeps pointing at the released
         * instance.
         */
        private SimpleExoPlayer mPlayer;
        private final DataSource.Factory dataSourceFactory;

        public DispatchHandler(Context context, Looper looper, SimpleExoPlayer player) {
            super(looper);
            mPlayer = player;
            // One data source factory is shared by both createMediaSourceImp overloads, so string
            // paths and URIs are loaded the same way.
            dataSourceFactory =
                    new DefaultDataSourceFactory(context.getApplicationContext(),
                            Util.getUserAgent(context.getApplicationContext(), "Peldezo"));
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_PREPARE:
                    prepareImp((String) msg.obj, msg.arg1 == 0);
                    break;
                case EVENT_PREPARE_URI:
                    prepareUriImp((Uri) msg.obj, msg.arg1 == 0);
                    break;
                case EVENT_STOP:
                    stopImp();
                    break;
                case EVENT_RELEASE:
                    releaseImp();
                    break;
                case EVENT_REPEAT_MODE:
                    setPlayLoopImp(msg.arg1 == 0);
                    break;
                case EVENT_PLAY_WHEN_READY:
                    setPlayWhenReadyImp(msg.arg1 == 0);
                    break;
                case EVENT_VOLUME:
                    // The volume arrives boxed as a Float in obj and is unboxed by this cast.
                    setVolumeImp((float) msg.obj);
                    break;
                case EVENT_SEEK:
                    seekToImp((SeekBean) msg.obj);
                    break;
                case EVENT_PLAY_VIEW:
                    setPlayViewImpl((PlayerView2) msg.obj);
                    break;
                default:
                    break;
            }
        }

        private void setPlayViewImpl(PlayerView2 playerView) {
            Logger.LOGE("hero", " setPlayViewImpl " + playerView);
            if (mPlayer == null) return;
            if (playerView == null) return;
            playerView.setPlayer(this.mPlayer, this);
        }

        private void prepareImp(String path, boolean playWhenReady) {
            if (mPlayer == null) {
                Logger.LOGW("ExoCallM", "prepareImp player == null");
                return;
            }
            mPlayer.prepare(createMediaSourceImp(path));
            mPlayer.setPlayWhenReady(playWhenReady);
        }

        private void prepareUriImp(Uri path, boolean playWhenReady) {
            if (mPlayer == null) {
                Logger.LOGW("ExoCallM", "prepareImp player == null");
                return;
            }
            mPlayer.prepare(createMediaSourceImp(path));
            mPlayer.setPlayWhenReady(playWhenReady);
        }

        private void stopImp() {
            if (mPlayer == null) {
                Logger.LOGW("ExoCallM", "stopImp player == null");
                return;
            }
            mPlayer.stop();
        }

        /**
         * Removes itself as a listener before releasing, then nulls the reference so that later
         * messages are ignored rather than reaching a released player.
         */
        public void releaseImp() {
            if (mPlayer != null) {
                mPlayer.removeListener(this);
                Logger.LOGE("ExoCallM", " releaseImp start release");
                mPlayer.release();
                Logger.LOGE("ExoCallM", " releaseImp start release success");
                mPlayer = null;
            } else {
                Logger.LOGW("ExoCallM", "releaseImp player == null");
            }
        }

        /**
         * REPEAT_MODE_ALL replays the whole playlist, which here is the single prepared source.
         */
        public void setPlayLoopImp(boolean isLoop) {
            if (mPlayer != null) {
                mPlayer.setRepeatMode(isLoop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            } else {
                Logger.LOGW("ExoCallM", "setPlayLoop player == null");
            }
        }

        public void setPlayWhenReadyImp(boolean isPlay) {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(isPlay);
            } else {
                Logger.LOGW("ExoCallM", "setPlayWhenReady player == null");
            }
        }

        public void setVolumeImp(float volume) {
            if (mPlayer != null) {
                mPlayer.setVolume(volume);
            } else {
                Logger.LOGW("ExoCallM", "setVolume player == null");
            }
        }

        public void seekToImp(SeekBean bean) {
            if (mPlayer != null) {
                // Any exception from setting the parameters or from seeking is printed and
                // swallowed, so a bad seek cannot stop the handler thread.
                try {
                    mPlayer.setSeekParameters(bean.parameters);
                    mPlayer.seekTo(bean.timeMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.LOGW("ExoCallM", "seekTo player == null");
            }
        }

        /**
         * Parsed as a URI; DefaultDataSource reads one with no scheme or with file as a local
         * file. The progressive source supports only single-file media, not adaptive streams.
         */
        private MediaSource createMediaSourceImp(String path) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(path));
        }

        private MediaSource createMediaSourceImp(Uri uri) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }
    }

    /**
     * Combines the video and audio renderer callbacks. All methods except getFileUri have empty
     * defaults, so an implementer only overrides the events it needs.
     */
    public interface Callback extends CustomVideoRenderer.Callback, CustomAudioRender.Callback {
        default void onPrepared(boolean playWhenReady) {

        }

        default void onFinished() {
        }

        default void onSeekProcessed() {
        }

        default void onPlayError(ExoPlaybackException exception) {

        }

        Uri getFileUri(Context context, String name);

        default void onVideoPlayTimeChanged(long playTimeMs) {
        }

        default void onAudioPlayTimeChanged(long playTimeMs) {
        }
    }
}
