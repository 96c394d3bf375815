/*
 * Describes one entry in a lens list through public mutable fields. type picks a normal, ending or
 * add-ending item, and resourceType picks an image or video source; ending items also carry title
 * and subtitle text. The full constructor parses the file string into a Uri and logs it.
 */
package com.peldezo.android.ui.videoeditor.bean;

import android.net.Uri;

import com.peldezo.android.lib.common.utils.Logger;

/**
 * @Dec 视频镜头item
 */
public class VideoLensItem {
    //普通item
    public static final int ITEM_TYPE_NORMAL = 0;
    //尾片item
    public static final int ITEM_TYPE_ENDING = 1;
    //添加尾片item
    public static final int ITEM_TYPE_ADD_ENDING = 2;

    //图片资源
    public static final int RESOURCE_TYPE_IMG = 1;
    //视频资源
    public static final int RESOURCE_TYPE_VIDEO = 2;

    //该视频镜头时长
    public long duration;
    //文件地址
    public Uri fileUri;
    //资源类型
    public int resourceType;
    //子控件类型
    public int type;
    //当前镜头需要展示的帧图的帧时间
    public long frameTime;
    //尾片_文字
    public String endingTitle;
    //尾片_文字
    public String endingSubtitle;
    //镜头id
    public String id;

    /**
     * Leaves every field at its default, so type is 0 (ITEM_TYPE_NORMAL), while resourceType 0
     * matches neither resource constant.
     */
    public VideoLensItem() {
    }

    public VideoLensItem(int type, int resourceType, String fileUri, long duration, long frameTime, String id) {
        this.type = type;
        this.resourceType = resourceType;
        this.fileUri = Uri.parse(fileUri);
        this.duration = duration;
        this.frameTime = frameTime;
        this.id = id;
        Logger.LOGE("VideoLensItem", " 初始化镜头item " + "\r\n" + this.fileUri);
    }

    /**
     * Omits endingTitle and endingSubtitle, and prints fileUri under the label filePath.
     */
    @Override
    public String toString() {
        return "VideoLensItem{" +
                "duration=" + duration +
                ", filePath='" + fileUri + '\'' +
                ", resourceType=" + resourceType +
                ", type=" + type +
                ", frameTime=" + frameTime +
                ", id='" + id + '\'' +
                '}';
    }
}
