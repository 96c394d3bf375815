/*
 * Draws the labels and separator dots of a time ruler onto a canvas. The constructor sets up two
 * paints that share one grey colour, with text at 10 dp. drawContent walks a list of ruler entries
 * that already carry x and y positions. It skips entries left of the visible range and stops at
 * the first entry right of it. Each label is centred on its entry's x, and a small dot sits half a
 * spacing to its right, at mid-height of the view.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.bean.TimeAxisBean;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.List;

/**
 * 刻度辅助绘制类
 */
public class TimeAxisDrawHelper {

    /**
     * Set up once in initPaint and reused for every label drawn by drawContent.
     */
    private final TextPaint textPaint;
    private final Paint pointPaint;
    private final int textColor;
    private final int textSize;
    private final int screenWidth;

    public TimeAxisDrawHelper() {
        textPaint = new TextPaint();
        textColor = Color.parseColor("#A9A9AE");
        // Converted from 10 dp to pixels once. getTextSize also returns this value.
        textSize = DensityUtil.dip2Px(VidaApplication.getContext(), 10f);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        screenWidth = DensityUtil.getScreenWidth(VidaApplication.getContext());
        initPaint();
    }

    private void initPaint() {
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(createTypeFace());
        pointPaint.setAntiAlias(true);
        //设置点的粗细（即界面上显示出点的大小，会以圆的形式显示
        pointPaint.setStrokeWidth(50f);
        //设置画笔样式（以圆的形状显示）
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(textColor);
    }

    private Typeface createTypeFace() {
        return OtfFontFactory.getInstance().generateTypeface(VidaApplication.getContext(), 0);
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * 绘制内容
     *
     * @param canvas      画布
     * @param contentList 待绘制的内容
     * @param xPos        x轴偏移量
     * @param leftLimit   可见区域最左边的长度范围
     * @param rightLimit  可见区域最右边的长度范围
     * @param contentW    每个间隔的宽度
     * @param contentH    view的高度
     */
    public void drawContent(Canvas canvas, List<TimeAxisBean> contentList, float xPos, float leftLimit,
                            float rightLimit, int contentW, int contentH) {
        // A null or empty list draws nothing.
        if (contentList == null || contentList.isEmpty()) {
            return;
        }


        //两个刻度之间的距离的一半
        float distance = contentW / 2f;
        float startX;
        float startY;
        float picListY = contentH / 2f;
        // The break at rightLimit relies on entries being in ascending x order, which is the order
        // getSecondContent produces.
        for (int i = 0; i < contentList.size(); i++) {
            TimeAxisBean bean = contentList.get(i);
            //控制第一个刻度的显示(相对于中间的时间刻度的相对刻度)与最后一个刻度的显示
            if (bean.x < leftLimit) {
                continue;
            }
            if (bean.x > rightLimit) {
                break;
            }
            //内容为空的节点不绘制
            String text = bean.content;
            // An entry with empty text is skipped entirely, so no dot follows it either.
            if (TextUtils.isEmpty(text)) {
                Logger.LOGE("hero", " 最后一个节点内容是空的哟");
                continue;
            }

            // Half the measured width, so subtracting it from bean.x centres the label: a 40 px
            // wide label at x = 500 starts at 480.
            float textWidth = textPaint.measureText(text) / 2;

            startX = bean.x - textWidth;
            startY = bean.y;
            drawText(canvas, startX, startY, text);
            // For the last entry the dot is left out when xPos rounds down, because Math.round
            // then equals Math.floor. With xPos 12.3 the loop stops here; with 12.7 a trailing dot
            // is still drawn.
            if (i == contentList.size() - 1 && Math.round(xPos) == Math.floor(xPos)) {
                //绘制完文字就中断
                break;
            }
            // The offset is half of contentW, so the dot falls midway between this label and the
            // next when entries are contentW apart.
            float dotX = bean.x + distance; //圆点x坐标
            float dotY = picListY;
            //绘制点
            drawPoint(canvas, dotX, dotY);
        }
    }

    private void drawText(Canvas canvas, float x, float y, String text) {
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawPoint(Canvas canvas, float dotX, float dotY) {
        // Uses a fixed radius of 5 px that is not scaled by screen density.
        canvas.drawCircle(dotX, dotY, 5, pointPaint);
    }
}
