/*
 * Converts between milliseconds, frames and pixels on the track timeline, and clamps trim drags.
 * Most conversions assume fixed rates of 30 frames and 180 px per second, which makes one frame 6
 * px. calRealWidth and calCanDragTime instead take a pixels-per-second value. The axis/node time
 * pairs shift a time by the node's trim offset, clip start minus start time, in opposite
 * directions, so applying one and then the other returns the input. calCanDragTime turns a drag on
 * the left or right trim handle into a change of clip start or clip end, bounded by the node's
 * limits.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;

/**
 * 轨道绘制计算辅助类
 */
public class TrackCalHelper {

    public static final String TAG = TrackCalHelper.class.getSimpleName();

    /**
     * 把毫秒换成px
     *
     * @param timeMs      毫秒
     * @param scaleAndDpi 一秒多少像素，根据缩放比例而自动计算出来的
     * @return px
     */
    public static int calRealWidth(long timeMs, int scaleAndDpi) {
        // timeMs * scaleAndDpi is a long product, so it does not overflow int before the float
        // division. For example, 2500 ms at 180 px/s gives 450 px.
        return Math.round(timeMs * scaleAndDpi / 1000f);
    }

    /**
     * 把px换算为毫秒（一秒180px）
     *
     * @param px 像素
     */
    public static int pxToTime(int px) {
        // Integer math truncates, so 100 px gives 555 ms. The int product overflows for px above
        // about 2.1 million.
        return px * 1000 / 180;
    }

    /**
     * 把ms转换为px（一秒180px）
     *
     * @param time 毫秒
     * @return 像素
     */
    public static int timeToPx(long time) {
        // Truncates, so 1000 ms gives 180 px and 10 ms gives 1 px.
        return (int) (time * 180L / 1000L);
    }

    /**
     * 把ms换算为帧（一秒30帧）
     */
    public static int timeToFrame(long time) {
        // Truncates, so 50 ms gives frame 1 and 33 ms gives frame 0.
        return (int) (time * 30L / 1000L);
    }

    /**
     * 把帧换算为ms（一秒30帧）
     */
    public static long frameToTime(int frame) {
        // The cast drops the fraction, so frame 1 gives 33 ms and frame 3 gives 100 ms. As a
        // result, timeToFrame(frameToTime(1)) is 0.
        return (long) (frame * 1000.0f / 30.0f);
    }

    /**
     * 把帧换算为px（一帧6px）
     *
     * @param frame 帧
     * @return px
     */
    public static int frameToPx(int frame) {
        return frame * 6;
    }

    /**
     * 把px 换算为帧（一帧6px），四舍五入
     */
    public static int pxToFrame(int px) {
        // Rounds to the nearest frame: 8 px (1.33) gives frame 1, and 9 px (1.5) rounds up to
        // frame 2.
        return Math.round(px * 1.0f / 6.0f);
    }

    /**
     * 根据resource的转换为node的时间,主要是有裁剪，和镜头的距离无关
     *
     * @param nodeTime   节点实际所在时间
     * @param baseNodeBean 节点
     * @return 时间
     */
    public static long axisToNodeTime(long nodeTime, BaseNodeBean baseNodeBean) {
        // A null node yields 0 rather than the input time.
        if (baseNodeBean == null) {
            return 0;
        }
        // With clip start 2000 and start time 500, axis time 1000 maps to node time 2500.
        return nodeTime + (baseNodeBean.getClipStartTime() - baseNodeBean.getStartTime());
    }

    /**
     * 根据节点的执行时间计算resource的实际时间
     *
     * @param nodeTime
     * @param baseNodeBean
     * @return 时间
     */
    public static long nodeToAxisTime(long nodeTime, BaseNodeBean baseNodeBean) {
        // A null node yields 0; otherwise this is the exact inverse of axisToNodeTime.
        if (baseNodeBean == null) {
            return 0;
        }
        return nodeTime - (baseNodeBean.getClipStartTime() - baseNodeBean.getStartTime());
    }

