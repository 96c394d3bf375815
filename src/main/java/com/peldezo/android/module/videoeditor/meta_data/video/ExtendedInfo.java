package com.peldezo.android.module.videoeditor.meta_data.video;

/**
 * Data of a clip that only some clips carry: the title of the ending clip.
 */
public class ExtendedInfo implements Cloneable {

    private String endingTitle;

    public String getEndingTitle() {
        return endingTitle;
    }

    public void setEndingTitle(String endingTitle) {
        this.endingTitle = endingTitle;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "[ ExtendedInfo endingTitle=" + endingTitle + " ]";
    }
}
