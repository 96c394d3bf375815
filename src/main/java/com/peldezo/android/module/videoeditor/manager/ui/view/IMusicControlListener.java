/*
 * Adds previous and next music callbacks to the base hooks.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

/**
 * Description 音乐控制
 */
public interface IMusicControlListener extends IBaseControlListener {

    void onPreviousClick();

    void onNextClick();

}
