/*
 * Base listener for track adapter events. Every callback is an empty no-op, so a subclass
 * overrides only the events it needs. BaseAdapter's observable calls these on each registered
 * observer in reverse registration order.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

public abstract class AdapterDataObserver {

    public void onTouchStateChanged(int trackType, int state) {

    }

    /**
     * 添加、删除、初始化数据
     */
    public void onUpdateView() {
    }

    /**
     * 数据改变触发刷新动作，布局相关操作通知外层平移时间轴
     */
    public void onDataChanged() {

    }

    public void onItemChanged( int position) {

    }

    /**
     * AudioTrackAdapter sends "refresh_wave" as the payload here when a clip is dragged.
     */
    public void onItemChanged(int position, String payload) {
    }

    public void onItemLocationChanged(int position) {
    }

    public void onItemWidthChanged(int position) {
    }

    public void onItemInserted(int position) {
    }

    public void onItemRemoved(int position) {
    }

    public void onItemMoveEnd(int position) {
    }

    public void onItemBringToFront(int position) {
    }
}
