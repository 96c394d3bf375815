/*
 * Runs the Strategy it was built with; calAuxiliaryData passes the call straight through and keeps
 * no state of its own.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import java.util.List;

/**
 * 辅轨数据计算器
 */
public class AuxiliaryDataCalculator {
    private final Strategy strategy;

    public AuxiliaryDataCalculator(Strategy strategy) {
        this.strategy = strategy;
    }

    public List<NodeResult> calAuxiliaryData() {
        return strategy.calRelatedAuxiliaryData();
    }

}
