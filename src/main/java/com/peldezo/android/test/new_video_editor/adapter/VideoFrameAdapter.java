/*
 * Shows a list of VideoEditorItemBean entries as icon-and-text rows with at most one of them
 * highlighted. setData replaces the list and the highlighted index and rebinds everything, and
 * each bind dims every row except the one at lastSelect. A tap on another row moves lastSelect,
 * rebinds all rows, then tells the OnSelectListener the item's content string and after that its
 * type.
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

public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.ViewHolder> {
    private List<VideoEditorItemBean> data;
    /**
     * Index of the highlighted row; an index outside the list, such as -1, leaves every row
     * dimmed.
     */
    private int                       lastSelect;
    private OnSelectListener          mListener;

    public void setData(List<VideoEditorItemBean> data, int lastSelect) {
        this.data = data;
        this.lastSelect = lastSelect;
        notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.mListener = selectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The highlight is decided at bind time, so a change to lastSelect only shows after a
        // notify call.
        holder.setData(data.get(position), lastSelect == holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData with a null list, the list shows no rows.
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View         rootView;
        AppCompatImageView   imageView;
        VidaTextView         textView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            imageView = itemView.findViewById(R.id.iv_icon);
            textView = itemView.findViewById(R.id.tv_content);
            this.rootView.setOnClickListener(this);
        }

        /**
         * Icon and text share one alpha: 1 when selected and 0.2 otherwise.
         */
        public void setData(VideoEditorItemBean videoEditorItemBean, boolean isSelect) {
            imageView.setImageResource(videoEditorItemBean.getIconRes());
            imageView.setAlpha(isSelect ? 1f : 0.2f);
            textView.setText(videoEditorItemBean.getText());
            textView.setAlpha(isSelect ? 1f : 0.2f);
        }

        @Override
        public void onClick(View v) {
            // The click goes to VdsAgent before any check, so ignored taps still reach it.
            VdsAgent.onClick(this, v);
            if (v == this.rootView) {
                int position = getAdapterPosition();
                // NO_POSITION covers a holder whose item was removed or is not laid out yet; a tap
                // on the row already selected fires no callbacks.
                if (position == RecyclerView.NO_POSITION || lastSelect == position) {
                    return;
                }
                lastSelect = position;
                // A full rebind is used so that the old row and the new row both change alpha.
                notifyDataSetChanged();
                if (mListener != null) {
                    // onSelectString is called before onSelectType, and both read from the newly
                    // selected item.
                    mListener.onSelectString(data.get(lastSelect).getContent());
                    mListener.onSelectType(data.get(lastSelect).getType());
                }
            }
        }
    }

    public interface OnSelectListener {
        void onSelectString(String content);

        void onSelectType(int type);
    }
}
