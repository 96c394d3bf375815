/*
 * A waveform view that draws bars through an up-down draw delegate at half their usual height and
 * labels the current center time just left of the view's center. The constructor reads the label
 * template, center margin, text size and color from styled attributes. Each onDraw builds the
 * label from the template and getCenterTime(), places it, then draws it both before and after the
 * waveform. maxOffsetX shortens the scroll range by one second's worth of pixels.
 */
package com.peldezo.android.widget.waveform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.util.DrawingUtils;

import java.util.Locale;

public class MusicStartEndView extends WaveformView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRect = new Rect();
    private final RectF mRectF = new RectF();
    private String mTextTemplate;
    private int mMarginCenter;

    public MusicStartEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveformDrawDelegate(new UpDownWaveformDrawDelegate(this));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MusicStartEndView);
        int textSize, textColor;
        try {
            // Attributes are read by index in R.styleable.MusicStartEndView; a missing template
            // yields null, which is replaced below, and the margin and text size default to 30 px.
            mTextTemplate = a.getString(3);
            mMarginCenter = a.getDimensionPixelSize(1, 30);

            textSize = a.getDimensionPixelSize(2, 30);
            textColor = a.getColor(0, Color.WHITE);
        } finally {
            a.recycle();
        }
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);

        // onDraw appends the time placeholder itself
        if (mTextTemplate == null) {
            mTextTemplate = "start";
        }
    }

    @Override
    public int getWaveformHeight(int position, WaveformParam waveformParam) {
        int waveformHeight = super.getWaveformHeight(position, waveformParam);
        // Halving with a 1-pixel floor keeps every bar visible, e.g. 9 becomes 4 and 1 becomes 1
        // instead of 0.
        return Math.max(1, waveformHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 25-char template is cut to 20 chars plus "..." and stored back; that 23-char result
        // cuts to itself on later draws.
        if (mTextTemplate.length() > 20) {
            mTextTemplate = mTextTemplate.substring(0, 20) + "...";
        }
        String text = String.format(Locale.getDefault(),
                mTextTemplate + " %ss", TimeUtils.formatDuration3(getCenterTime(), 1));
        int textWidth = Math.round(mPaint.measureText(text));
        // The label's right edge sits mMarginCenter left of center, e.g. width 400, margin 30,
        // text 100 gives startX 70 and an end at 170.
        int startX = getWidth() / 2 - mMarginCenter - textWidth;

        mRect.set(startX, 0, startX + textWidth, getHeight());
        DrawingUtils.computeTextDrawingCoordinate(text, mPaint, mRect, mRectF);

        mRect.left = 0;
        mRect.right += mMarginCenter;
        // Paint ascent is negative, so subtracting it moves the baseline down from the box top
        // until the glyphs fit inside it.
        canvas.drawText(text, mRectF.left, mRectF.top - mPaint.ascent(), mPaint);

        super.onDraw(canvas);

        // Redrawing after the waveform keeps the label on top of the bars.
        canvas.drawText(text, mRectF.left, mRectF.top - mPaint.ascent(), mPaint);
    }

    @Override
    public int maxOffsetX() {
        return super.maxOffsetX() - millisecsToPixels((int) DateUtils.SECOND_IN_MILLIS);
    }
}
