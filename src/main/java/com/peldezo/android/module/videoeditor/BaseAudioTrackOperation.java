package com.peldezo.android.module.videoeditor;

import com.peldezo.android.module.videoeditor.meta_data.Node;

/**
 * 与音频相关的操作
 *
 */
public interface BaseAudioTrackOperation<T extends Node> {
    /**
     * 某音频轴被删除
     *
     * @param trackId
     */
    void onTrackDelete(final int trackId);

    /**
     * 添加一段音频
     *
     * @param trackId
     * @param selectIndex
     * @param node
     */
    void addAudioNode(final int trackId, final int selectIndex, final T node);

    /**
     * 删除一段音频
     *
     * @param trackId
     * @param selectIndex
     * @param node
     */
    void removeAudioNode(final int trackId, final int selectIndex, final T node);

    /**
     * 更新音频
     *
     * @param trackId
     * @param selectIndex
     * @param node
     */
    void updateAudioNode(final int trackId, final int selectIndex, final T node);
}
