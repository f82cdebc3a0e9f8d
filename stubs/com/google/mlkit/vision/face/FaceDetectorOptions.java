// Stand-in for ML Kit's FaceDetectorOptions (not served by a reachable registry): the settings the app
// builds; the plain stand-in detector keeps them but finds no faces.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_ACCURATE = 1;
    public static final int LANDMARK_MODE_NONE = 0;
    public static final int CLASSIFICATION_MODE_ALL = 1;
    public static final int CONTOUR_MODE_NONE = 0;

    final int performanceMode;
    final int landmarkMode;
    final int classificationMode;
    final int contourMode;
    final float minFaceSize;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        classificationMode = b.classificationMode;
        contourMode = b.contourMode;
        minFaceSize = b.minFaceSize;
    }

    public static class Builder {
        /**
         * Unset, the mode stays 0, which is no performance constant here, while ML Kit defaults to
         * its fast mode.
         */
        private int performanceMode = 0;
        private int landmarkMode = LANDMARK_MODE_NONE;
        /**
         * Also 0 when unset, while ML Kit defaults to no classification.
         */
        private int classificationMode = 0;
        private int contourMode = CONTOUR_MODE_NONE;
        private float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
