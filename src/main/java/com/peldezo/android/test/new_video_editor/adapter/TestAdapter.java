/*
 * Test adapter that shows colored 40dp squares, remembers the last tapped item and can remove it
 * or append new items. setData keeps the caller's list by reference, so addItem and removeItem
 * change that same list. Both need setData to have been called first with a list that allows
 * changes.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.common.item.SimpleItem;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {


  public static final int DP_40 = DensityUtil.dip2Px(VidaApplication.getContext(), 40);
  private List<SimpleItem> data;

  public void setData(List<SimpleItem> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  private int selectPosition = -1;

  public void removeItem() {
    // -1 means nothing is selected. It is reset after a removal, so a second call does nothing
    // until another tap.
    if (selectPosition == -1) {
      return;
    }
    // The position is the clicked holder's adapter position at click time.
    data.remove(selectPosition);
    notifyItemRemoved(selectPosition);
    selectPosition = -1;
  }

  public void addItem(SimpleItem simpleItem) {
    data.add(simpleItem);
    // The new item is always appended, so its index is the new size minus one.
    notifyItemInserted(data.size() - 1);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // A plain View with no layout params; onBindViewHolder supplies them.
    return new ViewHolder(new View(parent.getContext()));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    // Colors repeat every four items: position 5 gives 5 % 4 = 1 and takes the second color.
    int colorType = position % 4;
    int colorRes;
    if (colorType == 0) {
      colorRes = Color.parseColor("#60e9d5");
    } else if (colorType == 1) {
      colorRes = Color.parseColor("#FF3F6C");
    } else if (colorType == 2) {
      colorRes = Color.parseColor("#d0d0d0");
    } else {
      colorRes = Color.parseColor("#9DE8FD");
    }


    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

    // A freshly created View has no layout params until it has been bound, so the first bind
    // creates them.
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(DP_40, DP_40);
    }
    layoutParams.width = DensityUtil.dip2Px(VidaApplication.getContext(), 40);
    layoutParams.height = DensityUtil.dip2Px(VidaApplication.getContext(), 40);

    holder.itemView.setLayoutParams(layoutParams);


    holder.refreshHolder(colorRes);
    // A new listener is set on each bind; the bound position it captures is used only in the log.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // getAdapterPosition returns -1 while updates are still pending, and removeItem then
        // treats the tap as no selection.
        int adapterPosition = holder.getAdapterPosition();
        int layoutPosition = holder.getLayoutPosition();
        Logger.LOGE("hero", "  点击了position哟"
          + position + ",adapterPosition=" + adapterPosition + ",layoutPosition=" + layoutPosition);
        // Stores the adapter position logged above, not the bound position.
        selectPosition = adapterPosition;
      }
    });
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    // Reports zero items until setData has been called.
    return data != null ? data.size() : 0;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the same view object as the base class's itemView.
     */
    private View itemView;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
    }

    public void refreshHolder(int colorRes) {
      itemView.setBackgroundColor(colorRes);
    }
  }
}
