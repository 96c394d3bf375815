/*
 * Shows a list of media items of an edit, with one center position drawn as selected with an edit
 * panel while every other item shows its duration. Items whose type is -1 are spacers kept in the
 * list but hidden. Drags arrive through ItemTouchHelperListener: onStateChanged flips isIdle,
 * remembers the dragged row and refreshes every row with a "refresh_state" payload, while
 * onItemMove swaps list entries. Both full and payload binds end in onPartialRefreshView, which
 * reads centerPosition, isIdle and currentDragPos to set the cover, edit panel, duration label and
 * top margin.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.VideoLensItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VideoLensAdapter extends BaseRecycleViewAdapter<VideoLensItem> implements ItemTouchHelperListener {

    /**
     * Values compared with an item's resourceType.
     */
    public static final int DATA_TYPE_IMG = 0;
    public static final int DATA_TYPE_VIDEO = 1;
    /**
     * View types returned by getItemViewType; type -1 items map to the empty type.
     */
    private static final int ITEM_TYPE_EMPTY = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    /**
     * Row drawn as selected; -1 after clearCenterPosition means no row matches.
     */
    private int centerPosition = 0;

    /**
     * True when no drag is in progress; the adapter starts idle.
     */
    private boolean isIdle = true;

    /**
     * Row being dragged, recorded when a drag begins; -1 until the first drag.
     */
    private int currentDragPos = -1;

    //是否突出
    private boolean isProtruded = false;

    /**
     * The center is stored before setList so any bind triggered by the new list reads the new
     * center.
     */
    public void setData(List<VideoLensItem> list, int centerPosition) {
        this.centerPosition = centerPosition;
        super.setList(list);
    }

    public interface AdapterStateChangedListener {
        void onStateChanged(boolean active);
    }

    private AdapterStateChangedListener stateChangedListener;

    public void setStateChangedListener(AdapterStateChangedListener l) {
        this.stateChangedListener = l;
    }

    /**
     * Setting -1 before notifying means the refreshed row no longer matches any position, so it
     * loses its selected look.
     */
    public void clearCenterPosition() {
        int pos = centerPosition;
        centerPosition = -1;
        notifyItemChanged(pos, "refresh_location");
    }

    public VideoLensAdapter(Context context) {
        super(context);
    }

    public VideoLensAdapter(Context context, List<VideoLensItem> list) {
        super(context, list);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_video_len;
    }

    @Override
    protected void onBindItemViewData(final BaseViewHolder holder, VideoLensItem itemData) {
        // Spacer rows only get their root hidden; all other rows are fully bound.
        int viewType = getItemViewType(getItemIndex(itemData));
        if (viewType == ITEM_TYPE_NORMAL) {
            View clRoot = holder.getView(R.id.cl_root);
            clRoot.setVisibility(View.VISIBLE);
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
            ImgDisplayConfig config;
            if (itemData.resourceType == DATA_TYPE_VIDEO) {
                config = ImgDisplayConfig.getDefault(
                        DensityUtil.dip2Px(ivIcon.getContext(), 60),
                        DensityUtil.dip2Px(ivIcon.getContext(), 60)
                );
            } else {
                config = ImgDisplayConfig.getDefault(
                        DensityUtil.dip2Px(ivIcon.getContext(), 60),
                        DensityUtil.dip2Px(ivIcon.getContext(), 60)
                );
            }
            // The formatted duration is shown with an "s" suffix appended.
            holder.setText(R.id.tv_content, String.format(Locale.getDefault(), "%ss", TimeUtils.formatDuration3(itemData.duration, 1)));

            // A full bind reuses the payload code with a payload chosen by drag state, so a row
            // rebound mid-drag gets the drag look rather than the idle one.
            List<Object> payloads = new ArrayList<>();
            if (isIdle) {
                payloads.add("refresh_location");
                onPartialRefreshView(holder, itemData, payloads);
            } else {
                payloads.add("refresh_state");
                onPartialRefreshView(holder, itemData, payloads);
            }
        } else {
            holder.getView(R.id.cl_root).setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemViewType(int position) {
        VideoLensItem data = getItem(position);
        // Missing items are treated as normal rows.
        if (data == null) {
            return ITEM_TYPE_NORMAL;
        } else if (data.type == -1) {
            return ITEM_TYPE_EMPTY;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    protected void onPartialRefreshView(@NonNull BaseViewHolder holder, @NonNull VideoLensItem item, @NonNull List<Object> payloads) {
        // Calls without payloads change nothing here.
        if (payloads == null || payloads.isEmpty()) return;
        // Comparisons use the holder's data position. For example, with center 2, row 2 shows the
        // edit panel and hides its duration, while rows 0, 1 and 3 show durations.
        int pos = holder.getDataPosition();
        for (Object o : payloads) {
            if ("refresh_location".equals(o)) {
                holder.getView(R.id.v_cover).setSelected(centerPosition == pos);
                holder.getView(R.id.ll_edit).setVisibility(centerPosition == pos ? View.VISIBLE : View.GONE);
                holder.getView(R.id.tv_content).setVisibility(centerPosition == pos ? View.GONE : View.VISIBLE);
            } else if ("refresh_state".equals(o)) {
                // Returning to idle restores the center look and resets the top margin to 6dp,
                // which undoes the raise applied to the dragged row.
                if (isIdle) {
                    holder.setVisible(R.id.tv_content, true);
                    holder.getView(R.id.v_cover).setSelected(centerPosition == pos);
                    holder.getView(R.id.ll_edit).setVisibility(centerPosition == pos ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.tv_content).setVisibility(centerPosition == pos ? View.GONE : View.VISIBLE);
                    View container = holder.getView(R.id.cl_container);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                    params.topMargin = DensityUtil.dip2Px(holder.itemView.getContext(), 6);
                    container.setLayoutParams(params);
                } else {
                    // While dragging, every row hides its duration, selection and edit panel.
                    holder.setVisible(R.id.tv_content, false);
                    holder.getView(R.id.v_cover).setSelected(false);
                    holder.setVisible(R.id.ll_edit, false);
                    //将选中的item突出
                    if (currentDragPos == pos && !isProtruded) {
                        View container = holder.getView(R.id.cl_container);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                        params.topMargin = 0;
                        container.setLayoutParams(params);
                        isProtruded = true;
                    }
                }
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Logger.LOGE("devtag", " VideoLensAdapter  onItemMove  真正的交换了数据哟  from=" + fromPosition + ",to=" + toPosition);
        // Swaps the two entries in the list from getList() and reports the move so RecyclerView
        // animates it. An index outside the list makes Collections.swap throw
        // IndexOutOfBoundsException.
        Collections.swap(getList(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemCanMove(int toPosition) {
        // Every target position is accepted, spacers included.
        return true;
    }

    @Override
    public void onStateChanged(boolean isIdle, int dragPos, RecyclerView.ViewHolder viewHolder, float viewWidth, int moveX) {
        this.isIdle = isIdle;
        // Reset on every state change so the next drag can raise its row again.
        isProtruded = false;
        if (isIdle) {
            // Every row is refreshed in both states. For example, a drag starting on row 3 of five
            // sets currentDragPos to 3 and refreshes rows 0 to 4, and only row 3 drops its top
            // margin to 0.
            for (int i = 0, size = getItemCount(); i < size; i++) {
                notifyItemChanged(i, "refresh_state");
            }
        } else {
            currentDragPos = dragPos;
            for (int i = 0, size = getItemCount(); i < size; i++) {
                notifyItemChanged(i, "refresh_state");
            }
        }
        if (stateChangedListener != null) {
            // The listener receives true while a drag is active and false once idle.
            stateChangedListener.onStateChanged(!isIdle);
        }
    }

    /**
     * True only when the clicked row is the current center.
     */
    public boolean onItemClick(int pos) {
        return centerPosition == pos;
    }

    public int getCenterPosition() {
        return centerPosition;
    }

    public boolean refreshCenterItem(int position) {
        Logger.LOGE("devtag", " 镜头列表 刷新中间条目拉 position=" + position + ",centerPosition=" + centerPosition);
        final int currentCenterPos = centerPosition;
        // Ignored while dragging or when the position already is the center. For example, with
        // center 2 and a call for 4 while idle, the center becomes 4, rows 4 and 2 refresh, and
        // the method returns true.
        if (currentCenterPos != position && isIdle) {
            centerPosition = position;
            // 刷新选中状态
            notifyItemChanged(position, "refresh_location");
            notifyItemChanged(currentCenterPos, "refresh_location");
            return true;
        }
        return false;
    }
}
