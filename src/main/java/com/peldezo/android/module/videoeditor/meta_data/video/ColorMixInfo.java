/*
 * Holds five float color adjustments with plain accessors, a field-by-field clone and a text form
 * that lists every value.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

public class ColorMixInfo implements Cloneable {

    /**
     * No field has an initializer, so all five values start at 0f. No range is enforced, so any
     * float is accepted, including negative values.
     */
    private float exposure;
    private float contrast;
    private float colorTemperature;
    private float saturation;
    private float vignetting;

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(float colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getVignetting() {
        return vignetting;
    }

    public void setVignetting(float vignetting) {
        this.vignetting = vignetting;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "[" +
                " ColorMixInfo" +
                " exposure=" + exposure +
                ",contrast=" + contrast +
                ",colorTemperature=" + colorTemperature +
                ",saturation=" + saturation +
                ",vignetting=" + vignetting +
                "  ]";
    }
}
