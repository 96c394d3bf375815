/*
 * Describes a song from local media, with every field filled through setters. Identity comes from
 * the MD5 of the file path, not from the numeric id field, and equals and hashCode follow that
 * path-based id. The numeric id and album id are used only to choose which album art to look up.
 * Text fields stay null when never set, since nothing here normalises them.
 */
package com.peldezo.android.module.videoeditor.music;

import android.net.Uri;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.Md5Utils;

import java.util.Objects;

public class LocalMusicEntity extends BaseMusicEntity {

    /**
     * getCover uses this only as a fallback when albumId is 0. It plays no part in getId.
     */
    private long id;

    private long albumId;

    private String displayName;

    private String artist;

    private String mime;

    private String path;

    private long duration;

    public LocalMusicEntity() {
        super(TYPE_LOCAL);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getId() {
        // The id is recomputed from path on each call, so setPath changes the identity that equals
        // and hashCode use. Do not call setPath while the entity sits in a hash set or map.
        return Md5Utils.getMD5(path);
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public String getSinger() {
        return artist;
    }

    @Override
    public String getCover() {
        // An albumId of 0 is treated as missing and id is used instead. For example, albumId 0
        // with id 57 looks up 57, while albumId 12 with id 57 looks up 12.
        return MediaMetadataUtils.getAlbumArtUri(VidaApplication.getContext(),
                albumId == 0 ? id : albumId).toString();
    }

    @Override
    public String getMd5() {
        // This hashes through getMD5Three with the path parsed as a Uri, unlike getId, which
        // hashes the path string. It is recomputed on each call.
        return Md5Utils.getMD5Three(VidaApplication.getContext(), Uri.parse(path));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public String getMime() {
        return mime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocalMusicEntity that = (LocalMusicEntity) o;
        // Only the path-derived id is compared, so two entries with the same path are equal even
        // if their album id or artist differ.
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "LocalMusicEntity{" +
               "albumId=" + albumId +
               ", displayName='" + displayName + '\'' +
               ", artist='" + artist + '\'' +
               ", mime='" + mime + '\'' +
               ", path='" + path + '\'' +
               ", duration=" + duration +
               '}';
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getFeature() {
        return 0;
    }

    @Override
    public String getGenres() {
        return "";
    }

    @Override
    public String getInstruments() {
        return "";
    }

    @Override
    public String getLink() {
        return "";
    }

    @Override
    public String getMoods() {
        return "";
    }

    @Override
    public String getTags() {
        return "";
    }

    @Override
    public int getTempo() {
        return 0;
    }

    @Override
    public int getTimeSignature() {
        return 0;
    }
}
