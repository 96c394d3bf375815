/*
 * Records a change of the project aspect ratio as an undoable command. Callers set the ratio
 * before and after the change; execute applies the new one and revoke reapplies the old one
 * through userOperate.operateUpdateRatio. Each direction does nothing when its target ratio is
 * unset, when checkNull reports true, or when the target already equals the current ratio from
 * dataProvider.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;

public class VideoAspectRatioUpdateCommand extends BaseCommand {

    private AspectRatio oldAspectRatio;
    private AspectRatio newAspectRatio;

    public VideoAspectRatioUpdateCommand(String description) {
        super(description);
    }

    public void setOldAspectRatio(AspectRatio oldAspectRatio) {
        this.oldAspectRatio = oldAspectRatio;
    }

    public void setNewAspectRatio(AspectRatio newAspectRatio) {
        this.newAspectRatio = newAspectRatio;
    }

    @Override
    public String getUndoDescription() {
        // Requires oldAspectRatio to be set, since its name is appended to the base description;
        // the redo text needs newAspectRatio in the same way.
        return getDescription() + oldAspectRatio.getName();
    }

    @Override
    public String getRedoDescription() {
        return getDescription() + newAspectRatio.getName();
    }

    @Override
    public void execute() {
        Logger.LOGE(TAG, "execute,oldAspectRatio=" + oldAspectRatio + ",newRatio=" + newAspectRatio);
        if (newAspectRatio == null) {
            return;
        }

        if (checkNull()) {
            return;
        }

        // The check is against the live ratio from dataProvider, not oldAspectRatio, so an update
        // is skipped whenever the project already shows the target ratio.
        if (newAspectRatio.equals(dataProvider.getAspectRatio())) {
            Logger.LOGE(TAG, "execute,the current aspect ratio and the new ratio is same");
            return;
        }

        userOperate.operateUpdateRatio(newAspectRatio);
    }

    @Override
    public void revoke() {
        Logger.LOGE(TAG, "revoke,oldAspectRatio=" + oldAspectRatio + ",newRatio=" + newAspectRatio);
        if (oldAspectRatio == null) {
            return;
        }

        if (checkNull()) {
            return;
        }

        if (oldAspectRatio.equals(dataProvider.getAspectRatio())) {
            Logger.LOGE(TAG, "revoke,the current aspect ratio and the new ratio is same");
            return;
        }

        userOperate.operateUpdateRatio(oldAspectRatio);
    }
}
