/*
 * Declares two no-argument view callbacks: one adds an audio node, one deletes one.
 */
package com.peldezo.android.module.videoeditor.command.extension;

/**
 * 编辑中，更新Ui的接口
 */
public interface EditUIUpdater {

    void viewAddAudioNode();

    void viewDeleteAudioNode();
}
