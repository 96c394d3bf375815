/*
 * Describes a chosen music clip: its ids, MIRInfo kept as a plain string, duration, start offsets
 * and volume.
 */
package com.peldezo.lib.montage.bean.function;

public class FMusicInfo {
    public String id;
    public String localId;
    public String MIRInfo;
    public float duration;
    public float startTime;
    public float clipStartTime;
    public float volume;
}
