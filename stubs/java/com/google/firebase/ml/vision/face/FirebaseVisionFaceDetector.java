// Stand-in for Firebase ML Vision's face detector (firebase-ml-vision is not served by Maven Central).
// Finds faces as skin-coloured regions of the image: cells whose colour falls in the usual YCbCr skin
// range (Cb 77..127, Cr 133..173) are joined into regions; a region counts as a face when it is at least
// minFaceSize of the image width, roughly face-shaped (height/width 0.6..2.2) and fills at least 40% of its box.
package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.VisionExecutor;
import com.google.firebase.ml.vision.common.VisionGrid;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFaceDetector implements Closeable {
    private final FirebaseVisionFaceDetectorOptions options;
    private volatile boolean closed;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options == null ? new FirebaseVisionFaceDetectorOptions.Builder().build() : options;
    }

    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("detector is closed"));
        }
        return VisionExecutor.run(() -> detect(image.getGrid()));
    }

    private List<FirebaseVisionFace> detect(VisionGrid grid) {
        boolean[] skin = new boolean[grid.red.length];
        for (int i = 0; i < skin.length; i++) {
            float r = grid.red[i], g = grid.green[i], b = grid.blue[i];
            float y = 0.299f * r + 0.587f * g + 0.114f * b;
            float cb = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
            float cr = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
            skin[i] = y > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
        }
        List<FirebaseVisionFace> faces = new ArrayList<>();
        for (int[] region : grid.regions(skin)) {
            int w = region[2] - region[0] + 1, h = region[3] - region[1] + 1;
            float widthShare = w / (float) grid.cols;
            float aspect = (h * grid.height / (float) grid.rows) / (w * grid.width / (float) grid.cols);
            float fill = region[4] / (float) (w * h);
            if (widthShare >= options.minFaceSize && aspect >= 0.6f && aspect <= 2.2f && fill >= 0.4f) {
                faces.add(new FirebaseVisionFace(grid.toPixels(region)));
            }
        }
        return faces;
    }

    @Override
    public void close() {
        closed = true;
    }
}
