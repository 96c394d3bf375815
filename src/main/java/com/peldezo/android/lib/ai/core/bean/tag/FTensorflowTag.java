/*
 * Item id paired with its per-time-point tag lists.
 */
package com.peldezo.android.lib.ai.core.bean.tag;

import java.util.List;

public class FTensorflowTag {

    public String id;
    public List<FDetectedTag> detectedTags;
}
