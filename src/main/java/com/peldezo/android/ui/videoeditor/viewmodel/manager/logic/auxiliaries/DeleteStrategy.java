/*
 * Works out how auxiliary nodes respond when a main-track node is removed. Nodes that start inside
 * the selected node's span are reported for deletion. Nodes starting at or after its end are moved
 * earlier by its getNodeDuration(). Nodes starting before it are neither changed nor reported.
 * setSelectedNode must be called before calRelatedAuxiliaryData.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除策略
 */
public class DeleteStrategy extends BaseStrategy {

    public DeleteStrategy(List<EffectNodeBean> _effectList,
                          List<FilterNodeBean> _filterList,
                          List<ColorNodeBean> _colorList) {
        super(_effectList, _filterList, _colorList);
    }

    /**
     * 选中节点内开始的节点标记为删除，其后的节点前移选中节点的时长
     */
    @Override
    public List<NodeResult> calRelatedAuxiliaryData() {
        // Without a selected node there is no span to test, so nothing is reported.
        if (null == selectedNode) {
            return new ArrayList<>();
        }

        List<NodeResult> list = new ArrayList<>();
        NodeResult result;
        for (EffectNodeBean temp : effectList) {
            result = null;
            // The span is half-open, start included and end excluded. Example with selected
            // 1000–3000: a node starting at 1500 is marked for deletion, one at 3000 is shifted,
            // and one at 500 is skipped.
            if (temp.getStartTime() >= selectedNode.getStartTime() && temp.getStartTime() < selectedNode.getEndTime()) {
                // A deleted node keeps its times; only operateType marks it.
                result = new NodeResult(effectList.indexOf(temp), temp, NodeResult.OPERATE_TYPE_DELETE);
            } else if (selectedNode.getEndTime() <= temp.getStartTime()) {
                long duration = selectedNode.getNodeDuration();
                // Start and end move by the same amount, so the node keeps its length; no
                // maxDuration clamp or 100 ms floor is applied here.
                temp.setStartTime(temp.getStartTime() - duration);
                temp.setEndTime(temp.getEndTime() - duration);

                // A shifted node is reported with the default operate type.
                result = new NodeResult(effectList.indexOf(temp), temp);
            }
            if (null != result) {
                list.add(result);
            }
        }

        for (FilterNodeBean temp : filterList) {
            result = null;
            if (temp.getStartTime() >= selectedNode.getStartTime() && temp.getStartTime() < selectedNode.getEndTime()) {
                // Same half-open span test and deletion marking as the effect loop.
                result = new NodeResult(filterList.indexOf(temp), temp, NodeResult.OPERATE_TYPE_DELETE);
            } else if (selectedNode.getEndTime() <= temp.getStartTime()) {
                long duration = selectedNode.getNodeDuration();
                temp.setStartTime(temp.getStartTime() - duration);
                temp.setEndTime(temp.getEndTime() - duration);

                result = new NodeResult(filterList.indexOf(temp), temp);
            }
            if (null != result) {
                list.add(result);
            }
        }

        for (ColorNodeBean temp : colorList) {
            result = null;
            if (temp.getStartTime() >= selectedNode.getStartTime() && temp.getStartTime() < selectedNode.getEndTime()) {
                // Same rules as the effect loop, applied to color nodes.
                result = new NodeResult(colorList.indexOf(temp), temp, NodeResult.OPERATE_TYPE_DELETE);
            } else if (selectedNode.getEndTime() <= temp.getStartTime()) {
                long duration = selectedNode.getNodeDuration();
                temp.setStartTime(temp.getStartTime() - duration);
                temp.setEndTime(temp.getEndTime() - duration);

                result = new NodeResult(colorList.indexOf(temp), temp);
            }
            if (null != result) {
                list.add(result);
            }
        }
        return list;
    }
}
