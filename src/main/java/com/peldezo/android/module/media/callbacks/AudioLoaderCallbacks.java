/*
 * Connects the audio loader to an OnAlbumCallback, the same interface the album callbacks use.
 * onCreateLoader builds an AudioLoader from the weakly held context and the options without
 * reading any loader args. The finished cursor and any reset are forwarded to the callback.
 */
package com.peldezo.android.module.media.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.listener.OnAlbumCallback;
import com.peldezo.android.module.media.loader.AudioLoader;

import java.lang.ref.WeakReference;

public class AudioLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    private WeakReference<Context> context;
    private OnAlbumCallback        callback;

    private FilterOptions options;

    /**
     * Leaves options null, so the AudioLoader receives null options.
     */
    public AudioLoaderCallbacks(Context context, OnAlbumCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    public AudioLoaderCallbacks(Context context, OnAlbumCallback callback, FilterOptions options) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
        this.options = options;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = this.context.get();
        // A collected context yields null instead of a loader, so no query runs.
        if (context == null) {
            return null;
        }
        return new AudioLoader(context, options);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor goes through onAlbumLoad even though it holds audio; a null callback drops
        // it.
        if (callback != null) {
            callback.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (callback != null) {
            callback.onAlbumReset();
        }
    }
}
