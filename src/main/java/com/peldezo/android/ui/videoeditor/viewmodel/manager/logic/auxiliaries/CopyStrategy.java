/*
 * Applies the same shift as AddStrategy to the auxiliary effect, filter and color nodes, for a
 * copy on the main track. Nodes starting at or after the insert point move later by the inserted
 * length, with ends clamped to maxDuration and a 100 ms minimum span. Call setAddTimeDuration and
 * setMaxDuration before calRelatedAuxiliaryData; until then the insert values stay 0.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟AddStrategy一样
 */
public class CopyStrategy extends BaseStrategy{

    //插入的时间与时长
    private long insertTime;
    private long insertDuration;

    public CopyStrategy(List<EffectNodeBean> _effectList, List<FilterNodeBean> _filterList, List<ColorNodeBean> _colorList) {
        super(_effectList, _filterList, _colorList);
    }

    /**
     * 设置插入的时间与时长
     */
    public void setAddTimeDuration(long _insertTime, long _insertDuration) {
        this.insertTime = _insertTime;
        this.insertDuration = _insertDuration;
    }

    @Override
    public List<NodeResult> calRelatedAuxiliaryData() {
        // A node that starts before insertTime is neither shifted nor reported, even if it
        // overlaps the insert point. Example: insertTime 500, insertDuration 1000, node 700–900
        // becomes 1700–1900.
        List<NodeResult> list = new ArrayList<>();
        for (EffectNodeBean temp : effectList) {
            if (temp.getStartTime() >= insertTime) {
                temp.setStartTime(temp.getStartTime() + insertDuration);
                temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + insertDuration));
                // This runs after the clamp, so the 100 ms floor overrides maxDuration when both
                // apply.
                if (temp.getNodeDuration() < 100){
                    temp.setEndTime(temp.getStartTime() + 100);
                }
                // originalIndex is the node's position in the copied list, which keeps the
                // caller's order.
                list.add(new NodeResult(effectList.indexOf(temp), temp));
            }
        }

        for (FilterNodeBean temp : filterList) {
            if (temp.getStartTime() >= insertTime) {
                temp.setStartTime(temp.getStartTime() + insertDuration);
                temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + insertDuration));
                if (temp.getNodeDuration() < 100){
                    temp.setEndTime(temp.getStartTime() + 100);
                }
                list.add(new NodeResult(filterList.indexOf(temp), temp));
            }
        }

        for (ColorNodeBean temp : colorList) {
            if (temp.getStartTime() >= insertTime) {
                temp.setStartTime(temp.getStartTime() + insertDuration);
                temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + insertDuration));
                if (temp.getNodeDuration() < 100){
                    temp.setEndTime(temp.getStartTime() + 100);
                }
                list.add(new NodeResult(colorList.indexOf(temp), temp));
            }
        }
        return list;
    }
}
