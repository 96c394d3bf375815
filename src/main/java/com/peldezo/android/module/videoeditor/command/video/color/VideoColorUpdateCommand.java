/*
 * Sets the colour adjustments of one clip at a stored index and restores the earlier adjustments
 * on undo. setColor stores clones of both nodes rather than the caller's objects. execute and
 * revoke both go through executeImp, which marks the view, sends the five values to the media side
 * and then refreshes.
 */
package com.peldezo.android.module.videoeditor.command.video.color;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.ColorMixNodeBean;

public class VideoColorUpdateCommand extends BaseCommand {

    public int index;
    public ColorMixNodeBean colorNode;
    public ColorMixNodeBean oldColorNode;
    private String undoStr;
    private String redoStr;

    public static final String ADJUST_UPDATE = VidaApplication.getAppResources().getString(R.string.notice_adjust);

    public VideoColorUpdateCommand(String cmdTag) {
        super(cmdTag);
    }

    public void setColor(int index, ColorMixNodeBean newNode, ColorMixNodeBean oldNode) {
        this.index = index;
        // Both arguments are dereferenced here, so a null node fails in setColor with
        // NullPointerException rather than later in executeImp.
        this.colorNode = (ColorMixNodeBean)newNode.clone();
        this.oldColorNode = (ColorMixNodeBean)oldNode.clone();
    }

    @Override
    public String getDescription() {
        // Undo and redo share this one fixed text; the clip's values are not included.
        return ADJUST_UPDATE;
    }

    @Override
    public void execute() {
        executeImp(colorNode);
    }

    @Override
    public void revoke() {
        executeImp(oldColorNode);
    }

    private void executeImp(ColorMixNodeBean bean) {
        // Stops execute or revoke from running before setColor has stored the nodes.
        if (bean==null) {
            throw new IllegalArgumentException("VideoColorUpdateCommand executeImp error colorNode==null");
        }
        if (checkNull()) {
            return;
        }

        // A clip counts as adjusted when any value is non-zero, and negative values count too; for
        // example contrast -5 with the rest at 0 gives true.
        boolean isUpdate = bean.exposure!=0 || bean.contrast!=0 || bean.colorTemp!=0 || bean.saturation!=0 || bean.vignetting!=0;
        //view
        editUiController.getVideoController().updateVideoColor(index,isUpdate);
        //Media
        userOperate.operateUpdateColor(index,bean.exposure,bean.contrast,bean.colorTemp,bean.saturation,bean.vignetting);

        userOperate.operateRefresh();
    }

}
