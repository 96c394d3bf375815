package com.bilibili.pvtracker;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Page-view tracking for pages shown in a ViewPager: each page switch is a new page view, reported
 * to the registered listeners with the page left and the page entered.
 */
public class PageViewTracker {
    private static final String TAG = "PageViewTracker";

    public interface OnPageViewListener {
        void onPageView(ViewPager viewPager, int fromPosition, int toPosition);
    }

    private static final PageViewTracker INSTANCE = new PageViewTracker();

    private final List<OnPageViewListener> listeners = new ArrayList<>();

    public static PageViewTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addOnPageViewListener(OnPageViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeOnPageViewListener(OnPageViewListener listener) {
        listeners.remove(listener);
    }

    /**
     * Watches the pager's page switches; the pager's current page is the starting page.
     */
    public void observePageChange(ViewPager viewPager) {
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int current = viewPager.getCurrentItem();

            @Override
            public void onPageSelected(int position) {
                if (position == current) return;
                int from = current;
                current = position;
                dispatch(viewPager, from, position);
            }
        });
    }

    private void dispatch(ViewPager viewPager, int from, int to) {
        Log.d(TAG, "page view " + from + " -> " + to);
        List<OnPageViewListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OnPageViewListener l : copy) l.onPageView(viewPager, from, to);
    }
}
