/*
 * Plain timeline node whose content is a rounded rectangle filled by a shader chosen from its
 * track type. The base view supplies the clip rect through drawContentImp. The shader comes from
 * TrackViewShaderFactory for viewType and that rect, and the base view then draws text and state
 * overlays on top.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.trackline.TrackViewShaderFactory;
import com.peldezo.android.widget.otf.OtfFontFactory;

public class NormalTrackView extends BaseTrackView {

    public final static String TAG = NormalTrackView.class.getSimpleName();

    private Paint drawPaint;

    /**
     * These sizes are converted from dp once per instance, using the application context.
     */
    private final int textSize = DensityUtil.dip2Px(VidaApplication.getContext(), 10);
    private final int DP_4 = DensityUtil.dip2Px(VidaApplication.getContext(), 4);
    private final int DP_2 = DensityUtil.dip2Px(VidaApplication.getContext(), 2);
    private TextPaint textPaint;

    public NormalTrackView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        drawPaint = new Paint();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(textSize);
        Typeface typeface = createTypeFace();
        textPaint.setTypeface(typeface);
    }

    private Typeface createTypeFace() {
        return OtfFontFactory.getInstance().generateTypeface(VidaApplication.getContext(), 0);
    }

    @Override
    public void drawContentImp(Canvas canvas, Rect rect) {
        //背景色
        Shader shader = TrackViewShaderFactory.createFillShader(viewType, new RectF(rect));
        // A new shader is built from the current rect and viewType on every draw, so size or type
        // changes show on the next redraw.
        drawPaint.setShader(shader);
        canvas.drawRoundRect(new RectF(rect), DP_2, DP_2, drawPaint);
    }

}
