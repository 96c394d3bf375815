/*
 * Holds genres, instruments, moods and tags as string lists, beside a float duration, an md5
 * string, and integer time_signature and tempo values.
 */
package com.peldezo.lib.montage.bean.function;

import java.util.List;

// 音乐的属性描述
public class FMusicTrack {
    public float duration;
    public String md5;
    public String music_name;
    public List<String> genres;
    public List<String> instruments;
    public List<String> moods;
    public List<String> tags;
    public int time_signature;
    public int tempo;
}
