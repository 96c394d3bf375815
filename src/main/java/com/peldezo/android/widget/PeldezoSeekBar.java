/*
 * Implements a horizontal seek bar whose thumb moves by how far the finger drags from where it
 * first touched, instead of jumping to the tapped spot. Range, unit, sign image and an optional
 * reserved stretch below the minimum come from XML attributes, and setMaxAndMin applies them. Each
 * move clamps the progress to [minProgress, maxProgress] and sets it. The inner change listener
 * passes the new value to VSBProgressListener, while the touch handler reports tracking start and
 * end. onDraw adds the progress text plus unit near the right edge and centres the sign bitmap.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.common.vibrator.VibratorManager;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.widget.otf.OtfFontFactory;

/**
 * [定制进度条]
 */
public class PeldezoSeekBar extends AppCompatSeekBar {

    /**
     * Computed once when the class loads, from the application context; used as the text's right
     * margin.
     */
    public static final int DP_8 = DensityUtil.dip2Px(VidaApplication.getContext(), 8);
    /**
     * -1 means no sign image. It stays -1 only when the view is built without attributes, since
     * the attribute read falls back to a default drawable.
     */
    private int signImgRes = -1;
    private Paint mPaint;
    private Bitmap signBitmap;
    private VSBContentProvider mContentProvider;
    private VSBProgressListener mProgressListener;
    private String unit = "s";
    /**
     * Extra range kept below minProgress when leftReserved is set. The track can show it, but a
     * drag never reaches it.
     */
    private int reservedProgress = 0;
    private final Rect textRect = new Rect();
    private int maxProgress;
    private int minProgress;
    /**
     * Set with downX on ACTION_DOWN; every ACTION_MOVE measures its offset from these two values,
     * not from the previous move.
     */
    private int downProgress;
    private boolean leftReserved;
    private float downX;

    public PeldezoSeekBar(Context context) {
        this(context, null);
    }

