/*
 * Applies one animation choice to every video clip at once, and on undo gives each clip back its
 * own earlier animation. setAnimation must be called before execute or revoke, because both throw
 * IllegalArgumentException when either stored value is null. execute sends a single index -1
 * update to the media side and then to the view. revoke walks the saved list, replays each clip's
 * previous animation by its list position, and refreshes once at the end.
 */
package com.peldezo.android.module.videoeditor.command.video.animation;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.AnimNodeBean;

import java.util.List;

public class VideoAnimUpdateAllCommand extends BaseCommand {

    private AnimNodeBean newNode;

    private List<AnimNodeBean> oldNodes;

    public VideoAnimUpdateAllCommand(String cmdTag) {
        super(cmdTag);
    }

    /**
     * oldNodes is matched to clips by position, so entry i is replayed onto clip i in revoke and
     * the list must follow clip order.
     */
    public void setAnimation(AnimNodeBean newNode, List<AnimNodeBean> oldNodes) {
        this.newNode = newNode;
        this.oldNodes = oldNodes;
    }

    @Override
    public void execute() {
        if (newNode==null || oldNodes==null) {
            throw new IllegalArgumentException("VideoAnimUpdateAllCommand execute error");
        }
        if (checkNull()) return;
        //Media, index -1: all videos
        userOperate.operateUpdateAnim(-1,newNode.animationId);

        //View, animationId "-1": no animation
        boolean isUpdate = !"-1".equals(newNode.animationId);
        editUiController.getVideoController().updateVideoAnim(-1, isUpdate);

        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (newNode==null || oldNodes==null) {
            throw new IllegalArgumentException("VideoAnimUpdateAllCommand revoke error");
        }
        if (checkNull()) return;

        // Example: a list of three entries restores clips 0, 1 and 2 in turn; clips past the
        // list's size are not touched here.
        for (int i = 0; i < oldNodes.size(); i++) {
            AnimNodeBean node = oldNodes.get(i);
            boolean isUpdate = !"-1".equals(node.animationId);
            editUiController.getVideoController().updateVideoAnim(i, isUpdate);
            userOperate.operateUpdateAnim(i, node.animationId);
        }
        userOperate.operateRefresh();
    }
}
