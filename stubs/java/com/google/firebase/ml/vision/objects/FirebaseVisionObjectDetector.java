// Stand-in for Firebase ML Vision's on-device object detector (firebase-ml-vision is not served by Maven Central).
// Finds objects as regions that stand out from the background: the background colour is the mean of
// the image's border cells, each cell's distance from it is split into foreground/background by Otsu's
// threshold, and connected foreground regions of at least 1% of the image are objects (the largest one,
// or up to five with enableMultipleObjects). No contrast (threshold under 30) means no object. The
// confidence, when classification is on, is how far the region stands out (mean distance / 255, at most 1).
package com.google.firebase.ml.vision.objects;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.VisionExecutor;
import com.google.firebase.ml.vision.common.VisionGrid;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FirebaseVisionObjectDetector implements Closeable {
    private static final int MAX_OBJECTS = 5;
    private final FirebaseVisionObjectDetectorOptions options;
    private final AtomicInteger nextTrackingId = new AtomicInteger();
    private volatile boolean closed;

    public FirebaseVisionObjectDetector(FirebaseVisionObjectDetectorOptions options) {
        this.options = options == null ? new FirebaseVisionObjectDetectorOptions.Builder().build() : options;
    }

    public Task<List<FirebaseVisionObject>> processImage(FirebaseVisionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("detector is closed"));
        }
        return VisionExecutor.run(() -> detect(image.getGrid()));
    }

    private List<FirebaseVisionObject> detect(VisionGrid grid) {
        int n = grid.red.length;
        float br = 0, bg = 0, bb = 0;
        int border = 0;
        for (int y = 0; y < grid.rows; y++) {
            for (int x = 0; x < grid.cols; x++) {
                if (x == 0 || y == 0 || x == grid.cols - 1 || y == grid.rows - 1) {
                    int i = y * grid.cols + x;
                    br += grid.red[i];
                    bg += grid.green[i];
                    bb += grid.blue[i];
                    border++;
                }
            }
        }
        br /= border;
        bg /= border;
        bb /= border;
        int[] distance = new int[n];
        int[] histogram = new int[256];
        for (int i = 0; i < n; i++) {
            float d = (Math.abs(grid.red[i] - br) + Math.abs(grid.green[i] - bg) + Math.abs(grid.blue[i] - bb)) / 3f;
            distance[i] = Math.min(255, Math.round(d));
            histogram[distance[i]]++;
        }
        int threshold = otsu(histogram, n);
        List<FirebaseVisionObject> objects = new ArrayList<>();
        if (threshold < 30) {
            return objects;
        }
        boolean[] foreground = new boolean[n];
        for (int i = 0; i < n; i++) {
            foreground[i] = distance[i] > threshold;
        }
        int limit = options.multipleObjects ? MAX_OBJECTS : 1;
        for (int[] region : grid.regions(foreground)) {
            if (objects.size() >= limit || region[4] < Math.max(1, n / 100)) {
                break;
            }
            Float confidence = null;
            if (options.classification) {
                long sum = 0;
                for (int y = region[1]; y <= region[3]; y++) {
                    for (int x = region[0]; x <= region[2]; x++) {
                        int i = y * grid.cols + x;
                        if (foreground[i]) {
                            sum += distance[i];
                        }
                    }
                }
                confidence = Math.min(1f, sum / (float) region[4] / 255f);
            }
            Integer trackingId = options.detectorMode == FirebaseVisionObjectDetectorOptions.STREAM_MODE
                    ? nextTrackingId.getAndIncrement() : null;
            objects.add(new FirebaseVisionObject(grid.toPixels(region), trackingId, confidence));
        }
        return objects;
    }

    /** Otsu's threshold of a 0..255 histogram: the cut that best separates low from high values. */
    private static int otsu(int[] histogram, int total) {
        long sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * histogram[i];
        }
        long sumBack = 0;
        int weightBack = 0;
        double best = -1;
        int first = 0, last = 0;
        for (int t = 0; t < 256; t++) {
            weightBack += histogram[t];
            if (weightBack == 0) {
                continue;
            }
            int weightFore = total - weightBack;
            if (weightFore == 0) {
                break;
            }
            sumBack += (long) t * histogram[t];
            double meanBack = sumBack / (double) weightBack;
            double meanFore = (sumAll - sumBack) / (double) weightFore;
            double between = (double) weightBack * weightFore * (meanBack - meanFore) * (meanBack - meanFore);
            if (between > best) {
                best = between;
                first = t;
                last = t;
            } else if (between == best) {
                last = t;
            }
        }
        // Thresholds between two separated groups all split them alike: take the middle of that gap.
        return (first + last) / 2;
    }

    @Override
    public void close() {
        closed = true;
    }
}
