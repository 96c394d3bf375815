/*
 * Undoable move of one video node. Execute passes the new left-right and up-down offsets for
 * nodeIndex to userOperate and revoke passes the old pair, each followed by a refresh.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;

public class VideoLocationUpdateCommand extends BaseCommand {

    private float oldLr;
    private float oldUd;
    private float newLr;
    private float newUd;
    /**
     * Starts at -1, so execute and revoke do nothing until setNodeIndex supplies a non-negative
     * index.
     */
    private int nodeIndex = -1;

    public VideoLocationUpdateCommand(String description) {
        super(description);
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public void setOldLrUd(float oldLr, float oldUd) {
        this.oldLr = oldLr;
        this.oldUd = oldUd;
    }

    public void setNewLrUd(float newLr, float newUd) {
        this.newLr = newLr;
        this.newUd = newUd;
    }

    @Override
    public void execute() {
        if (nodeIndex < 0) {
            return;
        }

        if (checkNull()) {
            return;
        }

        Logger.LOGE(TAG, "execute,oldLr=" + oldLr + ",oldUd=" + oldUd
                + ",newLr=" + newLr + ",newUd=" + newUd);

        // There is no equality check against the current location, so a repeated execute reapplies
        // the same offsets and refreshes again.
        userOperate.operateUpdateVideoLocation(nodeIndex, newLr, newUd);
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

        Logger.LOGE(TAG, "revoke,oldLr=" + oldLr + ",oldUd=" + oldUd
                + ",newLr=" + newLr + ",newUd=" + newUd);

        userOperate.operateUpdateVideoLocation(nodeIndex, oldLr, oldUd);
        userOperate.operateRefresh();
    }
}
