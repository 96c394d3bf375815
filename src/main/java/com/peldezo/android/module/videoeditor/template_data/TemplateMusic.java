/*
 * Describes one template music item with its identity, display text, remote and local file
 * locations, a track description and a mir string. getFilePath decides where the audio is read
 * from, based on type, and toString prints that resolved path rather than the raw filePath field.
 */
package com.peldezo.android.module.videoeditor.template_data;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;

import java.io.File;

/**
 * 模版音乐数据
 */
public class TemplateMusic {
    public String id;
    public int musicType;
    public String name;
    public String singer;
    public String sourceURL; //音频文件远程路径
    public String filePath; //音频文件本地缓存路径
    public String fileExtension;
    public boolean isRecommended;
    public String coverName;
    public TMusicTrack track;
    public String mir;
    // 3: template music, stored in the official music directory
    public int type = 3;

    public String getFilePath() {
        // For type 3 the filePath field is ignored and the path is built from the official music
        // directory, id and fileExtension, e.g. id "abc" with extension "mp3" gives that directory
        // plus "/abc.mp3"; any other type returns filePath unchanged, possibly null.
        if (type == 3) {
            File musicCacheFile = new File(
                    new VidaFileConfigs()
                            .withInternal(VidaApplication.getContext())
                            .createDir(true).getMusicOfficialDir(),
                    id);
            return musicCacheFile.getAbsolutePath() + "." + fileExtension;
        }
        return filePath;
    }

    @Override
    public String toString() {
        // Calls getFilePath, so printing a type 3 item needs the application context and file
        // configuration to be available.
        return "TemplateMusic{" +
                "type='" + type + '\'' +
                ",id='" + id + '\'' +
                ", musicType=" + musicType +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", sourceURL='" + sourceURL + '\'' +
                ", fileExtension='" + fileExtension + '\'' +
                ", isRecommended=" + isRecommended +
                ", coverName='" + coverName + '\'' +
                ", track=" + track +
                ", filePath='" + getFilePath() + '\'' +
                '}';
    }
}
