package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import java.util.List;

/**
 *  节点联动策略
 */
public interface Strategy {
    /**
     * 策略核心 计算与主轴相关 附属节点类型 的数据
     *
     * @return NodeResults
     */
    List<NodeResult> calRelatedAuxiliaryData();

}
