/*
 * Wraps an Activity's content view, a Fragment's root view or any attached View inside a
 * LoadingPageView, then switches that wrapper between loading, empty, retry and content views. The
 * Builder holds default layout ids for the whole instance. generate resolves each state view from
 * the listener's overrides or those defaults, installs them and passes each view back to the
 * listener. showLoadView uses the page view that generate stores, so generate must have returned
 * non-null first.
 */
package com.peldezo.android.widget.loadingview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SLoading {

    private int loadingLayoutId;
    private int retryLayoutId;
    private int emptyLayoutId;

    private LoadingPageView mLoadingPageView;

    private SLoading(Builder builder) {
        loadingLayoutId = builder.loadingLayoutId;
        retryLayoutId = builder.retryLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
    }

    /**
     * Listener overrides win: a nonzero id from the listener is used, otherwise the view it
     * builds; only without an override does the builder default apply, and a default of zero sets
     * nothing.
     */
    private void setupLoadingLayout(OnLoadedListener loadedListener, LoadingPageView loadingPageView) {
        if (loadedListener.isSetLoadingLayout()) {
            int layoutId = loadedListener.generateLoadingLayoutId();
            if (layoutId != 0) {
                loadingPageView.setLoadingView(layoutId);
            } else {
                loadingPageView.setLoadingView(loadedListener.generateLoadingLayout());
            }
        } else {
            if (loadingLayoutId != 0) {
                loadingPageView.setLoadingView(loadingLayoutId);
            }
        }
    }

    /**
     * Same order of choice as setupLoadingLayout, applied to the empty view.
     */
    private void setupEmptyLayout(OnLoadedListener loadedListener, LoadingPageView loadingPageView) {
        if (loadedListener.isSetEmptyLayout()) {
            int layoutId = loadedListener.generateEmptyLayoutId();
            if (layoutId != 0) {
                loadingPageView.setEmptyView(layoutId);
            } else {
                loadingPageView.setEmptyView(loadedListener.generateEmptyLayout());
            }
        } else {
            if (emptyLayoutId != 0) {
                loadingPageView.setEmptyView(emptyLayoutId);
            }
        }
    }

    /**
     * Same order of choice as setupLoadingLayout, applied to the retry view.
     */
    private void setupRetryLayout(OnLoadedListener loadedListener, LoadingPageView loadingPageView) {
        if (loadedListener.isSetRetryLayout()) {
            int layoutId = loadedListener.generateRetryLayoutId();
            if (layoutId != 0) {
                loadingPageView.setRetryView(layoutId);
            } else {
                loadingPageView.setRetryView(loadedListener.generateRetryLayout());
            }
        } else {
            if (retryLayoutId != 0) {
                loadingPageView.setRetryView(retryLayoutId);
            }
        }
    }

    /**
     * Returns null when no parent exists, such as a Fragment whose view is not created or a View
     * not yet attached; any other argument type throws. Calling it again replaces the stored page
     * view.
     */
    public SLoading generate(Object obj, OnLoadedListener loadedListener) {
        if (loadedListener == null) {
            // A no-op listener lets the setup and event steps below run without null checks.
            loadedListener = new OnLoadedListener() {
                @Override
                public void setRetryEvent(View view) {}
            };
        }
        Context context = null;
        ViewGroup parent = null;
        View rootView = null;
        if (obj instanceof Activity) {
            context = (Activity) obj;
            parent = ((Activity) obj).findViewById(android.R.id.content);
        } else if (obj instanceof Fragment) {
            context = ((Fragment) obj).getActivity();
            rootView = ((Fragment) obj).getView();
            parent = rootView != null ? (ViewGroup) rootView.getParent() : null;
        } else if (obj instanceof View) {
            rootView = (View) obj;
            parent = (ViewGroup) rootView.getParent();
            context = rootView.getContext();
        } else {
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
        }
        // Callers must check for null here, since showLoadView would then fail on the unset page
        // view.
        if (parent == null) return null;

        final int childCount = parent.getChildCount();
        int index = 0;
        // For a View or Fragment, index is where the wrapped view sat; if it is not found, index
        // stays 0.
        if (obj instanceof View || obj instanceof Fragment) {
            // keep the wrapped view's position among its siblings
            for (int i = 0; i < childCount; i++) {
                if (parent.getChildAt(i) == rootView) {
                    index = i;
                    break;
                }
            }
        } else {
            // For an Activity the parent's first child is taken as the content, and
            // index stays 0.
            rootView = parent.getChildAt(0);
        }
        // The view must leave its parent before setContentView can attach it to the page view;
        // reusing its layout params and index keeps sizing and sibling order. Example: a view at
        // index 2 of 4 children is removed and the page view takes index 2.
        parent.removeView(rootView);
        LoadingPageView loadingPageView = new LoadingPageView(context);
        parent.addView(loadingPageView, index, rootView.getLayoutParams());
        loadingPageView.setContentView(rootView);

        // State views are installed before the listener callbacks so the listener receives the
        // final views.
        setupLoadingLayout(loadedListener, loadingPageView);
        setupRetryLayout(loadedListener, loadingPageView);
        setupEmptyLayout(loadedListener, loadingPageView);

        // Each installed view is handed to the listener so it can attach its own event handling,
        // such as a retry action.
        loadedListener.setRetryEvent(loadingPageView.getRetryView());
        loadedListener.setLoadingEvent(loadingPageView.getLoadingView());
        loadedListener.setEmptyEvent(loadingPageView.getEmptyView());

        mLoadingPageView = loadingPageView;

        return this;
    }

    /**
     * REFRESH, LOADMORE and CONTENT all reach the default branch and show the content; a null
     * state throws in the switch.
     */
    public void showLoadView(LoadState loadState) {
        switch (loadState) {
            case LOADING:
                mLoadingPageView.showLoading();
                break;

            case EMPTY:
                mLoadingPageView.showEmpty();
                break;

            case RETRY:
                mLoadingPageView.showRetry();
                break;

            default:
                mLoadingPageView.showContent();
        }
    }

    /**
     * Ids left at zero mean no default, so the page view keeps its own view for that state.
     */
    public static class Builder {
        private int loadingLayoutId;
        private int retryLayoutId;
        private int emptyLayoutId;

        public Builder setLoadingLayoutId(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        public Builder setRetryLayoutId(int retryLayoutId) {
            this.retryLayoutId = retryLayoutId;
            return this;
        }

        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public SLoading create() {
            return new SLoading(this);
        }
    }
}
