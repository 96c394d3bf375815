/*
 * Changes the animation of the one clip at a stored index and switches back to the previous
 * animation on undo. setNode supplies the index and both nodes. execute and revoke both pass
 * through executeImp with the new or the old node, so redo and undo take the same path: media
 * update, view update, then refresh. The undo and redo descriptions join a localized notice prefix
 * with the node's animationName.
 */
package com.peldezo.android.module.videoeditor.command.video.animation;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.AnimNodeBean;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditVideoController;

public class VideoAnimUpdateCommand extends BaseCommand {

    private int index;
    private AnimNodeBean newNode;
    private AnimNodeBean oldNode;

    /**
     * Read from app resources once, when the class is first initialized.
     */
    public static final String ANIM_UPDATE = VidaApplication.getAppResources().getString(R.string.notice_animation);

    public VideoAnimUpdateCommand(String cmdTag) {
        super(cmdTag);
    }

    public void setNode(int index, AnimNodeBean newNode, AnimNodeBean oldNode) {
        this.index = index;
        this.newNode = newNode;
        this.oldNode = oldNode;
    }

    @Override
    public String getRedoDescription() {
        // Plain concatenation, so any spacing between prefix and name must come from the resource
        // string; with animationName "Fade" the result ends in "Fade".
        return ANIM_UPDATE+newNode.animationName;
    }

    @Override
    public String getUndoDescription() {
        return ANIM_UPDATE+oldNode.animationName;
    }

    @Override
    public void execute() {
        executeImp(newNode);
    }

    @Override
    public void revoke() {
        executeImp(oldNode);
    }

    private void executeImp(AnimNodeBean bean){
        // A negative index is rejected on both execute and revoke, so setNode must supply a real
        // clip position; a command that was never set keeps index 0.
        if (index<0) {
            throw new IllegalArgumentException("VideoAnimUpdateCommand executeImp error index="+index);
        }
        if (checkNull()) {
            return;
        }
        //MediaEditor
        boolean hasAnim = !"-1".equals(bean.animationId);
        userOperate.operateUpdateAnim(index,bean.animationId);

        //View
        OnEditVideoController videoController = editUiController.getVideoController();
        videoController.updateVideoAnim(index, hasAnim);

        userOperate.operateRefresh();
    }
}
