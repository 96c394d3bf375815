/*
 * Plain holder for one media file's description, with getters and setters. Its only logic is the
 * MIME-prefix type checks, a field-by-field clone and a short toString for logs. The material id
 * is set and read by callers and is not part of toString.
 */
package com.peldezo.lib.montage.bean;

import android.net.Uri;

/**
 * A media file given to the montage: where it is (the working copy and the user's original),
 * its type, size, duration (ms) and creation time.
 */
public class MediaBean implements Cloneable {
    private String materialId;
    private Uri fileUri;
    private Uri sourceFileUri;
    /**
     * Full MIME type such as "video/mp4". isVideo and isImage test only its prefix, so a null or
     * unknown type counts as neither.
     */
    private String mime;
    private int width;
    private int height;
    private long duration;
    private long createTime;
    private String displayName;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public Uri getSourceFileUri() {
        return sourceFileUri;
    }

    public void setSourceFileUri(Uri sourceFileUri) {
        this.sourceFileUri = sourceFileUri;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Prefix test: "video/mp4" gives true and "image/jpeg" gives false. A null mime gives false
     * instead of throwing.
     */
    public boolean isVideo() {
        return mime != null && mime.startsWith("video");
    }

    public boolean isImage() {
        return mime != null && mime.startsWith("image");
    }

    @Override
    public MediaBean clone() throws CloneNotSupportedException {
        return (MediaBean) super.clone();
    }

    @Override
    public String toString() {
        // Leaves out materialId, createTime and displayName. Width and height print in the form
        // 1920x1080.
        return "MediaBean{fileUri=" + fileUri + ", sourceFileUri=" + sourceFileUri + ", mime=" + mime
                + ", " + width + "x" + height + ", duration=" + duration + "}";
    }
}
