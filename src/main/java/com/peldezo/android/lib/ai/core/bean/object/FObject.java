/*
 * One analysed frame's time point and its object boxes, which may be empty.
 */
package com.peldezo.android.lib.ai.core.bean.object;

import java.util.List;

public class FObject {

    public int timePoints;
    public List<FRect> rects;
}
