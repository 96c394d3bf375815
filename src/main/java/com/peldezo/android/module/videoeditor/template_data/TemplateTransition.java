/*
 * Names a transition by id, together with its duration value.
 */
package com.peldezo.android.module.videoeditor.template_data;

public class TemplateTransition {
    public String id;
    public float duration;
}
