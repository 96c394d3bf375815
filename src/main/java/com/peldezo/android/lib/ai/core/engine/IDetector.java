/*
 * Contract for a detector that produces results of type T and reports through callbacks of type
 * CB. Implementations set up with init, report readiness through isInitialized and clean up with
 * destroy. Every detect overload, getLabel and the size getters default to null or 0, so each
 * implementation overrides only the inputs it supports.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import java.nio.ByteBuffer;
import java.util.List;

public interface IDetector<T, CB> {

    boolean init(Context applicationContext);
    void destroy();

    boolean isInitialized();

    default List<T> detect(Context applicationContext, Uri uri) {
        return null;
    }
    /**
     * The engines here ignore the returned list and take results from the callback.
     */
    default List<T> detect(int index, Bitmap bitmap, CB callback) {
        return null;
    }

    default List<T> detect(int index, Image image, CB callback) {
        return null;
    }

    default List<T> detect(ByteBuffer bufferImage, FirebaseVisionImageMetadata meta) { return null; }

    default List<T> detect(byte[] data, FirebaseVisionImageMetadata meta) { return null; }


    default String getLabel(int val) {
        return null;
    }
    default int getImageSizeX() {
        return 0;
    }
    default int getImageSizeY() {
        return 0;
    }
}
