/*
 * A horizontal slider view that draws a rounded track, a circular thumb as tall as the track, an
 * optional icon at the left end, and a bubble above the thumb showing the value as text. onMeasure
 * turns the view width into pixel bounds, onDraw maps mProgress to a thumb position, and
 * onTouchEvent maps the finger X back to mProgress. With TRACK_DIRECTION_RIGHT the fill grows from
 * the left end; with any other direction it grows outward from the track centre toward the thumb.
 * The bubble is drawn at zero size until a touch on the track animates it in, and it shrinks again
 * when the touch ends.
 */
package com.peldezo.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.widget.otf.OtfFontFactory;

/**
 * 自定义带气泡的SeekBar
 */
@SuppressWarnings({"AlibabaLowerCamelCaseVariableNaming", "AlibabaConstantFieldShouldBeUpperCase", "AlibabaAvoidManuallyCreateThread", "AlibabaUndefineMagicConstant"})
public class BubbleSeekBar extends View {

    public static  final String TAG = BubbleSeekBar.class.getSimpleName();

    /**
     * 进度从轨道左端开始绘制
     */
    public final static int TRACK_DIRECTION_RIGHT = 0X00001;

    /**
     * 左边画出进度
     */
    public final static int TRACK_DIRECTION_LEFT = 0x00002;

    /**
     * 进度当前值，默认为0，取值范围[min,max]
     */

    private float mMin;
    // Bounds of the value range. setMin and setMax change them without clamping mProgress.
    private float mMax;
    private float mProgress;
    // Cached span used as the divisor in every value and pixel conversion. Every setter that
    // touches the range recomputes it. When it is zero or negative, valueToPx returns the full
    // track length.
    private float totalProgress;//max - min

    // mTrackLength, mLeft and mRight are computed in onMeasure and bound the travel of the thumb
    // centre, inset by half the track height from each padded edge.
    private float mTrackLength;
    private float mLeft;
    private float mRight;

    /**
     * 进度条的默认高度
     */
    private final int mTrackHeight;

    /**
     * 半径
     */
    private final float mTrackRadius;

    /**
     * 轨道颜色
     */
    private final int mTrackColor;

    /**
     * 轨道方向，默认 LEFT | RIGHT
     */
    private int mTrackDirection;

    /**
     * 气泡颜色
     */
    private final int mBubbleColor;

    /**
     * 气泡上文字大小
     */
    private final int mBubbleTextSize;

    /**
     * 气泡上文字颜色
     */
    private final int mBubbleTextColor;

    /**
     * 气泡的半径
     */
    private final int mBubbleRadius;

    /**
     * 气泡 circle 绘画范围
     */
    private float curBubbleRadius;

    private Paint trackPaint;
    private Paint icPaint;
    private Paint thumbPaint;
    private Paint bubblePaint;
    private TextPaint bubbleTextPaint;

    private Bitmap bmIcon;
    private final int iconPadding;

    // True while a gesture moves the thumb. It is set on ACTION_DOWN when the touch hits the thumb
    // or the track, and cleared on ACTION_UP or ACTION_CANCEL.
    private boolean isThumbOnDragging;

    // Thumb centre in view pixels. onDraw derives it from mProgress and touch handling derives it
    // from the finger. The draw helpers read this field, so it must be assigned before they run.
    private float mThumbCenterX;

    // Offset from the finger X to the thumb centre, captured on ACTION_DOWN, so that a drag moves
    // the thumb by the finger's movement rather than snapping it to the finger.
    private float dx;

