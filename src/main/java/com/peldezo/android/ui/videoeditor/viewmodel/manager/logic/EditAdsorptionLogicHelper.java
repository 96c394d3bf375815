/*
 * Snaps a dragged timeline position onto nearby reference points measured in pixels. A caller arms
 * it with startAdsorption and a point list, calls checkAdsorption while dragging, and disarms it
 * with stopAdsorption, which also drops the list. The armed flag and the list are its only state,
 * and the list is kept by reference. checkAdsorption returns null until armed and after disarming.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;

import java.util.List;

/**
 * 编辑界面，吸附逻辑
 */
public class EditAdsorptionLogicHelper {

    public static final String TAG = EditAdsorptionLogicHelper.class.getSimpleName();

    /**
     * One snap target: timePX is the center pixel and startTimePx to endTimePx is an inclusive
     * window of scale * 0.12 either side, truncated toward zero by the int casts. With centerPX
     * 500 and scale 100 the half-width is 12.0, giving 488 to 512. With scale 0 the window is the
     * single pixel 500.
     */
    public static class ReferencePoint {
        public int index;
        public int timePX;
        public int startTimePx;
        public int endTimePx;

        public TrackType trackType;

        public ReferencePoint(TrackType trackType,int index, int centerPX, int scale) {
            this.trackType = trackType;
            this.index = index;
            timePX = centerPX;
            float value = scale * 0.12f;
            this.startTimePx = (int) (centerPX - value);
            this.endTimePx = (int) (centerPX + value);
        }

        @Override
        public String toString() {
            return "ReferencePoint{" +
                    "index=" + index +
                    ", timePX=" + timePX +
                    ", startTimePx=" + startTimePx +
                    ", endTimePx=" + endTimePx +
                    ", trackType=" + trackType +
                    '}';
        }
    }

    // 吸附的配置信息列表
    private List<ReferencePoint> referencePoints;
    // 当前是否处于吸附状态中
    private boolean startAdsorption;


    public void startAdsorption(List<ReferencePoint> referencePoints) {
        this.startAdsorption = true;
        this.referencePoints = referencePoints;
    }


    public void stopAdsorption() {
        this.startAdsorption = false;
        this.referencePoints = null;
        Logger.LOGE(TAG, "  退出吸附状态～～～stopAdsorption～～");
    }


    /**
     * Walks the points in list order and returns null as soon as timePX lies inside a checked
     * point's window, so a position already sitting on a point is not snapped again. Otherwise it
     * returns the first point whose window holds curPx. With windows 488..512 and 988..1012,
     * timePX 700 and curPx 995 pass the first point and match the second.
     */
    public ReferencePoint checkAdsorption( int timePX, int curPx) {
        if (!startAdsorption) {
            return null;
        }

        if (referencePoints == null || referencePoints.isEmpty()) {
            return null;
        }

        Logger.LOGE(TAG, " 检查吸附哟 targetTime=====================curPx=" + timePX);

        for (ReferencePoint point :
                referencePoints) {
            // 如果当前的时间位置就是他的节点
            if (timePX >= point.startTimePx && timePX <= point.endTimePx) {

                Logger.LOGE(TAG, " 检查吸附哟 当前位置处于范围内哟 " + point);
                return null;
            }

            // Ending the search here is only correct when the list is ascending by startTimePx.
            if (curPx < point.startTimePx) {
                Logger.LOGE(TAG, " 检查吸附哟 后面的吸附点没有任何合适的了");
                return null;
            }

            Logger.LOGE(TAG, " 检查吸附哟 targetPX=" + curPx + ",point=" + point);
            // 在吸附点的范围内
            if (curPx >= point.startTimePx && curPx <= point.endTimePx) {
                Logger.LOGE(TAG, " 找到吸附点了哟 =" + point);
                return point;
            }

        }
        return null;
    }
}
