/*
 * Music analysis data. It holds several lists of float time values: dense, sparse, all and
 * transition. It holds three speed areas, each stored as a list of float lists. It also has an id,
 * name, singer, a domains array, and integer property and rhythm codes.
 */
package com.peldezo.lib.montage.bean.lua;

import com.peldezo.android.lib.common.utils.Objects;

import java.util.List;

public class MMusicInfo {
    public List<Float> denseTimes;
    public String[] domains;
    public List<List<Float>> highSpeedArea;
    public String id;
    public List<List<Float>> middleSpeedArea;
    public String name;
    public int property;
    public int rhythm;
    public List<List<Float>> showSpeedArea;
    public String singer;
    public List<Float> sparseTimes;
    public List<Float> times;
    public List<Float> transitionTimes;

    /**
     * Every field except name is printed. Note that rhythm and property appear after sparseTimes,
     * not in field order.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("denseTimes", denseTimes)
                .add("domains", domains)
                .add("highSpeedArea", highSpeedArea)
                .add("id", id)
                .add("middleSpeedArea", middleSpeedArea)
                .add("showSpeedArea", showSpeedArea)
                .add("sparseTimes", sparseTimes)
                .add("rhythm", rhythm)
                .add("property", property)
                .add("singer", singer)
                .add("times", times)
                .add("transitionTimes", transitionTimes)
                .toString();
    }
}
