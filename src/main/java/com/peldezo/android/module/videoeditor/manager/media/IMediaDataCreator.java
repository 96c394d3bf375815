/*
 * Turns an input object of any type, or a file path, into a VideoNode list or a single node.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.util.List;

public interface IMediaDataCreator {


    <T> List<VideoNode> createData(T data);

    List<VideoNode> createDataByFile(String path);

    <T> VideoNode createNode(T data);

}
