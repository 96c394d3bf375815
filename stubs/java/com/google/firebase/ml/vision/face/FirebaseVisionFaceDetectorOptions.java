// Stand-in for Firebase ML Vision's face detector options (firebase-ml-vision is not served by Maven Central).
// The stand-in detector honours minFaceSize; the other modes are kept but change nothing.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static final int FAST = 1;
    public static final int ACCURATE = 2;
    public static final int NO_CLASSIFICATIONS = 1;
    public static final int ALL_CLASSIFICATIONS = 2;
    public static final int NO_LANDMARKS = 1;
    public static final int ALL_LANDMARKS = 2;
    public static final int NO_CONTOURS = 1;
    public static final int ALL_CONTOURS = 2;

    final float minFaceSize;

    private FirebaseVisionFaceDetectorOptions(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setContourMode(int mode) {
            return this;
        }

        /** Smallest face to find, as a fraction of the image width. */
        public Builder setMinFaceSize(float proportionalMinFaceSize) {
            this.minFaceSize = proportionalMinFaceSize;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(minFaceSize);
        }
    }
}
