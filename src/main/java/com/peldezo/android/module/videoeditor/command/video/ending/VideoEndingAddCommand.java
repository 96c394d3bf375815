/*
 * Adds an ending segment to the video and removes it on undo. execute asks the media side to add
 * the ending, then reads the last video node, and adds it to the view only when its shot id equals
 * ENDING_SHOT_ID. This keeps the view in step with what the media side appended. revoke removes
 * the ending only when the last node is that segment. It then moves the timeline time if the
 * playhead lies past the new end and seeks to a frame within the shorter video.
 */
package com.peldezo.android.module.videoeditor.command.video.ending;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;

/**
 * 添加结束片段，撤销时移除
 */
public class VideoEndingAddCommand extends BaseCommand {

    public static final String ENDING_SHOT_ID = "-1";


    public VideoEndingAddCommand(String cmdTag) {
        super(cmdTag);
    }

    @Override
    public void execute() {
        if (checkNull()) return;
        //Media
        userOperate.operateAddOrRemoveEnding(true);

        VideoNode node = dataProvider.getLastVideoNode();
        // The media call runs first, so the last node read here is the one it produced.
        if (ENDING_SHOT_ID.equals(node.getShotId())){
            VideoNodeBean nodeBean = EditDataConvert.convertVideoNodeData(node, null);
            editUiController.getVideoController().addEndingNode(nodeBean,dataProvider.getVideoDuration());
        }

        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (checkNull()) return;
        VideoNode node = dataProvider.getLastVideoNode();
        if (ENDING_SHOT_ID.equals(node.getShotId())){
            // Read before removal, so the playhead from the longer video can be compared with the
            // shorter total below.
            int currentFrame = dataProvider.getCurrentFrame();
            //Media
            userOperate.operateAddOrRemoveEnding(false);
            // Example: with currentFrame 900 and totalFrames 750 after removal, the time display
            // jumps to endTime and the seek below is clamped to at most frame 750.
            int totalFrames = dataProvider.getTotalFrame();
            long endTime = dataProvider.getVideoDuration();
            if(currentFrame>totalFrames){
                editUiController.getHsvController().updateCurrentTime(endTime);
            }
            //View
            editUiController.getVideoController().removeEndingNode(endTime);

            //撤销删除操作时，若当前帧已经越界，需要手动seek
            currentFrame = Math.min(dataProvider.getCurrentFrame(), totalFrames);
            userOperate.operateSeekTo(currentFrame, "funDeleteEnding");

            userOperate.operateRefresh();
        }
    }
}
