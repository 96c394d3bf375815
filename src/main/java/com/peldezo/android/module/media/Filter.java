/*
 * Starts Android loaders that query media for a FragmentActivity and pass the resulting cursors to
 * an OnAlbumCallback. create must run first: it keeps the activity weakly and takes its
 * LoaderManager, and every of* method does nothing while that manager is null. Audio uses the
 * fixed loader id 2 and the album list uses 3. Each album's media uses an id taken from the hash
 * of the album id, so several albums can hold loaders at once.
 */
package com.peldezo.android.module.media;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.peldezo.android.module.media.callbacks.AlbumLoaderCallbacks;
import com.peldezo.android.module.media.callbacks.AlbumMediaLoaderCallbacks;
import com.peldezo.android.module.media.callbacks.AudioLoaderCallbacks;
import com.peldezo.android.module.media.entity.Album;
import com.peldezo.android.module.media.listener.OnAlbumCallback;

import java.lang.ref.WeakReference;

public class Filter {
    private WeakReference<FragmentActivity> activity;
    private LoaderManager loaderManager;

    /**
     * Package-private, and returns this so it can be chained. Any Context that is not a
     * FragmentActivity, such as an Application context, throws.
     */
    Filter create(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            activity = new WeakReference<>(fragmentActivity);
            loaderManager = LoaderManager.getInstance(activity.get());
        } else {
            throw new IllegalArgumentException("Context type must be FragmentActivity or sub class of it");
        }
        return this;
    }

    /**
     * initLoader reuses any loader already registered under id 2 and redelivers its last cursor
     * instead of querying again, so options passed on a later call are not applied while that
     * loader exists.
     */
    public void ofAudio(OnAlbumCallback callback, FilterOptions filterOptions) {
        // loader id 2: audio
        if (loaderManager != null)
            loaderManager.initLoader(
                    2, null,
                    new AudioLoaderCallbacks(activity.get(), callback, filterOptions));

    }

    public void ofAlbum(OnAlbumCallback callback, FilterOptions options) {
        ofAlbum(callback,options,false);
    }

    public void ofAlbum(OnAlbumCallback callback, FilterOptions options, boolean isMime) {
        // loader id 3: albums
        if (loaderManager != null){
            // When isMime is true, restartLoader discards any loader under id 3 and builds a new
            // one so the new options take effect; when it is false, an existing loader is kept.
            if (isMime)
                loaderManager.restartLoader(3, null,
                        new AlbumLoaderCallbacks(activity.get(), callback,options));
            else loaderManager.initLoader(3, null,
                    new AlbumLoaderCallbacks(activity.get(), callback,options));
        }
    }

    public void ofAlbumMedia(OnAlbumCallback callback, Album album, FilterOptions options) {
        ofAlbumMedia(callback, album, options, false);
    }

    /**
     * The album travels in the args Bundle under ARGS_ALBUM, where AlbumMediaLoaderCallbacks reads
     * it back. album must be non-null because its id is read here.
     */
    public void ofAlbumMedia(OnAlbumCallback callback, Album album, FilterOptions options, boolean isMime) {
        if (loaderManager != null) {
            Bundle args = new Bundle();
            args.putParcelable(AlbumMediaLoaderCallbacks.ARGS_ALBUM, album);
            if (isMime) {
                // Restarting under this hash-based id replaces only this album's loader and leaves
                // the loaders of other albums in place.
                loaderManager.restartLoader(album.getId().hashCode(), args,
                        new AlbumMediaLoaderCallbacks(activity.get(), callback, options));
            } else {
                loaderManager.initLoader(album.getId().hashCode(), args,
                        new AlbumMediaLoaderCallbacks(activity.get(), callback, options));
            }

        }
    }
}
