/*
 * Playback callbacks: onPlaying takes an int state and returns an int, and onPlayEnd takes
 * nothing.
 */
package com.peldezo.lib.media.callback;

public interface SDKCallback {

    int onPlaying(int state);

    void onPlayEnd();
}
