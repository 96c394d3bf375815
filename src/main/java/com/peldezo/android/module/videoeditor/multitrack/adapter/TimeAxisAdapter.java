/*
 * Builds the ruler items that VideoTimeAxisView shows, either on a frame scale or a second scale,
 * with an empty fill item added at each end. Zoom state is held in currentType, currentIndex and
 * currentWidth. needRefresh and needRefreshContent only judge a step. countNewWidth applies it:
 * either the width changes, or the contents are rebuilt for the new scale index and the width
 * resets to defaultWidth. The fill items let the first and last scale items reach the screen
 * center. zoom then asks the RecyclerView to rebind.
 */
package com.peldezo.android.module.videoeditor.multitrack.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.bean.TimeAxisBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TimeAxisHelper;
import com.peldezo.android.module.videoeditor.multitrack.view.TimeAxisItemView;

import java.util.List;

/**
 * desc   : 时间尺刻度的adapter
 */
public class TimeAxisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    //刻度类型
    private static final int TYPE_FRAME  = 0;
    private static final int TYPE_SECOND = 1;
    //布局类型
    private static final int VIEW_TYPE_FILL   = 0;
    /**
     * Used for position 0 and the last position, which hold the fill entries added in getContents.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    
    private float              mTotalTime;
    private List<TimeAxisBean> contents;
    /**
     * Contents are always built with this width, and currentWidth returns to it whenever the scale
     * is rebuilt.
     */
    private final int          defaultWidth = 180;
    /**
     * Index into TimeAxisHelper's tables for the current type; countCurrentIndex raises it when
     * items shrink and lowers it when they grow.
     */
    private       int          currentIndex = 0;
    private       int          currentType  = TYPE_SECOND;
    private       int          currentWidth = defaultWidth;
    /**
     * Frame width of the scale in use before the last rebuild; the view pairs it with
     * getFrameWidth to move the center line across the change.
     */
    private       int          lastFrameWidth;
    
    public TimeAxisAdapter() {
        // At construction the second scale at index 0 is in use.
        lastFrameWidth = getFrameWidth();
    }
    
    /**
     * Kept in mTotalTime so countNewWidth can rebuild contents for a new scale without being given
     * the time again.
     */
    public void setTotalTime(float totalTime) {
        mTotalTime = totalTime;
        contents = getContents(currentIndex, totalTime);
        Logger.LOGE("TimeAxisAdapter", " 更新时间刻度的总时长 " + totalTime);
        notifyDataSetChanged();
    }
    
    /**
     * The helper's list is changed in place: a fill entry is inserted at index 0 and another
     * appended.
     */
    private List<TimeAxisBean> getContents(int index, float totalTime) {
        List<TimeAxisBean> result;
        if (currentType == TYPE_FRAME) {
            result = TimeAxisHelper.getFrameContent(index, totalTime, defaultWidth);
        } else {
            result = TimeAxisHelper.getSecondContent(index, totalTime, defaultWidth, 0, 0);
        }
        TimeAxisBean firstFillData = new TimeAxisBean();
        firstFillData.content = "first fill";
        result.add(0, firstFillData);
        TimeAxisBean lastFillData = new TimeAxisBean();
        lastFillData.content = "last fill";
        result.add(lastFillData);
        return result;
    }
    
    public void zoom() {
        notifyDataSetChanged();
    }
    
    /**
     * Blocks only zooming in at the base state, index 0 on the default width; every zoom out
     * passes.
     */
    public boolean needRefresh(boolean zoomIn) {
        if (zoomIn) {
            if (currentIndex == 0 && currentWidth == defaultWidth) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A pure query: currentType is restored after judgeChangeType, and countNewWidth applies the switch.
     */
    public boolean needRefreshContent(int widthChange) {
        int afterChangedWidth = currentWidth + widthChange;
        int currentIndex = countCurrentIndex(afterChangedWidth);
        int savedType = currentType;
        int needChangeType = judgeChangeType(currentIndex);
        currentType = savedType;
        // The >= 0 check rejects a frame-scale index that dropped below 0, which judgeChangeType
        // passes through unchanged.
        return this.currentIndex != needChangeType && needChangeType >= 0;
    }
    
    /**
     * Recomputes the same candidate index as needRefreshContent, and this time keeps any type
     * switch made by judgeChangeType; needRefresh should come from that query with the same
     * widthChange.
     */
    public int countNewWidth(boolean needRefresh, int widthChange) {
        int afterChangedWidth = currentWidth + widthChange;
        int currentIndex = countCurrentIndex(afterChangedWidth);
        currentIndex = judgeChangeType(currentIndex);
        if (needRefresh) {
            // getContents and the getFrameWidth call below read currentType as judgeChangeType
            // just set it; getFrameWidth still sees this.currentIndex from before the assignment
            // after it.
            contents = getContents(currentIndex, mTotalTime);
            Log.e("hero", " countNewWidth  " + contents);
            //切换刻度类型后需要重新计算帧宽和新的frameWidth
            lastFrameWidth = getFrameWidth();
            this.currentIndex = currentIndex;
            currentWidth = defaultWidth;
        } else {
            currentWidth = afterChangedWidth;
        }
        return currentWidth;
    }
    
    /**
     * On the frame scale, an index past getFrameSize switches to the second scale at index 0. On
     * the second scale, an index below 0 switches to frame at its last index, and an index is capped
     * at getSecondSize. Any other index passes through unchanged.
     */
    private int judgeChangeType(int currentIndex) {
        if (currentType == TYPE_FRAME
            && currentIndex > TimeAxisHelper.getFrameSize()) {
            currentType = TYPE_SECOND;
            return 0;
        } else if (currentType == TYPE_SECOND
            && currentIndex < 0) {
            currentType = TYPE_FRAME;
            return TimeAxisHelper.getFrameSize() - 1;
        } else if (currentType == TYPE_SECOND) {
            if (currentIndex >= TimeAxisHelper.getSecondSize()) {
                return TimeAxisHelper.getSecondSize();
            }
        }
        return currentIndex;
    
    }
    
    public int getCurrentWidth() {
        return currentWidth;
    }
    
    public int getFrameWidth() {
        if (currentType == TYPE_FRAME) {
            return TimeAxisHelper.getFrameByIndex(currentIndex);
        } else {
            return TimeAxisHelper.getSecondByIndex(currentIndex);
        }
    }
    
    public int getLastFrameWidth() {
        return lastFrameWidth;
    }
    
    /**
     * Moves one index step only at a large width change. Example: 120 gives round(1.5)=2, so the
     * index goes up, while 121 rounds to 1 and it stays. Growing, 450 gives round(1.5)=2, so the
     * index goes down, while 449 stays.
     */
    private int countCurrentIndex(int newWidth) {
        if (defaultWidth > newWidth) {
            // A width of 0 makes the float division infinite, which rounds to Integer.MAX_VALUE
            // and counts as a step up.
            int radio = Math.round((float) defaultWidth / newWidth);
            if (radio > 1) {
                return currentIndex + 1;
            }
        } else {
            int radio = Math.round(newWidth * 1f / defaultWidth - 1);
            if (radio > 1) {
                return currentIndex - 1;
            }
        }
        return currentIndex;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FILL) {
            View rootView = new View(parent.getContext());
            return new FillViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_axis, parent, false);
            return new ViewHolder(rootView);
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FILL) {
            // Example on a 1080-pixel screen with width 180: the first fill is 450, so item 1
            // spans 450 to 630 and is centered; the last fill of 540 lets the last item end at the
            // center.
            int fillWidth;
            if (position == 0) {
                //第一个填充部分为半个屏幕减去半个item宽度，最后一个为半个屏幕
                fillWidth = DensityUtil.getScreenWidth(holder.itemView.getContext()) / 2 - currentWidth / 2;
            } else {
                fillWidth = DensityUtil.getScreenWidth(holder.itemView.getContext()) / 2;
            }
            ((FillViewHolder) holder).refreshData(fillWidth);
            
        } else {
            //设置item内容和背景
            if (position == 1) {
                // Position 1 is the first scale item. When only one scale item exists it also sits
                // at size - 2, and this branch wins.
                ViewHolder normalHolder = (ViewHolder) holder;
                normalHolder.refreshData(contents.get(position), TimeAxisItemView.TYPE_RIGHT_POINT);
                normalHolder.refreshBackground(position);
            } else if (position == contents.size() - 2) {
                ViewHolder normalHolder = (ViewHolder) holder;
                normalHolder.refreshData(contents.get(position), TimeAxisItemView.TYPE_LEFT_POINT);
                normalHolder.refreshBackground(position);
            } else {
                ViewHolder normalHolder = (ViewHolder) holder;
                normalHolder.refreshData(contents.get(position), TimeAxisItemView.TYPE_POINT);
                normalHolder.refreshBackground(position);
            }
        }
        
    }
    
    @Override
    public int getItemViewType(int position) {
        // Assumes contents is set; when it is null, getItemCount returns 0 and no position is
        // requested.
        if (position == 0 || position == contents.size() - 1) {
            return VIEW_TYPE_FILL;
        }
        return VIEW_TYPE_NORMAL;
    }
    
    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        private View             rootView;
        private TimeAxisItemView view;
        
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.time_axis_view);
            rootView = itemView;
        }
        
        /**
         * Normal items take their width from the bean, not from currentWidth.
         */
        void refreshData(TimeAxisBean bean, int pointType) {
            rootView.setLayoutParams(new RecyclerView.LayoutParams(bean.width, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setContentText(bean.content, pointType);
        }
        
        void refreshBackground(int position) {
            // Cycles three background colors, so neighbouring items always differ.
            int modelValue = position % 3;
            if (modelValue == 0) {
                rootView.setBackgroundColor(Color.parseColor("#FF4081"));
            } else if (modelValue == 1) {
                rootView.setBackgroundColor(Color.parseColor("#067AFB"));
            } else {
                rootView.setBackgroundColor(Color.parseColor("#6c4ceb"));
            }
        }
        
    }
    
    public class FillViewHolder extends RecyclerView.ViewHolder {
        
        private View rootView;
        
        FillViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
        
        void refreshData(int fillWidth) {
            // Only the width varies; the height is fixed at 10.
            rootView.setLayoutParams(new RecyclerView.LayoutParams(fillWidth, 10));
        }
        
    }
    
}
