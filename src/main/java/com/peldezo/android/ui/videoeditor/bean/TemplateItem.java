/*
 * Mutable holder whose constructor takes the template id, cover and name in that order, all
 * strings, and whose setters replace each one unchecked. Lacking an equals override, items with
 * the same templateId are distinct objects to lists and sets.
 */
package com.peldezo.android.ui.videoeditor.bean;

/**
 * One template in the template strip: its id, cover image and name.
 */
public class TemplateItem {

    private String templateId;
    private String cover;
    private String name;

    public TemplateItem(String templateId, String cover, String name) {
        this.templateId = templateId;
        this.cover = cover;
        this.name = name;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
