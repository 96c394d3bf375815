/*
 * Holds a color-adjustment segment on the color track: a number and five integer adjustments
 * (exposure, contrast, color temperature, saturation, vignetting) over a timeline span and level.
 * Instances come from createColorNode because the constructor is package-private; copy duplicates
 * every base, color and level field into a new instance made by reflection.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;

public class ColorNodeBean extends TrackNodeBean {
    /**
     * Still set by the factory and copied, but marked deprecated.
     */
    @Deprecated
    private String name;
    private int num;
    private int exposure;
    private int contrast;
    private int colorTemperature;
    private int saturation;
    private int vignetting;

    /**
     * Package-private, so code outside this package goes through createColorNode; the constructor
     * fixes the track type to COLOR.
     */
    ColorNodeBean() {
        super(TrackType.COLOR);
    }

    public static ColorNodeBean createColorNode(String name, int num, long startTime, long endTime, int level,
                                                int exposure, int contrast, int colorTemperature,
                                                int saturation, int vignetting) {
        // Only the timeline span, level and color values are set; clip times, path and mime keep
        // their defaults.
        ColorNodeBean node = new ColorNodeBean();
        node.setName(name);
        node.setNum(num);
        node.setLevel(level);
        node.setStartTime(startTime);
        node.setEndTime(endTime);
        node.setVignetting(vignetting);
        node.setSaturation(saturation);
        node.setExposure(exposure);
        node.setContrast(contrast);
        node.setColorTemperature(colorTemperature);
        return node;
    }

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getVignetting() {
        return vignetting;
    }

    public void setVignetting(int vignetting) {
        this.vignetting = vignetting;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ICopy copy() {
        ColorNodeBean colorNodeBean = null;
        try {
            // Any failure while creating or filling the instance is printed and null is returned.
            colorNodeBean = this.getClass().newInstance();
            // Base fields are copied through setters, state and minWidth included.
            colorNodeBean.setClipEndTime(clipEndTime);
            colorNodeBean.setClipStartTime(clipStartTime);
            colorNodeBean.setStartTime(startTime);
            colorNodeBean.setEndTime(endTime);
            colorNodeBean.setMime(mime);
            colorNodeBean.setMinWidth(minWidth);
            colorNodeBean.setPath(path);
            colorNodeBean.setResourceDuration(duration);
            colorNodeBean.setScale(scale);
            colorNodeBean.setSourcePath(sourcePath);
            colorNodeBean.setState(state);

            colorNodeBean.setName(name);
            colorNodeBean.setNum(num);
            colorNodeBean.setColorTemperature(colorTemperature);
            colorNodeBean.setContrast(contrast);
            colorNodeBean.setExposure(exposure);
            colorNodeBean.setSaturation(saturation);
            colorNodeBean.setVignetting(vignetting);
            // Level comes from the parent type, so it is copied through its getter.
            colorNodeBean.setLevel(getLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorNodeBean;
    }

    @Override
    public String toString() {
        // Prints the color values and the timeline span, but not clip times or level.
        return "ColorNodeBean{" +
                "name='" + name + '\'' +
                ", num=" + num +
                ", exposure=" + exposure +
                ", contrast=" + contrast +
                ", colorTemperature=" + colorTemperature +
                ", saturation=" + saturation +
                ", vignetting=" + vignetting +
                ", start=" + getStartTime() +
                ", end=" + getEndTime() +
                '}';
    }
}
