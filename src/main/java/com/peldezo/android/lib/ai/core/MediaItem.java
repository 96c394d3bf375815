package com.peldezo.android.lib.ai.core;

import android.net.Uri;

/**
 * One picture or video handed to AiClient: where it is, its type and size, and for a video its
 * duration and the clip start (both in milliseconds).
 */
public class MediaItem {
    private Uri fileUri;
    private String fileName;
    private String mime;
    private long duration;
    private int width;
    private int height;
    private long clipStartTime;

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    /** A picture when its MIME type is image/*; anything else is decoded as a video. */
    public boolean isImage() {
        return mime != null && mime.startsWith("image");
    }
}
