/*
 * Watches a content source and, on each change, logs it and forwards a no-argument onChange to an
 * optional listener. The Handler given to the constructor is passed to ContentObserver, which uses
 * it to choose the thread that runs onChange.
 */
package com.peldezo.android.module.media.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.peldezo.android.lib.common.utils.Logger;

public class MediaContentObserver extends ContentObserver {
    private static final String TAG = "MediaContentObserver";

    public MediaContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Logger.LOGE(TAG, "=====================本地媒体库更新了====");
        // With no listener set, a change is only logged.
        if (onMediaChangeListener != null) {
            onMediaChangeListener.onChange();
        }

    }

    private OnMediaChangeListener onMediaChangeListener;

    public void setOnMediaChangeListener(OnMediaChangeListener onMediaChangeListener) {
        this.onMediaChangeListener = onMediaChangeListener;
    }

    public interface OnMediaChangeListener {
        void onChange();
    }
}
