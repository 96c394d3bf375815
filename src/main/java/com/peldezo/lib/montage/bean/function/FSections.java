/*
 * One music section given as float start, end and energy values.
 */
package com.peldezo.lib.montage.bean.function;

public class FSections {
    public float start;
    public float end;
    public float energy;
}
