/*
 * Adds one required callback for each of the five menu actions.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

/**
 * Description 菜单控制
 */
public interface IMenuControlListener extends IBaseControlListener {

    void onMediaLibClick();

    void onRatioClick();

    void onVolumeClick();

    void onDurationClick();

    void onEditClick();
}
