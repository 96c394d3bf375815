/*
 * Changes the filter of one clip at a stored index and brings back its previous filter on undo.
 * setFilter supplies the index and both filters. execute and revoke both go through executeImp,
 * which updates the view mark, sends the filter id and name to the media side, and refreshes. The
 * descriptions join a localized prefix with the name of the filter involved.
 */
package com.peldezo.android.module.videoeditor.command.video.filter;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.VideoFilterBean;

public class VideoFilterUpdateCommand extends BaseCommand {

    private int index;
    private VideoFilterBean newFilter;
    private VideoFilterBean oldFilter;

    public static final String FILTER_UPDATE = VidaApplication.getAppResources().getString(R.string.notice_filter);

    public VideoFilterUpdateCommand(String cmdTag) {
        super(cmdTag);
    }

    public void setFilter(int index, VideoFilterBean newFilter, VideoFilterBean oldFilter) {
        this.index = index;
        this.newFilter = newFilter;
        this.oldFilter = oldFilter;
    }

    @Override
    public String getRedoDescription() {
        return FILTER_UPDATE+newFilter.name;
    }

    @Override
    public String getUndoDescription() {
        return FILTER_UPDATE+oldFilter.name;
    }

    @Override
    public void execute() {
        // Rejects a negative index before any view or media call is made.
        if (index<0) {
            throw new IllegalArgumentException("VideoFilterUpdateCommand execute ");
        }
        executeImp(newFilter);
    }

    @Override
    public void revoke() {
        executeImp(oldFilter);
    }

    private void executeImp(VideoFilterBean filter) {
        if (checkNull()) {
            return;
        }

        // Example: filterId "-1" gives isUpdate false, so the clip's filter mark is cleared, while
        // the media side still receives "-1" together with the name.
        boolean isUpdate = !"-1".equals(filter.filterId);
        editUiController.getVideoController().updateVideoFilter(index,isUpdate);
        userOperate.operateUpdateFilter(index,filter.filterId,filter.name);

        userOperate.operateRefresh();
    }

}
