/*
 * Base for the analysis engines: it keeps the application context, the item's uri, name and uri
 * hash set by setFileInfo, and an optional completion listener. Subclasses implement initEngine,
 * per-frame analysis, saveData to persist or releaseData to discard, and closeEngine. The
 * non-abstract analysis overloads are no-ops for engines that do not take those inputs.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;

import com.peldezo.android.lib.ai.core.bean.ImageConfig;

import java.nio.ByteBuffer;

public abstract class BaseEngine {

    protected Uri fileUri;
    protected String fileName;
    protected int hashTag;

    protected SyncAnalysisListener mAnalysisListener;
    protected Context mContext;

    BaseEngine(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setFileInfo(Uri uri, String name) {
        fileUri = uri;
        fileName = name;
        // uri.hashCode() throws on a null uri; the hash feeds the output file names that
        // subclasses build.
        hashTag = uri.hashCode();
    }

    public void setListener(SyncAnalysisListener listener) {
        mAnalysisListener = listener;
    }

    public abstract void initEngine();

    public abstract void analysis(int timePoint, Bitmap bitmap);

    public void analysis(int timePoint, ImageConfig imageConfig, ByteBuffer byteBuffer) {

    }

    public void analysis(int timePoint, ImageConfig imageConfig, byte[] data) {

    }

    public void analysis(int timePoint, Image image) {

    }

    public abstract void saveData();

    public abstract void releaseData();

    public abstract void closeEngine();

    public interface SyncAnalysisListener {

        void onComplete();
    }
}
