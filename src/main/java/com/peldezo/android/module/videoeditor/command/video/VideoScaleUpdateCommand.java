/*
 * Undoable change of one video node's scale. execute applies newScale, and revoke applies
 * oldScale; both then refresh.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;

public class VideoScaleUpdateCommand extends BaseCommand {
    /**
     * Starts at -1, so execute and revoke do nothing until setNodeIndex gives an index of 0 or
     * more.
     */
    private int nodeIndex = -1;
    private float oldScale;
    private float newScale;

    public VideoScaleUpdateCommand(String des) {
        super(des);
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public void setOldScale(float oldScale) {
        this.oldScale = oldScale;
    }

    public void setNewScale(float newScale) {
        this.newScale = newScale;
    }

    @Override
    public void execute() {
        if (nodeIndex < 0) {
            return;
        }
        if (checkNull()) {
            return;
        }
        Logger.LOGE(TAG, "execute,oldScale=" + oldScale + ",newScale=" + newScale);
        userOperate.operateUpdateVideoScale(nodeIndex, newScale);
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (nodeIndex < 0) {
            return;
        }
        if (checkNull()) {
            return;
        }
        Logger.LOGE(TAG, "revoke,oldScale=" + oldScale + ",newScale=" + newScale);
        userOperate.operateUpdateVideoScale(nodeIndex, oldScale);
        userOperate.operateRefresh();
    }
}
