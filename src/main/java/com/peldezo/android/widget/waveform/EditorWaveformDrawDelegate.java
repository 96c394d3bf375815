/*
 * Draws one clip's waveform, time labels and marker dots for the editor view. startDraw runs the
 * two background hooks in screen coordinates, then saves the canvas and shifts it by offsetX. The
 * draw calls that follow therefore work in content x, and endDraw must run afterwards to restore
 * the canvas. Columns run from the truncated start width up to maxX minus the truncated end width,
 * and columns outside the view are skipped. When the clip is selected, a rounded focus frame is
 * drawn around the content; otherwise the waveform is clipped to the rounded content rectangle.
 */
package com.peldezo.android.widget.waveform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

/**
 * 编辑波形图控件（点击编辑页）的波形绘制代理。
 * VE（video editor）波形图控件需要使用
 */
class EditorWaveformDrawDelegate extends OptimizedWaveformDrawDelegate {

    /**
     * Supplies the host view's content bounds, how much is cut from each end of the clip,
     * selection state, and a shared paint and scratch rectangle.
     */
    public interface VECallback {
        /**
         * The float width is truncated to an int, e.g. 120.7 becomes 120.
         */
        default int getContentWidth() {
            return (int) getContentRect().width();
        }
        RectF getContentRect();

        boolean isSelected();

        int getTruncateStartWidth();
        int getTruncateEndWidth();

        Paint getFocusPaint();
        RectF getTmpRectF();
    }

    private final VECallback mVECB;

    private final Path mPath = new Path();

    public EditorWaveformDrawDelegate(WaveformDrawDelegate.Callback cb, VECallback vecb) {
        super(cb);
        mVECB = vecb;
    }

    /**
     * Both y values move inward by the focus margin when focusParam exists; with a margin of 4, a
     * line from 0 to 100 becomes 4 to 96.
     */
    protected float wrapStartY(float y) {
        return focusParam != null ? y + focusParam.focusMarginTopBottom : y;
    }

    protected float wrapEndY(float y) {
        return focusParam != null ? y - focusParam.focusMarginTopBottom : y;
    }

    protected final Paint getSelectStateBackgroundPaint(int x, WaveformParam param) {
        int start = param.selectionStart;
        int end = param.selectionEnd;
        // The selection is half-open: with start 10 and end 20, x = 19 counts as inside and x = 20
        // as outside.
        boolean inside = x >= start && x < end;
        return callback.getSelectStateBackgroundPaint(inside);
    }

    protected final Paint getSelectStatePaint(int x, WaveformParam param) {
        int start = param.selectionStart;
        int end = param.selectionEnd;
        boolean inside = x >= start && x < end;
        return callback.getSelectStatePaint(inside);
    }

    protected final void drawWaveformLine(Canvas canvas, float x, float startY, float stopY, Paint paint) {
        startY = wrapStartY(startY);
        stopY = wrapEndY(stopY);
        canvas.drawLine(x, startY, x, stopY, paint);
    }

    @Override
    public void startDraw(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam) {
        super.startDraw(canvas, param, annotatorParam);

        int startX = param.offsetX;

        // The hooks get screen x because they run before the translate: left is offsetX plus the
        // cut start, and the right edge adds the content width and the cut end.
        int left = startX + mVECB.getTruncateStartWidth();
        onDrawBackgroundStart(canvas, param, annotatorParam, left);
        onDrawBackgroundEnd(canvas, param, annotatorParam, left + mVECB.getContentWidth() + mVECB.getTruncateEndWidth());
        // This save is paired with the restore in endDraw, which undoes the translate for anything
        // drawn later.
        canvas.save();

        canvas.translate(startX, 0);
    }

    protected void onDrawBackgroundStart(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam, final int left) {
    }

    protected void onDrawBackgroundEnd(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam, final int right) {
    }


    @Override
    public void endDraw(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam) {
        super.endDraw(canvas, param, annotatorParam);

        canvas.restore();
    }

    /**
     * focusParam must be non-null here. With viewHeight 100, startDy 20 and margin 4, the
     * background line is inset to 4..76, and the amplitude bar rises from 76 by the waveform
     * height, so both share the same bottom edge.
     */
    protected void drawWaveform(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam, int x) {
        // startDy to endDy
        int startDy = param.viewHeight - annotatorParam.startDy;
        int endDy = startDy - focusParam.focusMarginTopBottom;
        Paint noramlPaint = getSelectStateBackgroundPaint(x, param);
        drawWaveformLine(canvas, x, 0, startDy, noramlPaint);

        int waveformHeight = callback.getWaveformHeight(x, param);

        Paint selectedPaint = getSelectStatePaint(x, param);
        int stopY = endDy;
        int startY = stopY - waveformHeight;

        canvas.drawLine(x, startY, x, stopY, selectedPaint);

    }

    private void drawWaveform0(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam) {
        int dx = 0;
        int offsetX = param.offsetX;

        // left to right
        int startX = mVECB.getTruncateStartWidth();
        int viewWidth = param.viewWidth;
        int maxX = param.maxX - mVECB.getTruncateEndWidth();
        while (true) {
            int x = startX + dx;
            int toDrawPixX = offsetX + x;
            // A column left of the screen makes dx jump by the whole distance at once, instead of
            // stepping pixel by pixel up to the left edge.
            if (toDrawPixX < 0) {
                //在左边界之外
                dx += 0 - toDrawPixX;
                //boost to > 0
            } else if (toDrawPixX <= viewWidth) {
                // Columns past maxX belong to the cut-off tail, so drawing stops there even while
                // still on screen.
                if (x > maxX) {
                    //在右边界和尾截断之间
                    break;
                }
                // render left to right
                drawWaveform(canvas, param, annotatorParam, x);
            } else {
                //在右边界之外
                break;
            }
            dx++;
        }
    }

