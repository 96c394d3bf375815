/*
 * Shows an audio track as rounded bars plus dots at the rhythm cut points. setTrackData lets the
 * base class build the bars from node times. For each AudioNodeBean it then looks up the rhythm
 * named by usedRhythm, scales each cut by 1000 into the clip time unit, keeps cuts inside the clip
 * range and maps them to timeline pixels. onMeasure sizes the view to endX by one dot diameter.
 * onDraw paints the bars in the middle third and the dots on the vertical centre.
 */
package com.peldezo.android.module.videoeditor.multitrack.trackline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioAuxiliaryLine extends BaseAuxiliaryLine {

    protected final String TAG = this.getClass().getSimpleName();

    private final List<Integer> cutDotXs = new ArrayList<>();//节奏跟踪点

    /**
     * Also the bars' corner radius; the view height is twice this.
     */
    private final int cutDotRadius = DensityUtil.dip2Px(getContext(), 3);

    public AudioAuxiliaryLine(Context context) {
        super(context);
    }

    public AudioAuxiliaryLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioAuxiliaryLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AudioAuxiliaryLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void clearViewData() {
        super.clearViewData();
        // The base setTrackData calls this first, so dots from earlier data are dropped before new
        // ones are added.
        cutDotXs.clear();
    }

    @Override
    public <T extends BaseNodeBean> void setTrackData(List<T> list) {
        super.setTrackData(list);
        // Nodes that are not AudioNodeBean only contribute bars; a null rhythm adds no dots.
        for (T node : list) {
            if (node instanceof AudioNodeBean) {
                AudioNodeBean audioNodeBean = (AudioNodeBean) node;
                RhythmCutsItem rhythm = MusicRhythmHelper.getRhythmByName(audioNodeBean.usedRhythm, audioNodeBean.rhythmCuts);
                if (rhythm != null) {
                    List<Double> cuts = rhythm.getCuts();
                    for (double x : cuts) {
                        long xTime = (long) (x * 1000.0);
                        // Both clip bounds are inclusive, so a cut exactly on the clip start or
                        // end still gets a dot.
                        if (xTime >= node.getClipStartTime() && xTime <= node.getClipEndTime()) {
                            //单位像素
                            int xpx = TrackCalHelper.timeToPx(xTime - (node.getClipStartTime() - node.getStartTime()));
                            cutDotXs.add(xpx);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is endX rather than the span length, because bar and dot x values are absolute
        // positions that start from 0.
        setMeasuredDimension(getEndX(), cutDotRadius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //用圆角矩形绘制
        paint.setColor(Color.parseColor("#58C9B9"));
        for (LineNode lineNode : lineNodeList) {
            // Integer thirds of the height; with a 6 px view the bar runs from y 2 to 4.
            RectF rectF = new RectF(lineNode.getStartX(), getMeasuredHeight() / 3, lineNode.getEndX(), getMeasuredHeight() * 2 / 3);
            canvas.drawRoundRect(rectF, cutDotRadius, cutDotRadius, paint);
        }

        //绘制cutDot
        paint.setColor(Color.parseColor("#5EFFE8"));
        for (Integer x : cutDotXs) {
            //画跟踪点
            canvas.drawCircle(x, getMeasuredHeight() / 2f, cutDotRadius, paint);
        }
    }
}
