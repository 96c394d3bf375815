/*
 * Base view for one horizontal auxiliary line under the timeline. It holds the LineNode pixel
 * spans, the overall startX and endX, a track type, and a shared paint that subclasses colour and
 * draw with. setTrackData replaces all spans from node times. addTrackNode appends one span from
 * frame positions. Both convert through TrackCalHelper. clearViewData is the reset hook that
 * setTrackData runs first, and subclasses extend it to drop their own data.
 */
package com.peldezo.android.module.videoeditor.multitrack.trackline;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示用户操作内容的覆盖辅助线
 */
public class BaseAuxiliaryLine extends View {

    public static final String TAG = BaseAuxiliaryLine.class.getSimpleName();

    protected Paint paint;

    /**
     * endX is the right edge of the furthest node, and subclasses use it as the measured width.
     */
    protected int startX;//以scrollerLayout为坐标体系
    protected int endX;

    protected List<LineNode> lineNodeList = new ArrayList<>();

    protected TrackType trackType;

    public BaseAuxiliaryLine(Context context) {
        super(context);
        init();
    }

    public BaseAuxiliaryLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAuxiliaryLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseAuxiliaryLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Fill-and-stroke with round caps; colour and shader are left for subclasses to set at draw
     * time.
     */
    protected void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    public void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    public <T extends BaseNodeBean> void addTrackNode(T node) {
        if (node == null) {
            return;
        }
        // Converts frames, not times, and widens startX and endX so the measured width
        // covers the node.
        boolean first = lineNodeList.isEmpty();
        int sx = TrackCalHelper.frameToPx(node.getStartTimeInFrame());
        int ex = TrackCalHelper.frameToPx(node.getEndTimeInFrame());
        LineNode lineNode = new LineNode(sx, ex);
        lineNode.setTrackType(node.getNodeType());
        lineNodeList.add(lineNode);
        // The first node sets the span directly, because after clearViewData startX is 0 and a min
        // would keep that stale 0.
        startX = first ? sx : Math.min(startX, sx);
        endX = first ? ex : Math.max(endX, ex);
    }

    public <T extends BaseNodeBean> void setTrackData(List<T> list) {
        //数据预处理
        clearViewData();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Every line node takes the track type of the first element, not its own.
        BaseNodeBean baseNodeBean = list.get(0);
        //获取轨道时长，计算该条轨道行
        TrackType nodeType = baseNodeBean.getNodeType();
        // maxTime ends up as the earliest start and minTime as the latest end; for spans 1000–3000
        // and 500–2000 they become 500 and 3000.
        long maxTime = baseNodeBean.getStartTime();
        long minTime = baseNodeBean.getEndTime();

        for (T t : list) {
            long startTime = t.getStartTime();
            long endTime = t.getEndTime();
            if (startTime < maxTime) {
                maxTime = startTime;
            }
            if (endTime > minTime) {
                minTime = endTime;
            }
            //设置轨迹线节点数据
            LineNode lineNode = new LineNode(TrackCalHelper.timeToPx(startTime), TrackCalHelper.timeToPx(endTime));
            lineNode.setTrackType(nodeType);
            lineNodeList.add(lineNode);
        }

        //设置每一行的轨迹线
        startX = TrackCalHelper.timeToPx(maxTime);
        endX = TrackCalHelper.timeToPx(minTime);
    }



    /**
     * Resets the span to 0 and drops all nodes; subclasses override it to clear their own derived
     * data too.
     */
    protected void clearViewData() {
        startX = 0;
        endX = 0;
        lineNodeList.clear();
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndX() {
        return endX;
    }

    /**
     * Absolute value, so the result is non-negative whichever end is larger.
     */
    public int getLength() {
        return Math.abs(endX - startX);
    }
}
