/*
 * Connects the album-list loader to an OnAlbumCallback. The LoaderManager calls onCreateLoader to
 * build an AlbumLoader from the stored context and options, then hands each finished cursor and
 * each reset to the callback. The context is held weakly so these callbacks do not keep an
 * activity alive.
 */
package com.peldezo.android.module.media.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.listener.OnAlbumCallback;
import com.peldezo.android.module.media.loader.AlbumLoader;

import java.lang.ref.WeakReference;

public class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private WeakReference<Context> context;
    private OnAlbumCallback        callback;
    private FilterOptions options;

    /**
     * Leaves options null, and that null is passed on to AlbumLoader.newInstance.
     */
    public AlbumLoaderCallbacks(Context context, OnAlbumCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    public AlbumLoaderCallbacks(Context context, OnAlbumCallback callback, FilterOptions options) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
        this.options = options;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // context.get() returns null once the context has been collected, and that value is passed
        // on as is.
        return AlbumLoader.newInstance(context.get(), options);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // With a null callback the result is dropped silently.
        if (callback != null)
            callback.onAlbumLoad(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (callback != null)
            callback.onAlbumReset();
    }
}
