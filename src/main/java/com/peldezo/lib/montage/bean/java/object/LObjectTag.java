/*
 * Saliency objects found at one integer time.
 */
package com.peldezo.lib.montage.bean.java.object;

import java.util.List;

public class LObjectTag {
    public List<LObject> saliencies;
    public int time;
}
