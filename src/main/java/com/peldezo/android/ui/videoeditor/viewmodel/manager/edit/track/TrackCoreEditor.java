/*
 * Applies side-track edits for effects, filters and colour-mix nodes in a fixed order.
 * MediaDataCreator builds the node, from the arguments or from the old node on update. The project
 * data then stores, replaces or removes it, and updateVideoProject rebuilds the project before the
 * EditorHandler is told which node changed. The handler's boolean is true after an add and false
 * after an update, and deletions use separate handler calls. Effects with type code 0 go to the
 * mask handler methods and any other code goes to the collage ones.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.track;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataCreator;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.BaseChildEditor;

/**
 * 副轨基础功能：添加、删除、特效、滤镜、颜色等
 */
public class TrackCoreEditor extends BaseChildEditor implements ITrackEditor {

    public TrackCoreEditor(EditorHandler editorHandler, EditProjectData mediaProject) {
        super(editorHandler, mediaProject);
    }

    /**
     * Appends an effect at the position chosen by the project data. The position addEffectNode
     * returns is the one reported to the handler, not the node's own index.
     */
    @Override
    public void trackEffectAdd(int type, String effectPath, String effectName, int index, long startTime, long endTime) {
        //0：VideoMask，其他：Collage
        boolean isVideoMask = type == 0;

        // Passing null as the first argument builds a fresh node, whereas trackEffectUpdate passes
        // the existing node there.
        EffectNode effectNode = MediaDataCreator.createNewEffectNode(null, isVideoMask, effectPath,
                effectName, index, startTime, endTime);
        int nodePos = mediaProject.addEffectNode(effectNode);
        // The project is rebuilt before the handler is called, so by the time it is notified the
        // stored data already holds the new node.
        mediaProject.updateVideoProject();

        if (isVideoMask) {
            editorHandler.trackUpdateMask(nodePos, effectNode, true);
        } else {
            editorHandler.trackUpdateCollage(nodePos, effectNode, true);
        }
    }

    /**
     * Inserts at effectIndex. Unlike the appending overload, the handler here gets
     * effectNode.getIndex() rather than a list position.
     */
    @Override
    public void trackEffectAdd(int effectIndex, int type, String effectPath, String effectName, int index, long startTime, long endTime) {
        //0：VideoMask，其他：Collage
        boolean isVideoMask = type == 0;
        EffectNode effectNode = MediaDataCreator.createNewEffectNode(null, isVideoMask, effectPath,
                effectName, index, startTime, endTime);
        mediaProject.addEffectNode(effectIndex, effectNode);
        mediaProject.updateVideoProject();

        if (isVideoMask) {
            editorHandler.trackUpdateMask(effectNode.getIndex(), effectNode, true);
        } else {
            editorHandler.trackUpdateCollage(effectNode.getIndex(), effectNode, true);
        }
    }

    @Override
    public void trackEffectUpdate(int effectIndex, int type, String effectPath, String effectName, int index, long startTime, long endTime) {
        // A negative index, or one with no stored node, returns before anything is built or
        // changed, so neither the rebuild nor the handler call happens.
        if (effectIndex < 0) {
            return;
        }
        //0：VideoMask，其他：Collage
        boolean isVideoMask = type == 0;

        EffectNode oldEffectNode = mediaProject.getEffectNode(effectIndex);
        if (oldEffectNode == null) {
            return;
        }

        // The new node is derived from the old one plus the given fields. The handler's false flag
        // then marks it as an update of the node at effectIndex.
        EffectNode newEffectNode = MediaDataCreator.createNewEffectNode(oldEffectNode, isVideoMask, effectPath,
                effectName, index, startTime, endTime);
        Logger.LOGE(TAG, "  更新特效数据 " + newEffectNode);

        mediaProject.updateEffectNode(effectIndex, newEffectNode);
        mediaProject.updateVideoProject();

        if (isVideoMask) {
            editorHandler.trackUpdateMask(effectIndex, newEffectNode, false);
        } else {
            editorHandler.trackUpdateCollage(effectIndex, newEffectNode, false);
        }
    }

    @Override
    public void trackEffectDelete(int index) {
        if (index < 0) {
            return;
        }

        // Any non-negative index triggers the rebuild, even when deleteEffectNode finds nothing
        // and returns null. In that case the handler is simply not told.
        EffectNode effectNode = mediaProject.deleteEffectNode(index);
        mediaProject.updateVideoProject();

        if (effectNode != null) {
            // The delete call carries no type argument, so mask or collage is decided from the
            // removed node's own effect type, with 0 meaning mask.
            boolean isVideoMask = effectNode.getEffectType() == 0;
            if (isVideoMask) {
                editorHandler.trackDeleteMask(effectNode.getIndex(), effectNode);
            } else {
                editorHandler.trackDeleteCollage(effectNode.getIndex(), effectNode);
            }
        }
    }

    /**
     * 添加滤镜
     */
    @Override
    public int trackFilterAdd(String filterName, int level, String filterPath, long startTime, long endTime) {
        // Returns -1 when the creator yields no node, before the project is touched. Otherwise it
        // returns the position from addFilterNode, while the handler gets the node's own index.
        FilterNode filterNode = MediaDataCreator.createFilterNode(null, filterName, level, filterPath,
                startTime, endTime);
        if (filterNode == null) {
            return -1;
        }
        Logger.LOGE(TAG, " 添加滤镜节点 addFilterNode  " + filterNode);
        int nodePos = mediaProject.addFilterNode(filterNode);
        mediaProject.updateVideoProject();

        editorHandler.trackUpdateFilter(filterNode.getIndex(), filterNode, true);
        return nodePos;
    }

