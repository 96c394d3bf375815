/*
 * A horizontally scrolling time ruler. updateTotalTime converts the duration to seconds, sizes the
 * view to one screen width plus 180 px per second, and then posts a rebuild of the label data from
 * TimeAxisHelper. Until that rebuild runs, onDraw draws nothing. Scrolling moves the canvas with
 * scrollBy, and each draw covers only the visible window plus one second to the left.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.IScrollerView;
import com.peldezo.android.module.videoeditor.multitrack.bean.TimeAxisBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TimeAxisDrawHelper;
import com.peldezo.android.module.videoeditor.multitrack.logic.TimeAxisHelper;

import java.util.List;

public class TimeAxisView extends View implements IScrollerView {

    /**
     * Read once per instance. It pads the total width and bounds the drawn window.
     */
    private final int SCREEN_WIDTH = DensityUtil.getScreenWidth(VidaApplication.getContext());

    public TimeAxisView(Context context) {
        this(context, null);
    }

    public TimeAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        drawHelper = new TimeAxisDrawHelper();
    }

    private float totalTime;

    public void updateTotalTime(long totalDuration) {

        if (CommonUtils.compareFloat(totalTime, (float) totalDuration)) {
            return;
        }

        // Milliseconds to seconds, e.g. 12500 becomes 12.5.
        this.totalTime = (float) totalDuration / 1000;  // 变成 s 单位
        updateTotalWidth();
        updateDrawData();
        invalidate();
    }

    /**
     * Pixels per second of the axis. It also sets the extra left margin of the draw window.
     */
    private final int defaultWidth = 180;

    private List<TimeAxisBean> contents;

    /**
     * 获取绘制数据
     */
    private void updateDrawData() {

        // Posted so it runs after the layout change made in updateTotalWidth. If the height is
        // still 0, the height set in the layout params by updateTotalWidth is used.
        post(() -> {
            int height = getHeight();
            if (height == 0) {
                // Zero specs mean UNSPECIFIED with no size, and the height then comes from the
                // layout params set by updateTotalWidth.
                measure(0, 0);
                height = getLayoutParams().height;
            }
            Logger.LOGD(TimeAxisView.class.getSimpleName(), " updateDrawData  加载绘制内容数据 " + height);
            // Replaces the whole label list, and the invalidate shows it because the first draw
            // after updateTotalTime may have found contents still null.
            contents = TimeAxisHelper.getSecondContent(0, totalTime, defaultWidth, height, drawHelper.getTextSize());
            invalidate();
        });
    }

    /**
     * 更新总的宽度
     */
    private void updateTotalWidth() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // E.g. a 1080 px screen and 12.5 s give 1080 + 180 × 12.5 = 3330 px.
        lp.width = (int) (SCREEN_WIDTH + ((float) defaultWidth) * totalTime);
        // Height is the helper's text size plus 2dp, the value updateDrawData falls back to.
        lp.height = drawHelper.getTextSize() + DP_2;
        setLayoutParams(lp);
    }

    private final int DP_2 = DensityUtil.dip2Px(VidaApplication.getContext(), 2);


    private TimeAxisDrawHelper drawHelper;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == contents) {
            // 没有内容
            return;
        }
        int viewHeight = getHeight();
        int canvasScrollX = getScrollX();   // 画布绘制的起始位置
        // Only the visible window is drawn, e.g. scrollX 500 on a 1080 px screen covers 320 to
        // 1580.
        drawHelper.drawContent(canvas, contents, totalTime, canvasScrollX - defaultWidth, canvasScrollX + SCREEN_WIDTH, defaultWidth, viewHeight);
    }

    @Override
    public int computeTotalLength() {
        // Becomes the width from updateTotalWidth once layout has applied it, and is 0 before the
        // first layout.
        return getWidth();
    }

    @Override
    public void beforeScrollByX(int dx) {

    }

    @Override
    public void setScrollerClickListener(View.OnClickListener listener) {

    }

    /**
     * Moves the drawn content by offsetX; scrolledX and tag are not used.
     */
    @Override
    public void scrollByX(int offsetX, int scrolledX, String tag) {
        // 时间轴滚动
        scrollBy(offsetX, 0);
    }

    @Override
    public int computeLeftLength() {
        return 0;
    }

    @Override
    public int computeRightLength() {
        return 0;
    }

    @Override
    public void getRealRect(Rect rect) {
        // 时间轴不做处理
    }
}
