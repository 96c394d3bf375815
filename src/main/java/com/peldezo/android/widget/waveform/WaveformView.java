/*
 * Draws a sound file's frame gains as a horizontally scrollable waveform, at a fixed 50 content
 * pixels per second. mOffsetX is the content pixel shown at the view's centre. Every drag and
 * every setCenterTime call clamps it to 0..maxOffsetX, and getCenterTime converts it back to
 * milliseconds. On each draw, onDraw refills one shared WaveformParam and passes it, with the
 * paints, to the draw delegate in a fixed order. The delegate calls back getWaveformHeight,
 * getMaxWaveHeight and the paint getters through the Callback interface. Each setter calls
 * invalidate so the next frame reflects the change.
 */
package com.peldezo.android.widget.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldezo.android.widget.waveform.soundfile.ISoundFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable waveform of a sound file: the view's centre shows the current time, dragging scrolls
 * it, marks (beats) and a selection are drawn by the {@link WaveformDrawDelegate}. One content
 * pixel is {@link #getOnePixelInSecs()} seconds.
 */
public class WaveformView extends View implements WaveformDrawDelegate.Callback {
    /**
     * Called only when a drag actually moves the offset, with the new centre time in milliseconds.
     */
    public interface OnScrollListener {
        void onScroll(long centerTimeMs);
    }

    /**
     * Sets the time scale: one content pixel is 1/50 s, so 20 ms.
     */
    private static final int PIXELS_PER_SECOND = 50;

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedBackgroundPaint = new Paint();
    private final Paint mUnselectedBackgroundPaint = new Paint();
    private final Paint mAnnotatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterLinePaint = new Paint();
    private final Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A single instance is reused; onDraw overwrites its fields before every frame.
     */
    private final WaveformParam mWaveformParam = new WaveformParam();
    private final AnnotatorParam mAnnotatorParam = new AnnotatorParam();
    /**
     * Each line's pix is recomputed in onDraw from its timeMs and the current offset.
     */
    private final List<AnnotatorLine> mAnnotatorLines = new ArrayList<>();

    private WaveformDrawDelegate mDrawDelegate;
    private ISoundFile mSoundFile;
    /**
     * Content pixel at the view's horizontal centre. setCenterTime and dragging keep it in
     * 0..maxOffsetX; setSoundFile only lowers it.
     */
    private int mOffsetX;
    private long mSelectionStartMs, mSelectionEndMs;
    private float mLastTouchX;
    private OnScrollListener mOnScrollListener;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSelectedPaint.setColor(Color.WHITE);
        mUnselectedPaint.setColor(0x80FFFFFF);
        mSelectedBackgroundPaint.setColor(0x336C4CEB);
        mUnselectedBackgroundPaint.setColor(Color.TRANSPARENT);
        mAnnotatorPaint.setColor(0xFFFFE600);
        mCenterLinePaint.setColor(0xFF6C4CEB);
        mCenterLinePaint.setStrokeWidth(2 * density);
        mTimePaint.setColor(0x99FFFFFF);
        mTimePaint.setTextSize(10 * density);
        // Converts dp to pixels. topBottomPadding also shrinks the usable wave height in
        // getMaxWaveHeight.
        mAnnotatorParam.dotMinRadius = Math.round(2 * density);
        mAnnotatorParam.dotMaxRadius = Math.round(3 * density);
        mAnnotatorParam.topBottomPadding = Math.round(4 * density);
        // Default delegate, replaceable through setWaveformDrawDelegate. A null delegate makes
        // onDraw draw nothing.
        mDrawDelegate = new UpDownWaveformDrawDelegate(this);
    }

    public void setWaveformDrawDelegate(WaveformDrawDelegate delegate) {
        mDrawDelegate = delegate;
        invalidate();
    }

    public void setSoundFile(ISoundFile soundFile) {
        mSoundFile = soundFile;
        // Pulls the centre back if the new file is shorter. With no file maxOffsetX is 0, so the
        // offset resets to 0.
        mOffsetX = Math.min(mOffsetX, maxOffsetX());
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Marks (beats) at these times in milliseconds.
     */
    public void setAnnotators(List<Long> timesMs) {
        mAnnotatorLines.clear();
        // A null list just clears the marks.
        if (timesMs != null) for (Long t : timesMs) mAnnotatorLines.add(new AnnotatorLine(t));
        invalidate();
    }

    /**
     * No ordering is enforced between start and end. Both are converted to content pixels in
     * onDraw.
     */
    public void setSelection(long startMs, long endMs) {
        mSelectionStartMs = startMs;
        mSelectionEndMs = endMs;
        invalidate();
    }

    public double getOnePixelInSecs() {
        return 1d / PIXELS_PER_SECOND;
    }

    /**
     * Example: 1500 ms gives 1500 / 1000 / 0.02 = 75 px.
     */
    public int millisecsToPixels(int ms) {
        return (int) Math.round(ms / 1000d / getOnePixelInSecs());
    }

    /**
     * 75 px gives 75 * 0.02 * 1000 = 1500 ms. Round trips are exact only on 20 ms steps: 1510 ms
     * maps to 76 px (75.5 rounded), which maps back to 1520 ms.
     */
    public long pixelsToMillisecs(int pixels) {
        return Math.round(pixels * getOnePixelInSecs() * 1000);
    }

    public long getDurationMs() {
        if (mSoundFile == null || mSoundFile.getSampleRate() <= 0) return 0;
        // The long cast comes before the multiplication so the product cannot overflow int.
        // Example: 431 frames of 1024 samples at 44100 Hz gives 441344000 / 44100 = 10007 ms.
        return (long) mSoundFile.getNumFrames() * mSoundFile.getSamplesPerFrame() * 1000L / mSoundFile.getSampleRate();
    }

    /**
     * Width of the whole waveform in content pixels.
     */
    public int getContentWidth() {
        // The 10007 ms example becomes 500 px (500.35 rounded).
        return millisecsToPixels((int) getDurationMs());
    }

    /**
     * The last scroll offset: the end of the waveform at the centre.
     */
    public int maxOffsetX() {
        return Math.max(0, getContentWidth());
    }

    public void setCenterTime(long ms) {
        // The time is first converted to pixels, then clamped so the centre never leaves
        // 0..maxOffsetX.
        mOffsetX = Math.max(0, Math.min(maxOffsetX(), millisecsToPixels((int) ms)));
        invalidate();
    }

    public long getCenterTime() {
        return pixelsToMillisecs(mOffsetX);
    }

    @Override
    public int getWaveformHeight(int idx, WaveformParam waveformParam) {
        // Returns flat (zero height) when there is no file, no frames or an invalid rate, which
        // also avoids dividing by zero below.
        if (mSoundFile == null || mSoundFile.getNumFrames() == 0 || mSoundFile.getSampleRate() <= 0) return 0;
        double secs = idx * waveformParam.onePixelInSecs;
        // idx is a content pixel, mapped to seconds and then to a frame. Example: idx 100 is 2 s,
        // and at 44100 Hz with 1024 samples per frame that is 86.1, so frame 86.
        int frame = (int) (secs * mSoundFile.getSampleRate() / mSoundFile.getSamplesPerFrame());
        if (frame < 0 || frame >= mSoundFile.getNumFrames()) return 0;
        // Scales a 0..255 gain linearly, so 255 gives the full height. Multiplying before dividing
        // keeps integer precision.
        return mSoundFile.getFrameGains()[frame] * getMaxWaveHeight(waveformParam) / 255;
    }

    @Override
    public int getMaxWaveHeight(WaveformParam wp) {
        // Example: a 200 px tall view with 8 px padding gives 100 - 16 = 84 px. Very short views
        // clamp to 0.
        return Math.max(0, wp.viewHeight / 2 - mAnnotatorParam.topBottomPadding * 2);
    }

    @Override
    public Paint getSelectStatePaint(boolean isSelect) {
        return isSelect ? mSelectedPaint : mUnselectedPaint;
    }

    @Override
    public Paint getSelectStateBackgroundPaint(boolean isSelect) {
        return isSelect ? mSelectedBackgroundPaint : mUnselectedBackgroundPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawDelegate == null) return;
        WaveformParam wp = mWaveformParam;
        wp.viewWidth = getWidth();
        wp.viewHeight = getHeight();
        wp.offsetX = mOffsetX;
        wp.width = getContentWidth();
        // maxX is the same as the content width.
        wp.maxX = wp.width;
        wp.onePixelInSecs = getOnePixelInSecs();
        wp.timecodeIntervalSecs = 5;
        // The selection stays in content pixels, unlike the marks below, which are turned into
        // screen x.
        wp.selectionStart = millisecsToPixels((int) mSelectionStartMs);
        wp.selectionEnd = millisecsToPixels((int) mSelectionEndMs);
        for (AnnotatorLine line : mAnnotatorLines) {
            // Screen x = content x - offset + half the view width. Example: a mark at 3000 ms (150
            // px) with offset 100 in a 400 px view is drawn at 250.
            line.pix = millisecsToPixels((int) line.timeMs) - mOffsetX + wp.viewWidth / 2;
        }
        // Drawing order matters because later canvas draws cover earlier ones: marks and selection
        // border go over the waveform, and the centre line and time labels go over those.
        mDrawDelegate.startDraw(canvas, wp, mAnnotatorParam);
        mDrawDelegate.drawWaveform(canvas, wp, mAnnotatorParam);
        mDrawDelegate.drawAnnotator(canvas, mAnnotatorPaint, wp, mAnnotatorParam, mAnnotatorLines);
        mDrawDelegate.drawSelectBorder(canvas, mCenterLinePaint, wp, mAnnotatorParam);
        mDrawDelegate.drawCenterLine(canvas, mCenterLinePaint, wp, mAnnotatorParam);
        mDrawDelegate.drawTime(canvas, mTimePaint, wp, mAnnotatorParam);
        mDrawDelegate.endDraw(canvas, wp, mAnnotatorParam);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                // Keeps an enclosing scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Consuming ACTION_DOWN is what makes the view receive the following MOVE events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx, which advances time. Example: last x
                // 300, new x 290 gives dx 10, which is +10 px or +200 ms.
                int dx = Math.round(mLastTouchX - event.getX());
                mLastTouchX = event.getX();
                int offset = Math.max(0, Math.min(maxOffsetX(), mOffsetX + dx));
                // At either end the clamped offset stays unchanged, so there is no redraw and no
                // listener call.
                if (offset != mOffsetX) {
                    mOffsetX = offset;
                    invalidate();
                    if (mOnScrollListener != null) mOnScrollListener.onScroll(getCenterTime());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Each completed gesture ends in a click, so click listeners and accessibility
                // still work.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
