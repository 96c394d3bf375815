/*
 * Same shape as FBar: one energy value plus a list of beat values.
 */
package com.peldezo.lib.montage.bean.function;

import java.util.List;

// 日常蒙太奇的将节奏点
public class FBeats {
    public float energy;
    public List<Float> beats;
}
