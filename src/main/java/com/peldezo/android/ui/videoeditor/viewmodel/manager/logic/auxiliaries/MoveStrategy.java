/*
 * Adds nothing to BaseStrategy: calRelatedAuxiliaryData is not overridden, so it returns an empty
 * list and changes no node.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class MoveStrategy extends BaseStrategy {

    public MoveStrategy(List<EffectNodeBean> _effectList, List<FilterNodeBean> _filterList, List<ColorNodeBean> _colorList) {
        super(_effectList, _filterList, _colorList);
    }

}
