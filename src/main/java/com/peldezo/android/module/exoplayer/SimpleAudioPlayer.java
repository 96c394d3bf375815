/*
 * Keeps one lazily created MediaPlayer and a state field that mirrors it; start, pause, seekTo and
 * the position getter do nothing unless the state is a playback state. The required order is
 * setDataSource, then prepare, which is synchronous and blocks the calling thread, then the
 * playback calls, then stopPlayback or release. Completion and errors arrive from MediaPlayer
 * callbacks and go through setState, which always delivers to the state listener on the main
 * thread. pausedByUser separates a pause the user chose from one made by the screen, so resume
 * continues only the latter. release clears the singleton, so the next getInstance builds a fresh
 * player.
 */
package com.peldezo.android.module.exoplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.peldezo.android.lib.common.utils.Logger;

/**
 * The music library's preview player: one shared instance plays one track at a time.
 * {@link #release()} frees it; the next {@link #getInstance(Context)} makes a new one.
 * Playing-state codes reported to the listener: 4 playing, 5 paused (see the STATE_ constants).
 */
public class SimpleAudioPlayer {
    private static final String TAG = "SimpleAudioPlayer";

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;

    public interface OnPlayingStateListener {
        void onPlayingStateChanged(int state);
    }

    public interface OnCompletionListener {
        void onCompletion(SimpleAudioPlayer player);
    }

    public interface OnPreparedListener {
        void onPrepared(SimpleAudioPlayer player);
    }

    /**
     * Read and written under the class lock, in getInstance and in release.
     */
    private static SimpleAudioPlayer sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * Null until obtainPlayer first runs and again after release.
     */
    private MediaPlayer mediaPlayer;
    private Uri dataUri;
    /**
     * Changed only through setState, except in release, which sets IDLE without telling the
     * listener.
     */
    private int state = STATE_IDLE;
    /**
     * True when the user paused (pause(true)); resume() then leaves the track paused.
     */
    private boolean pausedByUser;
    private OnPlayingStateListener onPlayingStateListener;
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;

    public static synchronized SimpleAudioPlayer getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton holds no Activity.
            sInstance = new SimpleAudioPlayer(context.getApplicationContext());
        }
        return sInstance;
    }

    private SimpleAudioPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(Uri uri) {
        dataUri = uri;
        pausedByUser = false;
        MediaPlayer player = obtainPlayer();
        // Reset returns an existing player to idle, so a new track can replace one that is
        // playing.
        player.reset();
        setState(STATE_IDLE);
        try {
            player.setDataSource(context, uri);
        } catch (Exception e) {
            Logger.LOGE(TAG, "setDataSource failed: " + uri + " " + e);
            // ERROR blocks prepare, which needs IDLE, until a new source is set.
            setState(STATE_ERROR);
        }
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void prepare() {
        // Works only from IDLE, which follows a successful setDataSource or a stopPlayback.
        if (mediaPlayer == null || state != STATE_IDLE) return;
        setState(STATE_PREPARING);
        try {
            mediaPlayer.prepare();
            setState(STATE_PREPARED);
            // The listener runs on the caller's thread, after the state is PREPARED.
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        } catch (Exception e) {
            Logger.LOGE(TAG, "prepare failed: " + dataUri + " " + e);
            setState(STATE_ERROR);
        }
    }

    private boolean isInPlaybackState() {
        // States in which the wrapped MediaPlayer accepts start, pause and seek.
        return mediaPlayer != null && (state == STATE_PREPARED || state == STATE_PLAYING
                || state == STATE_PAUSED || state == STATE_COMPLETED);
    }

    public void start() {
        if (!isInPlaybackState()) return;
        // An explicit start drops any earlier user pause.
        pausedByUser = false;
        mediaPlayer.start();
        setState(STATE_PLAYING);
    }

    public void pause() {
        pause(false);
    }

    /**
     * @param byUser true when the user paused the preview: a later {@link #resume()} keeps it paused.
     */
    public void pause(boolean byUser) {
        if (!isInPlaybackState()) return;
        // The OR keeps an earlier user pause; only start or setDataSource clear it.
        pausedByUser |= byUser;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // A PREPARED or COMPLETED state is left as it is.
        if (state == STATE_PLAYING) setState(STATE_PAUSED);
    }

    /**
     * Continues a track paused by the screen (not one the user paused).
     */
    public void resume() {
        // PAUSED only comes from pause, so the player is already in a playback state here.
        if (state == STATE_PAUSED && !pausedByUser && mediaPlayer != null) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void seekTo(long positionMs) {
        if (!isInPlaybackState()) return;
        mediaPlayer.seekTo((int) positionMs);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getState() {
        return state;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop is called only in playback states; reset leaves the player ready for a new
            // setDataSource and prepare.
            if (isInPlaybackState()) mediaPlayer.stop();
            mediaPlayer.reset();
        }
        setState(STATE_IDLE);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        dataUri = null;
        // Set directly, so no listener hears this change.
        state = STATE_IDLE;
        synchronized (SimpleAudioPlayer.class) {
            // Cleared only if this object is still the shared instance.
            if (sInstance == this) sInstance = null;
        }
    }

    public void setOnPlayingStateListener(OnPlayingStateListener listener) {
        this.onPlayingStateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    private MediaPlayer obtainPlayer() {
        if (mediaPlayer == null) {
            // Created once and configured for music playback.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setOnCompletionListener(mp -> {
                setState(STATE_COMPLETED);
                if (onCompletionListener != null) onCompletionListener.onCompletion(this);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.LOGE(TAG, "play error what=" + what + " extra=" + extra);
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            });
        }
        return mediaPlayer;
    }

    /**
     * Listeners update views, so the state is always reported on the main thread (callers such as
     * network callbacks may stop the player from another thread).
     */
    private void setState(int newState) {
        // A repeated state is not reported again.
        if (state == newState) return;
        state = newState;
        // Copied, so a posted report uses the listener that was set when the state changed.
        OnPlayingStateListener listener = onPlayingStateListener;
        if (listener == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onPlayingStateChanged(newState);
        } else {
            mainHandler.post(() -> listener.onPlayingStateChanged(newState));
        }
    }
}
