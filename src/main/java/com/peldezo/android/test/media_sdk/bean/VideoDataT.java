/*
 * Top-level holder that wraps the list of video nodes.
 */
package com.peldezo.android.test.media_sdk.bean;

import java.util.List;

public class VideoDataT {
    public List<VideoNodeTest> data;
}
