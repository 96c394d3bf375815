// Stand-in for Firebase ML Vision's detected face (firebase-ml-vision is not served by Maven Central).
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

public class FirebaseVisionFace {
    public static final int INVALID_ID = -1;

    private final Rect boundingBox;

    FirebaseVisionFace(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Tracking is never enabled by the callers' options. */
    public int getTrackingId() {
        return INVALID_ID;
    }

    @Override
    public String toString() {
        return "FirebaseVisionFace" + boundingBox.toShortString();
    }
}
