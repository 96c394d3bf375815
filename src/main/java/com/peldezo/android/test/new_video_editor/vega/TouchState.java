package com.peldezo.android.test.new_video_editor.vega;

/**
 * Only two states exist; a released touch goes back to REST.
 */
enum TouchState {
    /**
     * Touch is resting or has been released.
     */
    REST,

    /**
     * Touch has started a scroll.
     */
    SCROLLING
}
