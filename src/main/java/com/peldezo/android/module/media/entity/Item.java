/*
 * Mutable holder for one photo or video, filled in one of three ways. The public no-arg
 * constructor leaves every field, uri included, for the caller to set. The protected constructor
 * also derives the uri. The Parcel constructor reads all nine fields back, uri included, so a
 * restored item keeps the uri it was sent with.
 */
package com.peldezo.android.module.media.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One photo or video of the media store. The content uri is made from the id and the mime type.
 */
public class Item implements Parcelable {
    public long id;
    public String mimeType;
    public String displayName;
    public Uri uri;
    public long size;
    public int width;
    public int height;
    public long duration;   // ms, 0 for photos
    public long addTime;    // s since the epoch, as MediaStore's DATE_ADDED

    public Item() {
    }

    protected Item(long id, String mimeType, String displayName, long size, int width, int height, long duration, long addTime) {
        this.id = id;
        this.mimeType = mimeType;
        this.displayName = displayName;
        this.size = size;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.addTime = addTime;
        // Picks the collection by mime prefix: "image/png" with id 42 gives the images uri with
        // /42 appended. A null mime, or one that is neither image nor video, uses the generic
        // external files collection.
        Uri contentUri;
        if (isImage()) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else if (isVideo()) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else contentUri = MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    public boolean isImage() {
        // Null-safe prefix test, so every image subtype counts, GIF included.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * A GIF satisfies both this and isImage.
     */
    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeString(displayName);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(addTime);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone misaligns every
     * later field.
     */
    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        displayName = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        addTime = in.readLong();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
