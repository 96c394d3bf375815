package com.peldezo.android.module.videoeditor.multitrack.bean.video;

/**
 * Colour adjustment of one clip as the dialog edits it: the five sliders in whole percent.
 */
public class ColorMixNodeBean implements Cloneable {

    public int exposure;
    public int contrast;
    public int colorTemp;
    public int saturation;
    public int vignetting;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ColorMixNodeBean{exposure=" + exposure + ", contrast=" + contrast + ", colorTemp=" + colorTemp
                + ", saturation=" + saturation + ", vignetting=" + vignetting + '}';
    }
}
