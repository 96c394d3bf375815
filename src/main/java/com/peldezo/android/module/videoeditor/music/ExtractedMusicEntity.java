/*
 * Describes audio taken from a file, identified and compared entirely through its path. The id is
 * the MD5 of the path, and equals and hashCode both rely on that id. Name, mime, cover and
 * duration are returned exactly as the setters stored them, with no normalising, so they can be
 * null. The remaining descriptive getters return empty strings or zero.
 */
package com.peldezo.android.module.videoeditor.music;

import android.net.Uri;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Md5Utils;

import java.util.Objects;

public class ExtractedMusicEntity extends BaseMusicEntity {

    private String displayName;

    private String path;

    private String mime;

    private String cover;

    private long duration;

    public ExtractedMusicEntity() {
        super(TYPE_EXTRACT);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getId() {
        // The id is computed from path on every call. Two entities with the same path get the same
        // id, and equality follows from that.
        return Md5Utils.getMD5(path);
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getMd5() {
        // Unlike getId, which hashes the path string, this passes the path parsed as a Uri to
        // getMD5Three together with the application context. It is recomputed on each call.
        return Md5Utils.getMD5Three(VidaApplication.getContext(), Uri.parse(path));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getMime() {
        return mime;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExtractedMusicEntity that = (ExtractedMusicEntity) o;
        // Only the path-derived id is compared, so entities with different names or durations but
        // the same path are equal.
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        // This hashes the same id that equals compares, which keeps hash-based sets and maps
        // consistent with equals.
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "ExtractedMusicEntity{" +
               "displayName='" + displayName + '\'' +
               ", path='" + path + '\'' +
               ", mime='" + mime + '\'' +
               ", cover='" + cover + '\'' +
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
    public String getSinger() {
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
