/*
 * Adds layer-level changes to the side-track editor. Given a track type and index, it looks up one
 * audio, effect, colour or filter node, sets that node's level, and rebuilds the project. Unlike
 * the inherited add, update and delete methods, it sends nothing to the EditorHandler.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.track;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;

public class TrackExtensionEditor extends TrackCoreEditor {
    public TrackExtensionEditor(EditorHandler editorHandler,
                                EditProjectData mediaProject) {
        super(editorHandler, mediaProject);
    }

    @Override
    public void trackNodeLevelUpdate(TrackType type, int index, int level) {

        Logger.LOGE(TAG, " 更新指定节点的层级 nodeType=" + type + ",index=" + index + ",level=" + level);
        if (type == TrackType.AUDIO) {
            // Audio nodes are fetched with a fixed first argument of 0 plus index, while the other
            // types take index alone.
            AudioNode audioNode = mediaProject.getAudioNode(0, index);
            // In every branch, a null lookup returns without rebuilding the project.
            if (audioNode == null) {
                return;
            }

            audioNode.setLevel(level);

            Logger.LOGE(TAG, "更新指定节点的层级 audioNode=" + audioNode);
        } else if (type == TrackType.EFFECT) {
            EffectNode effectNode = mediaProject.getEffectNode(index);
            if (effectNode == null) {
                return;
            }
            effectNode.setLevel(level);

            Logger.LOGE(TAG, "更新指定节点的层级 effectNode=" + effectNode);
        } else if (type == TrackType.COLOR) {
            ColorMixNode colorMixNode = mediaProject.getColorMixNode(index);
            if (colorMixNode == null) {
                return;
            }
            colorMixNode.setLevel(level);
            Logger.LOGE(TAG, "更新指定节点的层级 colorMixNode=" + colorMixNode);
        } else if (type == TrackType.FILTER) {
            FilterNode filterNode = mediaProject.getFilterNode(index);
            if (filterNode == null) {
                return;
            }
            filterNode.setLevel(level);
            Logger.LOGE(TAG, "更新指定节点的层级 filterNode=" + filterNode);
        }

        // Reached after a found node of one of the four handled types. It is also reached for any
        // other TrackType, which changes no node but still triggers the rebuild.
        mediaProject.updateVideoProject();
    }
}
