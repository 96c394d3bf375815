/*
 * Carries a change to one MusicItem2 as an int action plus the item. The action is meant to be one
 * of the four ACTION_ constants, but the constructor and setAction store any int unchecked. Both
 * fields can be changed after the event is built.
 */
package com.peldezo.android.ui.musiclib.model;

import com.peldezo.android.lib.common.event.BaseEvent;

public class MusicEvent extends BaseEvent {

    /**
     * Values 1 to 4 identify the action, and receivers compare getAction against these constants.
     */
    public static final int ACTION_MUSIC_ADD_FAVORITE = 1;
    public static final int ACTION_MUSIC_DELETE_FAVORITE = 2;
    public static final int ACTION_MUSIC_MODIFY_FAVORITE = 3;
    public static final int ACTION_MUSIC_DELETE = 4;

    /**
     * {@link MusicEvent#ACTION_MUSIC_ADD_FAVORITE}
     * {@link MusicEvent#ACTION_MUSIC_DELETE_FAVORITE}
     * {@link MusicEvent#ACTION_MUSIC_MODIFY_FAVORITE}
     * {@link MusicEvent#ACTION_MUSIC_DELETE}
     */
    private int action;
    private MusicItem2 musicItem;

    public MusicEvent(int action, MusicItem2 musicItem) {
        this.action = action;
        this.musicItem = musicItem;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public MusicItem2 getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(MusicItem2 musicItem) {
        this.musicItem = musicItem;
    }

    @Override
    public String toString() {
        // Renders both fields, with the item shown through its own toString.
        return "MusicEvent{" +
                "action=" + action +
                ", musicItem=" + musicItem +
                '}';
    }
}
