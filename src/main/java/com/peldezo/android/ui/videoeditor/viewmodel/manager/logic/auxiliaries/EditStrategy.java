/*
 * Recomputes auxiliary effect, filter and color nodes after a main-track clip changes, comparing
 * its node before (selectedNode) and after (newNode). Both must be set, along with maxDuration,
 * before calRelatedAuxiliaryData runs. Nodes that start inside the old span are moved, stretched
 * or pulled in, depending on whether the clip start changed and how the end shifted. Nodes after
 * the span shift by the end difference, and earlier nodes keep their times. Every node is
 * reported, each with its end clamped to maxDuration.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑：
 * 当主轴上的clip改变后，对应的副轨跟着变化
 */
public class EditStrategy extends BaseStrategy {

    public EditStrategy(List<EffectNodeBean> _effectList, List<FilterNodeBean> _filterList, List<ColorNodeBean> _colorList) {
        super(_effectList, _filterList, _colorList);
    }

    @Override
    public List<NodeResult> calRelatedAuxiliaryData() {
        // Both nodes are needed to compare the old and new clip bounds; without either, nothing is
        // reported.
        if (null == selectedNode || null == newNode) {
            return new ArrayList<>();
        }
        //计算原始数据 VS 新的数据 --> 起点是否变化 , 时长的波动
        boolean isStartDiffer = (newNode.getClipStartTime() != selectedNode.getClipStartTime());
        // True when the clip start or the clip end grew (new minus old greater than 0), and false
        // when both stayed the same or shrank. duration is the shift of the node's timeline end
        // and is negative when the clip got shorter.
        boolean isClipChanged = (newNode.getClipStartTime() - selectedNode.getClipStartTime() > 0 || newNode.getClipEndTime() - selectedNode.getClipEndTime() > 0);
        long duration = newNode.getEndTime() - selectedNode.getEndTime();

        Logger.LOGE(TAG,  "========================选择的节点,startTime=" + selectedNode.getStartTime() + ",endTime=" + selectedNode.getEndTime());
        Logger.LOGE(TAG,  "========================选择的节点new,startTime=" + newNode.getStartTime() + ",endTime=" + newNode.getEndTime());

        List<NodeResult> list = new ArrayList<>();
        for (EffectNodeBean temp : effectList) {
            // The span test is half-open on the old selected node, and the branches below split on
            // whether the clip start changed.
            if (temp.getStartTime() >= selectedNode.getStartTime() && temp.getStartTime() < selectedNode.getEndTime()) {
                if (isStartDiffer) {//A点变更 需要考虑时长的波动
                    // With the clip start changed and a clip edge grown, a node whose distance
                    // from the old start is smaller than the shift snaps to newNode's start;
                    // otherwise it moves by duration. Its end moves by duration in both cases.
                    // Example: old start 1000, node at 1200, duration 500: 500 > 200, so it starts
                    // at newNode's start.
                    if (isClipChanged && Math.abs(duration) > Math.abs(temp.getStartTime() - selectedNode.getStartTime())) {
                        temp.setStartTime(newNode.getStartTime());
                    } else {
                        temp.setStartTime(temp.getStartTime() + duration);
                    }
                    temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + duration));

                } else {
                    // End-only edit. A node running past the old end keeps its start unless that
                    // would leave under 100 ms before the new end, and it never starts before the
                    // old start; its end moves by duration. Example: selected 1000–5000, new end
                    // 4000 (duration −1000): node 4500–6000 becomes 3900–5000.
                    if (temp.getEndTime() > selectedNode.getEndTime()) {
                        temp.setStartTime(Math.max(selectedNode.getStartTime(), Math.min(temp.getStartTime(), newNode.getEndTime() - 100L)));
                        temp.setEndTime(temp.getEndTime() + duration);
                    } else {
                        // A node ending inside the span is pulled to the new end only when no clip
                        // edge grew and the shift exceeds its distance from the old end. With the
                        // same trim, node 2000–4800 (distance 200) becomes 2000–4000, while node
                        // 2000–3500 (distance 1500) is left as is.
                        if (!isClipChanged && Math.abs(duration) > Math.abs(temp.getEndTime() - selectedNode.getEndTime())) {
                            temp.setStartTime(Math.min(temp.getStartTime(), newNode.getEndTime() - 100L));
                            temp.setEndTime(newNode.getEndTime());
                        }
                    }
                }

                // Applies to every in-span node, including ones left unmoved, and runs before the
                // final clamp, which can cut the 100 ms floor back to maxDuration.
                if (temp.getNodeDuration() < 100L){//时长小于100ms
                    temp.setEndTime(temp.getStartTime() + 100L);
                }
            } else if (selectedNode.getStartTime() < temp.getStartTime()) {//在selectedNode 结尾之后

                temp.setStartTime(temp.getStartTime() + duration);
                temp.setEndTime(temp.getEndTime() + duration);
            }

