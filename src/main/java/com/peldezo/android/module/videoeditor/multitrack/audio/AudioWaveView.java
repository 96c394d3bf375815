/*
 * Custom view that draws audio as one or more waveform segments, each at an x offset on a rounded
 * background strip. A segment is the entry at the same index in three parallel lists: sample data,
 * start offset and background rect. Each setter clears and refills these lists, records the total
 * duration, marks the view ready and requests layout. onMeasure then sets the width to that
 * duration in pixels. onDraw paints the backgrounds with a middle line, then each segment's
 * samples as a filled envelope mirrored about the vertical center.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioWaveView extends View {
    public final static String TAG = "AudioWaveView";
    /**
     * drawWave reads startOffsetX and waveRectFs at every index of sampledDataList, so both must
     * be at least as long as it.
     */
    protected final List<AudioSampledData> sampledDataList = new ArrayList<>();
    protected final List<Integer> startOffsetX = new ArrayList<>();
    protected final List<RectF> waveRectFs = new ArrayList<>();
    protected Paint paint;
    //总时长
    private long totalMils;

    // -----------配置
    // 是否已经初始化，初始化之后才能画图
    private boolean initialized;
    // 音频总高
    private float viewHeight;
    // 音频图形的颜色
    private int waveLineColor;
    // 音频轨道背景色
    private int rectBgColor;
    // 音频轨道背景圆角半径
    protected float bgRectRadius;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run first, because initPaint reads the colors it sets.
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Entries are read by raw styleable index. Without attrs the height, colors and radius
            // stay 0, and a color of 0 is transparent.
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.AudioWaveView);
            try {
                viewHeight = t.getDimension(1,
                        DensityUtil.dip2Px(context, 36));
                waveLineColor = t.getColor(3,
                        Color.parseColor("#FF58C9B9"));
                rectBgColor = t.getColor(2,
                        Color.parseColor("#FF222225"));
                bgRectRadius = t.getDimension(0, 6);
            } finally {
                t.recycle();
            }
        }
    }

    private void initPaint() {
        // 绘制波形线
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtil.dip2Px(getContext(), 1));
        paint.setColor(waveLineColor);
        paint.setAntiAlias(true);

        // 绘制背景
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setColor(rectBgColor);
        bgPaint.setAntiAlias(true);
    }

    // 每个数据点占用的像素宽度
    public float pixelsPerSamplePoint() {
        // The setters derive rect widths from this value, drawWave places point w at w times it,
        // and AnnotatorWaveView uses it to skip a segment's leading samples.
        return 6;
    }

    public int maxOffsetX() {
        return millisecondsToPixels(totalMils);
    }

    public int millisecondsToPixels(long milliseconds) {
        return TrackCalHelper.timeToPx(milliseconds);
    }

    protected int pixelsToMilliseconds(int pixels) {
        return TrackCalHelper.pxToTime(pixels);
    }

    private void clearViewData() {
        startOffsetX.clear();
        sampledDataList.clear();
        waveRectFs.clear();
    }

    public void setWaveFormData(WaveFormData waveData) {
        if (waveData == null) {
            return;
        }
        clearViewData();
        this.totalMils = waveData.getDuration();
        // 音频采样点是pixelsPerSamplePoint个音量值绘制成一个点，用视频时间表示音量的数组下标得倍数代替。
        int resampleSize = (int) (maxOffsetX() / pixelsPerSamplePoint());
        int resamplePeriod = resampleSize == 0 ? 0 : waveData.getSamples().length / resampleSize;
        Logger.LOGE(TAG, "setWaveFormData,计算重采样数据resampleSize=" + resampleSize + ",resamplePeriod=" + resamplePeriod + ",samplesSize=" + waveData.getSamples().length);
        byte[] resampleData = new byte[resampleSize];
        for (int i = 0; i < resampleSize; i++) {
            // 按照采样间隔获取数据
            resampleData[i] = waveData.getSamples()[i * resamplePeriod];
        }
        AudioSampledData audioSampledData = new AudioSampledData(resampleData);
        sampledDataList.add(audioSampledData);
        int startOffset = 0;
        startOffsetX.add(startOffset);
        float rectWidth = audioSampledData.getLength() * pixelsPerSamplePoint();
        RectF waveRectF = new RectF(startOffset, 0,
                startOffset + rectWidth, viewHeight);
        waveRectFs.add(waveRectF);
        initialized = true;
        requestLayout();
    }

    /**
     * 设置已经转换过的数据集合
     *
     * @param audioSampledData 采样数据
     * @param startOffset      开始位置
     * @param fullAudioTimeMil 原始的全长，单位为毫秒
     */
    public void setWaveFormData(AudioSampledData audioSampledData, int startOffset, long fullAudioTimeMil) {
        clearViewData();
        this.totalMils = fullAudioTimeMil;

        // The data's length sets the rect width, and its position is where drawing starts in the
        // array. So a window from convertToAudioSampleData shows only that part.
        sampledDataList.add(audioSampledData);
        startOffsetX.add(startOffset);
        float rectWidth = audioSampledData.getLength() * pixelsPerSamplePoint();
        RectF waveRectF = new RectF(startOffset, 0,
                startOffset + rectWidth, viewHeight);
        waveRectFs.add(waveRectF);
        initialized = true;
        requestLayout();
    }

    public void setWaveFormDataList(List<AudioSampledData> audioSampledData, List<Integer> startOffset, long fullAudioTimeMil) {
        clearViewData();
        this.totalMils = fullAudioTimeMil;
        sampledDataList.addAll(audioSampledData);
        startOffsetX.addAll(startOffset);
        // startOffset must have at least as many entries as audioSampledData.
        for (int i = 0; i < audioSampledData.size(); i++) {
            AudioSampledData sampleData = audioSampledData.get(i);
            int offset = startOffset.get(i);
            float rectWidth = sampleData.getLength() * pixelsPerSamplePoint();
            RectF waveRectF = new RectF(offset, 0, offset + rectWidth, viewHeight);
            waveRectFs.add(waveRectF);
        }
        initialized = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width ignores the parent's spec and is always the full duration in pixels. The
        // height is taken from the spec's size.
        int measureWidth = maxOffsetX();
        Logger.LOGE(TAG, "onMeasure，计算波形宽度measureWidth=" + measureWidth);
        setMeasuredDimension(measureWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    protected int waveCenterHeight() {
        return getMeasuredHeight() / 2;
    }

    /**
     * The pixel height of a full-scale sample (127); subclasses lower it to leave room below the
     * wave.
     */
    protected int waveHeight() {
        return getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        if (sampledDataList.isEmpty()) {
            return;
        }
        drawSelectBorder(canvas);
        drawWave(canvas, sampledDataList);
    }

    protected Paint bgPaint;

    protected void drawSelectBorder(Canvas canvas) {
        for (RectF rectF : waveRectFs) {
            canvas.drawRoundRect(rectF, bgRectRadius, bgRectRadius, bgPaint);
            // This line sits at half the rect's height, which is viewHeight, while the wave center
            // is half the measured height. The two line up only when those heights match.
            canvas.drawLine(rectF.left, rectF.bottom / 2, rectF.right, rectF.bottom / 2, paint);
        }
    }

    private void drawWave(Canvas canvas, List<AudioSampledData> sampledDataList) {
        int centerHeight = waveCenterHeight();
        int measuredHeight = waveHeight();
        for (int i = 0; i < sampledDataList.size(); i++) {
            AudioSampledData sampledData = sampledDataList.get(i);
            int startOffset = startOffsetX.get(i);
            int positionScale = sampledData.getLength();
            // maxX is an absolute x, so the path count below covers the range from 0, not from the
            // start offset.
            float maxX = Math.min(waveRectFs.get(i).right, startOffset + positionScale * pixelsPerSamplePoint());
            // 按每段最大宽度分段绘制路径
            float maxWidth = 3000;
            // Each path spans at most 3000 px of x. Example: offset 2500 with 200 points ends at
            // 3700, giving 2 paths. The point at x 3004 closes path 0 at the center and opens path
            // 1 there.
            int segment = (int) Math.ceil(maxX / maxWidth);
            if (segment <= 0) {
                continue;
            }
            Path[] topPath = new Path[segment];
            Path[] bottomPath = new Path[segment];
            for (int j = 0; j < segment; j++) {
                topPath[j] = new Path();
                bottomPath[j] = new Path();
            }
            topPath[0].moveTo(startOffset, centerHeight);
            bottomPath[0].moveTo(startOffset, centerHeight);
            int sampleSize = sampledData.getLength();
            byte[] data = new byte[sampleSize];
            int endPosition = sampledData.getPosition();
            // Copies at most what the array holds after position. Example: 500 samples, position
            // 400 and length 200 copy 100, and the other 100 stay 0. A position past the end of
            // the array skips the segment.
            int endIndex = Math.min(sampledData.getSampledData().length - endPosition, sampledData.getLength());
            if (endIndex <= 0) {
                continue;
            }
            System.arraycopy(sampledData.getSampledData(), endPosition, data, 0, endIndex);
            int nowSegment = 0;
            for (int w = 0; w < sampleSize; w++) {
                float x = w * pixelsPerSamplePoint() + startOffset;
                int newSegment = (int) (x / maxWidth);
                if (newSegment >= segment) {
                    continue;
                }
                if (nowSegment != newSegment) {
                    topPath[nowSegment].lineTo(x, centerHeight);
                    topPath[newSegment].moveTo(x, centerHeight);
                    bottomPath[nowSegment].lineTo(x, centerHeight);
                    bottomPath[newSegment].moveTo(x, centerHeight);
                }
                // Both signs give the same envelope: a negative sample gives a negative height, so
                // the bottom path goes below the center and the top path above it. A zero sample
                // adds no point, so the path runs straight on to the next one.
                if (data[w] > 0) {
                    float height = data[w] / 127f * measuredHeight;
                    topPath[newSegment].lineTo(x, centerHeight - height);
                    bottomPath[newSegment].lineTo(x, centerHeight + height);
                } else if (data[w] < 0) {
                    float height = data[w] / 127f * measuredHeight;
                    bottomPath[newSegment].lineTo(x, centerHeight - height);
                    topPath[newSegment].lineTo(x, centerHeight + height);
                }
                nowSegment = newSegment;
            }
            // Ending at the center lets the fill close each path along the center line, so
            // FILL_AND_STROKE paints the area between the center and the envelope.
            topPath[segment - 1].lineTo(maxX, centerHeight);
            bottomPath[segment - 1].lineTo(maxX, centerHeight);

            for (int w = 0; w < segment; w++) {
                canvas.drawPath(topPath[w], paint);
            }
            for (int w = 0; w < segment; w++) {
                canvas.drawPath(bottomPath[w], paint);
            }
        }
    }
}
