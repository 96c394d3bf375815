/*
 * Scrolls a beat waveform horizontally and maps the scroll position to a playback time, shifted by
 * startOffsetTime, in both directions. Half the screen width is padded on each side, so a scroll
 * position of 0 puts the waveform's left edge at the view's center when the view is as wide as the
 * screen. Each scroll change updates currentTime, recomputes how far every annotator dot is from
 * it, and reports the time and the dot within 100 ms to the callback. isScrolling is set by touch
 * and scroll events and cleared 50 ms after the last of them; scrollToTime is ignored while it is
 * set. isSeeking keeps a seek's own scroll events from being reported back as a time change.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;

import java.lang.reflect.Field;
import java.util.List;

public class MusicBeatsWaveScrollView extends HorizontalScrollView {
    public static final String TAG = "MusicBeatsWaveScrollView";
    private MusicBeatsWaveView waveView;
    /**
     * True from touch down/move or any scroll event until scrollerRunnable runs 50 ms after the
     * last one; while true, scrollToTime does nothing.
     */
    private boolean isScrolling;
    /**
     * Set by scrollToTime and cleared only by touch down/move, so every scroll event after a seek
     * is kept from onTimeLineChanged until the user touches again.
     */
    private boolean isSeeking;
    /**
     * Added to waveView's pixel-to-time results and subtracted before time-to-pixel conversion, so
     * waveView itself works from time 0.
     */
    private long startOffsetTime;
    /**
     * Time at the current scroll position, written in onScrollChanged and used as the center for
     * dot distances.
     */
    private long currentTime;

    private OnTimeLineChangedCallback onTimeLineChangedCallback;
    /**
     * Posted with a 50 ms delay and re-posted on every scroll event and ACTION_UP, so it only runs
     * once scrolling has been quiet for 50 ms.
     */
    private final Runnable scrollerRunnable = new Runnable() {
        @Override
        public void run() {
            isScrolling = false;
        }
    };


    public MusicBeatsWaveScrollView(Context context) {
        this(context, null);
    }

    public MusicBeatsWaveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicBeatsWaveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Grab the internal scroller so a running fling can be stopped on touch
        try {
            // Reads the platform's private scroller so a running fling can be aborted; if the
            // lookup fails, overScroller stays null and every use below checks for null.
            Field field = HorizontalScrollView.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            overScroller = (OverScroller) field.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Final and set once; scrollTo positions therefore map directly to waveform pixels while
        // the start and end can still scroll to the middle.
        PADDING_START_END = DensityUtil.getScreenWidth(context) / 2;
        setPadding(PADDING_START_END, 0, PADDING_START_END, 0);
        setClipToPadding(false);
        initView(context);
    }


    private void initView(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.view_music_beats, null, false);
        addView(rootView);
        waveView = rootView.findViewById(R.id.wv_music);
    }

    public void setWaveFormData(WaveFormData waveFormData) {
        if (waveFormData == null)
            return;
        waveView.setWaveFormData(waveFormData);
        onOffsetMayChanged();
    }

    /**
     * waveView gets offset 0; this view applies startOffsetTime itself in pixelsToMilliseconds and
     * millisecondsToPixels.
     */
    public void setWaveFormData(AudioSampledData audioSampledData, final long startOffsetTime, final long totalTime) {
        if (audioSampledData == null)
            return;
        this.startOffsetTime = startOffsetTime;
        waveView.setWaveFormData(audioSampledData, 0, totalTime);
        onOffsetMayChanged();
    }

    public List<AnnotatorDot> getAnnotatorDots() {
        return waveView.getAnnotatorDots();
    }

    public void setAnnotatorDots(List<AnnotatorDot> annotatorDots) {
        // A null list leaves the current dots in place, but distances and the callback are still
        // refreshed.
        if (annotatorDots != null)
            waveView.setAnnotatorDots(annotatorDots);
        onOffsetMayChanged();
    }

    /**
     * clear, remove and add do not call onOffsetMayChanged, so dot distances and the reached dot
     * update only on the next scroll or setter call.
     */
    public void clearAnnotator() {
        waveView.clearAnnotator();
    }

    public void removeAnnotator(AnnotatorDot dot) {
        waveView.removeAnnotator(dot);
    }

    public void addAnnotator(AnnotatorDot dot) {
        waveView.addAnnotator(dot);
    }

    public AnnotatorDot findNearestAnnotatorDot(int xOffset, boolean forth) {
        return waveView.findNearestAnnotatorDot(xOffset, forth);
    }

    /**
     * Example: startOffsetTime 2000 and waveView maps the pixels to 500 ms, giving 2500.
     */
    public long pixelsToMilliseconds(int pixels) {
        long position = waveView.pixelsToMilliseconds(pixels);
        return position + startOffsetTime;
    }

    /**
     * Inverse of pixelsToMilliseconds: 2500 with offset 2000 asks waveView for the pixel of 500
     * ms.
     */
    public int millisecondsToPixels(long milliseconds) {
        long realOffsetTime = milliseconds - startOffsetTime;
        return waveView.millisecondsToPixels(realOffsetTime);
    }

    public int getCenterTime() {
        // currentTime is narrowed to int.
        return (int) currentTime;
    }

    public void scrollToTime(long time) {
        Logger.LOGE(TAG, "scrollToTime,time=" + time + ",currentTime=" + getCenterTime() + ",isScrolling=" + isScrolling);
        // A seek during a user scroll or within 50 ms of its end is dropped, so the finger's
        // position wins.
        if (isScrolling)
            return;
        // Set before scrollTo because scrollTo calls onScrollChanged right away when the position
        // changes, and that call must see the flag.
        isSeeking = true;
        int scrollX = millisecondsToPixels(time);
        scrollTo(scrollX, 0);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l is the new scrollX, which this view treats as the pixel offset into the waveform.
        final long mills = pixelsToMilliseconds(l);
        currentTime = mills;
        onOffsetMayChanged();
        Logger.LOGE(TAG, "onScrollChanged,l=" + l + ",oldL=" + oldl + ",mills=" + mills + ",isFinished=" + (overScroller == null || overScroller.isFinished()));
        // Any scroll, including a seek or a fling, pushes the isScrolling timeout back another 50
        // ms.
        isScrolling = true;
        removeCallbacks(scrollerRunnable);
        postDelayed(scrollerRunnable, 50);
        // Only user-driven scrolls are reported; dot updates in onOffsetMayChanged still run
        // during a seek.
        if (!isSeeking && onTimeLineChangedCallback != null) {
            onTimeLineChangedCallback.onTimeLineChanged(mills);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction() || MotionEvent.ACTION_MOVE == ev.getAction()) {
            // A touch marks the start of user scrolling, so later scroll events are reported
            // again.
            isScrolling = true;
            isSeeking = false;
            // Stops a fling still moving so the finger takes over at once.
            if (overScroller != null && !overScroller.isFinished())
                overScroller.abortAnimation();
        } else if (MotionEvent.ACTION_UP == ev.getAction()) {
            // Lifting the finger starts the 50 ms timeout; a fling that follows keeps re-posting
            // it from onScrollChanged.
            removeCallbacks(scrollerRunnable);
            postDelayed(scrollerRunnable, 50);
        }
        return super.onTouchEvent(ev);
    }

    protected OverScroller overScroller;
    /**
     * Half the screen width, used as both left and right padding.
     */
    public final int PADDING_START_END;

    /**
     * Runs only when a callback is set. It stores each dot's distance from currentTime for the
     * radius drawing in waveView, then reports the last dot in list order that is closer than 100
     * ms, or null. Example: currentTime 5000 with dots at 4950 and 5080 gives distances 50 and 80,
     * and the dot at 5080 is reported.
     */
    protected void onOffsetMayChanged() {
        if (onTimeLineChangedCallback != null) {
            final List<AnnotatorDot> annotatorDots = this.getAnnotatorDots();
            AnnotatorDot touch = null;
            for (int i = 0; i < annotatorDots.size(); i++) {
                AnnotatorDot dot = annotatorDots.get(i);
                dot.distanceCenterTime = distanceCenterTime(dot);
                if (dot.distanceCenterTime < 100) {
                    touch = dot;
                }
            }
            // Redraws so dot radii reflect the new distances.
            waveView.invalidate();
            onTimeLineChangedCallback.onAnnotatorDotReached(touch);
        }
    }

    private long distanceCenterTime(AnnotatorDot dot) {
        return Math.abs(dot.getTime() - currentTime);
    }

    public void setOnTimeLineChangedCallback(OnTimeLineChangedCallback onTimeLineChangedCallback) {
        this.onTimeLineChangedCallback = onTimeLineChangedCallback;
    }

    /**
     * onTimeLineChanged reports user scrolling only; onAnnotatorDotReached fires on every offset
     * update, with null when no dot is near.
     */
    public interface OnTimeLineChangedCallback {
        void onTimeLineChanged(long currentTime);

        void onAnnotatorDotReached(AnnotatorDot dot);
    }
}
