/*
 * Turns AppBarLayout offset callbacks into three states with a progress value. EXPANDED and
 * COLLAPSED are reported only on entry, which mCurrentState tracks, while IDLE is reported on
 * every offset in between.
 */
package com.peldezo.android.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starting as IDLE makes the first callback at offset 0 report EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, 0f);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, 1F);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // Progress is the scrolled fraction: an offset of -100 with a scroll range of 400
            // gives 0.25.
            onStateChanged(appBarLayout, State.IDLE, Math.abs(i) / (1F * appBarLayout.getTotalScrollRange()));
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 状态改变监听
     *
     * @param state    状态State 折叠、展开
     * @param progress 百分比，仅当State为IDLE时，代表滑动的百分比
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, float progress);

    public enum State {
        /**
         * Expanded 展开时
         * Collapsed 折叠时
         * IDLE 中间状态
         */
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
