/*
 * Identifies a music entry by id and name and attaches its track description.
 */
package com.peldezo.lib.montage.bean.function;

public class FMusic {
    public String id;
    public String name;
    public FMusicTrack track;
}
