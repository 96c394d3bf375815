/*
 * Replaces the ending segment's title and file path, and puts the earlier pair back on undo.
 * setNewData and setOldData each fill one pair. execute needs a non-empty new path and revoke a
 * non-empty old path, otherwise IllegalArgumentException is thrown. Both then send their pair to
 * the media side and refresh.
 */
package com.peldezo.android.module.videoeditor.command.video.ending;

import android.text.TextUtils;

import com.peldezo.android.module.videoeditor.command.BaseCommand;

/**
 * 更新结束片段的标题和文件路径
 */
public class VideoEndingUpdateCommand extends BaseCommand {

    private String oldFilePath,newFilePath;
    private String newTitle,oldTitle;

    public VideoEndingUpdateCommand(String cmdTag) {
        super(cmdTag);
    }

    public void setNewData(String title, String filePath) {
        this.newFilePath = filePath;
        this.newTitle = title;
    }

    public void setOldData(String title, String filePath) {
        this.oldFilePath=filePath;
        this.oldTitle=title;
    }


    @Override
    public void execute() {

        // Only the path is checked; a null or empty title is passed on to operateUpdateEnding
        // unchanged.
        if (TextUtils.isEmpty(newFilePath)) {
            throw new IllegalArgumentException("VideoEndingUpdateCommand execute error ");
        }

        executeImp(newFilePath,newTitle);

    }

    private void executeImp(String filePath,String title){
        if (checkNull()) return;
        //Media
        userOperate.operateUpdateEnding(filePath,title);

        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {

        if (TextUtils.isEmpty(oldFilePath)) {
            throw new IllegalArgumentException("VideoEndingUpdateCommand revoke error ");
        }

        executeImp(oldFilePath,oldTitle);
    }

}
