package com.peldezo.android.lib.ai.baidu.entity;

/**
 * Answer of the object-detection request: the box of the main subject.
 */
public class VObjectDetect extends VBaiduBaseResponse {
    private VLocation result;

    public VLocation getResult() {
        return result;
    }
}
