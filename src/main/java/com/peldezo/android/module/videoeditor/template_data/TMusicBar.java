/*
 * Plain data holder for one music bar, with a beats array and an energy value.
 */
package com.peldezo.android.module.videoeditor.template_data;

public class TMusicBar {
    public float[] beats;
    public float energy;
}
