package com.peldezo.android.module.videoeditor.multitrack;

/**
 * 轨道的类型
 */
public enum TrackType {

    //视频轨道 视频素材，图片，动画封面
    VIDEO,

    //音频轨道 音效面板
    AUDIO,

    //特效轨道 各种特效面板
    EFFECT,

    //文本轨道 文本编辑面板 ==》静态文本，动态文本
    TEXT,

    //贴纸轨道 贴纸面板
    STICKER,

    //滤镜层轨道
    FILTER,

    //调色层轨道
    COLOR
}
