/*
 * Runs the photo/video query of MediaSelection on the external files collection, newest first as
 * in AlbumMediaLoader. loadInBackground then folds the rows, in one pass, into a MatrixCursor of
 * albums laid out as COLUMNS, which Album.valueOf reads back. The media cursor is closed there,
 * and only the summary cursor is returned.
 */
package com.peldezo.android.module.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.entity.Album;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the albums: the "all" album first, then one row per folder (bucket) that holds matching
 * media, in the order of their newest item. Each row carries the newest item as cover and the
 * number of items.
 */
public class AlbumLoader extends CursorLoader {
    /**
     * Names of columns that exist only in the summary cursor; Album.valueOf reads them by these
     * names.
     */
    public static final String COLUMN_COVER_ID = "cover_id";
    public static final String COLUMN_COVER_MIME = "cover_mime";
    public static final String COLUMN_COUNT = "count";
    private static final String[] COLUMNS = {MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, COLUMN_COVER_ID, COLUMN_COVER_MIME, COLUMN_COUNT};
    /**
     * Order matters: loadInBackground reads these by position 0 to 3, not by name.
     */
    private static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

    private AlbumLoader(Context context, MediaSelection selection) {
        super(context, MediaStore.Files.getContentUri("external"), PROJECTION, selection.selection, selection.args,
                AlbumMediaLoader.ORDER_BY);
    }

    public static AlbumLoader newInstance(Context context, FilterOptions options) {
        return new AlbumLoader(context, MediaSelection.of(options));
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        // A null query result gives an empty cursor, without even the all-album row.
        if (media == null) return albums;
        try {
            Map<String, Object[]> buckets = new LinkedHashMap<>();
            long total = 0;
            long allCoverId = 0;
            String allCoverMime = null;
            // Rows arrive newest first, so the first row seen for a bucket is its newest item. The
            // LinkedHashMap keeps buckets in order of first appearance, that is, by their newest
            // item. Example: rows (A id 9, B id 7, A id 5) give All count 3 cover 9, A count 2
            // cover 9, B count 1 cover 7.
            while (media.moveToNext()) {
                long id = media.getLong(0);
                String mime = media.getString(1);
                String bucketId = media.getString(2);
                // Post-increment makes the test true only for the very first row, which becomes
                // the all album's cover; total ends as the row count.
                if (total++ == 0) {
                    allCoverId = id;
                    allCoverMime = mime;
                }
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    // The count starts as 0L, a boxed Long, so the increment below also counts the
                    // row that created the entry.
                    row = new Object[]{bucketId, media.getString(3), id, mime, 0L};
                    buckets.put(bucketId, row);
                }
                row[4] = (Long) row[4] + 1;
            }
            // Added after the loop yet still first, because folder rows are added only after it;
            // with no media this row has count 0 and cover id 0.
            albums.addRow(new Object[]{Album.ALBUM_ID_ALL, "All", allCoverId, allCoverMime, total});
            for (Object[] row : buckets.values()) albums.addRow(row);
        } finally {
            media.close();
        }
        return albums;
    }
}
