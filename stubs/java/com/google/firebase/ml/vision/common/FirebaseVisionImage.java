// Stand-in for Firebase ML Vision's input image (firebase-ml-vision is not served by Maven Central).
// The pixels are read when the image is made (bitmap, NV21/YV12 bytes, a YUV_420_888 media Image or a
// file), into a VisionGrid that the stand-in detectors analyse.
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Converts a bitmap, NV21 or YV12 bytes, a three-plane YUV media Image or a decoded file into RGB
 * values, passing them through VisionGrid.sample with the given rotation (0 for bitmaps), so each
 * image carries a VisionGrid; getGrid, which the detectors read, has no counterpart in the
 * Firebase class.
 */
public class FirebaseVisionImage {
    private final VisionGrid grid;

    private FirebaseVisionImage(VisionGrid grid) {
        this.grid = grid;
    }

    /** The sampled image, upright. */
    public VisionGrid getGrid() {
        return grid;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(VisionGrid.sample(bitmap.getWidth(), bitmap.getHeight(), 0,
                (x, y) -> bitmap.getPixel(x, y) & 0xffffff));
    }

    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        int w = metadata.getWidth(), h = metadata.getHeight();
        if (data.length < w * h * 3 / 2) {
            throw new IllegalArgumentException("image data is shorter than " + w + "x" + h + " YUV 4:2:0");
        }
        int frame = w * h;
        int cw = (w + 1) / 2, ch = (h + 1) / 2;
        boolean nv21 = metadata.getFormat() == FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21;
        return new FirebaseVisionImage(VisionGrid.sample(w, h, metadata.getRotation(), (x, y) -> {
            int luma = data[y * w + x] & 0xff;
            int u, v;
            if (nv21) {
                int i = frame + (y / 2) * w + (x / 2) * 2;
                v = data[Math.min(i, data.length - 1)] & 0xff;
                u = data[Math.min(i + 1, data.length - 1)] & 0xff;
            } else {
                int i = (y / 2) * cw + x / 2;
                v = data[frame + i] & 0xff;
                u = data[Math.min(frame + cw * ch + i, data.length - 1)] & 0xff;
            }
            return VisionGrid.yuvToRgb(luma, u, v);
        }));
    }

    public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        return fromByteArray(data, metadata);
    }

    /** A YUV_420_888 image from the camera or a decoder. */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer(), u = planes[1].getBuffer(), v = planes[2].getBuffer();
        int yRow = planes[0].getRowStride(), yPixel = planes[0].getPixelStride();
        int cRow = planes[1].getRowStride(), cPixel = planes[1].getPixelStride();
        return new FirebaseVisionImage(VisionGrid.sample(image.getWidth(), image.getHeight(), rotation, (x, yy) -> {
            int c = (yy / 2) * cRow + (x / 2) * cPixel;
            return VisionGrid.yuvToRgb(y.get(yy * yRow + x * yPixel) & 0xff, u.get(c) & 0xff, v.get(c) & 0xff);
        }));
    }

    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return fromBitmap(bitmap);
    }
}
