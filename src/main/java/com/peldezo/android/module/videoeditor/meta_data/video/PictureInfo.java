/*
 * Holds a scale factor plus left-right and up-down offsets for a picture. The defaults of 1f, 0f
 * and 0f mean original size with no shift.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

public class PictureInfo implements Cloneable {
    private float scale = 1f;//缩放倍率，1f代表原大小
    private float lr = 0f; //左右平移
    private float ud = 0f;//上下平移

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getLr() {
        return lr;
    }

    public void setLr(float lr) {
        this.lr = lr;
    }

    public float getUd() {
        return ud;
    }

    public void setUd(float ud) {
        this.ud = ud;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "PictureInfo{" +
                "scale=" + scale +
                ", lr=" + lr +
                ", ud=" + ud +
                '}';
    }
}
