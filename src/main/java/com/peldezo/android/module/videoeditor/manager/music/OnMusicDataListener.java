/*
 * Told when loading the office music list ends, with a success flag and any exception.
 */
package com.peldezo.android.module.videoeditor.manager.music;

public interface OnMusicDataListener {

    void onOfficeMusicsLoad(boolean success, Exception e);
}
