/*
 * Connects a single album's media loader to an OnAlbumCallback. The album arrives in the loader's
 * args Bundle under ARGS_ALBUM. onCreateLoader combines it with the weakly held context and the
 * filter options to build an AlbumMediaLoader, and finished cursors and resets go to the callback.
 */
package com.peldezo.android.module.media.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.entity.Album;
import com.peldezo.android.module.media.listener.OnAlbumCallback;
import com.peldezo.android.module.media.loader.AlbumMediaLoader;

import java.lang.ref.WeakReference;

public class AlbumMediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    private WeakReference<Context> context;
    private OnAlbumCallback        callback;

    private FilterOptions options;

    /**
     * Bundle key shared with Filter.ofAlbumMedia, which writes the album under it.
     */
    public final static String ARGS_ALBUM = "args_album";

    /**
     * Options stay null with this constructor and reach AlbumMediaLoader.newInstance as null.
     */
    public AlbumMediaLoaderCallbacks(Context context, OnAlbumCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    public AlbumMediaLoaderCallbacks(Context context, OnAlbumCallback callback, FilterOptions options) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
        this.options = options;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null instead of a loader when the context has been collected, when args are
        // absent, or when the Bundle holds no album under ARGS_ALBUM.
        Context context = this.context.get();
        if (context != null && args != null) {
            Album album = args.getParcelable(ARGS_ALBUM);
            if (album == null) {
                return null;
            }
            return AlbumMediaLoader.newInstance(context, album, options);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Results and resets are dropped when no callback was given.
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