    // Optional formatter for the bubble text. When null, the rounded value is shown.
    private OnDataProvider dataProvider;
    // Notified only from onTouchEvent; setProgress does not call it.
    private OnProgressChangedListener mProgressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Reads styled attributes with these defaults: range 0 to 100, progress 0, a 2dp gray track,
    // direction LEFT|RIGHT, a white 5dp bubble and black 14sp text. The TypedArray is recycled in
    // finally even if reading throws.
    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar, defStyleAttr, 0);

        try {
            mMin = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0);
            mMax = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100);
            mProgress = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, 0);
            mTrackHeight = a.getDimensionPixelSize(R.styleable.BubbleSeekBar_bsb_track_height, DensityUtil.dip2Px(context, 2));
            mTrackRadius = mTrackHeight / 2.0f;
            mTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_track_color, Color.GRAY);
            mTrackDirection = a.getInt(R.styleable.BubbleSeekBar_bsb_track_direction, TRACK_DIRECTION_LEFT | TRACK_DIRECTION_RIGHT);

            // -1 marks an absent icon attribute, so bmIcon stays null and drawIcon skips it.
            int icResource = a.getResourceId(R.styleable.BubbleSeekBar_bsb_icon_resource, -1);

            mBubbleColor = a.getColor(R.styleable.BubbleSeekBar_bsb_bubble_color, Color.WHITE);

            mBubbleTextSize = a.getDimensionPixelSize(R.styleable.BubbleSeekBar_bsb_bubble_text_size, (int) DensityUtil.sp2Px(context, 14));

            mBubbleRadius = a.getDimensionPixelSize(R.styleable.BubbleSeekBar_bsb_bubble_radius, DensityUtil.dip2Px(context, 5));

            mBubbleTextColor = a.getColor(R.styleable.BubbleSeekBar_bsb_bubble_text_color, Color.BLACK);

            if (icResource != -1) {
                bmIcon = BitmapFactory.decodeResource(getResources(), icResource);
            }

            iconPadding = DensityUtil.dip2Px(context, 8);

        } finally {
        a.recycle();

        }
        // init runs after the attributes are read because the paints use the colours read above
        // and the progress from XML must be clamped.
        init();


    }

    private void init() {
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        icPaint = new Paint();
        icPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        bubblePaint = new Paint();
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(mBubbleColor);

        bubbleTextPaint = new TextPaint();
        bubbleTextPaint.setStyle(Paint.Style.FILL);
        bubbleTextPaint.setAntiAlias(true);
        // Text size starts at zero, and curBubbleRadius is also zero, so the bubble stays
        // invisible until showBubbleView grows both.
        bubbleTextPaint.setTextSize(0);
        bubbleTextPaint.setColor(mBubbleTextColor);
        bubbleTextPaint.setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), OtfFontFactory.FontType.SEMI_BOLD));

        // Clamp here rather than rely on setProgress, which ignores out-of-range values. For
        // example, an XML progress of 150 with max 100 becomes 100.
        if (mProgress < mMin) {
            mProgress = mMin;
        }
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        totalProgress = mMax - mMin;//总进度
        setProgress(mProgress);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height ignores heightMeasureSpec. The bubble, centred at paddingTop + r, takes 2r, and
        // the track starts at 3r. For example, a 6px track with r = 15px gives 51px plus the
        // vertical padding.
        int measuredHeight = getPaddingTop() + getPaddingBottom() + mTrackHeight + 3 * mBubbleRadius;

        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), measuredHeight);

        // For example, width 300, padding 10 on each side and a 6px track give mLeft 13, mRight
        // 287 and mTrackLength 274.
        mLeft = getPaddingLeft() + mTrackHeight / 2.0f;

        mRight = getMeasuredWidth() - getPaddingRight() - mTrackHeight / 2.0f;

        mTrackLength = mRight - mLeft;

        Logger.LOGE(TAG, "onMeasure=view的总长度" + "mTrackTotalLength=" + mTrackLength + "，mLeft=" + mLeft + ",mRight=" + mRight);
    }

    // Scales a value to a pixel offset from the track start. The absolute value is taken, and mMin
    // is subtracted only when it is positive. Example: min 20, max 120, track 200px, value 70
    // gives (70-20)*200/100 = 100px.
    private float valueToPx(float value) {
        float absValue = Math.abs(value);
        absValue = mMin > 0 ? absValue - mMin : absValue;
        float px = (totalProgress <= 0) ? mTrackLength : (mTrackLength * absValue / totalProgress);
        Logger.LOGE(TAG, "valueToPx,value=" + value + ",trackLength=" + mTrackLength + ",totalProgress=" + totalProgress);
        return px;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing uses the padded edges directly. The track sits below the bubble area, three
        // bubble radii below the top padding.
        float xLeft = getPaddingLeft();
        float xRight = getMeasuredWidth() - getPaddingRight();
        float yTop = getPaddingTop() + 3 * mBubbleRadius;

        // Value at the track centre. The centred layout fills from midX toward the thumb.
        float mid = (mMax + mMin) / 2.0f;

        float midX = (xLeft + xRight) / 2.0f;

        Logger.LOGE(TAG, "onDraw=view的总长度" + ",centerX=" + midX + ",mProgress=" + valueToPx(mProgress) + ",mid=" + mid + ",xLeft=" + xLeft + ",xRight=" + xRight);

        //here onDraw trackRect

        trackPaint.setShader(null);
        trackPaint.setColor(mTrackColor);


        // The gray background spans the full padded width. Its shader was reset just above because
        // the draw helpers leave a gradient on trackPaint from the previous frame.
        canvas.drawRoundRect(xLeft, yTop, xRight, yTop + mTrackHeight, mTrackRadius, mTrackRadius, trackPaint);

        // Only a direction exactly equal to TRACK_DIRECTION_RIGHT fills from the left end. Every
        // other value, including TRACK_DIRECTION_LEFT and the default LEFT|RIGHT, uses the centred
        // layout below. Here the thumb and bubble sit one radius right of mThumbCenterX, which
        // places them at mLeft plus the offset.
        if (mTrackDirection == TRACK_DIRECTION_RIGHT) {
            mThumbCenterX = valueToPx(mProgress) + xLeft;

            // A shade of 0 keeps the fill even at the minimum, where it shrinks to a single cap
            // two radii wide.
            drawRightTrackAndThumb(canvas, xLeft, yTop, mThumbCenterX + mTrackRadius * 2, yTop + mTrackHeight, mThumbCenterX + mTrackRadius, yTop + mTrackRadius, 0);

            drawBubble(canvas, mThumbCenterX + mTrackRadius, getPaddingTop() + mBubbleRadius);

            drawIcon(canvas, xLeft, yTop);
            return;
        }
        // Distance from the centre scales as in valueToPx. Example: range 0 to 100, a 200px track
        // and progress 75 give mid 50 and dp 200*25/100 = 50, so the thumb sits 50px right of
        // midX.
        if (mProgress > mid) {
            float dp = mTrackLength * (mProgress - mid) / totalProgress;
            // 右侧轨道颜色
            mThumbCenterX = midX + dp;

            // A shade of mTrackRadius skips the fill while the thumb is within one radius of midX,
            // where the bar would be narrower than the thumb's diameter.
            drawRightTrackAndThumb(canvas, midX, yTop, mThumbCenterX + mTrackRadius, yTop + mTrackHeight, mThumbCenterX, yTop + mTrackRadius, mTrackRadius);

        } else if (mProgress < mid) {
            // Mirror of the branch above: the fill runs from the thumb's left edge to midX.
            float dp = mTrackLength * (mid - mProgress) / totalProgress;
            mThumbCenterX = midX - dp;
            // 左侧轨道颜色
            drawLeftTrackAndThumb(canvas, mThumbCenterX - mTrackRadius, yTop, midX, yTop + mTrackHeight, mThumbCenterX, yTop + mTrackRadius);

        } else {
            // At exactly the centre value only the thumb is drawn, at midX, with no fill.
            drawMidThumb(canvas, midX, yTop, mThumbCenterX + mTrackRadius, yTop + mTrackHeight, midX, yTop + mTrackRadius);

        }
        // The bubble centre sits one bubble radius below the top padding, above the thumb.
        drawBubble(canvas, mThumbCenterX, getPaddingTop() + mBubbleRadius);

        drawIcon(canvas, xLeft, yTop);
    }

    // Draws the icon inset by iconPadding and centred vertically on the track. For example, a 20px
    // icon on a 6px track starts 7px above the track top. A null or recycled bitmap is skipped.
    private void drawIcon(Canvas canvas, float xLeft, float yTop) {
        if (bmIcon != null && !bmIcon.isRecycled()) {
            canvas.drawBitmap(bmIcon, xLeft + iconPadding, yTop + (mTrackHeight - bmIcon.getHeight()) / 2.0f, icPaint);
        }
    }

    // Fills the segment left of centre only once the thumb is at least one radius left of midX.
    // The test reads the mThumbCenterX field, not mThumbPos. The thumb's own gradient spans just
    // its diameter, so the thumb shows the whole colour pair at any position.
    private void drawLeftTrackAndThumb(Canvas canvas, float xLeft, float yTop, float midX, float yBottom, float mThumbPos, float circleCenterY) {
        if (mThumbCenterX <= midX - mTrackRadius) {
            Shader shader = new LinearGradient(xLeft, yTop, midX, yBottom, Color.parseColor("#C0D7DD"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
            trackPaint.setShader(shader);
            canvas.drawRoundRect(xLeft, yTop, midX, yBottom, mTrackRadius, mTrackRadius, trackPaint);
        }
        Shader shader = new LinearGradient(mThumbPos - mTrackRadius, yTop, mThumbPos + mTrackRadius, yBottom, Color.parseColor("#C0D7DD"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
        thumbPaint.setShader(shader);
        canvas.drawCircle(mThumbPos, circleCenterY, mTrackRadius, thumbPaint);
    }

    // Right-hand counterpart with its own colour pair. shade is how far past xLeft the thumb must
    // be before the fill is drawn.
    private void drawRightTrackAndThumb(Canvas canvas, float xLeft, float yTop, float xRight, float yBottom, float mThumbPos, float circleCenterY, float shade) {
        if (mThumbCenterX >= xLeft + shade) {
            Shader shader = new LinearGradient(xLeft, yTop, xRight, yBottom, Color.parseColor("#92FE9D"), Color.parseColor("#00C9FF"), Shader.TileMode.CLAMP);
            trackPaint.setShader(shader);
            canvas.drawRoundRect(xLeft, yTop, xRight, yBottom, mTrackRadius, mTrackRadius, trackPaint);
        }
        Shader shader = new LinearGradient(mThumbPos - mTrackRadius, yTop, mThumbPos + mTrackRadius, yBottom, Color.parseColor("#92FE9D"), Color.parseColor("#00C9FF"), Shader.TileMode.CLAMP);
        thumbPaint.setShader(shader);
        canvas.drawCircle(mThumbPos, circleCenterY, mTrackRadius, thumbPaint);
    }

    // Draws only the thumb. Its gradient runs vertically because both x coordinates are xRight -
    // mTrackRadius, and it uses the right-hand colours in reverse order.
    private void drawMidThumb(Canvas canvas, float xLeft, float yTop, float xRight, float yBottom, float mThumbPos, float circleCenterY) {
        Shader shader = new LinearGradient(xRight - mTrackRadius, yTop, xRight - mTrackRadius, yBottom, Color.parseColor("#00C9FF"), Color.parseColor("#92FE9D"), Shader.TileMode.CLAMP);
        thumbPaint.setShader(shader);
        canvas.drawCircle(mThumbPos, circleCenterY, mTrackRadius, thumbPaint);
    }

    // Radius and text size come from the show and hide animations. Text is centred horizontally by
    // its measured width, and the baseline offset (bottom - top)/2 - bottom centres the font box
    // on circleCenterY. For example, top -20 and bottom 5 put the baseline 7.5px below centre.
    private void drawBubble(Canvas canvas, float circleCenterX, float circleCenterY) {
        canvas.drawCircle(circleCenterX, circleCenterY, curBubbleRadius, bubblePaint);
        String progressText = getProgressText();
        float mTextSize = bubbleTextPaint.measureText(progressText);
        Paint.FontMetrics metrics = bubbleTextPaint.getFontMetrics();
        canvas.drawText(progressText, circleCenterX - mTextSize / 2.0f, circleCenterY + (metrics.bottom - metrics.top) / 2.0f - metrics.bottom, bubbleTextPaint);
    }

    // Grows the radius and text size from zero to full over 400ms, invalidating each frame so that
    // onDraw uses the new values. Each call creates its own animator.
    private void showBubbleView() {
        ValueAnimator showBubbleAnim = ValueAnimator.ofFloat(0, 1);
        showBubbleAnim.setDuration(400);
        showBubbleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        showBubbleAnim.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            curBubbleRadius = mBubbleRadius * value;
            bubbleTextPaint.setTextSize(mBubbleTextSize * value);
            invalidate();
        });
        showBubbleAnim.start();
    }

    // Reverse of showBubbleView. It runs on every ACTION_UP or ACTION_CANCEL, even when the bubble
    // was never shown.
    private void hideBubbleView() {
        ValueAnimator closeBubbleAnim = ValueAnimator.ofFloat(1, 0);
        closeBubbleAnim.setDuration(400);
        closeBubbleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        closeBubbleAnim.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();

            curBubbleRadius = mBubbleRadius * value;

            bubbleTextPaint.setTextSize(mBubbleTextSize * value);

            invalidate();
        });
        closeBubbleAnim.start();
    }

    // ACTION_DOWN decides whether to drag, ACTION_MOVE maps the finger to mProgress, and ACTION_UP
    // or ACTION_CANCEL ends the gesture. If ACTION_DOWN returns false, this view gets no later
    // events of that gesture.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                // Keeps scrolling parents from taking the gesture. It is released on ACTION_UP or
                // ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                isThumbOnDragging = isTouchInThumb(event);

                // A tap in the track band jumps the thumb to the finger, clamped to the inset
                // bounds, and opens the bubble.
                if(isTouchInTrack(event)){

                    isThumbOnDragging=true;

                    mThumbCenterX = event.getX();
                    if(mThumbCenterX < mLeft){
                        mThumbCenterX = mLeft;
                    }
                        
                    if(mThumbCenterX > mRight){
                        mThumbCenterX = mRight;
                    }

                    // Inverse of the pixel mapping. Example: mLeft 13, mTrackLength 274, range 0
                    // to 100 and the finger at 150 give (150-13)*100/274 = 50.
                    mProgress = ((mThumbCenterX - mLeft) * totalProgress / mTrackLength) + mMin;
                    showBubbleView();

                }
                // Taken after any jump, so after a track tap it is zero unless the touch was
                // clamped.
                dx = mThumbCenterX - event.getX();

                // Start is reported on every ACTION_DOWN, hit or not, with fromUser true.
                if(mProgressListener !=null){
                    mProgressListener.onProgressChangeStart(this,getProgress(),true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isThumbOnDragging){

                    // Adding dx keeps the finger's offset from the thumb. The clamp keeps
                    // mProgress within [mMin, mMax].
                    mThumbCenterX = event.getX() + dx;

                    if(mThumbCenterX < mLeft){
                        mThumbCenterX = mLeft;
                    }

                    if(mThumbCenterX > mRight){
                        mThumbCenterX = mRight;
                    }
                    // call invalidate to call onDraw
                    mProgress = (((mThumbCenterX - mLeft) * totalProgress / mTrackLength) + mMin);

                    invalidate();

                    if(mProgressListener != null){
                        mProgressListener.onProgressChange(this,getProgress(),true);
                    }

                }
                // Returning true while dragging keeps the move events coming to this view.
                return isThumbOnDragging || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                getParent().requestDisallowInterceptTouchEvent(false);
                isThumbOnDragging = false;

                hideBubbleView();

                // End is reported even for gestures that never dragged.
                if(mProgressListener != null){
                    mProgressListener.onProgressChangeEnd(this,getProgress(),true);
                }
                break;
        }
        return isThumbOnDragging || super.onTouchEvent(event);
    }
    // Hit-tests a circle of half the track height around the thumb centre, derived from mProgress,
    // on the track's middle line. It compares squared distances to avoid a square root.
    private boolean isTouchInThumb(MotionEvent event){
        float radius = mTrackHeight / 2.0f;
        float thumbCenterX = mTrackLength / totalProgress * (mProgress - mMin) + mLeft;
        float thumbCenterY = getPaddingTop() + 3 * mBubbleRadius + radius;
        float distanceSquared = (event.getX() - thumbCenterX) * (event.getX() - thumbCenterX) + (event.getY() - thumbCenterY) * (event.getY() - thumbCenterY);
        return distanceSquared <= radius * radius;
    }
    // Tests the full padded track rectangle. RectF.contains treats the right and bottom edges as
    // outside.
    private boolean isTouchInTrack(MotionEvent event){
        float top = getPaddingTop() + 3 * mBubbleRadius;
        RectF trackRect = new RectF(getPaddingLeft(), top,
                getMeasuredWidth() - getPaddingRight(), top + mTrackHeight);
        return trackRect.contains(event.getX(), event.getY());
    }
    // orientation
    public void setTrackDirection(int direction) {
        // requestLayout re-measures the view, which recomputes the track bounds.
        mTrackDirection = direction;
        totalProgress = mMax - mMin;//总进度
        requestLayout();
    }

    // Updates the lower bound and span, then redraws. mProgress may end up below the new minimum.
    public void setMin(float min) {
        mMin = min;
        Logger.LOGE(TAG, "setMin,min=" + min);
        totalProgress = mMax - mMin;//总进度
        invalidate();
    }

    // Same as setMin, for the upper bound.
    public void setMax(float max) {
        mMax = max;
        Logger.LOGE(TAG, "setMax,max=" + max);
        totalProgress = mMax - mMin;//总进度
        invalidate();
    }

    // Values outside [mMin, mMax] are ignored and the old progress stays. A valid value only
    // redraws and calls no listener.
    public void setProgress(float progress) {
        Logger.LOGE(TAG, "setProgress,progress=" + mProgress);
        if (progress < mMin) {
            return;
        }
        
        if(progress > mMax){
            return;    
        }
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    // Without a provider, the value is rounded to the nearest integer, so 49.5 shows as 50.
    public String getProgressText() {
        return dataProvider != null ? dataProvider.getProgressText(getProgress()) : String.valueOf(Math.round(getProgress()));
    }

    public void setDataProvider(OnDataProvider provider) {
        this.dataProvider = provider;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener){
        mProgressListener = listener;//回调接口
    }

    // Wraps the superclass state and the progress in a Bundle under the keys that
    // onRestoreInstanceState reads.
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("save_instance", super.onSaveInstanceState());
        bundle.putFloat("progress", mProgress);
        return bundle;

    }

    // mProgress is assigned before setProgress, so the restored value is kept even outside the
    // current range, in which case setProgress returns without invalidating. State that is not a
    // Bundle goes straight to the superclass.
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof  Bundle){
            mProgress = ((Bundle) state).getFloat("progress");
            BubbleSeekBar.super.onRestoreInstanceState(((Bundle)state).getParcelable("save_instance"));
            setProgress(mProgress);
        }else{
            super.onRestoreInstanceState(state);
        }
    }

    // Supplies the bubble text for a value. It is consulted on every draw through getProgressText.
    public interface OnDataProvider {
         String getProgressText(float current);
    }

    // Start arrives on ACTION_DOWN, change on each drag move, and end on ACTION_UP or
    // ACTION_CANCEL. normalProgress is the raw value from getProgress.
    public interface OnProgressChangedListener {
        void onProgressChange(BubbleSeekBar bubbleSeekBar, float normalProgress, boolean fromUser);

        void onProgressChangeStart(BubbleSeekBar bubbleSeekBar, float normalProgress, boolean fromUser);

        void onProgressChangeEnd(BubbleSeekBar bubbleSeekBar, float normalProgress, boolean fromUser);
    }

}
