/*
 * Holds what the linkage strategies share: per-node copies of the effect, filter and color lists,
 * copies of the selected and new main-track nodes, and the maxDuration used to clamp end times.
 * Subclasses read these fields in calRelatedAuxiliaryData. The base version returns an empty list,
 * so a subclass that does not override it reports no changes.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;

import java.util.ArrayList;
import java.util.List;

public class BaseStrategy implements Strategy {
    public static final String TAG = BaseStrategy.class.getSimpleName();
    /**
     * Stays null until setSelectedNode receives a non-null node; the Delete, Edit and Swap
     * strategies return an empty list while it is null.
     */
    protected BaseNodeBean selectedNode;

    protected BaseNodeBean newNode;
    protected final List<EffectNodeBean> effectList = new ArrayList<>();
    protected final List<FilterNodeBean> filterList = new ArrayList<>();
    protected final List<ColorNodeBean> colorList = new ArrayList<>();

    /**
     * Defaults to 0 and clamps end times in the subclasses, so setMaxDuration should be called
     * before calculating.
     */
    protected long maxDuration;

    /**
     * A null list leaves the matching field empty. Otherwise each node is stored as the result of
     * its copy() call, appended in order, so indexes in these lists match the caller's lists.
     */
    public BaseStrategy(List<EffectNodeBean> _effectList, List<FilterNodeBean> _filterList, List<ColorNodeBean> _colorList) {
        if (null != _effectList) {
            effectList.clear();
            for (EffectNodeBean temp : _effectList) {
                effectList.add((EffectNodeBean) temp.copy());
            }
        }

        if (null != _filterList) {
            filterList.clear();
            for (FilterNodeBean temp : _filterList) {
                filterList.add((FilterNodeBean) temp.copy());
            }
        }

        if (null != _colorList) {
            colorList.clear();
            for (ColorNodeBean temp : _colorList) {
                colorList.add((ColorNodeBean) temp.copy());
            }
        }
    }

    /**
     * A null argument is ignored and keeps any earlier selection instead of clearing it.
     */
    public void setSelectedNode(BaseNodeBean _selectedNode) {
        if (null != _selectedNode) {

            this.selectedNode = (BaseNodeBean)_selectedNode.copy();
        }
    }

    public void setNewNode(BaseNodeBean _newNode) {
        if (null != _newNode) {
            this.newNode = (BaseNodeBean)_newNode.copy();
        }
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public List<NodeResult> calRelatedAuxiliaryData() {
        //空策略
        return new ArrayList<>();
    }
}
