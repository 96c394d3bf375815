/*
 * Pairs a music list item with its row position and a download state, marking whether that row is
 * idle, downloading or downloaded.
 */
package com.peldezo.android.ui.videoeditor.bean;

import com.peldezo.android.ui.musiclib.model.MusicItem;

/**
 * 音乐列表item状态（用来标识  下载中 和 下载完成状态处理）
 */
public class MusicItemState {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public int position;
    /**
     * Holds one of the three STATE_ constants above.
     */
    public int state;
    public MusicItem item;

    @Override
    public String toString() {
        return "MusicItemState [ position=" + position + ",state=" + state + " ]";

    }
}
