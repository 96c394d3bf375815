/*
 * Turns a project's track lists into JSON text and back with one shared Gson instance. Writing
 * accepts any list. Reading goes through one typed method per track class, each passing a
 * TypeToken for a List of that class to fromJson, so Gson builds objects of the right track type
 * instead of generic maps.
 */
package com.peldezo.android.db.table.videoeditor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.StickerTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The track lists of a VideoProject as the JSON text kept in its ext* columns, and back.
 */
class VideoProjectConvert {
    private static final Gson gson = new Gson();

    static String convert2String(List<?> tracks) {
        // A null list is stored as null, not as the JSON text "null".
        return tracks == null ? null : gson.toJson(tracks);
    }

    static List<VideoTrack> convert2VideoTrack(String json) {
        return fromJson(json, new TypeToken<List<VideoTrack>>() {}.getType());
    }

    static List<AudioTrack> convert2AudioTrack(String json) {
        return fromJson(json, new TypeToken<List<AudioTrack>>() {}.getType());
    }

    static List<FilterTrack> convert2FilterTrack(String json) {
        return fromJson(json, new TypeToken<List<FilterTrack>>() {}.getType());
    }

    static List<ColorMixTrack> convert2ColorMixTrack(String json) {
        return fromJson(json, new TypeToken<List<ColorMixTrack>>() {}.getType());
    }

    static List<StickerTrack> convert2StickerTrack(String json) {
        return fromJson(json, new TypeToken<List<StickerTrack>>() {}.getType());
    }

    static List<EffectTrack> convert2EffectTrack(String json) {
        return fromJson(json, new TypeToken<List<EffectTrack>>() {}.getType());
    }

    private static <T> List<T> fromJson(String json, Type type) {
        // Null text gives a null list, and text that is not valid JSON makes Gson throw a
        // JsonSyntaxException to the caller.
        return gson.fromJson(json, type);
    }
}
