/*
 * Defines the read-only view of a music item that the editor works with, whatever its source, with
 * type codes telling the sources apart.
 */
package com.peldezo.android.module.videoeditor.music;

public interface IMusicEntity {

    int TYPE_ALL = 0;

    int TYPE_LOCAL = 1;

    int TYPE_EXTRACT = 2;

    int TYPE_OFFICIAL = 3;

    int getType();

    String getId();

    String getName();

    int getCategory();

    String getSinger();

    String getCover();

    /**
     * This falls back to the normal cover unless an implementation overrides it.
     */
    default String getCover_webp() {
        return getCover();
    }

    String getMd5();

    int getFeature();

    long getDuration();

    String getMime();

    String getFilePath();

    boolean isAvailable();

    boolean isFavorite();

    String getLink();

    String getGenres();

    String getInstruments();

    String getMoods();

    String getTags();

    int getTempo();

    int getTimeSignature();

    long getAddTime();

    long getUpdateTime();

    /**
     * This returns empty unless overridden. BaseMusicEntity supplies stored values for this and
     * for getAdjustedMir.
     */
    default String getMirJson() {
        return "";
    }

    default String getAdjustedMir() {
        return "";
    }
}
