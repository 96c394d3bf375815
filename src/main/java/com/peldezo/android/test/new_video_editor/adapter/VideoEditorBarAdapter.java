/*
 * Adapter for the editor bar that inflates one row per bean, showing its icon and text, and
 * forwards a tap on the whole row to the listener together with the bean bound to it. The holder
 * is an inner class so it can read mListener, which means a listener set after binding is still
 * used on the next tap. Each bind replaces the holder's bean, so a recycled row reports the bean
 * it shows at the moment it is tapped.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.widget.VidaTextView;

import java.util.List;

public class VideoEditorBarAdapter extends RecyclerView.Adapter<VideoEditorBarAdapter.ViewHolder> {

  private List<VideoEditorItemBean> data;

  public void setData(List<VideoEditorItemBean> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  private OnItemClickListener mListener;

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mListener = listener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflating with attachToRoot false uses the parent's layout params but leaves attaching the
    // row to RecyclerView.
    return new ViewHolder(LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_video_editor_bar, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Only called for positions below getItemCount, which is zero while data is null.
    holder.refreshItem(data.get(position));
  }

  @Override
  public int getItemCount() {
    return data != null ? data.size() : 0;
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private AppCompatImageView mIconView;
    private VidaTextView mContentView;
    private VideoEditorItemBean bean;
    private View rootView;

    ViewHolder(@NonNull View itemView) {
      super(itemView);
      this.rootView = itemView;
      mIconView = itemView.findViewById(R.id.iv_icon);
      mContentView = itemView.findViewById(R.id.tv_content);
      // The click listener is set once per holder, not on every bind.
      itemView.setOnClickListener(this);
    }

    void refreshItem(VideoEditorItemBean bean) {
      this.bean = bean;
      mIconView.setImageResource(bean.getIconRes());
      mContentView.setText(bean.getText());
    }

    @Override
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // Only a click on the row root is forwarded, and only when a listener is set.
      if (v == rootView) {
        if (mListener != null) {
          mListener.onItemClick(bean);
        }
      }
    }
  }

  public interface OnItemClickListener {
    void onItemClick(VideoEditorItemBean bean);
  }
}
