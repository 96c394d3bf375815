/*
 * Represents one media-store entry for the album screen. It is built from one MediaStore cursor
 * row and adds a selection index, a mark flag and a compressed-file Uri to the inherited media
 * fields. It can be passed through a Parcel. Equality and hashing use only the inherited uri, so
 * two items for the same media compare equal whatever their selection state.
 */
package com.peldezo.android.ui.album.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.peldezo.android.module.media.entity.Item;

import java.util.Objects;

public class AlbumItem extends Item implements Parcelable {

    private int selectedIndex;
    private int hasMarked;
    private Uri compressedPath;

    public AlbumItem() {
    }

    private AlbumItem(long id, String mimeType, String displayName, long size, int width, int height, long duration, long addTime) {
        super(id, mimeType, displayName, size, width, height, duration, addTime);
    }


    /**
     * Reads the cursor's current row, so the cursor must already sit on a row and contain all
     * eight columns used here. The three extra fields keep their defaults of 0, 0 and null.
     */
    public static AlbumItem valueOf(Cursor cursor) {
        return new AlbumItem(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)));

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    public int getHasMarked() {
        return hasMarked;
    }

    public void setHasMarked(int hasMarked) {
        this.hasMarked = hasMarked;
    }


    public Uri getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(Uri compressedPath) {
        this.compressedPath = compressedPath;
    }

    /**
     * Compares only uri and ignores selectedIndex, hasMarked and compressedPath, so a list lookup
     * still finds an item after its selection fields change; hashCode uses the same field to stay
     * consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlbumItem item = (AlbumItem) o;
        return Objects.equals(uri, item.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first and the three extra fields follow in this exact
        // order; the Parcel constructor reads them back in the same order, so any change here must
        // be mirrored there.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.selectedIndex);
        dest.writeInt(this.hasMarked);
        dest.writeParcelable(this.compressedPath, 0);
    }


    protected AlbumItem(Parcel in) {
        super(in);
        this.selectedIndex = in.readInt();
        this.hasMarked = in.readInt();
        // The Uri class loader lets the nested Parcelable be recreated, and a null compressedPath
        // that was written as null reads back as null.
        this.compressedPath = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel source) {
            return new AlbumItem(source);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AlbumItem{" +
                "selectedIndex=" + selectedIndex +
                ", hasMarked=" + hasMarked +
                ", id=" + id +
                ", mimeType='" + mimeType + '\'' +
                ", displayName='" + displayName + '\'' +
                ", uri=" + uri +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", compressedPath='" + compressedPath + '\'' +
                ", duration=" + duration +
                ", addTime=" + addTime +
                '}';
    }
}
