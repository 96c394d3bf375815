/*
 * Holds a music library entry as mutable fields filled one by one through setters, with no checks
 * on any value. Only the id takes part in equals and hashCode, so progress, playingState, favorite
 * and the other fields can change while an item keeps matching its row. Changing the id of an item
 * already held in a hash set or map leaves it under its old hash.
 */
package com.peldezo.android.ui.musiclib.model;

import android.text.TextUtils;

/**
 * One row of the music library list: the track's data, its download progress and its preview
 * playing state. Two items are the same row when their ids match, so an event item posted from
 * one list finds its copy in another list.
 */
public class MusicItem2 {
    private String id;
    private String name;
    private String singer;
    private String cover;
    private String mime;
    private String link;
    private String filePath;
    private long duration;
    private float progress;
    private boolean favorite;
    /**
     * 4 playing, 5 paused (the SimpleAudioPlayer states), 0 before any playback.
     */
    private int playingState;
    /**
     * 1 local, 2 extracted, 3 official.
     */
    private int type;
    private long selectStartTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * The int overload stores the value unchanged as a float, e.g. 50 becomes 50.0f; an int
     * argument picks this overload over the float one.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getPlayingState() {
        return playingState;
    }

    public void setPlayingState(int playingState) {
        this.playingState = playingState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSelectStartTime() {
        return selectStartTime;
    }

    public void setSelectStartTime(long selectStartTime) {
        this.selectStartTime = selectStartTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof rather than a class check lets a subclass instance equal a MusicItem2
        // with the same id; a null o fails here.
        if (!(o instanceof MusicItem2)) return false;
        // TextUtils.equals counts two null ids as equal, so two items without an id match each
        // other.
        return TextUtils.equals(id, ((MusicItem2) o).id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null id hashes to 0, and equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "MusicItem2{id='" + id + "', name='" + name + "', type=" + type + ", filePath='" + filePath + "'}";
    }
}
