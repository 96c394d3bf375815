/*
 * Draws a progress bar as a border that grows clockwise around the padded content area: along the
 * top from left to right, down the right side, along the bottom from right to left, then up the
 * left side. showProgress turns a fraction into a length along that border and stores it. onDraw
 * then fills one to four rectangles, one per edge reached. Each new rectangle is placed from the
 * previous one's corners, so the edges join.
 */
package com.peldezo.android.lib.common.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peldezo.android.lib.common.R;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * @Description: 镭射效果进度条
 */
public class RectangleProgressView extends View {
    /**
     * Filled paint; its colour comes from the layout attribute, or red if the attribute is not
     * set.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Rect is reused for every edge, and each edge's position is read from the edge drawn
     * before it, so the order of the set calls in onDraw matters.
     */
    private final Rect mRect = new Rect();

    /**
     * Thickness of each edge bar, in pixels; the layout attribute can replace the default of 10.
     */
    private int mPHeight = 10;//画笔高度
    /**
     * Length of the drawn border in pixels; 0 means nothing is drawn.
     */
    private int mDistance = 0;

    public RectangleProgressView(Context context) {
        this(context, null);
    }

    public RectangleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectangleProgressView);
        mPHeight = a.getDimensionPixelSize(R.styleable.RectangleProgressView_rect_progress_height, mPHeight);
        int color = a.getColor(R.styleable.RectangleProgressView_rect_progress_color, Color.RED);
        a.recycle();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Uses the size at the time of the call, so a later resize does not rescale the stored
     * distance until this is called again. Example: a 200x100 view with 10px padding gives 180 and
     * 80, a border of 520, and 0.5 gives 260.
     */
    public void showProgress(float progress) {
        //进度换算为线段长度，线段总长度为 width*2+height*2
        int mScaleW = getWidth() - getPaddingLeft() - getPaddingRight();
        int mScaleH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Only values above 1 are capped; 1 or more draws the whole border.
        float per = Math.min(progress, 1);
        mDistance = (int) (per * (mScaleW * 2 + mScaleH * 2));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Also covers drawing before any call to showProgress.
        if (mDistance == 0) {
            return;
        }
        int mScaleW = getWidth() - getPaddingLeft() - getPaddingRight();
        int mScaleH = getHeight() - getPaddingTop() - getPaddingBottom();

        //外矩形的上边与 View 的上边的差，为设定内框大小后，两边的差距
        int mDisW = (getWidth() - mScaleW - mPHeight) / 2;
        int mDisH = (getHeight() - mScaleH - mPHeight) / 2;

        // Only part of the top edge is reached. The bar runs from half the thickness to
        // distance+thickness before the offset.
        if (mDistance <= mScaleW) {// 镭射灯是一条线段，只有矩形边框时，要注意画笔的中心位置计算
            mRect.set(mPHeight / 2, 0, mDistance + mPHeight, mPHeight);
            mRect.offset(mDisW, mDisH);
            canvas.drawRect(mRect, mPaint);

        } else if (mDistance <= mScaleW + mScaleH) {
            mRect.set(mPHeight / 2, 0, mScaleW + mPHeight, mPHeight);//上边的长方形，确定长度
            mRect.offset(mDisW, mDisH);//长方形框偏移到上边的上边
            canvas.drawRect(mRect, mPaint);

            // In the 260 example, 260-180 = 80, so the right bar covers the full content height.
            int diffDistance = mDistance - mScaleW;//右边的长方形长度确定
            // Hangs down from the top bar's lower right corner, one thickness wide.
            mRect.set(mRect.right - mPHeight, mRect.bottom, mRect.right, mRect.bottom + diffDistance);
            canvas.drawRect(mRect, mPaint);

        } else if (mDistance <= mScaleW * 2 + mScaleH) {
            mRect.set(mPHeight / 2, 0, mScaleW + mPHeight, mPHeight);//上边的长方形，确定长度
            mRect.offset(mDisW, mDisH);//长方形框偏移到上边的上边
            canvas.drawRect(mRect, mPaint);

            mRect.set(mRect.right - mPHeight, mRect.bottom, mRect.right, mRect.bottom + mScaleH);//右边的长方形长度确定
            canvas.drawRect(mRect, mPaint);

            // Length still to cover along the bottom, measured leftward from the right bar.
            int diffDistance = mDistance - mScaleW - mScaleH;
            // Ends at the right bar's left side, and its lower edge lines up with the right bar's
            // lower edge.
            mRect.set(mRect.left - diffDistance, mRect.bottom - mPHeight, mRect.left, mRect.bottom);//下边的长方形长度确定
            canvas.drawRect(mRect, mPaint);

        } else if (mDistance <= mScaleW * 2 + mScaleH * 2) {
            mRect.set(mPHeight / 2, 0, mScaleW + mPHeight, mPHeight);//上边的长方形，确定长度
            mRect.offset(mDisW, mDisH);//长方形框偏移到上边的上边
            canvas.drawRect(mRect, mPaint);

            mRect.set(mRect.right - mPHeight, mRect.bottom, mRect.right, mRect.bottom + mScaleH);//右边的长方形长度确定
            canvas.drawRect(mRect, mPaint);

            mRect.set(mRect.left - mScaleW, mRect.bottom - mPHeight, mRect.left, mRect.bottom);//下边的长方形长度确定
            canvas.drawRect(mRect, mPaint);

            // The part left over after the top, right and bottom edges, drawn upward from the
            // bottom bar's left end.
            int diffDistance = mDistance - mScaleW - mScaleH - mScaleW;
            mRect.set(mRect.left, mRect.top - diffDistance, mRect.left + mPHeight, mRect.top);//左边的长方形长度确定
            canvas.drawRect(mRect, mPaint);
        } else {
            Logger.LOGE("hero", "onDraw  distance is error " + mDistance + ",width=" + mScaleW + ",height=" + mScaleH);
        }
    }
}
