/*
 * Optional show, hide and click hooks, each with an empty default body.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

/**
 * Description 基本控制界面
 */
public interface IBaseControlListener {

    default void showView() {

    }

    default void hideView(boolean hidden) {

    }

    default void onClickView(int id) {

    }

}
