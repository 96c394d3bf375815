/*
 * Pairs an edit action code with the VideoProject it concerns. Receivers branch on getEditAction
 * against the four ACTION_ constants: rename, copy, delete and update. Both fields have setters,
 * so an instance can be changed after it is posted.
 */
package com.peldezo.android.ui.home.model;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.event.BaseEvent;

public class ProjectEditEvent extends BaseEvent {

    public static final int ACTION_RENAME_PROJECT = 0x01; //重命名project
    public static final int ACTION_COPY_PROJECT = 0x02;  //复制project
    public static final int ACTION_DELETE_PROJECT = 0x03;//删除project
    public static final int ACTION_PROJECT_UPDATE = 0x04; //更新project


    /**
     * Expected to hold one of the ACTION_ constants; the constructor does not check the value.
     */
    private int editAction;

    private VideoProject videoProject;

    public ProjectEditEvent(int editAction, VideoProject videoProject) {
        this.editAction = editAction;
        this.videoProject = videoProject;
    }

    public int getEditAction() {
        return editAction;
    }

    public void setEditAction(int editAction) {
        this.editAction = editAction;
    }

    public VideoProject getVideoProject() {
        return videoProject;
    }

    public void setVideoProject(VideoProject videoProject) {
        this.videoProject = videoProject;
    }

    @Override
    public String toString() {
        // Embeds the project's own toString output after the numeric action code.
        return "ProjectEditEvent{" +
                "editAction=" + editAction +
                ", videoProject=" + videoProject +
                '}';
    }
}