    @Override
    public void drawWaveform(Canvas canvas, WaveformParam param, AnnotatorParam annotatorParam) {
        RectF contentRect = mVECB.getContentRect();
        if (mVECB.isSelected()) {

            //增加一个选中框的宽度
            int startX = mVECB.getTruncateStartWidth();
            // The scratch rectangle comes from the callback and is overwritten on every call, so
            // it holds nothing between draws.
            RectF tmpRectF = mVECB.getTmpRectF();
            tmpRectF.set(contentRect);
            tmpRectF.offset(startX, 0);
            tmpRectF.left -= focusParam.blockWidth;
            tmpRectF.right += focusParam.blockWidth;

            //不在选中框中的canvas不绘制
            canvas.save();
            // The DIFFERENCE clip removes the inner content area, inset vertically by the focus
            // margin, so the widened rounded rectangle paints only a frame ring.
            canvas.clipRect(contentRect.left + startX, contentRect.top + focusParam.focusMarginTopBottom,
                    contentRect.right + startX, contentRect.bottom - focusParam.focusMarginTopBottom, Region.Op.DIFFERENCE);
            canvas.drawRoundRect(tmpRectF, focusParam.blockRoundSize, focusParam.blockRoundSize, mVECB.getFocusPaint());
            canvas.restore();

            drawWaveform0(canvas, param, annotatorParam);
        } else {
            int startX = mVECB.getTruncateStartWidth();
            RectF tmpRectF = mVECB.getTmpRectF();
            tmpRectF.set(contentRect);
            tmpRectF.offset(startX, 0);
            mPath.reset();
            mPath.addRoundRect(tmpRectF, param.roundSize, param.roundSize, Path.Direction.CW);

            canvas.save();
            canvas.clipPath(mPath);
            drawWaveform0(canvas, param, annotatorParam);
            canvas.restore();
        }
    }

    @Override
    public void drawTime(Canvas canvas, Paint paint, WaveformParam param, AnnotatorParam annotatorParam) {
        int offsetX = param.offsetX;

        // left to right
        int startX = mVECB.getTruncateStartWidth();
        int viewWidth = param.viewWidth;
        int maxX = param.maxX - mVECB.getTruncateEndWidth();
        double dt = param.onePixelInSecs * (startX - 1);
        int dx = 0;
        int lastSecond = -1;
        while (true) {
            int x = startX + dx;
            int toDrawPixX = offsetX + x;
            dt = dt + param.onePixelInSecs;
            if (toDrawPixX < 0) {
                //在左边界之外
                dx += 0 - toDrawPixX;
                dt -= toDrawPixX * param.onePixelInSecs;
            } else if (toDrawPixX <= viewWidth) {
                if (x > maxX) {
                    //在右边界和尾截断之间
                    break;
                }

                int second = (int) dt;
                // A label is drawn only where the whole second changes, at the first column of
                // each second. For example, 75 s gives "1:15" and 5 s gives "0:05".
                if (second != lastSecond) {
                    String min = second / 60 + "";

                    String sec = second % 60 + "";
                    if (second % 60 < 10) {
                        sec = "0" + sec;
                    }

                    String text = min + ":" + sec;
                    float centerOffset = paint.measureText(text);
                    // Subtracting half the text width centers the label on column x, with its
                    // baseline fixed at y = 30.
                    canvas.drawText(text, x - centerOffset * 0.5f, 30, paint);
                    lastSecond = second;
                }
            } else {
                //在右边界之外
                break;
            }
            dx++;
        }
    }

    @Override
    public void drawAnnotator(Canvas canvas, Paint paint, WaveformParam param, AnnotatorParam annotatorParam, List<AnnotatorLine> annotatorLine) {
        for (AnnotatorLine line : annotatorLine) {
            int pix = line.pix;
            // -1 is logged apart from other negative values, but every negative pix is skipped.
            if (pix == -1) {
                Logger.LOGD("UpDownWaveformDrawDelegate line.pix == -1");
                continue;
            } else if (pix < 0) {
                //不在左边界之内
                continue;
            }
            pix = line.pix;
            // The caller's paint is changed here, set to fill with full alpha, and it stays that
            // way after the call.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            paint.setStrokeWidth(0);
            //画底部点
            int radius = annotatorParam.dotMinRadius;
            // The dot sits halfway down the strip of height startDy below the waveform; startDy /
            // 2 uses integer division.
            canvas.drawCircle(pix, param.viewHeight - annotatorParam.startDy / 2, radius, paint);
        }
    }

    /**
     * Both border hooks draw nothing, so the focus frame drawn in drawWaveform is the only
     * outline.
     */
    @Override
    public void drawSelectBorder(Canvas canvas, Paint paint, WaveformParam param, AnnotatorParam annotatorParam) {
    }

    @Override
    public void drawUnSelectBorder(Canvas canvas, Paint paint, WaveformParam param, AnnotatorParam annotatorParam) {
    }
}
