/*
 * A horizontal RecyclerView that draws a time ruler through TimeAxisAdapter and keeps the ruler
 * point under its center line in place while zooming. initVideoTimeAxis has to run first, because
 * zoom uses the adapter without a null check. zoom asks the adapter whether the step is allowed
 * and reads the old item width. It then lets the adapter work out the new width, and possibly a
 * new scale with rebuilt contents, and repositions the layout manager with one of two
 * center-keeping calculations. Last, the adapter is told to redraw. The IScrollerView methods
 * forward horizontal scrolling and the hit rectangle.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.adapter.TimeAxisAdapter;

public class VideoTimeAxisView extends RecyclerView implements IScrollerView {

    /**
     * Set to horizontal in init; the zoom repositioning reads the first visible child from it and
     * scrolls it to a position plus a pixel offset.
     */
    private LinearLayoutManager manager;
    private TimeAxisAdapter    adapter;

    public VideoTimeAxisView(Context context) {
        this(context, null);
    }

    public VideoTimeAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
    }

    /**
     * The adapter is created only on the first call, so later calls reuse it and only reset the
     * total time, which is divided by 1000 before the adapter rebuilds its contents.
     */
    public void initVideoTimeAxis(long totalTime) {
        if (adapter == null) {
            adapter = new TimeAxisAdapter();
        }
        adapter.setTotalTime(totalTime / 1000f);
        Logger.LOGE("hero", "  设置时间刻度的总长度 totalTime=" + totalTime);
        setAdapter(adapter);
    }

    /**
     * Unlike initVideoTimeAxis, this does nothing before an adapter exists and never calls
     * setAdapter.
     */
    public void updateVideoTimeAxis(long totalTime) {
        if (adapter != null) {
            adapter.setTotalTime(totalTime / 1000f);
        }
    }

    public void zoom(int widthChange) {
        if (!adapter.needRefresh(widthChange > 0)) {
            Log.e("hero", " can't zoom item width");
            return;
        }
        //需要根据当前中心线的位置重新计算偏移量offset
        //首先判断是否需要更换数据
        int currentWidth = adapter.getCurrentWidth();
        // Must be called before countNewWidth, which applies the index and type switch that this
        // query only predicts.
        boolean needRefresh = adapter.needRefreshContent(widthChange);
        int newWidth = adapter.countNewWidth(needRefresh, widthChange);
        if (needRefresh) {
            updateCenterPositionChangeData(currentWidth, newWidth);
        } else {
            updateCenterPosition(currentWidth, newWidth);
        }
        // Called after the layout manager already has its new target position.
        adapter.zoom();
    }

    /**
     * Finds the item under the center line and the line's offset inside it, scales that offset to
     * the new width, then picks a first position and offset. Example: view 1080, width 180, first
     * child x -50 gives x=410; the loop yields 230, 50, -130 with position +3, so offsetFix is 50.
     * With new width 200, finalOffset = 540 - 55 = 485, and the second loop yields 285, 85, -115
     * with position -3.
     */
    private void updateCenterPosition(int currentWidth, int newWidth) {
        int centerPosition = manager.findFirstVisibleItemPosition();
        int viewWidth = getWidth();
        View view = manager.getChildAt(0);
        float viewOffset = 0f;
        if (view != null) {
            viewOffset = view.getX();
        }
        // Distance from the first visible child's right edge, taken as currentWidth wide, to the
        // center line.
        float x = viewWidth / 2 - (currentWidth + viewOffset);
        int offsetFix = (int) x;
        while (offsetFix > 0) {
            offsetFix = offsetFix - currentWidth;
            centerPosition++;
        }
        // Adding one width back leaves the center line's offset inside the found item, in the
        // range (0, currentWidth].
        offsetFix = offsetFix + currentWidth;
        int finalOffset = viewWidth / 2 - offsetFix * newWidth / currentWidth;
        // Steps left until the target item's left edge sits at or before the view's left edge, so
        // the offset passed to scrollToPositionWithOffset is zero or negative.
        while (finalOffset > 0) {
            finalOffset -= newWidth;
            centerPosition--;
        }
        Log.e("hero", "  updateCenterPosition  firstPosition  " + centerPosition + ",newX=" + finalOffset);
        manager.scrollToPositionWithOffset(centerPosition, finalOffset);
    }

    /**
     * Used when the scale changes: the center line's place is turned into a distance on the old
     * frame grid, then back into a position and offset on the new grid.
     */
    private void updateCenterPositionChangeData(int currentWidth, int newWidth) {
        int centerPosition = manager.findFirstVisibleItemPosition();
        int viewWidth = getWidth();
        View view = manager.getChildAt(0);
        float viewOffset = 0f;
        if (view != null) {
            viewOffset = view.getX();
        }
        //中心线x轴偏移量
        int x = (int) (viewWidth / 2 - (currentWidth + viewOffset));
        //辅助数据输出
        Log.e("hero", " 基础数据 一，viewWidth=" + viewWidth + ",currentWidth=" + currentWidth + ",offset=" + viewOffset);
        Log.e("hero", " 计算数据 一，x=" + x);
        while (x > 0) {
            x -= currentWidth;
            centerPosition++;
        }
        //修正中心线偏移量数值（将数值定格在一个item的宽度内）
        int centerOffset = currentWidth + x;
        //辅助数据输出
        Log.e("hero", " 计算数据 二，centerPosition=" + centerPosition + ",x=" + x + ",centerOffset=" + centerOffset);
        // Both frame widths are read after countNewWidth has updated the adapter: this one from
        // lastFrameWidth, newFrameWidth from getFrameWidth.
        int frameWidth = adapter.getLastFrameWidth();
        //最右边界到position=0位置（第一帧）的距离
        int totalOffset = centerPosition * frameWidth;
        //辅助数据输出
        Log.e("hero", " 基础数据 二 ,frameWidth" + frameWidth);
        //中心线相对于当前帧的偏移量（将帧的起始位置定为左边第一像素）
        float relateOffset = centerOffset * (frameWidth / 2f) / (currentWidth / 2f);
        //中心线最右端未知坐标偏移量
        float finalOffset = totalOffset - frameWidth / 2f + relateOffset;
        //辅助数据输出
        Log.e("hero", " 计算数据 三,centerFrame=" + totalOffset + ",z=" + finalOffset + ",centerLineFrame=" + relateOffset);
        //根据当前距离重新计算position和offset(余数数据)
        int newFrameWidth = adapter.getFrameWidth();
        // Example: centerPosition 3, centerOffset 90, currentWidth 180, frameWidth 20 give
        // totalOffset 60, relateOffset 10 and finalOffset 60. With newFrameWidth 10 this is
        // position 6 with remainder 0.
        int newPosition = (int) (finalOffset / newFrameWidth);
        float reminder = finalOffset % newFrameWidth;
        //辅助数据输出
        Log.e("hero", " 基础数据 四 ，newFrameWidth=" + newFrameWidth + ", newPosition=" + newPosition + ",reminder=" + reminder);
        // A remainder past half a new frame moves to the next item and subtracts a whole frame.
        if (reminder > (float) newFrameWidth / 2) {
            newPosition++;
            reminder -= (float) newFrameWidth;
            Log.e("hero", "  计算错误，重新计算position和余数，reminder=" + reminder);
        }
        // Turns the leftover frame distance into pixels of a new-width item.
        float newOffset = (float) newWidth * (reminder / newFrameWidth);
        //辅助数据输出
        Log.e("hero", " 计算数据 四， reminder=" + reminder + ",newPosition=" + newPosition + "，newOffset=" + newOffset);
        //重新计算最右端坐标针对中心线的偏移offset
        int newX = (int) (viewWidth / 2f - ((float) newWidth / 2 + newOffset));
        Log.e("hero", "  基础数据 五， newX=" + newX + "，newWidth=" + newWidth);
        while ((newX > 0)) {
            newX -= newWidth;
            newPosition--;
        }
        Log.e("hero", "  计算数据 五， newX=" + newX + ",newPosition=" + newPosition);
        manager.scrollToPositionWithOffset(newPosition, newX);

    }

    @Override
    public void beforeScrollByX(int x) {

    }

    @Override
    public void scrollByX(int x, int duration, String text) {
        // Ignores duration and text and scrolls at once by x pixels horizontally.
        scrollBy(x, 0);
    }

    @Override
    public void getRealRect(Rect outRect) {
        getHitRect(outRect);
    }

    @Override
    public int computeLeftLength() {
        return 0;
    }

    @Override
    public int computeRightLength() {
        return 0;
    }

    @Override
    public int computeTotalLength() {
        return 0;
    }

    @Override
    public void setScrollerClickListener(OnClickListener listener) {

    }
}
