/*
 * Upgrades a project to version 18 by rewriting asset paths in place. Video track 0 and audio
 * tracks 0 and 1 each pass their node lists to one generic method. That method replaces each
 * asset's path and, when present, its source path with the string form of the URI
 * FileUtils.getFileUri returns. The step returns false, so the chain goes on with the version code
 * now at 18.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import android.net.Uri;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.BaseNode;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;

import java.util.List;

/**
 * 18 版本数据升级
 */
class DataHandleV18 extends ADataHandler {
    @Override
    protected boolean isHandle(VideoProject project) {
        // Applies to any project below 18; a project already at 18 or above passes straight on to
        // the next step.
        return project.getVersionCode() < 18;
    }

    @Override
    protected boolean handleData(VideoProject project) {
        Logger.LOGE(TAG, " 升级到18版本哟");
        updateVideoNode(project);
        updateAudioNode(project);
        project.setVersionCode(18);
        return false;
    }


    private void updateAudioNode(VideoProject project) {
        AudioTrack audioTrack = project.getAudioTrack(0);
        if (audioTrack != null) {
            if (audioTrack.getAudioNodes() != null) {
                updateNodes(audioTrack.getAudioNodes());
            }
        }

        // The second audio track is handled the same way; audio tracks at other indices are not
        // touched.
        AudioTrack audioTrack2 = project.getAudioTrack(1);
        if (audioTrack2 != null) {
            if (audioTrack2.getAudioNodes() != null) {
                updateNodes(audioTrack2.getAudioNodes());
            }
        }
    }


    private void updateVideoNode(VideoProject project) {
        VideoTrack videoTrack = project.getVideoTrack(0);
        if (videoTrack != null) {
            if (videoTrack.getNodes() != null) {
                updateNodes(videoTrack.getNodes());
            }
        }
    }

    /**
     * Generic over BaseNode so that video and audio node lists share one loop; a null or empty
     * list returns at once.
     */
    private <T extends BaseNode> void updateNodes(List<T> nodeList) {
        if (nodeList == null || nodeList.isEmpty()) {
            return;
        }

        for (T node : nodeList) {
            BaseAsset baseAsset = node.getAsset();
            String path = baseAsset.getPath();

            Uri fileUri = FileUtils.getFileUri(VidaApplication.getContext(), path);
            Logger.LOGE(TAG, " 升级前 path=" + path);
            // When no URI comes back, the old path is written back unchanged, so the asset keeps
            // its value rather than losing it.
            if (fileUri == null) {
                baseAsset.setPath(path);
            } else {
                baseAsset.setPath(fileUri.toString());
            }
            Logger.LOGE(TAG, " 升级后 path=" + baseAsset.getPath());

            Logger.LOGE(TAG, " ====================升级原始路径=====================");
            String sourcePath = baseAsset.getSourcePath();
            // Assets without a source path skip only this second conversion; their path was
            // already converted above.
            if (TextUtils.isEmpty(sourcePath)) {
                continue;
            }
            Logger.LOGE(TAG, " 升级前 sourcePath=" + sourcePath);
            Uri sourceFileUri = FileUtils.getFileUri(VidaApplication.getContext(), sourcePath);
            if (sourceFileUri == null) {
                baseAsset.setSourcePath(sourcePath);
            } else {
                baseAsset.setSourcePath(sourceFileUri.toString());
            }

            Logger.LOGE(TAG, "升级后 sourcePath=" + baseAsset.getSourcePath());
        }

    }
}
