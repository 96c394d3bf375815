// Stand-in for Firebase ML Vision's detected object (firebase-ml-vision is not served by Maven Central).
package com.google.firebase.ml.vision.objects;

import android.graphics.Rect;

public class FirebaseVisionObject {
    public static final int CATEGORY_UNKNOWN = 0;

    private final Rect boundingBox;
    private final Integer trackingId;
    private final Float confidence;

    FirebaseVisionObject(Rect boundingBox, Integer trackingId, Float confidence) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.confidence = confidence;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Null in single-image mode. */
    public Integer getTrackingId() {
        return trackingId;
    }

    /** The stand-in tells no categories apart. */
    public int getClassificationCategory() {
        return CATEGORY_UNKNOWN;
    }

    /** Null unless classification is enabled. */
    public Float getClassificationConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return "FirebaseVisionObject" + boundingBox.toShortString();
    }
}
