/*
 * Places a decoration view so its right edge lines up with the target's right edge and its bottom
 * sits offset pixels above the target's top. The view is added hidden and waits for one layout
 * pass to learn its size. It then sets FrameLayout margins from that size and the target's
 * position. It waits for a second pass before showing itself, so it never appears at its first,
 * unplaced position.
 */
package com.peldezo.android.widget.tourguide.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.widget.tourguide.LayoutStyle;
import com.peldezo.android.widget.tourguide.ViewInfo;

public class TopRightAlignStyle extends LayoutStyle {
    public TopRightAlignStyle(int layoutRes, int offset) {
        super(layoutRes, offset);
    }

    public TopRightAlignStyle(int layoutRes) {
        super(layoutRes);
    }

    public TopRightAlignStyle(View decoView, int offset) {
        super(decoView, offset);
    }

    public TopRightAlignStyle(View decoView) {
        super(decoView);
    }

    @Override
    public void showDecorationOnScreen(ViewInfo viewInfo, final ViewGroup container) {
        //右对齐,创建decorationView
        if (decoView == null) {
            // attachToRoot is false because addView below attaches it, while passing the container
            // still gives it the container's layout params type.
            decoView = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        }
        container.addView(decoView);
        decoView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(decoView, View.INVISIBLE);
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the relayout requested below does not run this placement again.
                decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cast needs the container to hand out FrameLayout.LayoutParams, otherwise it
                // throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) decoView.getLayoutParams();
                // Target at offsetX 100 and width 200 with a decoration 80 wide gives leftMargin
                // 220, so both right edges meet at 300.
                params.leftMargin = viewInfo.offsetX + viewInfo.width - decoView.getWidth();
                // Target top 500, decoration height 60 and offset 10 give topMargin 430, so the
                // bottom ends at 490.
                params.topMargin = viewInfo.offsetY - decoView.getHeight() - offset;
                decoView.requestLayout();
                decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        decoView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(decoView, View.VISIBLE);
                    }
                });
            }
        });
    }
}
