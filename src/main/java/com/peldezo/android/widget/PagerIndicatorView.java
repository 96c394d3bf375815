/*
 * Draws a row of rounded bars for the pages of a ViewPager. The current page is drawn as a long
 * bar whose right edge pulls in as the pager scrolls, while the next page's bar grows leftward
 * from a fixed right edge. bindWithViewPager reads the page count once and registers a listener
 * that feeds position, scroll offset and drag direction into the fields onDraw reads. Bar colors
 * are blended by the scroll offset, and the paint used for the current and next bars swaps between
 * the first page and the others.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peldezo.android.R;
import com.peldezo.android.util.ColorConvertUtil;

public class PagerIndicatorView extends View {

    private int itemCount;
    private int itemMargin = 10;
    private int itemHeight = 4;
    private int currentPosition;
    private float positionOffset;
    private int selectedColor;
    private int normalColor;
    private int secondaryColor;
    private float mOffset;
    private Paint selectedPaint;
    private Paint normalPaint;
    private Paint secondaryPaint;

    /**
     * Set by the page listener by comparing each pixel offset with the previous one: true while
     * the offset grows, false while it shrinks, and unchanged when it is equal. It shifts by one
     * where the loops for the inactive bars start.
     */
    private boolean leftMoved;

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The paints are created after initAttrs so they take the styled colors.
     */
    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(secondaryColor);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicatorView);

        // Attributes are read by index into R.styleable.PagerIndicatorView, and the field defaults
        // hold when an attribute is absent.
        itemHeight = typedArray.getDimensionPixelOffset(0, itemHeight);
        itemMargin = typedArray.getDimensionPixelOffset(1, itemMargin);
        selectedColor = typedArray.getColor(4, Color.BLACK);
        normalColor = typedArray.getColor(2, Color.WHITE);
        secondaryColor = typedArray.getColor(3, Color.BLACK);

        typedArray.recycle();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public void setPositionOffset(float positionOffset) {
        this.positionOffset = positionOffset;
        // Scales the fraction to pixels by the current itemMargin. For example, an offset of 0.5
        // with a margin of 40 gives 20.
        mOffset = positionOffset * itemMargin;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Allows 2 * itemHeight for each bar after the first, 7 * itemHeight for the current bar,
        // and one margin per gap. With 4 items, height 4 and margin 10, that is 24 + 28 + 30 = 82,
        // plus padding.
        int totalW = getPaddingLeft() + getPaddingRight()
                + itemHeight * 2 * (itemCount - 1)
                + itemHeight * 7
                + itemMargin * (itemCount - 1);
        int totalH = getPaddingTop() + getPaddingBottom() + itemHeight;
        totalW = resolveSize(totalW, widthMeasureSpec);
        totalH = resolveSize(totalH, heightMeasureSpec);
        setMeasuredDimension(totalW, totalH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        // Moves the origin to the view's center. itemMargin is then recomputed as the width split
        // into itemCount + 1 slots, replacing the styled value for later measures and offsets.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        itemMargin = getWidth() / (itemCount + 1);

        normalPaint.setColor(normalColor);

        RectF rectF = new RectF(0, -itemHeight / 2, 0, itemHeight / 2);
        int plusX = leftMoved ? 1 : 0;
        // Draws the bars past the next one, starting at currentPosition + 2, or one slot further
        // when leftMoved is set.
        for (int i = currentPosition + 2 + plusX; i <= itemCount; i++) {
            rectF.left = i * itemMargin - 0.5f * itemCount * itemMargin - this.itemHeight;
            rectF.right = rectF.left + itemHeight * 2;
            canvas.drawRoundRect(rectF, 10, 10, normalPaint);
        }
        // Draws the bars before the current one, starting at currentPosition - 1, or at
        // currentPosition when leftMoved is set.
        for (int i = currentPosition - 1 + plusX; i >= 0; i--) {
            rectF.left = i * itemMargin - 0.5f * itemCount * itemMargin - itemHeight;
            rectF.right = rectF.left + itemHeight * 2;
            canvas.drawRoundRect(rectF, 10, 10, normalPaint);
        }
        // The start colors call gradualColor from the normal color toward selected or secondary by
        // positionOffset, and paint the incoming bar. The end colors swap those arguments and
        // paint the current bar.
        int startColor = ColorConvertUtil.gradualColor(normalColor, selectedColor, positionOffset);
        int endColor = ColorConvertUtil.gradualColor(selectedColor, normalColor, positionOffset);
        int startSecondaryColor = ColorConvertUtil.gradualColor(normalColor, secondaryColor, positionOffset);
        int endSecondaryColor = ColorConvertUtil.gradualColor(secondaryColor, normalColor, positionOffset);
        float currentStart = currentPosition * itemMargin - 0.5f * itemCount * itemMargin - itemHeight;
        float currentEnd = currentStart + itemMargin + itemHeight * 2 - mOffset;
        rectF = new RectF(currentStart, -itemHeight / 2, currentEnd, itemHeight / 2);

        selectedPaint.setColor(endColor);
        secondaryPaint.setColor(endSecondaryColor);
        canvas.drawRoundRect(rectF, 10, 10, currentPosition == 0 ? selectedPaint : secondaryPaint);

        // Draws the next page's bar only when a next page exists. Its right edge stays at slot
        // currentPosition + 2 plus itemHeight, while its left edge moves left by mOffset.
        if (currentPosition < itemCount - 1) {
            currentEnd = (currentPosition + 2) * itemMargin - 0.5f * itemCount * itemMargin + itemHeight;
            currentStart = currentEnd - itemHeight * 2 - mOffset;
            rectF = new RectF(currentStart, -itemHeight / 2, currentEnd, itemHeight / 2);

            selectedPaint.setColor(startColor);
            secondaryPaint.setColor(startSecondaryColor);
            canvas.drawRoundRect(rectF, 10, 10, currentPosition == 0 ? secondaryPaint : selectedPaint);
        }
    }

    public void bindWithViewPager(ViewPager viewPager) {
        // Does nothing without a pager or an adapter. The page count is read only here.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        itemCount = viewPager.getAdapter().getCount();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at -1, so the first callback, with an offset of 0 or more, sets leftMoved to
            // true.
            int lastValue = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (lastValue > positionOffsetPixels) {
                    leftMoved = false;
                } else if (lastValue < positionOffsetPixels) {
                    leftMoved = true;
                }
                if (PagerIndicatorView.this.itemCount > 0) {
                    PagerIndicatorView.this.setPositionOffset(positionOffset);
                    // Reduces the position modulo itemCount, so positions past the count map back
                    // onto the bars.
                    PagerIndicatorView.this.setCurrentPosition(position % PagerIndicatorView.this.itemCount);
                }
                lastValue = positionOffsetPixels;

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
