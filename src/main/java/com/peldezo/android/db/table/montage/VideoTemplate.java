/*
 * Stores a video template row whose body and music are kept as JSON strings in content and musics,
 * and parses them into TemplateContent and TemplateMusic objects on first access. The parsed
 * objects are cached in ignored fields, and getDecorations re-encodes one part of the parsed body
 * back to JSON. Equality and hashing depend on templateId alone.
 */
package com.peldezo.android.db.table.montage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.module.videoeditor.template_data.TemplateContent;
import com.peldezo.android.module.videoeditor.template_data.TemplateMusic;

import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Description 模板
 *
 */
public class VideoTemplate extends LitePalSupport {
    private String templateId;
    private boolean isVIP;
    private String cover;
    private String name;
    private long insertTime;
    /**
     * Raw JSON for the template body; getTemplateContent parses it.
     */
    private String content;
    private int type;
    private String musics;
    /**
     * Caches parsed from content and musics; they are not columns, so only the strings survive a
     * save and reload.
     */
    @Column(ignore = true)
    private TemplateContent templateContent;
    @Column(ignore = true)
    private TemplateMusic musicInfos;

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TemplateContent getTemplateContent() {
        // Parses only while the cache is empty; once a parse succeeds, a later setContent does not
        // refresh the object returned here.
        if (this.templateContent == null && !TextUtils.isEmpty(content)){
            this.templateContent = convert2Template(content);
        }
        return templateContent;
    }

    /**
     * Sets only the cache; content keeps its old text, so a save stores the earlier body.
     */
    public void setTemplateContent(TemplateContent templateContent) {
        this.templateContent = templateContent;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getMusics() {
        return musics;
    }

    public void setMusics(String musics) {
        this.musics = musics;
    }

    public TemplateMusic getMusicInfos(){
        if (this.musicInfos == null && !TextUtils.isEmpty(musics)){
            this.musicInfos = convert2Music(musics);
        }
        return musicInfos;
    }

    /**
     * Returns null when no template can be parsed; otherwise the decorationInfo part of the parsed
     * template is written back out as JSON.
     */
    public String getDecorations(){
        TemplateContent template = getTemplateContent();
        if (template != null){
            Gson gson = new Gson();
            return gson.toJson(template.decorationInfo);
        }
        return null;
    }

    private TemplateContent convert2Template(String content){
        if (!TextUtils.isEmpty(content)) {
            // No exception is caught here, so a JSON parse error from Gson reaches the caller of
            // getTemplateContent.
            Gson gson = new Gson();
            TemplateContent templateContent = gson.fromJson(content, new TypeToken<TemplateContent>() {
            }.getType());
            return templateContent;
        }
        return null;
    }

    private TemplateMusic convert2Music(String musics){
        if (!TextUtils.isEmpty(musics)) {
            // As with convert2Template, a Gson error is not caught and reaches getMusicInfos'
            // caller.
            Gson gson = new Gson();
            TemplateMusic templateMusic = gson.fromJson(musics, new TypeToken<TemplateMusic>() {
            }.getType());
            return templateMusic;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoTemplate that = (VideoTemplate) o;
        // Two templates with the same templateId are equal whatever their other fields hold; two
        // with null ids are also equal.
        return Objects.equals(templateId, that.templateId);
    }

    @Override
    public int hashCode() {
        // Hashes templateId alone so it agrees with equals.
        return Objects.hash(templateId);
    }

    @Override
    public String toString() {
        return "VideoTemplate{" +
                "templateId='" + templateId + '\'' +
                ", isVIP=" + isVIP +
                ", cover='" + cover + '\'' +
                ", name='" + name + '\'' +
                ", insertTime=" + insertTime +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", musics='" + musics + '\'' +
                ", templateContent=" + templateContent +
                ", musicInfos=" + musicInfos +
                '}';
    }
}
