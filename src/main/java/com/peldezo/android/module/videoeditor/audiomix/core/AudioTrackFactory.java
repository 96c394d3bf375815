/*
 * Creates any BaseAudioTrack subclass by reflection through its no-argument constructor. If
 * instantiation fails, it prints the stack trace and returns null.
 */
package com.peldezo.android.module.videoeditor.audiomix.core;

public class AudioTrackFactory {


    public static <T extends BaseAudioTrack> T createAudioTrack(Class<T> clazz) {
        T t = null;
        try {
            t = (T) Class.forName(clazz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
