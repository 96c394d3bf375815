package com.peldezo.android.widget.loadingview;

import android.view.View;

/**
 * Callbacks of SLoading: a listener may bring its own loading/empty/retry layouts (by id or as a
 * view) and gets each state view once it is in place, to fill it or hook up its events. By
 * default it brings none and does nothing.
 */
public abstract class OnLoadedListener {

    public boolean isSetLoadingLayout() {
        return false;
    }

    public int generateLoadingLayoutId() {
        return 0;
    }

    public View generateLoadingLayout() {
        return null;
    }

    public boolean isSetEmptyLayout() {
        return false;
    }

    public int generateEmptyLayoutId() {
        return 0;
    }

    public View generateEmptyLayout() {
        return null;
    }

    public boolean isSetRetryLayout() {
        return false;
    }

    public int generateRetryLayoutId() {
        return 0;
    }

    public View generateRetryLayout() {
        return null;
    }

    public void setLoadingEvent(View view) {
    }

    public void setEmptyEvent(View view) {
    }

    public void setRetryEvent(View view) {
    }
}
