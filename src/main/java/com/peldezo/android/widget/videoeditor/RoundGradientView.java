/*
 * Fills the view with a diagonal two-colour gradient in a pill shape: a circle when it is narrower
 * than tall, otherwise a rounded rectangle with fully round ends. The size is cached from both
 * onMeasure and onSizeChanged, and onDraw reads it. Each draw renders into an offscreen layer,
 * which is composited back when the canvas is restored.
 */
package com.peldezo.android.widget.videoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class RoundGradientView extends View {
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Fixed gradient end colours; nothing in the class changes them.
     */
    private int colorStart = Color.parseColor("#92fe9d");
    private int colorEnd = Color.parseColor("#00c9ff");
    Xfermode xfermode;
    Paint onDrawPaint;
    public RoundGradientView(Context context) {
        this(context, null);
    }

    public RoundGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears any background so only the shape drawn in onDraw shows.
        setBackgroundResource(0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        onDrawPaint = new Paint();
        onDrawPaint.setFilterBitmap(false);
        onDrawPaint.setAntiAlias(true);

        setClipToOutline(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // set layer
        int saveLayerCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        //draw color
        LinearGradient linearGradient = new LinearGradient(
                0, mViewHeight, mViewWidth, 0,
                colorStart,
                colorEnd, Shader.TileMode.CLAMP);
        // A new gradient per draw tracks the current size, running from the start colour at
        // bottom-left (0, h) to the end colour at top-right (w, 0), clamped beyond.
        onDrawPaint.setShader(linearGradient);
        if (mViewWidth < mViewHeight) {
            // Width 40, height 60 gives centre x 30 - 20 = 10 and radius 30, so the circle spans
            // -20..40 and its right edge meets the view's right edge.
            canvas.drawCircle(mViewHeight / 2f - (mViewHeight - mViewWidth), mViewHeight / 2f, mViewHeight / 2f, onDrawPaint);
        } else {
            // A radius of half the height makes both ends semicircles, e.g. a 200×60 view gets
            // radius 30.
            canvas.drawRoundRect(new RectF(0, 0, mViewWidth, mViewHeight), mViewHeight / 2f, mViewHeight / 2f, onDrawPaint);
        }
        onDrawPaint.setXfermode(null);

        // Composites the layer saved above back onto the canvas.
        canvas.restoreToCount(saveLayerCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Redraws with the new size, since the gradient and shape both depend on it.
        invalidate();
    }

}
