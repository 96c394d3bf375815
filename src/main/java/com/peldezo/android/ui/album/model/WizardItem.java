/*
 * Holds one step of a guided sequence: either a drawable resource id or a JSON file path, plus a
 * text.
 */
package com.peldezo.android.ui.album.model;

public class WizardItem {

    /**
     * Set to 0 by the resource-id constructor and to 1 by the JSON-path constructor; the setters
     * do not keep it in step with resId or jsonPath.
     */
    private int contentType;
    private int resId;
    private String jsonPath;
    private String text;


    public WizardItem(){}

    public WizardItem(int resId, String text) {
        this.contentType = 0;
        this.resId = resId;
        this.text = text;
    }

    public WizardItem(String jsonPath, String text) {
        this.contentType = 1;
        this.jsonPath = jsonPath;
        this.text = text;
    }

    public void setContentType(int contentType){
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setResId(int resId){
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }


    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "WizardItem{" +
                "contentType=" + contentType +
                ", resId=" + resId +
                ", jsonPath='" + jsonPath + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
