/*
 * A LinearLayout that follows horizontal scrolling by changing its own right margin inside a
 * ConstraintLayout instead of scrolling its content. It reports zero for every length query, and
 * its pre-scroll and click hooks do nothing. getRealRect gives its parent-relative bounds shifted
 * by its own scroll offset.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldezo.android.module.videoeditor.multitrack.IScrollerView;

public class MuteControlView extends LinearLayout implements IScrollerView {

    public MuteControlView(Context context) {
        super(context);
    }

    public MuteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuteControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeTotalLength() {
        return 0;
    }

    @Override
    public void beforeScrollByX(int dx) {

    }

    @Override
    public void setScrollerClickListener(View.OnClickListener listener) {

    }

    @Override
    public void scrollByX(int offsetX, int scrolledX, String tag) {
        // The parent must be a ConstraintLayout, since layout params of any other class fail this
        // cast; null params, as before the view is attached, make the scroll a no-op.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        if(null == params) {
            return;
        }
        // The offset builds up across calls, e.g. a margin of 100 with offsetX 30 becomes 130. The
        // following setLayoutParams asks for a new layout so the change is applied.
        params.rightMargin += offsetX;
        setLayoutParams(params);
    }

    @Override
    public int computeLeftLength() {
        return 0;
    }

    @Override
    public int computeRightLength() {
        return 0;
    }

    @Override
    public void getRealRect(Rect rect) {
        int leftTotalWidth = getLeft();
        int topTotalHeight = getTop();
        int bottomTotalHeight = getBottom();
        int rightTotalWidth = getRight();
        int scrolledX = getScrollX();
        // Only the horizontal edges take the scroll offset, e.g. left 10, right 110 and scrollX 40
        // give a rect from 50 to 150.
        rect.set(leftTotalWidth + scrolledX, topTotalHeight, rightTotalWidth + scrolledX, bottomTotalHeight);
    }
}