    @Override
    public void trackFilterAdd(int index, String filterName, int level, String filterPath, long startTime, long endTime) {
        // Works like the appending overload but inserts at index and returns nothing, so a null
        // node from the creator ends the call quietly.
        FilterNode filterNode = MediaDataCreator.createFilterNode(null, filterName, level, filterPath,
                startTime, endTime);
        if (filterNode == null) {
            return;
        }

        mediaProject.addFilterNode(index, filterNode);
        mediaProject.updateVideoProject();

        editorHandler.trackUpdateFilter(filterNode.getIndex(), filterNode, true);
    }

    @Override
    public void trackFilterUpdate(int index, String filterName, int level, String filterPath, long startTime, long endTime) {

        // There is no index < 0 test here, unlike the delete methods. The call ends early only if
        // getFilterNode returns null.
        FilterNode oldFilterNode = mediaProject.getFilterNode(index);
        Logger.LOGE(TAG, "  trackFilterUpdate " + index + ",node=" + oldFilterNode);
        if (oldFilterNode == null) {
            return;
        }
        FilterNode filterNode = MediaDataCreator.createFilterNode(oldFilterNode, filterName, level, filterPath,
                startTime, endTime);
        // The creator may reject the merged fields, in which case the stored node is left
        // unchanged.
        if (filterNode == null) {
            return;
        }

        mediaProject.updateFilterNode(index, filterNode);
        mediaProject.updateVideoProject();

        editorHandler.trackUpdateFilter(filterNode.getIndex(), filterNode, false);
    }

    @Override
    public void trackFilterDelete(int index) {
        // Follows the same order as the effect delete: a negative index returns early, otherwise
        // the project is rebuilt and the handler hears only about a node that was actually
        // removed.
        if (index < 0) {
            return;
        }
        FilterNode filterNode = mediaProject.deleteFilterNode(index);
        mediaProject.updateVideoProject();

        if (filterNode != null) {
            editorHandler.trackDeleteFilter(filterNode.getIndex(), filterNode);
        }
    }

    /**
     * 添加Color(混合色节点）
     */
    @Override
    public int trackColorAdd(ColorNodeBean colorNodeBean) {
        // colorNodeBean must be non-null, since its getters are read directly. Ten bean values go
        // to the creator in a fixed order.
        ColorMixNode colorMixNode = MediaDataCreator.createColorMixNode(null, colorNodeBean.getName(), colorNodeBean.getNum(),
                colorNodeBean.getLevel(), colorNodeBean.getExposure(), colorNodeBean.getContrast(), colorNodeBean.getColorTemperature(),
                colorNodeBean.getSaturation(), colorNodeBean.getVignetting(), colorNodeBean.getStartTime(), colorNodeBean.getEndTime());
        // As in trackFilterAdd, the returned value is the project's insert position, while the
        // handler gets colorMixNode.getIndex().
        int nodePos = mediaProject.addColorNode(colorMixNode);
        mediaProject.updateVideoProject();

        editorHandler.trackUpdateColor(colorMixNode.getIndex(), colorMixNode, true);
        return nodePos;
    }

    @Override
    public void trackColorAdd(int index, ColorNodeBean colorNodeBean) {
        ColorMixNode colorMixNode = MediaDataCreator.createColorMixNode(null, colorNodeBean.getName(), colorNodeBean.getNum(),
                colorNodeBean.getLevel(), colorNodeBean.getExposure(), colorNodeBean.getContrast(), colorNodeBean.getColorTemperature(),
                colorNodeBean.getSaturation(), colorNodeBean.getVignetting(), colorNodeBean.getStartTime(), colorNodeBean.getEndTime());

        mediaProject.addColorNode(index, colorMixNode);
        mediaProject.updateVideoProject();

        editorHandler.trackUpdateColor(colorMixNode.getIndex(), colorMixNode, true);
    }

    @Override
    public void trackColorUpdate(int index, ColorNodeBean colorNodeBean) {
        // The node stored at index is the base for the new one, which then replaces it at the same
        // index.
        ColorMixNode oldColorMixNode = mediaProject.getColorMixNode(index);
        ColorMixNode newColorMixNode = MediaDataCreator.createColorMixNode(oldColorMixNode, colorNodeBean.getName(), colorNodeBean.getNum(),
                colorNodeBean.getLevel(), colorNodeBean.getExposure(), colorNodeBean.getContrast(), colorNodeBean.getColorTemperature(),
                colorNodeBean.getSaturation(), colorNodeBean.getVignetting(), colorNodeBean.getStartTime(), colorNodeBean.getEndTime());

        mediaProject.updateColorMixNode(index, newColorMixNode);
        mediaProject.updateVideoProject();

        editorHandler.trackUpdateColor(newColorMixNode.getIndex(), newColorMixNode, false);
    }

    @Override
    public void trackColorDelete(int index) {
        // Negative indexes return early. A null result from deleteColorMixNode still rebuilds the
        // project but skips the handler.
        if (index < 0) {
            return;
        }

        ColorMixNode colorMixNode = mediaProject.deleteColorMixNode(index);
        mediaProject.updateVideoProject();
        if (colorMixNode != null) {
            editorHandler.trackDeleteColor(colorMixNode.getIndex(), colorMixNode);
        }
    }
}
