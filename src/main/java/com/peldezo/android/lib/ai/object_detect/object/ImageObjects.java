/*
 * Holds a public list of objects reported by Firebase ML Kit object detection.
 */
package com.peldezo.android.lib.ai.object_detect.object;

import com.google.firebase.ml.vision.objects.FirebaseVisionObject;

import java.util.List;

public class ImageObjects {
    public List<FirebaseVisionObject> objects;
}
