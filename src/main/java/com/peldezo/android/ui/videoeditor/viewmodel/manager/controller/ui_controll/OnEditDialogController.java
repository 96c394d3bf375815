package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

import android.view.ViewGroup;

/**
 * Secondary panels grouped by category index. dismissAllDialog acts on the given container and
 * returns a boolean result.
 */
public interface OnEditDialogController {

    /**
     * 关闭所有分类弹框
     *
     * @param targetFLDialog 目标分类Dialog Container
     */
    boolean dismissAllDialog(ViewGroup targetFLDialog);

    /**
     * 显示次级面板弹框
     *
     * @param dialogType    次级面板类型
     * @param categoryIndex 弹窗分类索引
     * @param extra         额外参数
     */
    void showDialog(int dialogType, int categoryIndex, Object... extra);

    void updateDialogValue(int dialogType);

    void updateDialogValue(Object... extra);

    void dismissDialog(int categoryIndex);

    int getShowDialogType();
}
