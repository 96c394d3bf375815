/*
 * Gson model that FirebaseObjectDetectEngine saves and reloads: item id, per-time-point objects
 * and the latest scanned time.
 */
package com.peldezo.android.lib.ai.core.bean.object;

import java.util.List;

public class FFireBaseObject {

    public String id;
    public List<FObject> detectedObject;
    public int lastScanTime;
}
