/*
 * Paired hooks for a music mir request: one as it starts, one with its result string.
 */
package com.peldezo.android.module.videoeditor.manager.music;

public interface OnMusicMirCallback {

    void onMusicMirRequest();

    void onMusicMirResult(String retInfo);
}
