/*
 * Scored labels found at one time point of the item.
 */
package com.peldezo.android.lib.ai.core.bean.tag;

import java.util.List;

public class FDetectedTag {

    public int timePoint;
    public List<FTag> tags;
}
