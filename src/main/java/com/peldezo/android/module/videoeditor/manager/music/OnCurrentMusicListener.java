/*
 * Notifies a listener of the newly current music entity, with int constants naming why it changed.
 */
package com.peldezo.android.module.videoeditor.manager.music;

import com.peldezo.android.module.videoeditor.music.IMusicEntity;

public interface OnCurrentMusicListener {

    /**
     * Values run from 1 to 7; onCurrentMusicChanged has no parameter for them.
     */
    int CURRENT_MUSIC_CHANGE_MODE_PREVIOUS = 1;
    int CURRENT_MUSIC_CHANGE_MODE_NEXT = 2;
    int CURRENT_MUSIC_CHANGE_MODE_MANUAL = 3;
    int CURRENT_MUSIC_CHANGE_MODE_TEMPLATE = 4;
    int CURRENT_MUSIC_CHANGE_MODE_INIT = 5;
    int CURRENT_MUSIC_CHANGE_MODE_RESET = 6;
    int CURRENT_MUSIC_CHANGE_MODE_OTHER = 7;

    void onCurrentMusicChanged(IMusicEntity musicEntity);
}
