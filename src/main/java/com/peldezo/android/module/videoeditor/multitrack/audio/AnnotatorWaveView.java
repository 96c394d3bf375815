/*
 * Draws timed marker dots as small circles under the parent view's waveform and finds the marker
 * nearest to a time. The add, remove, clear and set methods change the dot list and each one
 * redraws. onDraw draws the parent's wave first and then one circle per dot. A dot's index picks
 * the parent segment whose start offset and sample position place it on the x axis. waveHeight is
 * lowered so the wave peaks stay above the dot row.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注波形View
 */
public class AnnotatorWaveView extends AudioWaveView {
    /**
     * getAnnotatorDots hands out this same list, so changes made through it show only on the next
     * redraw. findNearestAnnotatorDot needs the list sorted by ascending time.
     */
    protected List<AnnotatorDot> annotatorDots = new ArrayList<>();
    // 小圈大小
    protected float dotRadiusMin;
    protected float dotRadiusMax;
    // 与底部的边距
    protected float dotMarginBottom;

    public AnnotatorWaveView(Context context) {
        this(context, null);
    }

    public AnnotatorWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnotatorWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The three dimensions are read by styleable index, and their defaults are raw pixel
            // values. Without attrs all three stay 0.
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.AnnotatorWaveView);
            try {
                dotRadiusMin = t.getDimension(2, 1.0F);
                dotRadiusMax = t.getDimension(1, 2.0F);
                dotMarginBottom = t.getDimension(0, 1.0F);
            } finally {
                t.recycle();
            }
        }
    }

    public void setDotRadiusMin(float dotRadiusMin) {
        this.dotRadiusMin = dotRadiusMin;
    }

    public void setDotRadiusMax(float dotRadiusMax) {
        this.dotRadiusMax = dotRadiusMax;
    }

    public void setDotMarginBottom(float dotMarginBottom) {
        this.dotMarginBottom = dotMarginBottom;
    }

    public List<AnnotatorDot> getAnnotatorDots() {
        return annotatorDots;
    }

    public void setAnnotatorDots(List<AnnotatorDot> annotatorDots) {
        this.annotatorDots.clear();
        this.annotatorDots.addAll(annotatorDots);
        invalidate();
    }

    public void clearAnnotator() {
        annotatorDots.clear();
        invalidate();
    }

    public void removeAnnotator(AnnotatorDot dot) {
        if (dot != null) {
            annotatorDots.remove(dot);
            invalidate();
        }
    }

    public void addAnnotator(AnnotatorDot dot) {
        if (dot != null) {
            annotatorDots.add(dot);
            invalidate();
        }
    }

    /**
     * 查找最近的标注点，如果PreferNext 为 true,则优先选择下一个，否则，则优先选择前一个.
     * 查找范围：全部
     */
    public AnnotatorDot findNearestAnnotatorDot(int time, boolean preferNext) {
        AnnotatorDot nearestLeft = null, nearestRight = null;
        AnnotatorDot target = new AnnotatorDot(time);
        if (!annotatorDots.isEmpty()) {
            int index = SearchUtils.binarySearch(annotatorDots, target,
                    (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
            if (index >= 0) {
                return annotatorDots.get(index);
            }
            // A negative search result is decoded as -(insertion point) - 1. Example: with dots at
            // 100 and 300 ms, time 200 gives insertion point 1, so left is 100 and right is 300.
            // preferNext picks 300, otherwise 100 is picked. Time 50 has no left dot, so 100 is
            // returned either way.
            index = -(++index);
            if (index - 1 >= 0) {
                nearestLeft = annotatorDots.get(index - 1);
            }
            if (index <= annotatorDots.size() - 1) {
                nearestRight = annotatorDots.get(index);
            }
            if (preferNext) {
                return nearestRight == null ? nearestLeft : nearestRight;
            } else {
                return nearestLeft == null ? nearestRight : nearestLeft;
            }
        }
        return null;
    }

    /**
     * Reserves room for the dot row. Example: a 100 px view with a 1 px margin, a 2 px max radius
     * and 1 dp of 3 px gives 50 - 1 - 4 - 3 = 42 px of peak height. The wave then reaches down to
     * 92, while the dots sit at 99.
     */
    @Override
    protected int waveHeight() {
        // 标注需要画在波形下方，这里控制波形偏上避免超出
        return (int) (super.waveHeight() - dotMarginBottom - dotRadiusMax * 2 - DensityUtil.dip2Px(getContext(), 1));
    }

    protected void drawAnnotators(Canvas canvas) {
        if (sampledDataList == null) {
            return;
        }
        if (annotatorDots == null) {
            return;
        }
        int height = getMeasuredHeight();
        for (AnnotatorDot annotatorDot : annotatorDots) {
            // 避免绘制过程中发生了数据变化导致index越界
            if (annotatorDot.getIndex() >= 0 && annotatorDot.getIndex() < startOffsetX.size()
                    && annotatorDot.getIndex() < sampledDataList.size()) {
                int startOffset = startOffsetX.get(annotatorDot.getIndex());
                AudioSampledData data = sampledDataList.get(annotatorDot.getIndex());
                // The dot's time is mapped to pixels and shifted by the segment's start offset.
                // The skipped samples (position times pixels per point) are then subtracted, so
                // times count from the start of the full audio. Circles use dotRadiusMin and the
                // wave paint.
                canvas.drawCircle(millisecondsToPixels(annotatorDot.getTime()) + startOffset
                                - data.getPosition() * pixelsPerSamplePoint(),
                        height - dotMarginBottom,
                        dotRadiusMin, paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAnnotators(canvas);
    }
}
