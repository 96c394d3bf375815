/*
 * Shows one thumbnail row per Integer in the base adapter's list and sets row widths around a drag
 * and around a width change. Widths come from two string payloads handled in onPartialRefreshView:
 * "refresh_state" picks 100dp when idle or 50dp while dragging, and "refresh_width" gives the row
 * at moveItemPosition its own width and every other row 100dp. A full bind runs the state step and
 * then the width step, so the width step decides, while a drag state change sends only
 * "refresh_state" to every row. Drag callbacks also swap list entries and switch the shared
 * VideoNodeItemDecoration between its normal and min states.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.adapter.ItemTouchHelperListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoNodeAdapterNew extends BaseRecycleViewAdapter<Integer> implements ItemTouchHelperListener {
    private       int      currentDragPos   = -1;
    private       int      currentSelectPos = -1;
    private       int      moveItemPosition = -1;
    private       float    moveX;
    private       int      moveItemWidth    = -1;
    private       boolean  isIdle           = true;
    private       boolean  isProtruded      = false;
    private       VideoNodeItemDecoration itemDecoration;
    /**
     * One list is reused by every full bind; it is cleared and refilled each time, so its contents
     * hold only during that bind.
     */
    List<Object> payloads = new ArrayList<>();

    public VideoNodeAdapterNew(Context context) {
        super(context);
    }


    public void setItemDecoration(VideoNodeItemDecoration videoNodeItemDecoration) {
        itemDecoration = videoNodeItemDecoration;
    }

    /**
     * x is a delta added to the row's last laid-out width; for example, a row drawn 300px wide
     * with x = -40 becomes 260px on its next bind. Resetting moveItemWidth to -1 forces that
     * recompute, and the full rebind reaches every row.
     */
    public void notifyItemWidthChanged(int position, float x) {
        moveX = x;
        moveItemPosition = position;
        moveItemWidth = -1;
        Logger.LOGE("hero", "notifyItemWidthChanged   getItemCount=" + getItemCount());
        notifyDataSetChanged();

    }


    @Override
    protected void onBindItemViewData(BaseViewHolder holder, Integer data) {
        ImgDisplayConfig config = ImgDisplayConfig.getDefault();
        // The item's Integer is handed to ImageLoaderUtils.display with the default display
        // config.
        ImageLoaderUtils.display((ImageView) holder.getView(R.id.iv_img), data.intValue(), config);
        payloads.clear();
        payloads.add("refresh_state");
        payloads.add("refresh_width");
        onPartialRefreshView(holder, data, payloads);
    }


    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, Integer data, List<Object> list) {
        // A bind with no payloads changes no width here; only the full-bind path and
        // onStateChanged supply them.
        if (list == null || list.isEmpty()) return;

        int position = holder.getDataPosition();
        Logger.LOGD("hero", "ViewItem的局部刷新 onPartialRefreshView");
        View view = holder.getView(R.id.cl_root);
        // Payloads other than the two strings are skipped.
        for (String payload : (List<String>) (List) list) {
            if ("refresh_width".equals(payload)) {
                if (position == moveItemPosition) {
                    long startTime = System.currentTimeMillis();
                    // The delta is added once per notifyItemWidthChanged, to the width from the
                    // last layout; later binds keep that width. Before the first layout getWidth()
                    // is 0 and the width becomes moveX alone.
                    if (moveItemWidth < 0) {
                        moveItemWidth = (int) (view.getWidth() + moveX);
                    }
                    int realW = moveItemWidth;
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = realW;
                    view.setLayoutParams(lp);
                    Logger.LOGE("hero", "  改变宽度耗时 " + (System.currentTimeMillis() - startTime));
                } else {
                    // Rows other than the resized one go back to 100dp on every width pass.
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = DensityUtil.dip2Px(view.getContext(), 100.0F);
                    view.setLayoutParams(lp);
                }
            } else if ("refresh_state".equals(payload)) {
                // The moved row is not treated differently here, so a state-only refresh replaces
                // its width until its next full bind.
                if (isIdle) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = DensityUtil.dip2Px(view.getContext(), 100.0F);
                    view.setLayoutParams(lp);
                } else {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = DensityUtil.dip2Px(view.getContext(), 50.0F);
                    view.setLayoutParams(lp);
                }
            }

        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The entries are swapped so that later binds show the thumbnail that matches each new
        // slot; positions outside the list throw.
        Collections.swap(getList(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    @Override
    public void onStateChanged(boolean isIdle, int position, RecyclerView.ViewHolder viewHolder, float downX, int offset) {
        this.isIdle = isIdle;
        this.isProtruded = false;
        // The decoration is switched before the rows are refreshed, so on the next frame the
        // decoration draws nothing (STATE_MIN) while the rows shrink.
        if (null != itemDecoration) {
            itemDecoration.setStateChanged(isIdle ? NodeState.STATE_NORMAL : NodeState.STATE_MIN);
        }
        Logger.LOGE("hero", " isIdle =" + isIdle + ",position=" + position);
        if (isIdle) {
            currentDragPos = -1;
        } else {
            currentDragPos = position;
        }
        // 按拖拽状态刷新所有 item 的宽度
        for (int i = 0, count = getItemCount(); i < count; i++) {
            notifyItemChanged(i, "refresh_state");
        }
    }

    @Override
    public boolean onItemCanMove(int position) {
        // Every position may be dragged.
        return true;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_video_node;
    }

}
