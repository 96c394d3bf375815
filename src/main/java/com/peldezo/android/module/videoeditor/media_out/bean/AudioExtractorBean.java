/*
 * A plain mutable holder with no checks. Each field stays null or 0 until its setter runs, and
 * each getter returns what was last set.
 */
package com.peldezo.android.module.videoeditor.media_out.bean;

/**
 * The audio track taken out of a video: the written file, its name, cover picture, length (ms)
 * and MIME type.
 */
public class AudioExtractorBean {
    /**
     * The caller writes the path. Nothing here checks that the file exists.
     */
    private String audioPath;
    private String audioName;
    private String audioPic;
    private long duration;
    private String mime;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public void setAudioPic(String audioPic) {
        this.audioPic = audioPic;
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
}
