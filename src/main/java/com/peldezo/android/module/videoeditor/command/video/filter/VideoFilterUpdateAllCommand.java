/*
 * Applies one filter to every clip and restores each clip's earlier filter on undo. setFilter must
 * run first, since both paths throw IllegalArgumentException if the new filter or the old list is
 * null. execute sends index -1 with the new filter id and name to the view and the media side.
 * revoke replays the saved list entry by entry, sending entry i to clip i, and refreshes once
 * after the loop.
 */
package com.peldezo.android.module.videoeditor.command.video.filter;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.VideoFilterBean;

import java.util.List;

public class VideoFilterUpdateAllCommand extends BaseCommand {

    private VideoFilterBean newFilter;
    private List<VideoFilterBean> oldFilters;

    public VideoFilterUpdateAllCommand(String cmdTag) {
        super(cmdTag);
    }

    public void setFilter(VideoFilterBean newFilter, List<VideoFilterBean> oldFilters) {
        this.newFilter = newFilter;
        this.oldFilters = oldFilters;
    }

    @Override
    public void execute() {
        if (newFilter==null || oldFilters==null ) {
            throw new IllegalArgumentException("VideoFilterUpdateAllCommand execute error");
        }

        if (checkNull()) return;

        // filterId "-1": no filter; index -1: all videos
        boolean isUpdate = !"-1".equals(newFilter.filterId);
        editUiController.getVideoController().updateVideoFilter(-1,isUpdate);
        userOperate.operateUpdateFilter(-1,newFilter.filterId,newFilter.name);
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (newFilter==null || oldFilters==null ) {
            throw new IllegalArgumentException("VideoFilterUpdateAllCommand revoke error");
        }

        if (checkNull()) return;

        // An empty oldFilters list passes the null check, so revoke then only refreshes and leaves
        // the clips as execute set them.
        for (int i=0;i<oldFilters.size();i++) {
            VideoFilterBean bean = oldFilters.get(i);
            boolean isUpdate = !"-1".equals(bean.filterId);
            editUiController.getVideoController().updateVideoFilter(i,isUpdate);
            userOperate.operateUpdateFilter(i, bean.filterId, bean.name);
        }
        userOperate.operateRefresh();
    }
}