    public PeldezoSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeldezoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
        init();

    }

    /**
     * Without attributes, maxProgress and minProgress keep their field default of 0, so the bar
     * starts with max 0 until setMaxAndMin is called again.
     */
    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // The indices are positions in R.styleable.PeldezoSeekBar, so they must follow the
            // declared attribute order.
            final TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PeldezoSeekBar, defStyleAttr, 0);
            signImgRes = array.getResourceId(3, R.mipmap.ic_duration_adjust);
            final String unitAttr = array.getString(4);
            // 未配置单位时保留默认单位
            if (unitAttr != null) {
                unit = unitAttr;
            }
            maxProgress = array.getInteger(1, 100);
            minProgress = array.getInteger(2, 0);
            leftReserved = array.getBoolean(0, false);
            array.recycle();
        }
        if (signImgRes != -1) {
            signBitmap = BitmapFactory.decodeResource(getResources(), signImgRes);
        }
        // Runs after leftReserved is read, so the reserve is computed for the XML range.
        setMaxAndMin(maxProgress, minProgress);
    }

    public void setContentProvider(VSBContentProvider mContentProvider) {
        this.mContentProvider = mContentProvider;

    }

    public void setProgressListener(VSBProgressListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

    /**
     * Example: max 100, min 0, leftReserved true gives reservedProgress (int)(100 * 0.05) = 5, so
     * the framework minimum becomes -5 when the version check passes. Below that check, only
     * setMax is applied. reservedProgress is not recomputed when leftReserved is false, and it
     * keeps 0.
     */
    public void setMaxAndMin(int maxProgress, int minProgress) {
        this.maxProgress = maxProgress;
        this.minProgress = minProgress;
        if (leftReserved) {
            reservedProgress = (int) ((maxProgress - minProgress) * 0.05);
        }
        setMax(this.maxProgress);
        if(BuildVersionUtils.isAndroidO()){
            setMin(this.minProgress - reservedProgress);
        }

    }

    @Override
    public synchronized void setProgress(final int progress) {
        super.setProgress(progress);
    }


    /**
     * The paint draws the progress text: white, 10sp, a custom typeface, left-aligned so
     * drawContent can place the text by its measured width.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(DensityUtil.sp2Px(getContext(), 10));
        mPaint.setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), OtfFontFactory.FontType.EXTRA_BOLD_ITALIC));
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if (mProgressListener != null) {
                    Logger.LOGE("hero", "setOnSeekBarChangeListener   onProgressChanged progress=" + progress + "，minProgress"+minProgress);
                    // The vibration fires only while a progress listener is set, and for any
                    // change that lands exactly on minProgress, including programmatic ones.
                    if(progress == minProgress){
                        VibratorManager.getInstance().shortVibrator();
                    }
                    mProgressListener.onProgressChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
            }

        });
    }


    /**
     * Every down, move, up and cancel event is consumed here and super is never called. The
     * framework's tap-to-jump and its own start/stop tracking callbacks therefore do not run, and
     * tracking is reported through the private methods below.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = getProgress();
                onStartTrackingTouch();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 计算当前进度
                final float moveX = event.getX() - downX;
                final int total = getWidth() - getPaddingRight() - getPaddingLeft();
                int x;
                if (BuildVersionUtils.isAndroidO()) {
                    x = getMax() - getMin();
                } else {
                    x = getMax();
                }
                // Example: content width 500px, span 100, moveX 50 gives (int)(100 / 500 * 50) =
                // 10, so a drag starting at 30 asks for 40. With a reserve of 5 the span is 105,
                // which gives (int) 10.5 = 10.
                final int plusProgress = (int) (x * 1.0f / total * moveX);
                Logger.LOGE("hero", " 计算当前进度 total=" + total + ",x=" + x + ",moveX=" + moveX + "，plusProgress=" + plusProgress + ",downProgress=" + downProgress + ",reservedProgress=" + reservedProgress);
                // The clamp uses minProgress, not the framework minimum, so a drag stops at the
                // user range even when the reserve lowers the track's start.
                int progress = Math.max(minProgress, downProgress + plusProgress);
                progress = Math.min(maxProgress, progress);
                Logger.LOGE("hero", " 计算当前进度 =" + progress);
                // The public setProgress marks the change as not from the user, so the change
                // listener sees fromUser false even for drags.
                setProgress(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                onStopTrackingTouch();
                return true;
        }
        // Other actions, such as a second pointer, are not handled.
        return false;
    }

    private void onStopTrackingTouch() {
        if (mProgressListener != null) {
            mProgressListener.onTrackingEnd(getProgress());
        }
    }

    private void onStartTrackingTouch() {
        if (mProgressListener != null) {
            mProgressListener.onTrackingStart(getProgress());
        }
    }

    /**
     * The framework track and thumb are drawn first. The text goes on top, and the bitmap is drawn
     * last so it covers anything beneath it.
     */
    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final String curContent = getContent();
        // Because null or empty content is skipped, a content provider can hide the label.
        if (!TextUtils.isEmpty(curContent)) {
            drawContent(canvas, curContent + unit);
        }
        if (signBitmap != null && !signBitmap.isRecycled()) {
            drawBitmap(canvas);
        }

    }

    private void drawBitmap(final Canvas canvas) {
        final float dx = (float) getWidth() / 2 - (float) signBitmap.getWidth() / 2;
        final float dy = (float) getHeight() / 2 - (float) signBitmap.getHeight() / 2;
        canvas.drawBitmap(signBitmap, dx, dy, mPaint);

    }

    /**
     * The x-position right-aligns the text, ending DP_8 before the view edge. The y-position is a
     * baseline one half of the bounds height below centre. For example, a height of 40 with text
     * bounds 10 high puts the baseline at 25.
     */
    private void drawContent(final Canvas canvas, final String curContent) {
        mPaint.getTextBounds(curContent, 0, curContent.length(), textRect);
        final float dx = getWidth() - textRect.width() - DP_8;
        final float dy = (float) getHeight() / 2 + textRect.height() / 2.0f;
        canvas.drawText(curContent, dx, dy, mPaint);
    }

    /**
     * Without a provider, the raw progress is shown. For example, 30 becomes "30", which
     * drawContent renders as "30s" with the default unit.
     */
    private String getContent() {
        if (mContentProvider != null) {
            return mContentProvider.getCurContent(getProgress());
        }
        return getProgress() + "";
    }

    /**
     * onTrackingStart and onTrackingEnd come from the touch handler with the current progress.
     * onProgressChanged comes from the inner seek bar listener.
     */
    public interface VSBProgressListener {
        void onTrackingEnd(int progress);

        void onTrackingStart(int progress);

        void onProgressChanged(int progress, boolean fromUser);

    }

    /**
     * Returns the label for a progress value. Null or empty suppresses drawing.
     */
    public interface VSBContentProvider {
        String getCurContent(int progress);
    }
}