            // Runs for every node, including untouched ones before the clip, and each one is
            // reported with its index in the copied list.
            temp.setEndTime(Math.min(maxDuration, temp.getEndTime()));
            list.add(new NodeResult(effectList.indexOf(temp), temp));
        }

        // Same rules as the effect loop, applied to filter nodes.
        for (FilterNodeBean temp : filterList) {
            if (temp.getStartTime() >= selectedNode.getStartTime() && temp.getStartTime() < selectedNode.getEndTime()) {
                if (isStartDiffer) {//A点变更 需要考虑时长的波动
                    if (isClipChanged && Math.abs(duration) > Math.abs(temp.getStartTime() - selectedNode.getStartTime())) {
                        temp.setStartTime(newNode.getStartTime());
                    } else {
                        temp.setStartTime(temp.getStartTime() + duration);
                    }
                    temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + duration));
                } else {
                    if (temp.getEndTime() > selectedNode.getEndTime()) {
                        temp.setStartTime(Math.max(selectedNode.getStartTime(), Math.min(temp.getStartTime(), newNode.getEndTime() - 100L)));
                        temp.setEndTime(temp.getEndTime() + duration);
                    } else {
                        if (!isClipChanged && Math.abs(duration) > Math.abs(temp.getEndTime() - selectedNode.getEndTime())) {
                            temp.setStartTime(Math.min(temp.getStartTime(), newNode.getEndTime() - 100L));
                            temp.setEndTime(newNode.getEndTime());
                        }
                    }
                }

                if (temp.getNodeDuration() < 100L){//时长小于100ms
                    temp.setEndTime(temp.getStartTime() + 100L);
                }
            } else if (selectedNode.getStartTime() < temp.getStartTime()) {
                temp.setStartTime(temp.getStartTime() + duration);
                temp.setEndTime(temp.getEndTime() + duration);
            }

            temp.setEndTime(Math.min(maxDuration, temp.getEndTime()));
            list.add(new NodeResult(filterList.indexOf(temp), temp));
        }

        // Same rules as the effect loop, applied to color nodes.
        for (ColorNodeBean temp : colorList) {
            if (temp.getStartTime() >= selectedNode.getStartTime() && temp.getStartTime() < selectedNode.getEndTime()) {
                if (isStartDiffer) {//A点变更 需要考虑时长的波动
                    if (isClipChanged && Math.abs(duration) > Math.abs(temp.getStartTime() - selectedNode.getStartTime())) {
                        temp.setStartTime(newNode.getStartTime());
                    } else {
                        temp.setStartTime(temp.getStartTime() + duration);
                    }
                    temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + duration));
                } else {
                    if (temp.getEndTime() > selectedNode.getEndTime()) {
                        temp.setStartTime(Math.max(selectedNode.getStartTime(), Math.min(temp.getStartTime(), newNode.getEndTime() - 100L)));
                        temp.setEndTime(temp.getEndTime() + duration);
                    } else {
                        if (!isClipChanged && Math.abs(duration) > Math.abs(temp.getEndTime() - selectedNode.getEndTime())) {
                            temp.setStartTime(Math.min(temp.getStartTime(), newNode.getEndTime() - 100L));
                            temp.setEndTime(newNode.getEndTime());
                        }
                    }
                }

                if (temp.getNodeDuration() < 100L){//时长小于100ms
                    temp.setEndTime(temp.getStartTime() + 100L);
                }
            } else if (selectedNode.getStartTime() < temp.getStartTime()) {
                temp.setStartTime(temp.getStartTime() + duration);
                temp.setEndTime(temp.getEndTime() + duration);
            }

            temp.setEndTime(Math.min(maxDuration, temp.getEndTime()));
            list.add(new NodeResult(colorList.indexOf(temp), temp));
        }
        return list;
    }


}
