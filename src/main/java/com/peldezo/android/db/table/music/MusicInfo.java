/*
 * Persistent record for one track, stored through LitePal. Its fields map to table columns, the
 * getters and setters are how the rest of the app reads and fills a row, and saving or updating
 * goes through the methods inherited from LitePalSupport. Descriptive data such as genres, moods,
 * tags and the MIR data is kept as single strings, numeric attributes as ints and longs, and
 * favorite as a flag.
 */
package com.peldezo.android.db.table.music;

import org.litepal.crud.LitePalSupport;

/**
 * A piece of music the app knows (LitePal table): type 1 local audio, 2 extracted from a video,
 * 3 official (from the music list server). Duration in milliseconds.
 */
public class MusicInfo extends LitePalSupport {
    /**
     * Kept as a string, separate from the numeric id LitePal assigns to each saved row.
     */
    private String musicId;
    /**
     * Nothing here checks the value against the type codes, and a record whose type was never set
     * keeps 0.
     */
    private int type;
    private String name;
    private String singer;
    private long albumId;
    private String cover;
    private String md5;
    private int category;
    private int feature;
    private long duration;
    private String mime;
    private String filePath;
    private String link;
    /**
     * genres, instruments, moods and tags are each one text column, so any list inside them must
     * be packed into the string by whoever sets it.
     */
    private String genres;
    private String instruments;
    private String moods;
    private String tags;
    private int tempo;
    private int timeSignature;
    /**
     * mirJson and adjustedMir are opaque text here; this class neither parses nor checks either
     * one.
     */
    private String mirJson;
    private String adjustedMir;
    /**
     * addTime and updateTime are plain longs with no unit enforced here, and both stay 0 until
     * set.
     */
    private long addTime;
    private long updateTime;
    /**
     * Primitive booleans default to false, so a new record is neither available nor a favorite
     * until set.
     */
    private boolean available;
    private boolean favorite;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getAlbumId() {
        return albumId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getFeature() {
        return feature;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getInstruments() {
        return instruments;
    }

    public void setInstruments(String instruments) {
        this.instruments = instruments;
    }

    public String getMoods() {
        return moods;
    }

    public void setMoods(String moods) {
        this.moods = moods;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getTempo() {
        return tempo;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public int getTimeSignature() {
        return timeSignature;
    }

    public void setTimeSignature(int timeSignature) {
        this.timeSignature = timeSignature;
    }

    public String getMirJson() {
        return mirJson;
    }

    public void setMirJson(String mirJson) {
        this.mirJson = mirJson;
    }

    public String getAdjustedMir() {
        return adjustedMir;
    }

    public void setAdjustedMir(String adjustedMir) {
        this.adjustedMir = adjustedMir;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * LitePal's update calls skip a field set to its default value, which is false here. Turning
     * favorite off on a saved row therefore needs setToDefault("favorite") before the update.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
