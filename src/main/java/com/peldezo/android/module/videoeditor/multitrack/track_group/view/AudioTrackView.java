/*
 * Draws an audio clip as a mirrored waveform on a timeline node, with small dots along the bottom
 * for annotated times. The base view passes drawContentImp a clip rect. Inside that rect this view
 * draws the background and centre line, then the waveform from the sampled bytes starting at the
 * data's position, then one dot per annotator. The waveform and the dots both place sample i at
 * IMG_W plus i times pixelsPerSamplePoint. They therefore share one horizontal scale and shift
 * together when the position changes.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorDot;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampledData;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioTrackView extends BaseTrackView {

    public final static String TAG = AudioTrackView.class.getSimpleName();

    private Paint paint;
    private List<AnnotatorDot> annotatorDots = new ArrayList<>();
    private AudioSampledData audioSampledData;
    /**
     * Both sizes are computed once, at class load, from the application context. The margin lifts
     * the dots off the bottom edge and also reduces the waveform amplitude.
     */
    private static final int DOT_BOTTOM_MARGIN = DensityUtil.dip2Px(VidaApplication.getContext(), 3);
    private static final int DOT_RADIUS = DensityUtil.dip2Px(VidaApplication.getContext(), 1);

    public AudioTrackView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtil.dip2Px(getContext(), 1));
        paint.setColor(Color.parseColor("#FF2E9284"));
        paint.setAntiAlias(true);
    }

    /**
     * Stores the data and invalidates so the waveform and dots redraw. With null data both are
     * skipped, while the background still draws.
     */
    public void setAudioSampledData(AudioSampledData audioSampledData) {
        this.audioSampledData = audioSampledData;
        invalidate();
    }

    /**
     * The list is kept by reference and iterated on every draw that has sampled data, so it must
     * not be null then.
     */
    public void setAnnotatorDots(List<AnnotatorDot> annotatorDots) {
        this.annotatorDots = annotatorDots;
    }

    @Override
    public void drawContentImp(Canvas canvas, Rect rect) {
        // Clipping to the inner rect keeps waveform paths and dots out of the edge areas. The
        // save/restore pair removes the clip before the base view draws its overlays.
        canvas.save();
        canvas.clipRect(rect);
        drawBackground(canvas, rect);
        drawWaveform(canvas, rect);
        drawAnnotator(canvas);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas, Rect rect) {
        RectF rectF = new RectF(rect);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#FF37373A"));
        float radius = DensityUtil.dip2Px(getContext(), 2f);
        canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);
        //中间的基线
        canvas.drawLine(rectF.left, rectF.bottom / 2f, rectF.right, rectF.bottom / 2f, paint);
    }

    private void drawAnnotator(Canvas canvas) {
        if (audioSampledData == null) {
            return;
        }
        // Dot placement mirrors sample placement. For example, a dot whose time maps to 600 px,
        // with position 50, lands at IMG_W + 600 - 50 * 6 = IMG_W + 300.
        final int startTime = IMG_W;
        final float y = getMeasuredHeight() - DOT_BOTTOM_MARGIN;
        for (AnnotatorDot annotatorDot : annotatorDots) {
            final float x = startTime + TrackCalHelper.timeToPx(annotatorDot.getTime()) - audioSampledData.getPosition() * pixelsPerSamplePoint();
            canvas.drawCircle(x, y, DOT_RADIUS, paint);
        }
    }

    private void drawWaveform(Canvas canvas, Rect rect) {
        if (audioSampledData == null) return;
        final int midHeight = getMeasuredHeight() / 2;
        //近似值，目的是留出空间给底部的标注点
        final int amplitude = getMeasuredHeight() / 2 - DOT_BOTTOM_MARGIN - DOT_RADIUS * 2 - DP_1;
        final float startTime = IMG_W;
        //画波形图的终止点坐标
        final float endX = Math.min(rect.right, startTime + audioSampledData.getLength() * pixelsPerSamplePoint());
        // The drawing is split into separate paths, one per 3000 px band of x. An endX of 7000
        // gives ceil(7000 / 3000) = 3 bands. An endX at or below 0 gives none, and nothing is
        // drawn.
        final int delta = 3000;
        final int pathNumPositive = (int) Math.ceil(endX / delta);
        if (pathNumPositive <= 0) {
            return;
        }
        final Path[] positivePaths = new Path[pathNumPositive];
        final Path[] negativePaths = new Path[pathNumPositive];
        for (int i = 0; i < positivePaths.length; i++) {
            positivePaths[i] = new Path();
            negativePaths[i] = new Path();
        }
        // Only the first band starts at the baseline here. Each later band gets its starting point
        // when the loop crosses into it.
        positivePaths[0].moveTo(startTime, midHeight);
        negativePaths[0].moveTo(startTime, midHeight);
        int len = audioSampledData.getLength();
        // The array is sized to length and zero-filled. Slots beyond the copied samples stay 0 and
        // add no points.
        byte[] sampledData = new byte[len];

        // This counts the samples actually available from position onward, capped at length. A
        // position at or past the end of the source array stops the drawing.
        int rightLen = Math.min(audioSampledData.getSampledData().length - audioSampledData.getPosition(), audioSampledData.getLength());
        if (rightLen <= 0) {
            return;
        }
        //从position开始截取有效的采样数据
        System.arraycopy(audioSampledData.getSampledData(), audioSampledData.getPosition(), sampledData, 0, rightLen);
        //初始索引
        int preIdx = 0;
        for (int i = 0; i < len; i++) {
            final float x = startTime + i * pixelsPerSamplePoint();
            int idx = (int) (x / delta);
            // A band index at or beyond the path count means x is already past endX, so the sample
            // is skipped.
            if (idx < pathNumPositive) {
                // Crossing into a new band closes the previous path on the baseline at this x and
                // starts the next path there. Each band's outline therefore begins and ends on the
                // centre line.
                if (preIdx != idx) {
                    positivePaths[preIdx].lineTo(x, midHeight);
                    positivePaths[idx].moveTo(x, midHeight);
                    negativePaths[preIdx].lineTo(x, midHeight);
                    negativePaths[idx].moveTo(x, midHeight);
                }

                // Both branches use the sample's magnitude. With amplitude 100, a sample of 64 or
                // -64 gives about 50 px, putting the upper path 50 px above centre and the lower
                // path 50 px below. A zero sample adds no point, so the outline runs straight on
                // to the next nonzero sample.
                if (sampledData[i] > 0) {
                    final float top = sampledData[i] / 127f * amplitude;
                    positivePaths[idx].lineTo(x, midHeight - top);
                    negativePaths[idx].lineTo(x, midHeight + top);
                } else if (sampledData[i] < 0) {
                    final float bottom = sampledData[i] / 127f * amplitude;
                    negativePaths[idx].lineTo(x, midHeight - bottom);
                    positivePaths[idx].lineTo(x, midHeight + bottom);
                }
                preIdx = idx;
            }
        }
        // Bringing the last band back to the baseline at endX closes its outline.
        positivePaths[pathNumPositive - 1].lineTo(endX, midHeight);
        negativePaths[pathNumPositive - 1].lineTo(endX, midHeight);
        // All upper paths are drawn before all lower ones, with the same fill-and-stroke paint.
        for (int i = 0; i < pathNumPositive; i++) {
            canvas.drawPath(positivePaths[i], paint);
        }
        for (int i = 0; i < pathNumPositive; i++) {
            canvas.drawPath(negativePaths[i], paint);
        }
    }

    /**
     * 每个采样点对应多少px
     */
    public float pixelsPerSamplePoint() {
        // This fixed scale of 6 px per sample is shared by the waveform points, its end point and
        // the dot positions.
        return 6.0f;
    }
}
