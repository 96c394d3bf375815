/*
 * Names a mask effect together with a vertex file path and a fragment file path, and can be cloned
 * and printed.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

public class MaskEffect implements Cloneable {

    private String maskEffect; //特效名
    private String vertexFile;
    private String fragmentFile;

    public String getMaskEffect() {
        return maskEffect;
    }

    public void setMaskEffect(String maskEffect) {
        this.maskEffect = maskEffect;
    }

    public String getVertexFile() {
        return vertexFile;
    }

    public void setVertexFile(String vertexFile) {
        this.vertexFile = vertexFile;
    }

    public String getFragmentFile() {
        return fragmentFile;
    }

    public void setFragmentFile(String fragmentFile) {
        this.fragmentFile = fragmentFile;
    }

    @Override
    protected MaskEffect clone() throws CloneNotSupportedException {
        return (MaskEffect) super.clone();
    }

    @Override
    public String toString() {
        // Unlike ScreenEffect, the text form lists all three strings, each in quotes.
        return "MaskEffect{" +
                "maskEffect='" + maskEffect + '\'' +
                ", vertexFile='" + vertexFile + '\'' +
                ", fragmentFile='" + fragmentFile + '\'' +
                '}';
    }
}
