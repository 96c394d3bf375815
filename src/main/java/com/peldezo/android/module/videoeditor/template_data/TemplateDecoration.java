/*
 * Holds a template's decoration lists: effects, filters, collages, masks and textures as strings,
 * and transitions as TemplateTransition objects, all printed in toString.
 */
package com.peldezo.android.module.videoeditor.template_data;

import java.util.List;

public class TemplateDecoration {
    public List<String> effects;
    public List<String> filters;
    public List<TemplateTransition> transitions;
    public List<String> collages;
    public List<String> masks;
    public List<String> textures;

    @Override
    public String toString() {
        return "[ TemplateDecoration effects=" + effects + ",filters=" + filters + ",transitions=" + transitions + ",collages=" + collages + ",masks=" + masks + ",textures=" + textures + " ]";
    }
}
