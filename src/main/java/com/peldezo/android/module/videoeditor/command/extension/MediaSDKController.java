/*
 * Declares two no-argument SDK callbacks: one adds an audio node, one deletes one.
 */
package com.peldezo.android.module.videoeditor.command.extension;

/**
 * 编辑中，更新MediaSDK的接口
 */
public interface MediaSDKController {

    void sdkAddAudioNode();

    void sdkDeleteAudioNode();
}
