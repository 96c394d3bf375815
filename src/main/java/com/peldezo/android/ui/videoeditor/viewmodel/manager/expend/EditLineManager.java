/*
 * Manages the auxiliary line layout that draws guide lines for effect, filter and color nodes.
 * Initialization pads the view by half the screen width on each side and loads the effect track
 * data; updates reload that same effect data. Visibility can be toggled for one type or for all
 * three. calBoundAuxiliaryData runs an AuxiliaryDataCalculator with the given strategy. It turns
 * each result into a remove or an update of the matching effect, filter or color-mix node through
 * onUserOperate.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.trackline.AuxiliaryLineLayout;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.AuxiliaryDataCalculator;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.NodeResult;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.Strategy;

import java.util.List;

public class EditLineManager extends EditChildManager<AuxiliaryLineLayout> implements OnEditLineController {

    public EditLineManager(AuxiliaryLineLayout auxiliaryLine, EditUIManager uiController) {
        super(auxiliaryLine, uiController);
    }

    @Override
    public void initAuxiliaryLine() {
        if(view == null) {
            return;
        }
        // The screen width is read from the view's own context, and half of it is used as padding
        // on each side, with clipping turned off.
        int screenW = DensityUtil.getScreenWidth(view.getContext());
        view.setPadding(screenW / 2, 0, screenW / 2, 0);
        view.setClipToPadding(false);
        List<EffectNodeBean> eb = dataController.getEffectTrackData();
        view.setLineData(TrackType.EFFECT, eb);
    }

    @Override
    public void visibleAllAuxiliaryLines(boolean visible) {
        if(view == null) {
            return;
        }
        // Each of the three line types is set to the same visibility.
        view.visibleLine(TrackType.EFFECT, visible);
        view.visibleLine(TrackType.FILTER, visible);
        view.visibleLine(TrackType.COLOR, visible);
    }

    @Override
    public void visibleAuxiliaryLine(TrackType type, boolean visible) {
        if(view == null) {
            return;
        }
        view.visibleLine(type, visible);
    }

    @Override
    public void updateAuxiliaryLine(TrackType type) {
        if(view == null) {
            return;
        }
        // Only the effect type reloads data here; filter and color types leave the view unchanged.
        if(type == TrackType.EFFECT) {
            List<EffectNodeBean> eb = dataController.getEffectTrackData();
            view.setLineData(TrackType.EFFECT, eb);
        }
    }

    @Override
    public void updateAllAuxiliaryLines() {
        if(view == null) {
            return;
        }
        List<EffectNodeBean> eb = dataController.getEffectTrackData();
        view.setLineData(TrackType.EFFECT, eb);
    }

    @Override
    public void calBoundAuxiliaryData(Strategy strategy) {
        // A new calculator is created for each call, so no results are kept between calls.
        AuxiliaryDataCalculator calculator = new AuxiliaryDataCalculator(strategy);
        List<NodeResult> results = calculator.calAuxiliaryData();
        // Results are handled from last to first. If they are ordered by ascending originalIndex,
        // removing later positions first keeps the earlier originalIndex values pointing at the
        // same nodes.
        for(int i = results.size() - 1; i >= 0; i--) {
            NodeResult result = results.get(i);
            TrackType trackType = result.newNode.getNodeType();

            // Without an operation listener the method returns at once, and no result from that
            // point on is applied.
            if(onUserOperate == null) {

                return;
            }

            // operateType 为 1 时删除节点, 否则更新节点
            if(trackType == TrackType.EFFECT) {
                // For each of the three types, operateType 1 removes the node at originalIndex and
                // any other value replaces it with newNode cast to that type's bean. Nodes of
                // other types are skipped.
                if(result.operateType == 1) {
                    onUserOperate.operateRemoveEffectNode(result.originalIndex);
                } else {
                    onUserOperate.operateUpdateEffectNode(result.originalIndex, (EffectNodeBean) result.newNode);
                }
            } else if(trackType == TrackType.FILTER) {
                if(result.operateType == 1) {
                    onUserOperate.operateRemoveFilterNode(result.originalIndex);
                } else {
                    onUserOperate.operateUpdateFilterNode(result.originalIndex, (FilterNodeBean) result.newNode);
                }
            } else if(trackType == TrackType.COLOR) {
                if(result.operateType == 1) {
                    onUserOperate.operateRemoveColorMixNode(result.originalIndex);
                } else {
                    onUserOperate.operateUpdateColorMixNode(result.originalIndex, (ColorNodeBean) result.newNode);
                }
            }
        }
    }
}
