/*
 * Holds a timed node's colour adjustments as plain integers: exposure, contrast, colour
 * temperature, saturation and vignetting, along with index, level, name and num. copy() rebuilds a
 * node of the same runtime class and carries over the start and end times and every field declared
 * here.
 */
package com.peldezo.android.module.videoeditor.meta_data.color;

import com.peldezo.android.module.videoeditor.meta_data.BaseNode;
import com.peldezo.android.module.videoeditor.meta_data.ICopy;

public class ColorMixNode extends BaseNode {

    private int index;

    private int level;
    private String name;
    private int num;

    // 曝光
    private int exposure;
    // 对比度
    private int contrast;
    // 色温
    private int colorTemp;
    // 饱和度
    private int saturation;
    // 暗角度
    private int vignetting;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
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

    @Override
    public ICopy copy() {
        ColorMixNode node = null;
        try {
            // getClass().newInstance() gives a subclass an instance of its own type, so that class
            // needs an accessible no-argument constructor. Fields declared only in a subclass are
            // not copied by this method.
            node = (ColorMixNode) this.getClass().newInstance();

            // Times are read in milliseconds from the inherited getters and written back, so the
            // copy covers the same span as the original.
            node.setStartTime(getStartTimeInMill());
            node.setEndTime(getEndTimeInMill());
            node.setIndex(this.index);
            node.setLevel(this.level);

            node.setName(name);
            node.setNum(num);

            node.setColorTemp(colorTemp);
            node.setContrast(contrast);
            node.setExposure(exposure);
            node.setSaturation(saturation);
            node.setVignetting(vignetting);
            return node;
        } catch (IllegalAccessException |
                InstantiationException e) {
            e.printStackTrace();
        }
        // This is reached only when newInstance throws, and node is still null then. Callers must
        // be ready for a null copy.
        return node;
    }
}
