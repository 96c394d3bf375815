/*
 * Declares two data callbacks: one receives an AudioNodeBean to add, the other deletes a node by
 * its int index.
 */
package com.peldezo.android.module.videoeditor.command.extension;

import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;

/**
 * 编辑中，接收用户操作的接口
 */
public interface ProjectDataObserver {

    void dataAddAudioNode(AudioNodeBean node);

    void dataDeleteAudioNode(int index);

}
