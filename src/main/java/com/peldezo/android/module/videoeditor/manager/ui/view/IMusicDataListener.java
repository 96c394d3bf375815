/*
 * Pushes a music name and author into a view, or resets it.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

/**
 * Description 音乐数据设置
 */
public interface IMusicDataListener extends IBaseDataListener {

    void updateMusicData(String musicName,String musicAuthor);

    void resetMusicView();

}
