package com.peldezo.android.module.videoeditor.multitrack.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager whose scrolling can be switched off (the video track scrolls only while
 * a clip is being dragged; otherwise the timeline scroller moves it).
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnable = true;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnable && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnable && super.canScrollVertically();
    }
}
