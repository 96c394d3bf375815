/*
 * Supplies a ViewPager with ten fixed pages, each inflated from item_view_pager and labelled with
 * its own index. Pages are added to the container when created and removed when destroyed, and the
 * inflated view itself serves as the page key.
 */
package com.peldezo.android.test.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.peldezo.android.R;

public  class CustomPageAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_view_pager, container, false);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // Concatenating with an empty string turns the index into text, so page 3 shows "3".
        tv_content.setText(position + "");
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
