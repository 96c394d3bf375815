/*
 * Saved form of a media material, with both URIs held as strings so the bean can be written with
 * the project. It carries the same facts as the montage's runtime media bean, but with no material
 * id and no type helpers. It has only getters, setters and a clone.
 */
package com.peldezo.lib.montage.data;

/**
 * A project's media material as it is saved with the project (URIs as strings): working copy,
 * the user's original, type, size, duration (ms) and creation time.
 */
public class MediaMaterialBean implements Cloneable {
    private String fileUri;
    private String sourceFileUri;
    private String mime;
    private int width;
    private int height;
    /**
     * Duration in milliseconds, not the seconds that the Lua-side beans use.
     */
    private long duration;
    private long createTime;
    private String displayName;

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getSourceFileUri() {
        return sourceFileUri;
    }

    public void setSourceFileUri(String sourceFileUri) {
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

    @Override
    public MediaMaterialBean clone() throws CloneNotSupportedException {
        // super.clone copies each field, and all of them are Strings or primitives. The copy
        // therefore shares nothing mutable with this bean and can be edited on its own.
        return (MediaMaterialBean) super.clone();
    }
}
