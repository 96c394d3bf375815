/*
 * Holds the state shared by every kind of music entity: the type, the favourite and availability
 * flags, the add and update timestamps, and two MIR text fields, each set through a plain setter.
 * Every other IMusicEntity getter returns an empty string or zero here, so a subclass only needs
 * to override what its source provides. Each of the three subclasses shown fixes the type by
 * passing a constant from its no-argument constructor.
 */
package com.peldezo.android.module.videoeditor.music;

import android.text.TextUtils;

public class BaseMusicEntity implements com.peldezo.android.module.videoeditor.music.IMusicEntity {

    /**
     * Like available below, this starts false and changes only through its setter.
     */
    protected boolean favorite;

    protected boolean available;

    /**
     * There is no setter for this. Subclasses pass one of the IMusicEntity TYPE_ constants to the
     * constructor.
     */
    protected int type;

    protected long addTime;

    protected long updateTime;

    protected String mirJson;

    protected String adjustedMir;

    public BaseMusicEntity(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public String getMirJson() {
        // TextUtils.isEmpty is true for both null and the empty string, so callers get "" rather
        // than null whether the field was never set or was set empty.
        return TextUtils.isEmpty(mirJson) ? "" : mirJson;
    }

    @Override
    public String getAdjustedMir() {
        // This applies the same null-to-empty rule as getMirJson to the adjusted value.
        return TextUtils.isEmpty(adjustedMir) ? "" : adjustedMir;
    }

    public void setMirJson(String mirJson) {
        this.mirJson = mirJson;
    }

    public void setAdjustedMir(String adjustedMir) {
        this.adjustedMir = adjustedMir;
    }

    @Override
    public String toString() {
        return "BaseMusicEntity{" +
               ", mirJson=" + mirJson +
               ", available=" + available +
               '}';
    }

    @Override
    public int getCategory() {
        // From here on the getters return neutral defaults: numeric getters return 0 and text
        // getters return an empty string, never null.
        return 0;
    }

    @Override
    public String getCover() {
        return "";
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getFeature() {
        return 0;
    }

    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public String getGenres() {
        return "";
    }

    @Override
    public String getId() {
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
    public String getMd5() {
        return "";
    }

    @Override
    public String getMime() {
        return "";
    }

    @Override
    public String getMoods() {
        return "";
    }

    @Override
    public String getName() {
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
