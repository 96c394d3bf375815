/*
 * Shows a row of coloured bars: each integer in the list becomes a plain View whose width is the
 * value times three pixels, coloured from a fixed cycle of seven colours. One extra padding bar of
 * a set width and colour follows the list. setData replaces the list and padding width and rebinds
 * everything. getItemCount adds one slot for the padding bar, and onBindViewHolder picks that slot
 * when the position equals the list size.
 */
package com.peldezo.android.test.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;

import java.util.ArrayList;

public class AudioColorAdapter extends RecyclerView.Adapter<AudioColorAdapter.ViewHolder> {
    private ArrayList<Integer> data;
    private int paddingSize;
    /**
     * These are colour resource ids, not colour values. They are resolved to colours only at bind
     * time, and position % 7 cycles through all seven.
     */
    private int[] colors = new int[]{R.color.b3ffe5, R.color.c_FF406A,
            R.color.colorPrimary, R.color.c_6c4ceb, R.color.c_d8d8d8, R.color.c_067AFB,
            R.color.c_FF0BF3BD
    };
    private int paddingColor = R.color.c_FF9800;

    public void setData(ArrayList<Integer> data, int paddingSize) {
        this.data = data;
        this.paddingSize = paddingSize;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The slot one past the list is the padding bar. For example, three values give four
        // items, and position 3 gets the padding width and colour.
        if (position==data.size()){
            holder.refreshView(paddingSize,paddingColor);
        }else {
            // For example, value 10 at position 8 gives a width of 30 and colors[1], since 8 % 7
            // is 1.
            holder.refreshView(data.get(position)*3, colors[position%7]);
        }

    }

    @Override
    public int getItemCount() {
        if (data!=null){
            // Before setData is called with a list, the adapter reports no items at all, not even
            // the padding bar.
            return data.size()+1;
        }else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ViewGroup.LayoutParams params;
        public ViewHolder(View view) {
            super(view);
            this.view=view;
            // Each holder owns one LayoutParams object, and every bind changes and reapplies it.
            params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public void refreshView(int size,@ColorRes int colorRes){
            this.params.width=size;
            this.view.setLayoutParams(params);
            @ColorInt int color= ContextCompat.getColor(view.getContext(),colorRes);
            this.view.setBackgroundColor(color);
        }
    }
}
