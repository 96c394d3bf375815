package com.peldezo.android.lib.common.itemtouch;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's ItemTouchHelper: the androidx one, whose callback is also told where the finger went
 * down when an item is picked up ({@link Callback#onSelectedChanged(RecyclerView.ViewHolder, int, float, float)}).
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    private final Callback callback;

    public ItemTouchHelper(@NonNull Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        callback.downX = e.getX();
                        callback.downY = e.getY();
                    }
                    return false;
                }
            });
        }
    }

    public abstract static class Callback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

        float downX;
        float downY;

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            onSelectedChanged(viewHolder, actionState, downX, downY);
        }

        /**
         * An item was picked up (or put down, with state idle); downX/downY is where the finger
         * went down in the RecyclerView.
         */
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState, float downX, float downY) {
        }
    }
}
