/*
 * Detects a two-finger pinch on this view and reports it as fixed zoom steps. When a second
 * pointer goes down, the finger distance is stored as a baseline. Each later move with exactly two
 * pointers compares the new distance with that baseline. Once the change exceeds 5 px, onZooming
 * tells the single ZoomListener +20 for a spread or -10 for a pinch. The baseline then moves to
 * the current distance, so steps fire every time the distance shifts by more than 5 px rather than
 * against the gesture's start.
 */
package com.peldezo.android.test.new_video_editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomTouchView extends View {

    private float beforeLength; // 两触点距离
    private float afterLength; // 两触点距离
    /**
     * Ratio of the new finger distance to the previous one; only whether it is above 1 matters.
     */
    private float mScale;
    /**
     * True from a second pointer going down until the next first-finger ACTION_DOWN; two-pointer
     * moves zoom only while it is set.
     */
    private boolean isDouble;

    private ZoomListener zoomListener;

    public CustomTouchView(Context context) {
        this(context, null);
    }

    public CustomTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * 添加回调
     * @param zoomListener 回调
     */
    public void addZoomListener(ZoomListener zoomListener){
        // Holds one listener; a later call replaces it, and null switches reporting off.
        this.zoomListener = zoomListener;
    }

    private void init() {
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) { // 第一个点

                    isDouble = false;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // 2点到拖动，做缩放操作
                    if (event.getPointerCount() == 2 && isDouble) {

                        afterLength = getDistance(event); // 获取两点移动后的距离

                        // A zero baseline (both pointers on one spot at pointer-down) is replaced
                        // by the first move's distance, so the ratio below is never taken against
                        // zero.
                        if (beforeLength == 0) {
                            beforeLength = afterLength;
                        }

                        float gapLenght = afterLength - beforeLength;// 变化的长度

                        // Example: baseline 200, a move to 203 gives a gap of 3 and nothing
                        // happens; a move to 210 gives 10, so mScale is 1.05 and onZoom(20) fires.
                        if (Math.abs(gapLenght) > 5f) {
                            // 扩大的比例
                            mScale = afterLength / beforeLength;

                            beforeLength = afterLength;

                            onZooming();
                        }
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {


                } else { // 多点触控 用位运算得到有效动作
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {

                        if (event.getPointerCount() == 2) {
                            // 第二个按下的点 多点 记录初始值
                            beforeLength = getDistance(event);// 获取两点的距离

                            isDouble = true;
                        }
                    }
                }

                // Consuming every event keeps the view receiving the rest of the gesture,
                // including the moves and pointer events.
                return true;
            }
        });
    }

    /**
     * 发生缩放 回调
     */
    private void onZooming(){
        if (zoomListener == null)return;
        if (mScale > 1){
            zoomListener.onZoom(20);
        }else {
            zoomListener.onZoom(-10);
        }
    }


    // 获取两点距离
    private float getDistance(MotionEvent event) {

        // Reads pointer indices 0 and 1, so at least two pointers must be down; both callers check
        // for exactly two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Zoom 缩放事件 回调
     */
    public interface ZoomListener{
        /**
         * 缩放 回调
         * @param zoomValue 20，不断扩大，-10，不断缩小
         */
        void onZoom(int zoomValue);
    }
}
