/*
 * Declares the callbacks the editor uses to show toast messages, either from a string resource id
 * or as error-styled or success-styled text.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller;

public interface OnEditNotifyController {

    /**
     * 消息提示
     *
     * @param resId
     */
    void onShowToast(int resId);

    /**
     * 消息提示（错误风格）
     */
    void onShowErrorToast(String str);

    /**
     * 消息提示（正确风格）
     */
    void onShowTrueToast(String str);

}
