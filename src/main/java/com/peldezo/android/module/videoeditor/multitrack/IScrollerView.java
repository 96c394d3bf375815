/*
 * Contract for the children of HorizontalScrollView: each takes horizontal deltas through
 * scrollByX, can be told of a delta beforehand, and reports how far it can still scroll left and
 * right.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.graphics.Rect;
import android.view.View;

/**
 * 这里需要知道，子view可以滚动的距离，可以移动
 */
public interface IScrollerView {

    void scrollByX(int scrollX, int actionType, String from);

    void beforeScrollByX(int moverX);

    /**
     * @param rect 必须返回的是 实际的一个位置
     */
    void getRealRect(Rect rect);


    /**
     * 左侧还可以滚动的距离
     */
    int computeLeftLength();

    int computeRightLength();

    int computeTotalLength();


    /**
     * 设置点击事件的回调
     */
    void setScrollerClickListener(View.OnClickListener mInvalidClickListener);

}
