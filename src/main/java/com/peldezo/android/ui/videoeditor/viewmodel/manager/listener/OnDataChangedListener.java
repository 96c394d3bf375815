package com.peldezo.android.ui.videoeditor.viewmodel.manager.listener;

/**
 * Callbacks the editor uses to show toast messages; each method picks a toast style.
 */
public interface OnDataChangedListener {

    /**
     * 无特殊原因的用 Toast
     */
    void onShowToast(String msg);

    /**
     * 表示操作成功的时候用 Toast
      * @param msg
     */
    void onShowTrueToast(String msg);


    /**
     * 表示操作失败的时候用 Toast
     * @param msg
     */
    void onShowErrorToast(String msg);

    void onShowNewToast(String msg);
}
