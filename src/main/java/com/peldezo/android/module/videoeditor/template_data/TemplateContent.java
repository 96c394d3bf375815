/*
 * Groups a template's music id, rhythm, orientation, decoration and asset info; rhythm starts as
 * "doubleBar", while the other fields start as null until set.
 */
package com.peldezo.android.module.videoeditor.template_data;

public class TemplateContent {
    public String musicID;
    public String rhythm = "doubleBar";
    public String orientation;
    public TemplateDecoration decorationInfo;
    public TemplateAssetInfo assetInfo;

    @Override
    public String toString() {
        return "TemplateContent{" +
                "musicID='" + musicID + '\'' +
                ", rhythm='" + rhythm + '\'' +
                ", orientation='" + orientation + '\'' +
                ", decorationInfo=" + decorationInfo +
                ", assetInfo=" + assetInfo +
                '}';
    }
}
