package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.track;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;

/**
 *
 *  特效编辑接口
 *  1 新增特效
 *  2 更新特效
 *  3 删除特效
 */

public interface ITrackEditor {

    /**
     * 在末尾添加
     *
     * @param type       节点类型   0：VideoMask、其他：Collage
     * @param effectPath 特效路径
     * @param effectName 特效名称
     * @param index      显示顺序
     * @param startTime  特效起始时刻
     * @param endTime    特效截止时刻
     */
    void trackEffectAdd(int type, String effectPath, String effectName, int index, long startTime, long endTime);

    /**
     * 添加的时候指定添加的位置
     * @param effectIndex: 需要添加到的位置
     * @param type
     * @param effectPath
     * @param effectName
     * @param index
     * @param startTime
     * @param endTime
     */
    void trackEffectAdd(int effectIndex, int type, String effectPath, String effectName, int index, long startTime, long endTime);

    /**
     * Replaces the effect at effectIndex. As with add, type 0 means VideoMask and any other value
     * means Collage.
     */
    void trackEffectUpdate(int effectIndex, int type, String effectPath, String effectName, int index, long startTime, long endTime);

    /**
     * Removes the effect at index. Whether it was a mask or a collage is taken from the removed
     * node.
     */
    void trackEffectDelete(int index);

    /**
     * 添加滤镜
     */
    int trackFilterAdd(String filterName, int level, String filterPath, long startTime, long endTime);
    /**
     * Inserts at index and returns nothing, whereas the appending form returns the new position,
     * or -1 when the node cannot be created.
     */
    void trackFilterAdd(int index, String filterName, int level, String filterPath, long startTime, long endTime);
    void trackFilterUpdate(int index, String filterName, int level, String filterPath, long startTime, long endTime);
    void trackFilterDelete(int index);


    /**
     * Returns the position where the project placed the appended color node.
     */
    int trackColorAdd(ColorNodeBean colorNodeBean);
    /**
     * Inserts at index and returns no position.
     */
    void trackColorAdd(int index, ColorNodeBean colorNodeBean);
    void trackColorUpdate(int index, ColorNodeBean colorNodeBean);
    void trackColorDelete(int index);
    /**
     * 手动修改特效节点的图层层级关系
     * @param type 节点类型
     * @param index 节点在切片中的索引（主轨中的索引，而不是所有节点中的索引）
     * @param level 图层的层级
     */
    default void trackNodeLevelUpdate(TrackType type, int index, int level) {

    }
}
