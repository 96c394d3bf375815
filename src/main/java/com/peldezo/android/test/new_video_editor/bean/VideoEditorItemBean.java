package com.peldezo.android.test.new_video_editor.bean;

/**
 * One entry of the prototype editor bar and its option dialogs: a type value, an icon, the label
 * shown under it and, for some entries, a content key (e.g. an effect name).
 */
public class VideoEditorItemBean {
    private final int type;
    private final int iconRes;
    private final String text;
    private final String content;

    public VideoEditorItemBean(int type, int iconRes, String text) {
        this(type, iconRes, text, null);
    }

    public VideoEditorItemBean(int type, int iconRes, String text, String content) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }
}
