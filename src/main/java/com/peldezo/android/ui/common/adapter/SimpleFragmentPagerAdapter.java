/*
 * Serves pages to a FragmentStatePagerAdapter from a list fixed at construction: the pager reads
 * the page count from getCount and each page's fragment from getItem.
 */
package com.peldezo.android.ui.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments; callers override getPageTitle for the tab labels.
 */
public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;

    public SimpleFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        // A null list becomes an empty one, so getCount returns 0; a given list is kept by
        // reference, not copied.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
