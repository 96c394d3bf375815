/*
 * Plain holder for one audio row. valueOf reads columns by name through getColumnIndexOrThrow, so
 * the cursor must carry each column of AudioLoader's projection, or the call throws
 * IllegalArgumentException.
 */
package com.peldezo.android.module.media.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One audio file of the media store, read from a row of AudioLoader's cursor.
 */
public class AudioItem {
    public long id;
    public String displayName;
    public Uri uri;
    public String mimeType;
    public long duration;
    public long albumId;
    public String artist;

    public static AudioItem valueOf(Cursor cursor) {
        AudioItem item = new AudioItem();
        item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        item.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
        item.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        item.albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
        item.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        // The uri is not read from a column; it is built by appending the row id to the external
        // audio collection uri, e.g. id 42 gives that uri followed by /42.
        item.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, item.id);
        return item;
    }
}
