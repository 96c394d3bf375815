/*
 * Groups lists of music bars, beat values and music sections together.
 */
package com.peldezo.android.module.videoeditor.template_data;

import java.util.List;

public class TemplateMIR {
    public List<TMusicBar> bars;
    public List<Float> beats;
    public List<TMusicSection> sections;


}
