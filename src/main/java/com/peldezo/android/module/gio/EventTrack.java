package com.peldezo.android.module.gio;

/**
 * GrowingIO 事件key 定义
 */
public class EventTrack {
	/**
	 * 使用album 中选择的 媒体数量
	 */
	public final static String KEY_ALBUM_SELECTED_USE = "album_selected_use";
	
	/**
	 * ai loading view展示时间
	 */
	public final static String KEY_AI_LOADING_VIEW_TIME = "ai_loading_view_time";

	/**
	 * 选择模板数量占比
	 */
	public final static String KEY_TEMPLATE_PREVIEW_CHANGED = "template_preview_info_all";

	/**
	 * 选择媒体文件数量占比, 如果选择了音乐也算上
	 */
	public final static String KEY_MEDIA_EXPORT_ALL = "media_export_info_all";

	/**
	 * 编辑页-export share Tiktok的统计
	 */
	public final static String KEY_MEDIA_EDITING_EXPORT_SHARE_TIKTOK = "media_editing_export_share_tiktok";

	/**
	 * 编辑页-export share Instagram的统计
	 */
	public final static String KEY_MEDIA_EDITING_EXPORT_SHARE_INSTAGRAM = "media_editing_export_share_instagram";

	/**
	 * 编辑页-export share 其他平台的统计
	 */
	public final static String KEY_MEDIA_EDITING_EXPORT_SHARE_OTHER = "media_editing_export_share_other";
	
}
