package com.peldezo.android.lib.ai.baidu.entity;

import java.util.List;

/**
 * Answer of the custom detection request: the labelled boxes found above the threshold.
 */
public class VDetectionVidaSKI extends VBaiduBaseResponse {
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        public String name;
        public float score;
        public VLocation location;
    }
}
