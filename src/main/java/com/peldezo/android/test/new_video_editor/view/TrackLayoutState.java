/*
 * A package-private holder of a first and last position, with an empty draw step.
 */
package com.peldezo.android.test.new_video_editor.view;

class TrackLayoutState {

    private int firstPosition;

    private int lastPosition;

    public TrackLayoutState() {
    }

    public void draw() {
    }
}
