/*
 * Holds descriptive data for a music track, including tempo, time signature, duration, an md5
 * string and text tags for moods, genres and instruments, and prints them all in toString.
 */
package com.peldezo.android.module.videoeditor.template_data;

public class TMusicTrack {
    public int time_signature;
    public int tempo;
    public float duration;
    public String md5;
    public String moods;
    public String genres;
    public String instruments;
    public String tags;

    @Override
    public String toString() {
        return "[ TMusicTrack duration=" + duration + ",md5=" + md5 + ",tempo=" + tempo + ",time_signature=" + time_signature + ",moods=" + moods + ",genres=" + genres + ",instruments" + instruments + ",tags=" + tags + " ]";
    }
}
