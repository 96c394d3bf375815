/*
 * One video node: its frame tracks, an info object, colour settings and a sticker list.
 */
package com.peldezo.android.test.media_sdk.bean;

import java.util.List;

public class VideoNodeTest {
    public List<VideoTrackT> frameTracks;
    public LendInfoT lendInfo;

    /**
     * 调色
     */
    public ColorMixInfoT colorMixInfo;

    public List<GraphStickerT> stickers;
}
