/*
 * Declares side-track editing. Effects, filters and colour nodes are each added, updated or
 * deleted, with updates and deletes addressed by index and time spans given as startTime and
 * endTime. One further call sets a node's layer level by track type and index.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.operate;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;

public interface ITrackEdit {
    /**
     * @param nodeType 节点类型 0 视频遮罩
     */
    void trackEffectAdd(int nodeType, String effectPath, String effectName, int effectType,
                               long startTime, long endTime);

    /**
     * Besides the index, an effect update also takes effectFunType, a value the add call does not
     * have.
     */
    void trackEffectUpdate(int index, int effectFunType, String effectPath, String effectName, int effectType,
                                  long startTime, long endTime);

    /**
     * 删除指定位置的目标元素
     *
     * @param index
     */
    void trackEffectDelete(int index);

    void trackFilterAdd(String name, int type, String path, long startTime, long endTime);

    void trackFilterUpdate(int index, String name, int type, String path, long startTime, long endTime);

    void trackFilterDelete(int index);

    void trackColorAdd(ColorNodeBean colorNodeBean);

    void trackColorUpdate(int index, ColorNodeBean colorNodeBean);

    void trackColorDelete(int index);

    /**
     * 手动修改特效节点的图层层级关系
     *
     * @param type  节点类型
     * @param index 节点在切片中的索引（主轨中的索引，而不是所有节点中的索引）
     * @param level 图层的层级
     */
    void trackNodeLevelUpdate(TrackType type, int index, int level);
}
