/*
 * Holds an effect name with a vertex file path and a fragment file path, and can be cloned and
 * printed.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

public class ScreenEffect implements Cloneable {

    private String screenEffect; //特效名
    private String vertexFile;
    private String fragmentFile;

    /**
     * The getter and setter named FrameStyle are the only way to read or write the screenEffect
     * field; no accessor uses the field's own name.
     */
    public String getFrameStyle() {
        return screenEffect;
    }

    public void setFrameStyle(String frameStyle) {
        this.screenEffect = frameStyle;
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
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Only the effect name is printed; the two file paths are left out.
        return "[" +
                " ScreenEffect" +
                " frameStyle=" + screenEffect +
                "  ]";
    }
}
