/*
 * Drives long-press drag reordering and drag-to-delete for a MediaLensGridAdapter list through
 * ItemTouchHelper, with swiping disabled. onMove swaps list entries and records where the drag
 * began and where it now is. On each frame, onChildDraw decides whether the dragged item sits in a
 * delete area at the bottom of the RecyclerView. The touchUp flag, set in getAnimationDuration,
 * marks the release; the next onChildDraw then reports either a delete or a completed move to the
 * ItemDragListener, and reset clears the state.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.graphics.Canvas;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.common.vibrator.VibratorManager;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.ui.videoeditor.adapter.MediaLensGridAdapter;
import com.peldezo.android.ui.videoeditor.bean.VideoLensItem;

import java.util.Collections;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "ItemTouchHelperCallback";
    private MediaLensGridAdapter adapter;

    /**
     * 是否可以拖拽
     */
    private boolean longPressDragEnabled = true;
    /**
     * Set only in getAnimationDuration and cleared in reset; when true, the next onChildDraw
     * finishes the gesture.
     */
    private boolean touchUp;
    /**
     * Position where the current drag began, or -1 when no move has been recorded.
     */
    private int startPosition = -1;
    /**
     * Latest drop position of the current drag, or -1.
     */
    private int targetPosition = -1;
    /**
     * Adapter position of the most recently selected holder; position 0 gets special handling in
     * onChildDraw.
     */
    private int selectedPosition = -1;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            // In the grid, items of view type 2 cannot be dragged.
            if (viewHolder.getItemViewType() == 2) {
                dragFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            dragFlags = 0;
        }
        // 不处理滑动事件
        return makeMovementFlags(dragFlags, 0);
    }

    public ItemTouchHelperCallback(MediaLensGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Moves from or onto the last item are refused but still return true, leaving the list and
        // adapter untouched.
        if (fromPosition < 0 || toPosition < 0 || toPosition == adapter.getItemCount() - 1 || adapter.getItemCount() - 1 == fromPosition) {
            return true;
        }
        // Successive neighbour swaps shift one item instead of exchanging two: moving 1 to 4 swaps
        // 1-2, 2-3 and 3-4, so the old items at 2, 3 and 4 each move back one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getList(), i, i - 1);
            }
        }

        adapter.notifyItemMoved(fromPosition, toPosition);
        // Only the first move of a drag sets the start, while targetPosition follows every move,
        // so a drag 1→2→3 ends with start 1 and target 3.
        if (startPosition == -1) {
            startPosition = fromPosition;
        }
        targetPosition = toPosition;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // rawX is the dragged item's current left edge and xLeft its current right edge, both
        // including the drag offset.
        float rawX = viewHolder.itemView.getLeft() + dX;
        float xLeft = viewHolder.itemView.getRight() + dX;

        //计算出摄像头及视频数量
        int camera = 0;
        // Entries of type 1 or 2, or with id "-1", count as camera entries; the rest count as
        // videos.
        for (VideoLensItem item : adapter.getList()) {
            if (item.type == 1 || item.type == 2 || "-1".equals(item.id)) {
                camera++;
            }
        }
        // When position 0 is selected and at most one video remains, the drag is cancelled each
        // frame: reset runs and super.onChildDraw is skipped, so no offset is drawn.
        int videoCount = adapter.getItemCount() - camera;

        /* 只有一个视频，并想要预览该视频 */
        if (selectedPosition == 0 && videoCount <= 1) {
            reset();
            return;
        }

        //恢复原样
        if (dY < recyclerView.getHeight() - viewHolder.itemView.getBottom() - DensityUtil.dip2Px(recyclerView.getContext(), 32f)) {
            // Reached while the item's moved bottom is still more than 32 dp above the
            // RecyclerView's bottom; for example, height 1000, bottom 600 and 32 dp = 64 px give a
            // limit of 336, so dY 300 lands here and dY 400 counts as the delete area.
            if (itemDragListener != null) {
                itemDragListener.onDragInDeleteView(false, 0, 0);
            }

            if (touchUp) {
                // A move is reported only when onMove recorded both positions and the target is
                // still inside the adapter; both are then cleared so the next drag starts fresh.
                if (itemDragListener != null && startPosition >= 0 && targetPosition >= 0 && targetPosition < adapter.getItemCount()) {
                    VideoLensItem item = adapter.getItem(targetPosition);
                    if (item == null) {
                        return;
                    }
                    itemDragListener.onMoved(startPosition, targetPosition, item);
                    startPosition = -1;
                    targetPosition = -1;
                }
                reset();
                return;
            }
        } else {
            if (itemDragListener != null) {
                itemDragListener.onDragInDeleteView(true, rawX, xLeft);
            }
            if (touchUp) {
                if (itemDragListener != null) {
                    // On release in the delete area, the item is reported by its current adapter
                    // position; the list is not changed here.
                    itemDragListener.onDeleted(viewHolder.getAdapterPosition());
                }
                startPosition = -1;
                targetPosition = -1;
                reset();
                return;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // ItemTouchHelper asks for this duration when it animates a released item back, so this is
        // where the release is noticed.
        touchUp = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On release the holder is null, so the idle state is not forwarded here; reset sends it
        // instead.
        if (viewHolder == null) {
            return;
        }
        selectedPosition = viewHolder.getAdapterPosition();
        if (itemDragListener != null) {
            itemDragListener.onDragState(actionState);
        }
        // State 2 is ItemTouchHelper.ACTION_STATE_DRAG: a long-press drag lifts the item 10 px
        // left and 30 px up, kept by setFillAfter, and vibrates.
        if (actionState == 2) {
            //长按动画
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -10, 0, -30);
            translateAnimation.setInterpolator(new OvershootInterpolator());
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            viewHolder.itemView.startAnimation(translateAnimation);
            // 震动反馈
            VibratorManager.getInstance().shortVibrator();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 恢复长按动画的位移
        TranslateAnimation translateAnimation = new TranslateAnimation(-10, 0, -30, 0);
        // Plays the lift in reverse so the item settles back at its layout position.
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        viewHolder.itemView.startAnimation(translateAnimation);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView,
                                            int viewSize,
                                            int viewSizeOutOfBounds,
                                            int totalSize,
                                            long msSinceStartScroll) {
        // The step ignores elapsed time and sizes: more than 10 px out of bounds scrolls 100 px
        // per call, otherwise 10 px, in the sign of the overflow; for example, -25 gives -100 and
        // 6 gives 10.
        int timesCount = (int) Math.signum(viewSizeOutOfBounds);
        if (Math.abs(viewSizeOutOfBounds) > 10) {
            return timesCount * 100;
        } else {
            return timesCount * 10;
        }
    }

    private void reset() {
        // Tells the listener the drag is idle (state 0) and outside the delete area.
        touchUp = false;
        if (itemDragListener != null) {
            itemDragListener.onDragState(0);
            itemDragListener.onDragInDeleteView(false, 0, 0);
        }
    }

    public interface ItemDragListener {

        void onDragInDeleteView(boolean isDragInDeleteView, float left, float right);

        void onDeleted(int position);

        void onDragState(int state);

        void onMoved(int startPosition, int endPosition, VideoLensItem lensItem);
    }

    public void setItemDragListener(ItemDragListener itemDragListener) {
        this.itemDragListener = itemDragListener;
    }

    private ItemDragListener itemDragListener;
}
