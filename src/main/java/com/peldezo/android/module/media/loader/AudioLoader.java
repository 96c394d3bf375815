/*
 * CursorLoader over the external audio collection whose only filter is an inclusive duration
 * range. A null options object falls back to FilterOptions.createDefault. Unlike the photo/video
 * loaders, it applies no size bound and no media type clause.
 */
package com.peldezo.android.module.media.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.peldezo.android.module.media.FilterOptions;

/**
 * Loads the device's audio files within the duration range (ms) of the options, with the columns
 * AudioItem.valueOf reads, newest first.
 */
public class AudioLoader extends CursorLoader {
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST};

    public AudioLoader(Context context, FilterOptions options) {
        super(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Audio.Media.DURATION + ">=? AND " + MediaStore.Audio.Media.DURATION + "<=?",
                args(options == null ? FilterOptions.createDefault() : options),
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    private static String[] args(FilterOptions options) {
        // Bound in placeholder order, minimum then maximum, both as decimal strings.
        return new String[]{String.valueOf(options.getMinDuration()), String.valueOf(options.getMaxDuration())};
    }
}
