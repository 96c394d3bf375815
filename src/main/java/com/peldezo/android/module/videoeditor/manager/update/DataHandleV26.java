/*
 * Upgrades a project to version 26 by recomputing the start and end time of every transition on
 * video track 0 from its begin and end frames, using TrackCalHelper.frameToTime. Transitions that
 * are null or have an empty type are skipped, and the step returns false.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import android.text.TextUtils;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

import java.util.List;

/**
 * 升级到 26 版本项目数据。
 */

public class DataHandleV26 extends ADataHandler {

    @Override
    protected boolean handleData(VideoProject videoProject) {
        updateVideoTrack(videoProject);
        videoProject.setVersionCode(26);
        return false;
    }

    private void updateVideoTrack(VideoProject project) {
        VideoTrack videoTrack = project.getVideoTrack(0);
        if (videoTrack != null) {
            if (videoTrack.getNodes() != null) {
                List<VideoNode> nodeList = videoTrack.getNodes();
                for (int i = 0; i < nodeList.size(); i++) {
                    VideoNode videoNode = nodeList.get(i);
                    updateVideoTransition(videoNode.getTransition());
                }
            }
        }
    }

    private void updateVideoTransition(TransitionEffect transition) {
        if (transition == null) {
            return;
        }

        if (TextUtils.isEmpty(transition.getTransitionType())) {
            return;
        }

        // Both times are overwritten from the frames, so the stored frames win over any times the
        // transition already had.
        transition.setStartTime(TrackCalHelper.frameToTime(transition.getBeginFrame()));
        transition.setEndTime(TrackCalHelper.frameToTime(transition.getEndFrame()));

        Logger.LOGE(TAG, "  项目数据更新 更新转场 transition=" + transition);
    }

    @Override
    protected boolean isHandle(VideoProject videoProject) {
        // Below 26; as the last link in the chain, this check also decides whether a project needs
        // upgrading at all.
        return videoProject.getVersionCode() < 26;
    }
}
