/*
 * Public class with no fields or methods.
 */
package com.peldezo.android.test.new_video_editor.view;

public class NewVideoTrackAdapter {
}
