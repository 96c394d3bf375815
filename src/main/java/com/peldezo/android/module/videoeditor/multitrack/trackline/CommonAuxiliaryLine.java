/*
 * Draws each line node as a 2dp-tall rounded bar, filled with a shader chosen from that node's
 * track type. The measured width is endX so that bars placed at absolute timeline x fit inside the
 * view.
 */
package com.peldezo.android.module.videoeditor.multitrack.trackline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.peldezo.android.lib.common.utils.DensityUtil;

public class CommonAuxiliaryLine extends BaseAuxiliaryLine {

    /**
     * Corner radius, the same 2dp as the view's measured height.
     */
    private final int rectRadius = DensityUtil.dip2Px(getContext(),2);

    public CommonAuxiliaryLine(Context context) {
        super(context);
    }

    public CommonAuxiliaryLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonAuxiliaryLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonAuxiliaryLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //给引用可以获取宽高
        setMeasuredDimension(getEndX(), DensityUtil.dip2Px(getContext(), 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //用圆角矩形绘制
        for (LineNode lineNode : lineNodeList) {
            RectF rectF = new RectF(lineNode.getStartX(), 0, lineNode.getEndX(), getMeasuredHeight());
            // A new shader is built per node with that bar's bounds, so each fill spans its own
            // bar instead of the whole view.
            Shader shader = TrackViewShaderFactory.createFillShader(lineNode.getTrackType(), rectF);
            paint.setShader(shader);
            canvas.drawRoundRect(rectF, rectRadius, rectRadius, paint);
        }

    }
}
