/*
 * Declares the auxiliary-line callbacks for the track area. It can initialise the lines, refresh
 * or show all of them, or refresh or show one TrackType's line.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.Strategy;

public interface OnEditLineController {

    void initAuxiliaryLine();

    void updateAllAuxiliaryLines();

    void updateAuxiliaryLine(TrackType trackType);

    /**
     * Takes a Strategy object that decides how the bound data for the lines is calculated.
     */
    void calBoundAuxiliaryData(Strategy strategy);

    void visibleAllAuxiliaryLines(boolean show);

    void visibleAuxiliaryLine(TrackType trackType, boolean show);

}
