/*
 * Lists bitmaps, each row inflated from item_frame_img to show the image and its position number.
 * addData creates the list on first use, appends one bitmap and notifies only the new last slot.
 * clearData empties the list and refreshes every row.
 */
package com.peldezo.android.test.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
    private List<Bitmap> data;

    public void addData(Bitmap bitmap) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(bitmap);

        Logger.LOGE("hero", " CommonAdapter 添加data 当前size=" + data.size());
        // The new item sits at the last index. For example, after the fifth bitmap the size is 5
        // and position 4 is inserted.
        notifyItemInserted(data.size() - 1);
    }

    public void clearData() {
        if (data != null) {
            data.clear();
        }
        // This runs even when no list exists yet, in which case the count stays 0.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setImage(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_img);
            tv = itemView.findViewById(R.id.tv_num);
        }

        public void setImage(int position, Bitmap bitmap) {
            img.setImageBitmap(bitmap);
            // The label shows the zero-based adapter position, so the first image reads "0".
            tv.setText("" + position);
        }
    }
}
