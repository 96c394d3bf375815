/*
 * Keeps one VideoProject reference fixed at construction; the field is final, though the project's
 * own contents can still change.
 */
package com.peldezo.android.ui.videoeditor.bean;

import com.peldezo.android.db.table.videoeditor.VideoProject;

public class DraftMemento {

    private final VideoProject videoProject;

    public DraftMemento(VideoProject videoProject) {
        this.videoProject = videoProject;
    }

    public VideoProject getVideoProject() {
        return videoProject;
    }
}
