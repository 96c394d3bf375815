/*
 * Applies one set of colour adjustments to every clip, and on undo writes each clip's saved
 * adjustments back by position. Both paths first require setColor to have supplied non-null
 * values, then skip all work when checkNull() returns true. The view marks a clip as adjusted when
 * any of its five values (exposure, contrast, colorTemp, saturation, vignetting) is non-zero. The
 * same five values go to the media side, followed by one refresh.
 */
package com.peldezo.android.module.videoeditor.command.video.color;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.ColorMixNodeBean;

import java.util.List;

public class VideoColorUpdateAllCommand extends BaseCommand {

    private ColorMixNodeBean newNode;
    private List<ColorMixNodeBean> oldNodes;

    public VideoColorUpdateAllCommand(String cmdTag) {
        super(cmdTag);
    }

    public void setColor(ColorMixNodeBean newNode, List<ColorMixNodeBean> oldNodes) {
        this.newNode = newNode;
        this.oldNodes = oldNodes;
    }

    @Override
    public void execute() {
        if (newNode==null || oldNodes==null) {
            throw new IllegalArgumentException("VideoColorUpdateAllCommand execute error");
        }

        if (checkNull()) return;

        ColorMixNodeBean bean = newNode;
        // Example: exposure 0, contrast 0, colorTemp 12 and the rest 0 gives isUpdate true; all
        // five at zero gives false, so the view drops the adjusted mark.
        boolean isUpdate = bean.exposure!=0 || bean.contrast!=0 || bean.colorTemp!=0 || bean.saturation!=0 || bean.vignetting!=0;
        //view, index -1: all videos
        editUiController.getVideoController().updateVideoColor(-1,isUpdate);
        //Media
        userOperate.operateUpdateColor(-1,bean.exposure,bean.contrast,bean.colorTemp,bean.saturation,bean.vignetting);

        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (newNode==null || oldNodes==null) {
            throw new IllegalArgumentException("VideoColorUpdateAllCommand revoke error");
        }

        if (checkNull()) return;

        // Undo cannot reuse index -1 because each clip may have held different values, so the list
        // index i doubles as the clip index.
        for (int i=0;i<oldNodes.size();i++) {
            ColorMixNodeBean node = oldNodes.get(i);
            boolean isUpdate = node.exposure!=0 || node.contrast!=0 || node.colorTemp!=0 || node.saturation!=0 || node.vignetting!=0;
            //view
            editUiController.getVideoController().updateVideoColor(i,isUpdate);
            //Media
            userOperate.operateUpdateColor(i,node.exposure,node.contrast,node.colorTemp,node.saturation,node.vignetting);
        }
        userOperate.operateRefresh();
    }
}
