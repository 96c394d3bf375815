/*
 * Contract between a track and its decoration: the track pushes the node state and the selected
 * position, then asks the decoration to map touch points to drag handles or clickable items and to
 * report where a handle sits.
 */
package com.peldezo.android.module.videoeditor.multitrack.decoration;

import com.peldezo.android.module.videoeditor.multitrack.NodeState;

public interface IItemDecoration {
    void setStateChanged(NodeState state);

    //选中位置的记录
    void setSelectPosition(int selectPosition, String name);

    int getSelectPosition();

    //拖拽放开后的数据 item移动
    void itemRemove(int viewHolderAdapterPosition, int target);

    int findDragPosition(int x, int y);

    int findClickPosition(int x, int y);

    int getDragLocation(boolean onlyOne);
}
