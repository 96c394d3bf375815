/*
 * Counts added media as videos or images and reports whether the video count has reached the limit
 * of six.
 */
package com.peldezo.lib.montage.task.strategy;

import com.peldezo.lib.montage.bean.MediaBean;

/**
 * 过滤策略
 */
public class FilteringStrategy {
    private static final int LIMIT_VIDEO_SIZE = 6;//限制视频数量

    private int imageCount;//图片资源数量
    private int videoCount;//视频资源数量

    public synchronized void addMedia(MediaBean mediaBean){
        // A null bean counts as an image, and removeMedia does the same, so adding and then
        // removing one bean cancel out.
        if (mediaBean != null && mediaBean.isVideo()){
            videoCount++;
        }else {
            imageCount++;
        }
    }

    public synchronized void removeMedia(MediaBean mediaBean){
        if (mediaBean != null && mediaBean.isVideo()){
            videoCount--;
        }else {
            imageCount--;
        }
    }

    public synchronized void clearMedia(){
        videoCount = 0;
        imageCount = 0;
    }

    /**
     * 是否等待中
     */
    public synchronized boolean isWaiting() {
        return videoCount >= LIMIT_VIDEO_SIZE;
    }

}
