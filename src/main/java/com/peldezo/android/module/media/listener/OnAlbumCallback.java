package com.peldezo.android.module.media.listener;

import android.database.Cursor;

/**
 * Receives the cursor of a media query, and the reset after which that cursor must not be used.
 */
public interface OnAlbumCallback {
    void onAlbumLoad(Cursor cursor);

    void onAlbumReset();
}
