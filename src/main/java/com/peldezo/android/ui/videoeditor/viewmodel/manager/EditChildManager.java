/*
 * Base for parts of the editor screen that wrap one view and reach the rest of the editor through
 * a single EditUIManager.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager;

import android.view.View;

import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.OnEditDataController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditNotifyController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditStateController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnUserOperate;

public class EditChildManager<V extends View> {
    public static final String TAG = EditChildManager.class.getSimpleName();

    /**
     * Not final, so subclasses may swap the view after construction.
     */
    protected V view;
    protected final EditUIManager uiManager;
    protected final OnEditDataController dataController;
    protected final OnEditStateController stateController;
    protected final OnUserOperate onUserOperate;
    protected final OnEditNotifyController notifyController;

    /**
     * The data, state and notify controllers are the same uiManager seen through narrower
     * interfaces; only onUserOperate is fetched from it, once, when the manager is built.
     */
    public EditChildManager(V view, EditUIManager uiManager) {
        this.view = view;
        this.uiManager = uiManager;
        this.dataController = uiManager;
        this.stateController = uiManager;
        this.onUserOperate = uiManager.getOnUserOperate();
        this.notifyController = uiManager;

    }
}
