/*
 * Places the tip with FrameLayout margins. It is added to the container, measured at its natural
 * size, then given a left margin that centres it over the highlighted view. Its top margin makes
 * it end offset pixels above that view.
 */
package com.peldezo.android.widget.tourguide.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldezo.android.widget.tourguide.LayoutStyle;
import com.peldezo.android.widget.tourguide.ViewInfo;

/**
 * Puts the tip above the highlighted view, centred on it.
 */
public class CenterTopStyle extends LayoutStyle {

    public CenterTopStyle(int layoutRes, int offset) {
        super(layoutRes, offset);
    }

    public CenterTopStyle(int layoutRes) {
        super(layoutRes);
    }

    public CenterTopStyle(View decoView, int offset) {
        super(decoView, offset);
    }

    public CenterTopStyle(View decoView) {
        super(decoView);
    }

    @Override
    public void showDecorationOnScreen(ViewInfo viewInfo, ViewGroup container) {
        // Inflated only when no view was given, then kept for later calls.
        if (decoView == null) {
            decoView = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        }
        container.addView(decoView);
        // Measured after addView so that getLayoutParams returns the FrameLayout params produced
        // by inflation.
        decoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // For a view at x 100, 200 wide, with a tip 120 wide, the left margin is 140. For a
        // 50-high tip, a view at y 400 and offset 10, the top margin is 340.
        params.leftMargin = viewInfo.offsetX + (viewInfo.width - decoView.getMeasuredWidth()) / 2;
        params.topMargin = viewInfo.offsetY - decoView.getMeasuredHeight() - offset;
        decoView.setLayoutParams(params);
    }
}
