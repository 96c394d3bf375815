/*
 * Moves the auxiliary nodes that sit on a main-track node to that node's new position when it is
 * swapped. Only nodes starting inside the selected node's old span are reported. Each keeps its
 * offset from the clip start and its getNodeDuration(), within maxDuration and a 100 ms minimum.
 * Edits are made on copies from copy(), while originalIndex comes from the stored node's position.
 * Both selectedNode and newNode must be set.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 交换策略
 * 时长不会跟着变化
 */
public class SwapStrategy extends BaseStrategy {
    public SwapStrategy(List<EffectNodeBean> _effectList, List<FilterNodeBean> _filterList, List<ColorNodeBean> _colorList) {
        super(_effectList, _filterList, _colorList);
    }

    @Override
    public List<NodeResult> calRelatedAuxiliaryData() {
        // Without both nodes there is no old span or new start, so nothing is reported.
        if (null == selectedNode || null == newNode) {
            return new ArrayList<>();
        }
        List<NodeResult> list = new ArrayList<>();
        for (EffectNodeBean temp : effectList) {
            // Edits go to this copy, not to the node held in effectList.
            EffectNodeBean node = (EffectNodeBean) temp.copy();
            if (node.getStartTime() >= selectedNode.getStartTime() && node.getStartTime() < selectedNode.getEndTime()) {
                long duration = node.getNodeDuration();
                //在当前的位置 距离最初的节点的起点 是多少
                long offset = node.getStartTime() - selectedNode.getStartTime();
                // Example: selected 2000–5000, newNode starting at 8000, and a node 3000–4000
                // whose getNodeDuration() is 1000. The offset is 1000, so the node becomes
                // 9000–10000 if maxDuration allows.
                node.setStartTime(newNode.getStartTime() + offset);
                // The clamp can shorten the node, and the 100 ms floor below then takes precedence
                // over it.
                node.setEndTime(Math.min(maxDuration, node.getStartTime() + duration));
                //时长小于100ms
                if (node.getNodeDuration() < 100L) {
                    node.setEndTime(node.getStartTime() + 100L);
                }

                // The index comes from temp, the stored node, while the reported node is the
                // repositioned copy.
                list.add(new NodeResult(effectList.indexOf(temp), node));
            }
        }

        for (FilterNodeBean temp : filterList) {
            // Same repositioning as the effect loop, applied to filter nodes.
            FilterNodeBean node = (FilterNodeBean) temp.copy();

            if (node.getStartTime() >= selectedNode.getStartTime() && node.getStartTime() < selectedNode.getEndTime()) {
                long duration = node.getNodeDuration();
                long offset = node.getStartTime() - selectedNode.getStartTime();
                node.setStartTime(newNode.getStartTime() + offset);
                node.setEndTime(Math.min(maxDuration, node.getStartTime() + duration));
                //时长小于100ms
                if (node.getNodeDuration() < 100L) {
                    node.setEndTime(node.getStartTime() + 100L);
                }
                list.add(new NodeResult(filterList.indexOf(temp), node));
            }
        }

        for (ColorNodeBean temp : colorList) {
            // Same repositioning as the effect loop, applied to color nodes.
            ColorNodeBean node = (ColorNodeBean) temp.copy();
            if (node.getStartTime() >= selectedNode.getStartTime() && node.getStartTime() < selectedNode.getEndTime()) {
                long duration = node.getNodeDuration();
                long offset = node.getStartTime() - selectedNode.getStartTime();
                node.setStartTime(newNode.getStartTime() + offset);
                node.setEndTime(Math.min(maxDuration, node.getStartTime() + duration));
                //时长小于100ms
                if (node.getNodeDuration() < 100L) {
                    node.setEndTime(node.getStartTime() + 100L);
                }
                list.add(new NodeResult(colorList.indexOf(temp), node));
            }
        }

        return list;
    }
}