    /**
     * 根据resource的转换为node的时间,主要是有裁剪，和镜头的距离无关
     *
     * @param resourceTime 节点实际所在时间
     * @param offsetTime   资源的偏移量
     * @return 时间
     */
    public static long axisToNodeTime(long resourceTime, long offsetTime) {
        // Gives the same shift as the node overload when offsetTime equals clip start minus start
        // time.
        return resourceTime + offsetTime;
    }

    /**
     * 根据节点的执行时间计算resource的实际时间
     *
     * @param nodeTime
     * @param offsetTime 资源的偏移量
     * @return 时间
     */
    public static long nodeToAxisTime(long nodeTime, long offsetTime) {
        return nodeTime - offsetTime;
    }


    /**
     * 根据移动的距离与当前节点信息计算拖拽的时间范围。
     * 计算出来的是节点裁剪时间的更改量。
     *
     * @param isStart     true为左侧尺子，false为右侧尺子
     * @param baseNodeBean 节点
     * @param dragCurrX   拖拽的距离
     * @return 时间更改量
     */
    public static long calCanDragTime(boolean isStart, BaseNodeBean baseNodeBean, float dragCurrX) {
        // Pixels per second for this node, used to turn a drag in px into ms.
        int scaleAndPdi = baseNodeBean.getScale();
        Logger.LOGE(TAG, " calCanDragTime 计算拖拽范围 isLeft=" + isStart + ",moveX=" + dragCurrX + "\r\n,nodeBean=" + baseNodeBean);
        long timeReal;
        if (isStart) {
            long startTime = baseNodeBean.getClipStartTime();
            if (startTime == 0 && dragCurrX <= 0) {
                //裁剪开始时间已为0时，不能再往左拖拽
                Logger.LOGE(TAG, " calCanDragTime startTime == 0 && moveX <= 0 返回0 ");
                return 0;
            }
            //拖拽距离转换为时间的更改量
            long changeTime = (long) (dragCurrX * 1000 / scaleAndPdi);
            //实际的开始时间，要根据拖拽距离进行加减
            long resultStartTime = startTime + changeTime;
            //限制在 [0, maxClipStart] 范围内
            long maxStartTime = baseNodeBean.getMaxClipStart();
            // At 180 px/s, clip start 1000 with a drag of -360 px gives -2000 ms. The result of
            // -1000 is below 0, so the change becomes -1000 and the new start is 0.
            if (resultStartTime > maxStartTime) {
                changeTime = maxStartTime - startTime;
            } else if (resultStartTime < 0) {
                changeTime = -startTime;
            }

            Logger.LOGE(TAG, " calCanDragTime  changeTime= " + changeTime);
            return changeTime;
        } else {
            long endTime = baseNodeBean.getClipEndTime();
            long startTime = baseNodeBean.getClipStartTime();
            long duration = baseNodeBean.getResourceDuration();
            long showTime = baseNodeBean.getClipDuration();
            Logger.LOGE(TAG, " calCanDragTime  clipEndTime=" + endTime + "，clipStartTime=" + startTime + ",duration=" + duration
                    + ",clipDuration=" + showTime);
            //裁剪结束时间已到资源末尾时，不能再往右拖拽
            if (endTime == duration && dragCurrX >= 0) {
                Logger.LOGE(TAG, " calCanDragTime clipEndTime == duration && moveX >= 0 返回0 ");
                return 0;
            }

            // Uses the same px-to-ms conversion as the left handle; a positive drag moves the clip
            // end later.
            long changeTime = (long) (dragCurrX * 1000 / scaleAndPdi);
            long resultEndTime = endTime + changeTime;
            long minEndTime = baseNodeBean.getMinClipEnd();

            //限制在 [minClipEnd, resourceDuration] 范围内
            if (resultEndTime < minEndTime) {
                // With end 5000, minClipEnd 4000 and a drag of -360 px at 180 px/s, the result is
                // 3000, so the change is capped at -1000.
                changeTime = minEndTime - endTime;
            }
            else if (resultEndTime > duration) {
                // Capped so the new end lands exactly on the resource duration.
                changeTime = duration - endTime;
            }
            Logger.LOGE(TAG, " calCanDragTime  changeTime= " + changeTime);
            return changeTime;
        }
    }
}
