/*
 * Holds no fields, so receivers match on the event type alone.
 */
package com.peldezo.android.ui.home.model;

import com.peldezo.android.lib.common.event.BaseEvent;

/**
 * 资源初始化完毕事件
 */
public class AssetInitEndEvent extends BaseEvent {

	public AssetInitEndEvent() {
	}
}
