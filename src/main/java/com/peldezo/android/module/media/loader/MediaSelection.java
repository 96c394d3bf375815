/*
 * Immutable pair of WHERE text and bound arguments. of builds it from the filter options; and
 * returns a new instance with one more condition and leaves the original untouched. The arguments
 * array lists values in placeholder order, so callers pass both fields straight into a query.
 */
package com.peldezo.android.module.media.loader;

import android.provider.MediaStore;

import com.peldezo.android.module.media.FilterOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE clause of photo/video queries for a FilterOptions: media types from its source type,
 * both within the size range, videos also within the duration range (ms).
 */
final class MediaSelection {
    final String selection;
    final String[] args;

    private MediaSelection(String selection, String[] args) {
        this.selection = selection;
        this.args = args;
    }

    static MediaSelection of(FilterOptions options) {
        if (options == null) options = FilterOptions.createDefault();
        // Source type 0 is read as both photos and videos; other values are tested as bit flags
        // below.
        int type = options.getSourceType() == 0 ? FilterOptions.MEDIA_TYPE_IMAGE_AND_VIDEO : options.getSourceType();
        List<String> args = new ArrayList<>();
        StringBuilder sb = new StringBuilder("(");
        String size = " AND " + MediaStore.MediaColumns.SIZE + ">=? AND " + MediaStore.MediaColumns.SIZE + "<=?";
        // For photos only, this yields one group with three arguments: the image media type, the
        // minimum size and the maximum size. With both types the result has eight arguments.
        if ((type & FilterOptions.MEDIA_TYPE_IMAGE) != 0) {
            sb.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?").append(size).append(")");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(options.getMinSize()));
            args.add(String.valueOf(options.getMaxSize()));
        }
        if ((type & FilterOptions.MEDIA_TYPE_VIDEO) != 0) {
            // The builder starts as "(", so a length above 1 means the image group is already
            // present and needs the OR.
            if (sb.length() > 1) sb.append(" OR ");
            sb.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?").append(size)
                    .append(" AND " + MediaStore.MediaColumns.DURATION + ">=? AND " + MediaStore.MediaColumns.DURATION + "<=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            args.add(String.valueOf(options.getMinSize()));
            args.add(String.valueOf(options.getMaxSize()));
            args.add(String.valueOf(options.getMinDuration()));
            args.add(String.valueOf(options.getMaxDuration()));
        }
        // The outer parentheses keep the OR groups together, so a condition appended later with
        // AND applies to both photos and videos.
        sb.append(")");
        return new MediaSelection(sb.toString(), args.toArray(new String[0]));
    }

    MediaSelection and(String clause, String arg) {
        String[] newArgs = new String[args.length + 1];
        System.arraycopy(args, 0, newArgs, 0, args.length);
        newArgs[args.length] = arg;
        // The new argument goes last, after all arguments of the earlier clause, matching where
        // its placeholder appears in the text.
        return new MediaSelection(selection + " AND " + clause, newArgs);
    }
}
