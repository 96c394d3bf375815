/*
 * Moves the auxiliary effect, filter and color nodes that start at or after an insert point later
 * by the inserted length. The caller builds it with the three lists, then calls setAddTimeDuration
 * and setMaxDuration before calRelatedAuxiliaryData. That method edits the node copies held by
 * BaseStrategy and reports each moved node with its index in the copied list.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 add类型的操作
 * 将关联节点往后移 插入时间与插入的的时长
 */
public class AddStrategy extends BaseStrategy {

    //插入的时间与时长
    private long insertTime;
    /**
     * Both values stay 0 until setAddTimeDuration is called.
     */
    private long insertDuration;

    public AddStrategy(List<EffectNodeBean> _effectList, List<FilterNodeBean> _filterList, List<ColorNodeBean> _colorList) {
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
        // Only nodes whose start is at or after insertTime are changed and returned; a node that
        // starts earlier but runs past the insert point keeps its times and is left out. Example:
        // insertTime 800, insertDuration 2000, maxDuration 10000, node 1000–1500 becomes
        // 3000–3500.
        List<NodeResult> list = new ArrayList<>();
        for (EffectNodeBean temp : effectList) {
            if (temp.getStartTime() >= insertTime) {
                temp.setStartTime(temp.getStartTime() + insertDuration);
                temp.setEndTime(Math.min(maxDuration, temp.getEndTime() + insertDuration));
                // The 100 ms floor is checked after the maxDuration clamp, so when the clamp
                // squeezes a node, its end is reset to start plus 100 even if that passes
                // maxDuration.
                if (temp.getNodeDuration() < 100){
                    temp.setEndTime(temp.getStartTime() + 100);
                }
                // indexOf searches the copied list, whose order matches the list passed to the
                // constructor.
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
