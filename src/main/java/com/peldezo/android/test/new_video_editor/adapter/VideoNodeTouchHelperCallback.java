/*
 * Configures an ItemTouchHelper for long-press, horizontal-only dragging with swiping turned off,
 * and forwards its events to an ItemTouchHelperListener. Each step of a drag goes to onItemMove,
 * the start of a drag is reported with onStateChanged(false, …) and the drop with
 * onStateChanged(true, …). focusPosition carries the dragged item's position from the start
 * through each move to the drop, where it is reported and reset to -1.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.videoeditor.adapter.BaseTouchHelperCallback;
import com.peldezo.android.ui.videoeditor.adapter.ItemTouchHelperListener;

/**
 * 启用长按拖拽功能
 */
public class VideoNodeTouchHelperCallback extends BaseTouchHelperCallback {
    public static final String TAG = VideoNodeTouchHelperCallback.class.getSimpleName();
    /**
     * Receives every move and state change and is used without a null check, so it must not be
     * null.
     */
    private ItemTouchHelperListener helperCallback;
    // 焦点（选中）
    private int                     focusPosition = -1;

    public VideoNodeTouchHelperCallback(ItemTouchHelperListener helperCallback) {
        this.helperCallback = helperCallback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 不用滑动删除
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Logger.LOGE(TAG,"  看一下是否每个能否滑动 " + viewHolder.getAdapterPosition());
        // Items the listener refuses get flags 0, so they can be neither dragged nor swiped.
        if (!helperCallback.onItemCanMove(viewHolder.getAdapterPosition())) {
            Logger.LOGE(TAG,"  好像不能滑动哟 ACTION_STATE_IDLE" );
            return 0;
        }
        // 这里只需要能拖动就行，所以传 dragFlags 是 Left和right
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //不支持不同种类的Item拖动
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The listener's answer tells ItemTouchHelper whether the move happened; only true leads
        // to onMoved.
        return helperCallback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 不使用滑动删除
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // 拖动后更新焦点位置
        focusPosition = toPos;
        Logger.LOGE(TAG, " onMoved viewHolder=" + viewHolder.itemView.getLeft());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState, float downX, float downY) {
        super.onSelectedChanged(viewHolder, actionState, downX, downY);
        // 拖拽的时候需要做的一些变化
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            // The position is taken when the drag starts and updated on each move until the drop.
            int position = viewHolder.getAdapterPosition();
            Logger.LOGE("hero", "  onSelectedChanged  actionState != ACTION_STATE_IDLE  " + position);
            Logger.LOGE(TAG, " 当前长按的位置 " + viewHolder.itemView.getLeft() + ",downX=" + downX + ",downY=" + downY);
            // Holds the item's left edge, which is passed as the listener's offset argument.
            int originalTop = viewHolder.itemView.getLeft();
            // The drag start is reported before focusPosition is set, so the listener gets the
            // position straight from the holder.
            helperCallback.onStateChanged(false, position, viewHolder, downX, originalTop);
            // 记录当前的焦点的位置
            focusPosition = position;
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            Logger.LOGE("hero", "  onSelectedChanged  actionState == ACTION_STATE_IDLE viewHolder=" + viewHolder);
            // This reports the position where the item ended up after the moves.
            helperCallback.onStateChanged(true, focusPosition, viewHolder, 0, 0);
            // Reset so that an idle call with no drag before it reports -1.
            focusPosition = -1;
        }
    }

}
