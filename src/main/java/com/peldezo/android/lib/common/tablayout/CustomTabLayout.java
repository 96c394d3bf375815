package com.peldezo.android.lib.common.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose tabs can be locked: while locked, touches do not reach the tabs, so the
 * selection cannot change.
 */
public class CustomTabLayout extends TabLayout {

    private boolean locked;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void lockTab() {
        locked = true;
    }

    public void unlockTab() {
        locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return locked || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return locked || super.onTouchEvent(event);
    }
}
