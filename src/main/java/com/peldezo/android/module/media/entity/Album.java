/*
 * Immutable value for one album row, built by valueOf from the cursor AlbumLoader produces or
 * restored from a Parcel. valueOf picks the video or image content uri for the cover from the
 * cover's mime type. It leaves the cover null when the row has no positive cover id. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.peldezo.android.module.media.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.peldezo.android.module.media.loader.AlbumLoader;

/**
 * One folder (bucket) of the media store, or the album of all media (id ALBUM_ID_ALL), read from a
 * row of AlbumLoader's cursor. The cover is the newest item of the album.
 */
public class Album implements Parcelable {
    /**
     * Sentinel bucket id that AlbumLoader puts on its first row; isAll compares against it.
     */
    public static final String ALBUM_ID_ALL = "-1";

    private final String id;
    private final String displayName;
    private final Uri coverUri;
    private final long count;

    public Album(String id, String displayName, Uri coverUri, long count) {
        this.id = id;
        this.displayName = displayName;
        this.coverUri = coverUri;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        long coverId = cursor.getLong(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_COVER_ID));
        String coverMime = cursor.getString(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_COVER_MIME));
        // A null or non-video mime falls back to the images collection, so the cover uri points
        // into the collection that matches its type.
        Uri base = coverMime != null && coverMime.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // With no matching media, AlbumLoader's all-album row carries cover id 0, so the coverId >
        // 0 test yields a null cover for that case.
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)),
                coverId > 0 ? ContentUris.withAppendedId(base, coverId) : null,
                cursor.getLong(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    /**
     * Only the all album can be empty here: each folder row is created by an item and counted, so
     * its count is at least 1.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeParcelable(coverUri, 0);
        dest.writeLong(count);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
     * field.
     */
    protected Album(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        count = in.readLong();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
