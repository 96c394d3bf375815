package com.peldezo.android.module.videoeditor.manager.ui.view;

/**
 * Description 基本数据设置
 */
public interface IBaseDataListener {


}
