/*
 * Holds one media file with the shot IDs, face tags, object tags and highlights attached to it,
 * and orders instances by creation time.
 */
package com.peldezo.lib.montage.data;

import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;

import java.util.List;

/**
 * 代表的时候每一个唯一的某个素材文件 关联具体的镜头 脸 高光 实体对象
 */
public class MediaData implements Comparable<MediaData> {

    public MediaBean mediaBean;

    public List<String> shotItemIds;

    public List<LFaceTag> faceTags;

    public List<LObjectTag> objectTags;

    public List<LHighlight> highlights;

    @Override
    public int compareTo(MediaData o) {
        // Ascending by creation time, so sorting puts the oldest media first; both mediaBean
        // fields must be non-null.
        return Long.compare(this.mediaBean.getCreateTime(), o.mediaBean.getCreateTime());
    }
}
