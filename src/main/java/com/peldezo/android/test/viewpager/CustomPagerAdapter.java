/*
 * RecyclerView adapter in pager style. setData stores a list and refreshes, and the item count
 * follows that list's size. Each row inflates item_view_pager and shows only its position number,
 * not the list's contents.
 */
package com.peldezo.android.test.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;

import java.util.List;

public class CustomPagerAdapter extends RecyclerView.Adapter<CustomPagerAdapter.BaseViewHolder>{
    private List<Object> data;

    /**
     * Replaces the held list reference and redraws every item; passing null empties the adapter.
     */
    public void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setContent(position+"");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter is usable before setData is called.
        return data!=null?data.size():0;
    }



    public static class BaseViewHolder extends RecyclerView.ViewHolder{
            private TextView mTv;
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv_content);
        }
        public void setContent(String content){
            mTv.setText(content);
        }
    }
}
