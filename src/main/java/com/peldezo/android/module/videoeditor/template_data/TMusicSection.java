/*
 * Plain data holder for a music section's start, end and energy values.
 */
package com.peldezo.android.module.videoeditor.template_data;

public class TMusicSection {
    public float end;
    public float start;
    public float energy;
}
