/*
 * Builds the ruler entry lists for the timeline, either per whole second or per frame. Two step
 * tables give the allowed spacing between ticks, chosen by a zoom index; an index outside a table
 * throws ArrayIndexOutOfBoundsException. getSecondContent places entries left to right, starting
 * at half the screen width and spaced one width apart. getFrameContent fills only the text and
 * width and leaves positions unset. Labels are mm:ss strings from one shared formatter set to UTC.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.bean.TimeAxisBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 刻度辅助类：
 * 1、根据镜头和时间获取刻度尺上需要展示的数据
 */
public class TimeAxisHelper {

    /**
     * 时间的格式，如00:00
     */
    private static SimpleDateFormat format = new SimpleDateFormat("mm:ss");

    static {
        //按时长格式化，不受本地时区偏移影响
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 按帧缩放时，每个刻度之间的帧数步长
     */
    private static int[] frameValues = new int[]{1, 2, 3, 5, 10, 15};

    /**
     * 按时间缩放时，每个刻度之间的秒数步长
     */
    private static int[] timeValues = new int[]{1, 2, 3, 5, 10, 20, 40, 60, 120, 180, 300, 600, 1200, 2400, 3600};

    /**
     * 根据index获取按帧计算时的弹性系数
     *
     * @return 弹性系数
     */
    public static int getFrameByIndex(int index) {
        // No bounds check is made; valid indices are 0 to 5.
        return frameValues[index];
    }

    /**
     * 根据index获取按时间计算时的弹性系数
     *
     * @return 弹性系数
     */
    public static int getSecondByIndex(int index) {
        // Valid indices are 0 to 14.
        return timeValues[index];
    }

    public static int getFrameSize() {
        return frameValues.length;
    }

    public static int getSecondSize() {
        return timeValues.length;
    }

    /**
     * 按帧计算进行缩放时，生成帧的刻度列表信息
     *
     * @param index  上面定义的弹性系数的list的索引
     * @param totalS 总的时间
     * @param width  每个刻度之间的宽度
     * @return 刻度信息
     */
    public static List<TimeAxisBean> getFrameContent(int index, float totalS, int width) {
        // Frames per second is fixed at 30, as the note below explains.
        int frame = 30;
        //宽度转换成帧数步长
        int stepLength = getFrameByIndex(index);
        List<TimeAxisBean> contentList = new ArrayList<>();
        //刻度单位只设计到帧数的刻度，所以直接指定30帧，实际24、25也可以
        //但是最大都是计算到30帧，所以这个是不会改的
        for (int i = 0; i <= totalS; i++) {
            String time = getTime(i);

            TimeAxisBean timeAxisBean = new TimeAxisBean();
            timeAxisBean.content = time;
            timeAxisBean.width = width;

            contentList.add(timeAxisBean);
            int recordFrame = 0;
            // Adds frame labels stepLength apart, stopping before 30. Step 5 gives 5f, 10f, 15f,
            // 20f, 25f, so each second adds six entries; step 15 gives only 15f; step 1 gives 1f
            // to 29f.
            while (recordFrame < frame - stepLength) {
                recordFrame += stepLength;
                TimeAxisBean child = new TimeAxisBean();
                child.content = recordFrame + "f";
                child.width = width;
                contentList.add(child);
            }
        }
        return contentList;
    }

    /**
     * 按时间进行缩放时，获取时间刻度信息
     *
     * @param index 上面定义的弹性系数的list的索引
     * @param totalS 总时间
     * @param width 每个刻度之间的宽度
     * @param lineH 播放指示器的高度
     * @param circleR 播放指示器圆点的半径
     * @return 刻度信息
     */
    public static List<TimeAxisBean> getSecondContent(int index, float totalS, int width, int lineH, int circleR) {
        //时间的时间间隔
        final int stepLength = getSecondByIndex(index);
        List<TimeAxisBean> contentList = new ArrayList<>();
        //从屏幕宽度的一半开始
        float startX = (DensityUtil.getScreenWidth(VidaApplication.getContext())) / 2.0f;
        // Sets the label baseline from the indicator height and dot radius: lineH 40 and circleR
        // 10 give y = 25.
        float yPos = lineH / 2f + circleR / 2f;
        // Ticks fall at 0, step, 2×step and so on up to totalS, each width px right of the last.
        // With step 5 and totalS 12 the labels are 00:00, 00:05 and 00:10.
        for (int i = 0; i <= totalS; i += stepLength) {
            String text = getTime(i);
            TimeAxisBean timeAxisBean = new TimeAxisBean();
            timeAxisBean.content = text;
            timeAxisBean.width = width;
            timeAxisBean.x = startX;
            timeAxisBean.y = yPos;
            contentList.add(timeAxisBean);
            startX += width;
        }
        return contentList;
    }

    /**
     * Synchronized because the static SimpleDateFormat is shared and is not thread-safe. mm:ss
     * wraps every hour, so 3661 seconds prints 01:01.
     */
    private synchronized static String getTime(int seconds) {
            return format.format(seconds * 1000);
    }
}
