package com.peldezo.android.widget.loadingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a content view and optional loading, empty and retry views on top of each other; exactly
 * one of those that exist is visible at a time.
 */
public class LoadingPageView extends FrameLayout {
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View retryView;

    public LoadingPageView(Context context) {
        super(context);
    }

    public void setContentView(View view) {
        // the content fills the wrapper, which took over its place and layout params (a list's
        // 0dp height with a weight would leave it 0 high in here)
        if (view != null) view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = replace(contentView, view, true);
    }

    public void setLoadingView(int layoutId) {
        setLoadingView(inflate(layoutId));
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view, false);
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(inflate(layoutId));
    }

    public void setEmptyView(View view) {
        emptyView = replace(emptyView, view, false);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setRetryView(int layoutId) {
        setRetryView(inflate(layoutId));
    }

    public void setRetryView(View view) {
        retryView = replace(retryView, view, false);
    }

    public View getRetryView() {
        return retryView;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showContent() {
        show(contentView);
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /**
     * Puts the new state view in place of the old one; a state view starts hidden, the content
     * starts shown.
     */
    private View replace(View old, View view, boolean shown) {
        if (old != null) removeView(old);
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
            addView(view);
        }
        return view;
    }

    private void show(View target) {
        if (target == null) return;
        for (View v : new View[]{contentView, loadingView, emptyView, retryView}) {
            if (v != null) v.setVisibility(v == target ? VISIBLE : GONE);
        }
    }
}
