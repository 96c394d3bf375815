/*
 * Holds an item id with a list of per-time-point face entries.
 */
package com.peldezo.android.lib.ai.core.bean.face;

import java.util.List;

public class FDLibFace {

    public String id;
    public List<FFace> detectedFaces;
}
