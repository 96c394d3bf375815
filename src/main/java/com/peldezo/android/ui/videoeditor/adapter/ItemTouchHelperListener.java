/*
 * Callbacks for drag-to-reorder lists: state changes with a fraction and a duration, whether a
 * position may move, and moves from one position to another.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperListener {

    void onStateChanged(boolean onMove, int index, RecyclerView.ViewHolder viewHolder, float fraction, int duration);

    boolean onItemCanMove(int pos);

    boolean onItemMove(int fromPos, int toPos);

}
