/*
 * A single time-axis cell that draws a centred time label and, depending on the point type, small
 * dots on its left edge, right edge, both, or neither. A caller sets the label and type through
 * setContentText. Each dot is centred on an edge, so half of it falls outside the view.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.widget.otf.OtfFontFactory;

public class TimeAxisItemView extends View {

    /**
     * 点的四种状态
     */
    public static int TYPE_POINT = 0;

    public static int TYPE_LEFT_POINT = 1;

    public static int TYPE_RIGHT_POINT = 2;

    public static int TYPE_NO_POINT = 3;

    public TimeAxisItemView(Context context) {
        this(context, null);
    }

    public TimeAxisItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paint fields below are declared after the constructors but are already set here,
        // because Java runs field initializers right after super().
        init();
    }

    private TextPaint textPaint = new TextPaint();

    private int textColor = Color.parseColor("#8E8E93");

    private int pointColor = Color.parseColor("#545458");

    private int textSize = DensityUtil.dip2Px(getContext(), 10);

    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void init() {
        initPaint();
    }

    private void initPaint() {

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Typeface tf = createTypeFace();
        textPaint.setTypeface(tf);

        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(50);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);

    }

    private String content = "00:00";
    private int pointType = TYPE_POINT;

    /**
     * No invalidate is called here, so the new label and dot type appear only on the next draw.
     */
    public void setContentText(String str, int type) {
        content = str;
        pointType = type;
    }

    private Typeface createTypeFace() {
        return OtfFontFactory.getInstance().generateTypeface(VidaApplication.getContext(), 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
        drawPoint(canvas);
    }

    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int yPos = getHeight();
        int xPos = getWidth();
        // 居中
        float _xPos = xPos / 2.0F - (textPaint.measureText(content) / 2.0F);
        float _yPos = yPos / 2.0F + (textSize / 2.0F);
        canvas.drawText(content, _xPos, _yPos, textPaint);
    }

    /**
     * 绘制小圆点
     *
     * @param canvas 画布
     */
    private void drawPoint(Canvas canvas) {
        int xPos = getWidth();
        int yPos = getHeight();
        if (pointType == TYPE_POINT) {
            // Dots have radius 5 and sit 2.5 px below the middle, e.g. height 40 gives cy 22.5.
            // Their x is the view's right edge and 0.
            float cy = (yPos / 2.0F) + 2.5F;
            float cx = xPos;
            float radius = 5;
            canvas.drawCircle(cx, cy, radius, pointPaint);
            float cx1 = 0;
            canvas.drawCircle(cx1, cy, radius, pointPaint);
        } else if (pointType == TYPE_LEFT_POINT) {
            float cy = (yPos / 2.0F) + 2.5F;
            float cx = 0;
            float radius = 5;
            canvas.drawCircle(cx, cy, radius, pointPaint);
        } else if (pointType == TYPE_RIGHT_POINT) {
            float cy = (yPos / 2.0F) + 2.5F;
            float cx = xPos;
            float radius = 5;
            canvas.drawCircle(cx, cy, radius, pointPaint);
        } else if (pointType == TYPE_NO_POINT) {
            Logger.LOGD("hero", " not paint point");
        }

    }
}
