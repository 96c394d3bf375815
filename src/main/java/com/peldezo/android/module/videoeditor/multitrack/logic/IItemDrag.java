/*
 * Callbacks that ItemDragHelper uses during an edge drag: reading the room left to scroll,
 * scrolling the track, resizing the dragged item and the end fill items, and reporting the drag
 * end.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import androidx.recyclerview.widget.RecyclerView;

public interface IItemDrag {

    void scrollByX(int scrollX, String msg);

    int computeRightLength();

    int computeLeftLength();

    RecyclerView.LayoutManager getLayoutManager();

    void notifyFillItemWidthChanged(boolean left, int delta);

    void notifyResetFillItemWidth(boolean left);

    void notifyItemWidthChanged(int index, long newWidth, boolean isLeft);

    void leftDragEnd(boolean rightFill, boolean leftHasFill, int finalNeedScrollX, int fillViewAddWidth);

    void rightDragEnd(boolean leftHasFill, int needScrollDistance);
}
