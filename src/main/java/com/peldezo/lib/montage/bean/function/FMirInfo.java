/*
 * Groups a track's beat list, its bars and its energy sections into one analysis result.
 */
package com.peldezo.lib.montage.bean.function;

import java.util.List;

public class FMirInfo {
    public List<Float> beats;
    public List<FBar> bars;
    // sections 结构对应的动能
    public List<FSections> sections;
}
