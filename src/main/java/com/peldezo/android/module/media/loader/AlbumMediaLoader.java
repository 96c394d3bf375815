/*
 * Builds one CursorLoader over the external files collection. It filters by type, size and
 * duration through MediaSelection and, for a folder album, by bucket id as well. ORDER_BY is
 * package-visible because AlbumLoader sorts its query the same way.
 */
package com.peldezo.android.module.media.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.entity.Album;

/**
 * Loads the photos and videos of one album (all of them for the "all" album), newest first, with
 * the columns AlbumItem.valueOf reads.
 */
public class AlbumMediaLoader extends CursorLoader {
    static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DATE_ADDED};
    /**
     * Sorts by add time, then by id, so items added in the same second keep a stable newest-first
     * order; AlbumLoader picks covers from this order.
     */
    static final String ORDER_BY = MediaStore.MediaColumns.DATE_ADDED + " DESC, " + MediaStore.Files.FileColumns._ID + " DESC";

    private AlbumMediaLoader(Context context, MediaSelection selection) {
        super(context, MediaStore.Files.getContentUri("external"), PROJECTION, selection.selection, selection.args, ORDER_BY);
    }

    public static AlbumMediaLoader newInstance(Context context, Album album, FilterOptions options) {
        MediaSelection selection = MediaSelection.of(options);
        // The bucket id is bound as an argument and appended after the filter's own arguments,
        // matching the placeholder order.
        if (!album.isAll()) selection = selection.and(MediaStore.MediaColumns.BUCKET_ID + "=?", album.getId());
        return new AlbumMediaLoader(context, selection);
    }
}
