// Stand-in for ML Kit face detection (com.google.mlkit:face-detection is not served by a reachable
// registry; the real one runs a bundled neural model). A plain detector: every image comes back with
// no faces, answered through a completed Task as the real client does.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }

    public static final class FaceDetector {
        private final FaceDetectorOptions options;

        FaceDetector(FaceDetectorOptions options) {
            this.options = options;
        }

        public Task<List<Face>> process(InputImage image) {
            return Tasks.forResult(Collections.emptyList());
        }

        // The real detector frees its model here; this one holds nothing.
        public void close() {
        }
    }
}
