/*
 * Describes a track from the official music set, filled through setters and identified by its
 * integer musicid. The id feeds equals and hashCode, and getFilePath names the track file after it
 * inside the official music directory. Duration is stored as a double and returned as a long
 * scaled by 1000. The mime is fixed to audio/mp3, and the md5 and cover values are returned
 * exactly as set.
 */
package com.peldezo.android.module.videoeditor.music;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;

import java.io.File;
import java.util.Objects;

public class OfficeMusicEntity extends BaseMusicEntity {

    /**
     * This starts at 0, so an entity whose musicid was never set has the id "0" and equals any
     * other unset one.
     */
    private int musicid;

    private String name;

    private int category;

    private String singer;

    private String cover;

    private String cover_webp;

    private int feature;

    private String link;

    /**
     * getDuration scales this by 1000; the raw double is kept here and shown by toString.
     */
    private double duration;
    /**
     * 流派
     */
    private String genres;
    /**
     * 乐器
     */
    private String instruments;
    /**
     * 情绪
     */
    private String moods;
    /**
     * 标签
     */
    private String tags;
    /**
     * 速度
     */
    private int tempo;
    /**
     * 拍号
     */
    private int timesignature;

    private String md5;

    public OfficeMusicEntity() {
        super(TYPE_OFFICIAL);
    }

    public void setMusicid(int musicid) {
        this.musicid = musicid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_webp(String cover_webp) {
        this.cover_webp = cover_webp;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public void setInstruments(String instruments) {
        this.instruments = instruments;
    }

    public void setMoods(String moods) {
        this.moods = moods;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public void setTimesignature(int timesignature) {
        this.timesignature = timesignature;
    }

    @Override
    public String getId() {
        // This returns the decimal text of musicid, so 42 gives "42" and a negative value keeps
        // its minus sign.
        return String.valueOf(musicid);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSinger() {
        return singer;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getCover_webp() {
        // This returns its own field instead of the interface fallback to getCover, so it is null
        // when only setCover was called.
        return cover_webp;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public long getDuration() {
        // This multiplies by 1000 and casts, which drops any fraction toward zero: 2.5 becomes
        // 2500 and 0.0004 becomes 0.
        return (long) (duration * 1000);
    }

    @Override
    public String getFilePath() {
        // A new VidaFileConfigs is built on every call, and the file is named by getId inside the
        // official music directory.
        File internalMusicOfficial = new File(new VidaFileConfigs().withInternal(
                VidaApplication.getContext()).createDir(true).getMusicOfficialDir(), getId());
        // The extension is appended to the absolute path string, so musicid 42 gives a path ending
        // in "/42.mp3".
        return internalMusicOfficial.getAbsolutePath() + ".mp3";
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getFeature() {
        return feature;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getGenres() {
        return genres;
    }

    @Override
    public String getInstruments() {
        return instruments;
    }

    @Override
    public String getMoods() {
        return moods;
    }

    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public int getTempo() {
        return tempo;
    }

    @Override
    public int getTimeSignature() {
        return timesignature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OfficeMusicEntity that = (OfficeMusicEntity) o;
        // Only musicid takes part, so two entries with the same id but different names or links
        // are equal.
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "MusicsBean{" +
               "musicid=" + musicid +
               ", name='" + name + '\'' +
               ", category=" + category +
               ", singer='" + singer + '\'' +
               ", cover='" + cover + '\'' +
               ", feature='" + feature + '\'' +
               ", link='" + link + '\'' +
               ", duration=" + duration +
               ", genres='" + genres + '\'' +
               ", instruments='" + instruments + '\'' +
               ", moods='" + moods + '\'' +
               ", tags='" + tags + '\'' +
               ", tempo=" + tempo +
               ", timesignature=" + timesignature +
               '}';
    }

    @Override
    public String getMime() {
        // This is the same constant for every official track, whatever its link or stored file.
        return "audio/mp3";
    }
}
