/*
 * Lists a fixed ten rows of the item_video_node layout with no data behind them and takes drag
 * callbacks through ItemTouchHelperListener. A move is only announced to RecyclerView, so views
 * shift without any model being reordered. When the drag state changes, the adapter records
 * whether it is idle and which position is being dragged, then rebinds every row. A tap reports
 * the row's bound position to the OnItemClickListener.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.videoeditor.adapter.ItemTouchHelperListener;

public class VideoNodeAdapter extends RecyclerView.Adapter<VideoNodeAdapter.ViewHolder>
        implements ItemTouchHelperListener {

    private OnItemClickListener mOnItemClickListener;
    private boolean             isIdle          = true;
    private int                 currentDragPos  = -1;
    private boolean             isProtruded     = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_node, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder keeps only the position; isIdle is passed in but does not change the row.
        holder.refreshHolder(isIdle, position);
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning true tells the drag helper the move was accepted, so the drag continues from
        // the new slot.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    @Override
    public void onStateChanged(boolean isIdle, int position, RecyclerView.ViewHolder viewHolder, float downX, int offset) {
        this.isIdle = isIdle;
        this.isProtruded = false;
        Logger.LOGE("hero", " isIdle =" + isIdle + ",position=" + position);
        if (isIdle) {
            currentDragPos = -1;
        } else {
            // -1 means no drag is in progress; otherwise this is the adapter position where the
            // drag began.
            currentDragPos = position;
        }
        // Each row gets its own notifyItemChanged without a payload, so all ten rows are rebound.
        for (int i = 0, count = getItemCount(); i < count; i++) {
            notifyItemChanged(i);
        }
    }


    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public boolean onItemCanMove(int position) {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View view;
        /**
         * Captured at bind time; after a move that does not rebind this row, it can differ from
         * getAdapterPosition().
         */
        private int  position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.view = itemView;
        }

        public void refreshHolder(boolean isIdle, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (null != mOnItemClickListener && v == view) {
                // Sends the position from the last bind, not the live adapter position.
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
