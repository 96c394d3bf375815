package com.peldezo.android.ui.videoeditor.bean.event;

import com.peldezo.android.lib.common.event.BaseEvent;

/**
 * @Dec 剪辑成功数据，给ai页面续传
 */
public class MontageSuccessEvent extends BaseEvent {
}
