/*
 * Connects the audio track view to the editor. On initialization it pads the view, loads the audio
 * track data from dataController and registers itself as the view's listener. The controller calls
 * that update, add, remove or replace nodes forward to the view and are skipped when no view is
 * attached. Clicks on the track or on its empty area both initialize the audio track through the
 * track controller, open menu 1280 and hide the multi-track state.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.AudioTrackGroup2;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditAudioController;

import java.util.List;

public class EditAudioManager extends EditChildManager<AudioTrackGroup2> implements
        OnEditAudioController, AudioTrackGroup2.OnAudioTrackListener {

    public EditAudioManager(AudioTrackGroup2 view, EditUIManager uiController) {
        super(view, uiController);
    }

    @Override
    public void initAudioCollectionTrack() {
        if(view == null) {
            return;
        }
        // Both sides are padded by half the screen width and clipping to the padding is turned
        // off, so the content is also drawn inside the padded margins.
        int screenWidth = DensityUtil.getScreenWidth(VidaApplication.getContext());
        view.setPadding(screenWidth / 2, 0, screenWidth / 2, 0);
        view.setClipToPadding(false);

        // The listener is registered after the list is set, so clicks can only reach this manager
        // once the view holds data.
        List<AudioNodeBean> audioNodeList = dataController.getAudioTrackData();
        view.setAudioList(audioNodeList);
        view.setOnAudioTrackListener(this);
    }

    @Override
    public void updateAudioNode(int index, AudioNodeBean audioNodeBean) {
        if(view == null) {
            return;
        }
        view.updateAudioNode(index, audioNodeBean);
    }

    @Override
    public void addAudioNode(AudioNodeBean audioNodeBean) {
        if(view == null) {
            return;
        }
        view.addAudioNode(audioNodeBean);
    }

    @Override
    public void removeAudioNode(AudioNodeBean audioNodeBean) {
        if(view == null) {
            return;
        }
        view.removeAudioNode(audioNodeBean);
    }

    @Override
    public void updateTrackTimeAxis(int timeAxis) {
        if(view == null) {
            return;
        }
        view.updateTrackTimeAxis(timeAxis);
    }

    @Override
    public void updateBottomToBottom(int bottom) {

    }
    
    @Override
    public void onClickEmptyView() {
        // Unlike onAudioTrackClick, this path does not check for an attached view before running.
        uiManager.getTrackController().initAudioTrack();
        uiManager.getMenuController().showMenu(1280);
        stateController.showMultiTrack(false);
    }

    @Override
    public void onAudioTrackClick() {
        if(view == null) {
            return;
        }
        uiManager.getTrackController().initAudioTrack();
        uiManager.getMenuController().showMenu(1280);
        stateController.showMultiTrack(false);
    }

    @Override
    public void setAudioList(List<AudioNodeBean> audioNodeBeanList) {
        if(view == null) {
            return;
        }
        view.setAudioList(audioNodeBeanList);
    }

    public void setContentStyle(AudioTrackGroup2.ContentStyle contentStyle) {
        if(view == null) {
            return;
        }
        view.setContentStyle(contentStyle);
    }
}
