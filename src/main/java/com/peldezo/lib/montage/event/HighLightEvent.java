/*
 * An event that reports a highlight span between startTime and endTime being added to or removed
 * from the file at filePath; type holds TYPE_ADD or TYPE_REMOVE.
 */
package com.peldezo.lib.montage.event;

import com.peldezo.android.lib.common.event.BaseEvent;

public class HighLightEvent extends BaseEvent {
    public static final int TYPE_ADD = 0;//增加
    public static final int TYPE_REMOVE = 1;//移除
    public int type;//修改类型

    public float startTime;
    public float endTime;

    public String filePath;

    public HighLightEvent(int type, String filePath, float startTime, float endTime) {
        this.type = type;
        this.filePath = filePath;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
