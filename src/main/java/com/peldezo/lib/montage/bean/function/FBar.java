/*
 * Pairs one energy value with a list of beat values for a bar.
 */
package com.peldezo.lib.montage.bean.function;

import java.util.List;

public class FBar {
    public float energy;
    public List<Float> beats;
}
