/*
 * Adapts a list of items bound through one layout, followed by any footer views. Items all use
 * view type 0. Each footer gets its own type, VIEW_TYPE_FOOTER plus its index, so
 * onCreateViewHolder can hand back the footer view itself instead of inflating the item layout.
 * Subclasses supply the layout and the full bind, and may handle payload binds in
 * onPartialRefreshView. Item click listeners are attached on every full bind with the bound
 * position. When the RecyclerView uses a GridLayoutManager, footers are made to span a whole row.
 */
package com.peldezo.android.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout (onBindItemViewResId), bound by onBindItemViewData, with
 * optional footer views after the items. Item clicks, long clicks and child clicks go to the
 * listeners set here; payload updates go to onPartialRefreshView.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Footer types count up from Integer.MIN_VALUE / 2, far from the item type 0.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final Context mContext;
    /**
     * The list passed in is kept as the same object. Changes made to it from outside need a
     * matching notify call.
     */
    private List<T> mList;
    private final List<View> mFooterViews = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected OnItemChildClickListener mChildClickListener;

    public BaseRecycleViewAdapter(Context context) {
        this(context, null);
    }

    public BaseRecycleViewAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list == null ? new ArrayList<>() : list;
    }

    protected abstract int onBindItemViewResId();

    protected abstract void onBindItemViewData(BaseViewHolder holder, T item);

    /**
     * A bind with payloads; the item's views are already bound.
     */
    protected void onPartialRefreshView(BaseViewHolder holder, T item, List<Object> payloads) {
    }

    /**
     * Sends clicks and long clicks of the item view to the item listeners, with the bound position.
     */
    protected void bindItemViewClickListener(BaseViewHolder holder, int position) {
        if (onItemClickListener != null) {
            // The lambda captures the position at bind time. It stays correct only because
            // insertions and removals rebind every row after the change.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(v, position));
        }
    }

    /**
     * Whether a view type spans the whole row of a grid (footers do).
     */
    protected boolean isFullSpanType(int type) {
        // With 2 footers, only the types F and F + 1 count as full span, where F is
        // VIEW_TYPE_FOOTER.
        return type >= VIEW_TYPE_FOOTER && type < VIEW_TYPE_FOOTER + mFooterViews.size();
    }

    public Context getContext() {
        return mContext;
    }

    public LifecycleOwner getLifecycleOwner() {
        // Returns null when the context is not a LifecycleOwner.
        return mContext instanceof LifecycleOwner ? (LifecycleOwner) mContext : null;
    }

    public View getItemView(int layoutRes, ViewGroup parent) {
        // attachToRoot is false, so the view gets layout params from the parent but RecyclerView
        // attaches it later.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * The item at position, or null when there is none.
     */
    public T getItem(int position) {
        // Returns null for negative positions and for footer positions.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public int getItemIndex(T item) {
        return mList.indexOf(item);
    }

    public void addItem(T item) {
        addItem(mList.size(), item);
    }

    public void addItem(int position, T item) {
        mList.add(position, item);
        notifyItemInserted(position);
        // Rebinds every row from position to the end, so positions captured in click lambdas and
        // setDataPosition match the shifted rows.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void updateItem(int position, T item) {
        // Out-of-range positions are ignored. This also covers removeItem(T) with an absent item,
        // where indexOf returns -1.
        if (position < 0 || position >= mList.size()) return;
        mList.set(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        if (position < 0 || position >= mList.size()) return;
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void removeItem(T item) {
        removeItem(mList.indexOf(item));
    }

    public void addFooterView(View footer, ViewGroup.LayoutParams params) {
        // A view can have only one parent, so the footer is detached from any earlier one first.
        if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
        // The given params are used only when the footer has none of its own.
        if (footer.getLayoutParams() == null) footer.setLayoutParams(params);
        mFooterViews.add(footer);
        // The new footer's position is after all items and earlier footers. With 5 items it
        // becomes position 5 for the first footer and 6 for the second.
        notifyItemInserted(mList.size() + mFooterViews.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, positions 0..4 get type 0, and positions 5 and 6 get F and F + 1.
        return position >= mList.size() ? VIEW_TYPE_FOOTER + position - mList.size() : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For the item type 0, the subtraction gives 1073741824, which is out of range, so the
        // item layout is inflated instead.
        int footer = viewType - VIEW_TYPE_FOOTER;
        if (footer >= 0 && footer < mFooterViews.size()) {
            return new BaseViewHolder(parent.getContext(), mFooterViews.get(footer));
        }
        return new BaseViewHolder(parent.getContext(), getItemView(onBindItemViewResId(), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Footer positions are not bound; a footer shows whatever its view already holds.
        if (position >= mList.size()) return;
        holder.setDataPosition(position);
        onBindItemViewData(holder, mList.get(position));
        bindItemViewClickListener(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (position >= mList.size()) return;
        holder.setDataPosition(position);
        // A partial refresh does not re-attach click listeners; those set by the last full bind
        // stay.
        onPartialRefreshView(holder, mList.get(position), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            // The earlier lookup is kept so that items still get their own span sizes.
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpanType(getItemViewType(position)) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /**
     * A child-view click listener that knows the item position it was bound with.
     */
    public abstract static class OnAdapterItemChildClickListener implements View.OnClickListener {
        /**
         * This field is public and is not set by this adapter; whoever binds the child view must
         * store the position here.
         */
        public int position;
    }
}
