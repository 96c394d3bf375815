package com.peldezo.android.ui.videoeditor.bean.event;

import com.peldezo.android.lib.common.event.BaseEvent;

/**
 * @Dec 退出Activity，清空AppMontageData
 */
public class CleanMontageDataEvent extends BaseEvent {
}
