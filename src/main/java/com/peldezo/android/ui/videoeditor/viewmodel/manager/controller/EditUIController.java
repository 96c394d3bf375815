/*
 * Lets UI parts reach the Context and each of the editor's eight sub-controllers (touch view, Hsv,
 * video, track, audio, menu, dialog and line) through one object, so a part holds a single
 * reference instead of one per controller.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller;

import android.content.Context;

import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditAudioController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditDialogController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditHsvController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditMenuController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTouchViewController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditVideoController;

public interface EditUIController {
    /**
     * The remaining methods are plain getters; whether they return cached or fresh controllers is
     * up to the implementation.
     */
    Context getContext();

    OnEditTouchViewController getTouchViewController();

    OnEditHsvController getHsvController();

    OnEditVideoController getVideoController();

    OnEditTrackController getTrackController();

    OnEditAudioController getAudioController();

    OnEditMenuController getMenuController();

    OnEditDialogController getDialogController();

    OnEditLineController getLineController();
}
