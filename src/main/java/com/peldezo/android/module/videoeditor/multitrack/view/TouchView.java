/*
 * A touch handle view that hands raw touches to a TouchEventHelper. The helper calls back onMove
 * to widen the view and onDrag to shift its left margin, each by the horizontal change. Click and
 * long-click listeners are also set: a click logs and reports to VdsAgent, and a long click defers
 * to the helper.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.touch_event.TouchEventHelper;

/**
 * 操作点的view，处理点击、长按、拖动与缩放
 */
public class TouchView extends View implements View.OnTouchListener, TouchEventHelper.TouchMoveListener, View.OnClickListener, View.OnLongClickListener {

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        eventHelper = new TouchEventHelper(this);
        // 点击与长按事件
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    private TouchEventHelper eventHelper;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return eventHelper.onTouchEvent(v, event);
    }

    @Override
    public void onMove(float xChange, float yChange) {
        // The parent must supply MarginLayoutParams. Fractions are dropped, e.g. width 150 plus
        // 3.8 gives 153.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.width = (int) (lp.width + xChange);
        setLayoutParams(lp);
    }

    @Override
    public void onDrag(float xChange, float yChange) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Dragging moves the view by changing its left margin, not its translation.
        lp.leftMargin = (int) (lp.leftMargin + xChange);
        setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Logger.LOGE("hero", "  触发了点击事件哟 onClick");
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.LOGE("hero", "  onLongClick");
        // The helper's answer decides whether the long click is consumed, which also controls
        // whether a click follows.
        return eventHelper.isLongClick(v);
    }
}
