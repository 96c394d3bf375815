package com.peldezo.android.widget.tourguide;

import android.view.View;
import android.view.ViewGroup;

/**
 * Where a tour-guide tip (an inflated layout or a given view) goes relative to the highlighted
 * view; subclasses place it in {@link #showDecorationOnScreen}.
 */
public abstract class LayoutStyle {

    protected int layoutRes;
    protected int offset;
    protected View decoView;

    public LayoutStyle(int layoutRes, int offset) {
        this.layoutRes = layoutRes;
        this.offset = offset;
    }

    public LayoutStyle(int layoutRes) {
        this(layoutRes, 0);
    }

    public LayoutStyle(View decoView, int offset) {
        this.decoView = decoView;
        this.offset = offset;
    }

    public LayoutStyle(View decoView) {
        this(decoView, 0);
    }

    /**
     * Adds the tip to the guide's container (a FrameLayout over the whole window).
     */
    public abstract void showDecorationOnScreen(ViewInfo viewInfo, ViewGroup container);
}
