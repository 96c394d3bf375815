// Stand-in for Firebase ML Vision's object detector options (firebase-ml-vision is not served by Maven Central).
package com.google.firebase.ml.vision.objects;

public class FirebaseVisionObjectDetectorOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    final int detectorMode;
    final boolean classification;
    final boolean multipleObjects;

    private FirebaseVisionObjectDetectorOptions(int detectorMode, boolean classification, boolean multipleObjects) {
        this.detectorMode = detectorMode;
        this.classification = classification;
        this.multipleObjects = multipleObjects;
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean classification;
        private boolean multipleObjects;

        public Builder setDetectorMode(int mode) {
            this.detectorMode = mode;
            return this;
        }

        public Builder enableClassification() {
            this.classification = true;
            return this;
        }

        public Builder enableMultipleObjects() {
            this.multipleObjects = true;
            return this;
        }

        public FirebaseVisionObjectDetectorOptions build() {
            return new FirebaseVisionObjectDetectorOptions(detectorMode, classification, multipleObjects);
        }
    }
}
