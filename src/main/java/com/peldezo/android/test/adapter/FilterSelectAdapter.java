/*
 * Shows a list of filter entries, each row displaying a bean's text and bitmap, and reports a tap
 * on a row to a listener with that bean's file path. setData replaces the list reference and
 * rebinds all rows. Each holder keeps the bean it was last bound to, so a click reports the entry
 * currently shown. The listener is read at click time, so it can be set or replaced after rows are
 * bound.
 */
package com.peldezo.android.test.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.test.new_video_editor.bean.VideoFilterBean;
import com.peldezo.android.widget.VidaTextView;

import java.util.List;

public class FilterSelectAdapter extends RecyclerView.Adapter<FilterSelectAdapter.ViewHolder> {
    private List<VideoFilterBean> data;
    /**
     * This may be null. A tap then only reaches the VdsAgent call and reports nothing.
     */
    private OnItemClickListener mListener;

    public void setData(List<VideoFilterBean> data) {
        this.data=data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ve_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        if (null!=data){
            return data.size();
        }else {
            return 0;
        }
    }

    public interface OnItemClickListener {
        void onFilterClick(String filePath);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private VidaTextView textView;
        private VideoFilterBean bean;
        private View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView=rootView;
            // The holder registers itself as the click handler on its root view once, when it is
            // created, and keeps it through recycling.
            rootView.setOnClickListener(this);
            imageView=rootView.findViewById(R.id.iv);
            textView=rootView.findViewById(R.id.tv_filter);
        }

        public void setData(VideoFilterBean bean){
            // Holders are recycled, so the bean is stored on each bind and onClick uses the latest
            // one.
            this.bean=bean;
            textView.setText(bean.text);
            imageView.setImageBitmap(bean.bitmap);
        }

        @Override
        public void onClick(View v) {
            // The click goes to VdsAgent first, before the adapter's own handling.
            VdsAgent.onClick(this, v);
            // Only the root view has this handler, so this check passes for row taps.
            if (rootView==v){
                if (mListener!=null){
                    mListener.onFilterClick(bean.filePath);
                }
            }
        }
    }
}
