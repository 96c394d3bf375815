/*
 * Mark states of a highlight: unmarked, marked, or marked and showing a remove icon.
 */
package com.peldezo.android.widget.frames;

public enum State {
    NONE, MARKED, REMOVE
}
