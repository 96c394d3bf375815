/*
 * Feeds a list of TrackNodeBean items to the multi-track BaseAdapter, with one NormalTrackView per
 * item, and turns that view's touch callbacks into edits. While a finger is down, moves and edge
 * drags change only the holder's pixel position, length or level, and the adapter is told which
 * item changed. Press end and drag end copy the holder's time values back into the bean. State
 * changes go through notifyItemChanged with TAG_UPDATE_STATE, and the payload bind answers that by
 * refreshing only the node state. selectPosition links clicks to removeItem.
 */
package com.peldezo.android.test.new_video_editor.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.BaseTrackView;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.NormalTrackView;

import java.util.ArrayList;
import java.util.List;

public class TestMultiTrackAdapter extends BaseAdapter<TestMultiTrackAdapter.ViewHolder> {

    public static final String TAG = TestMultiTrackAdapter.class.getSimpleName();

    public static final String TAG_UPDATE_STATE = "update_state";
    public static final String TAG_UPDATE_LOCATION = "update_location";

    /**
     * The adapter's own list; setData replaces its contents and the edit methods change it in
     * place.
     */
    private final List<TrackNodeBean> mData = new ArrayList<>();

    /**
     * Returned by getProjectTotalTime as the project length.
     */
    private int mTotalFrame;

    /**
     * -1 means no item is selected. Only funViewClick, removeItem and setData change it.
     */
    private int selectPosition = -1;

    public TestMultiTrackAdapter() {
        super(-1);
    }

    /**
     * Replacing the data also clears the selection, so removeItem does nothing until the next
     * click selects an item.
     */
    public void setData(List<TrackNodeBean> data, int totalFrame) {
        mData.clear();
        mData.addAll(data);

        mTotalFrame = totalFrame;
        selectPosition = -1;

        notifyDataChanged();
    }

    public void removeItem() {

        if (selectPosition == -1) {
            return;
        }

        // Removes the item at the selected index, then clears the selection so a second call
        // removes nothing.
        TrackNodeBean remove = mData.remove(selectPosition);
        Logger.LOGE(TAG, " 移除item " + remove);
        notifyItemRemoved(selectPosition);
        selectPosition = -1;
    }


    public void addItem(TrackNodeBean nodeBean) {

        if (nodeBean == null) {
            return;
        }

        mData.add(nodeBean);
        Logger.LOGE(TAG, " 添加item " + nodeBean);
        // New items always go to the end, so an existing selected index stays valid.
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getProjectTotalTime() {
        return mTotalFrame;
    }

    @Override
    public int getBottomLineColor() {
        return Color.parseColor("#60e9d5");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NormalTrackView nodeView = new NormalTrackView(parent.getContext());

        return new ViewHolder(nodeView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        TrackNodeBean trackNodeBean = mData.get(position);

        Logger.LOGE("hero", "onBindViewHolder " + " position=" + position + ",adapterPosition="
            + adapterPosition + "," + trackNodeBean);

        holder.initHolder(trackNodeBean.getLevel(), trackNodeBean.getStartTime(),
            trackNodeBean.getTotalTime());
        holder.updateNodeState(trackNodeBean.getState());

        BaseTrackView nodeView = (BaseTrackView) holder.itemView;

        // A new listener is set on every bind. Each callback asks the holder for its position when
        // the event fires rather than using the bound position, so events follow the item after
        // inserts or removals.
        nodeView.setTouchEventListener(new BaseTrackView.TrackViewTouchListener() {
            @Override
            public void onViewClick(View view) {
                int currentPosition = holder.getAdapterPosition();
                funViewClick(currentPosition);
            }

            @Override
            public boolean onViewPressStart(View view) {
                int currentPosition = holder.getAdapterPosition();
                funViewPressStart(currentPosition);
                return true;
            }

            @Override
            public void onViewPressMoveX(int moveX, float xRate) {
                int currentPosition = holder.getAdapterPosition();

                Logger.LOGE("hero", "轨道元素控件 触发 " + " onViewPressMoveX " + " moveX=" + moveX);

                funViewPressMoveX(holder, currentPosition, moveX);
            }

            @Override
            public boolean onViewPressMoveY(boolean isDown) {
                int currentPosition = holder.getAdapterPosition();
                return funViewPressMoveY(holder, currentPosition, isDown);
            }

            @Override
            public void onViewPressEnd(View view) {
                int currentPosition = holder.getAdapterPosition();
                funViewPressEnd(holder, currentPosition);
            }

            @Override
            public void onViewDragMove(boolean isLeft, int moveX, float xRate) {

                Logger.LOGE("hero", "轨道元素控件 触发 " + " onViewDragMove isLeft=" + isLeft +",move="+moveX);

                int adapterPosition = holder.getAdapterPosition();
                funViewDragMove(holder, adapterPosition, isLeft, moveX);
            }

            @Override
            public void onViewDragEnd(boolean isLeft, View view) {
                int adapterPosition = holder.getAdapterPosition();
                funViewDragEnd(holder, adapterPosition);
            }
        });
    }

    private void funViewDragMove(BaseHolder holder, int position, boolean isLeft, int moveX){
        int beginPx = holder.getBeginPx();
        int realTotalPx = holder.getRealTotalPx();

        // A left-edge drag moves the start and shrinks the length by the same amount, so the right
        // edge stays put. Example: begin 100 and length 300 with moveX -20 give begin 80 and
        // length 320, and the right edge stays at 400. A right-edge drag only changes the length.
        if (isLeft){

            beginPx += moveX;
            realTotalPx -= moveX;
        }else {
            realTotalPx += moveX;
        }

        holder.updateHolderLocation(beginPx, realTotalPx);

        notifyItemWidthChanged(position);
    }

    /**
     * 节点拖动拉伸结束
     *
     * @param holder View持有者
     * @param position item节点
     */
    private void funViewDragEnd(ViewHolder holder, int position) {

        TrackNodeBean nodeBean = mData.get(position);
        // Values come from the holder's time getters, not the pixel ones used while dragging. Only
        // start and end are written; level and state are left as they are.
        long beginPx = holder.getBeginTime();
        long totalTime = holder.getTotalTime();

        Logger.LOGE(TAG, " funViewDragEnd" + " beginPx=" + beginPx + ",totalTime=" + totalTime);

        long oldStartTime = nodeBean.getStartTime();
        long oldTotalTime = nodeBean.getTotalTime();

        nodeBean.setStartTime(beginPx);
        nodeBean.setEndTime(beginPx + totalTime);

        Logger.LOGE(TAG,
            " funViewDragEnd " + " oldStart=" + oldStartTime + ",oldTotal=" + oldTotalTime
                + ",newStart=" + nodeBean.getStartTime() + ",newTotal=" + nodeBean.getTotalTime());
    }

    /**
     * View 水平移动
     *
     * @param holder View持有者
     * @param position item节点
     * @param moveX 水平移动距离
     */
    private void funViewPressMoveX(BaseHolder holder, int position, int moveX) {
        int beginPx = holder.getBeginPx();

        // Moves the start by moveX and keeps the length, so the whole node slides.
        holder.updateHolderLocation(beginPx + moveX, holder.getRealTotalPx());

        notifyItemLocationChanged(position);
    }

    /**
     * View 垂直移动 切换层级
     *
     * @param holder View持有者
     * @param position item节点
     * @param isDown 向下移动，层级加一；否则层级减一
     */
    private boolean funViewPressMoveY(ViewHolder holder, int position, boolean isDown) {

        int curLevel = holder.getLevel();

        Logger.LOGE(TAG, "  funViewPressMoveY " + " isDown=" + isDown + ",curLevel=" + curLevel);

        // Moving down has no upper bound; moving up from level 0 returns false and changes
        // nothing, otherwise the level drops by one, for example from 2 to 1.
        if (isDown) {
            curLevel += 1;
        } else {
            if (curLevel == 0) {
                return false;
            } else {
                curLevel -= 1;
            }
        }

        holder.updateHolderLevel(curLevel);

        notifyItemLocationChanged(position);
        return true;
    }

    /**
     * 节点点击 选中状态变化
     *
     * @param position item节点
     */
    private void funViewClick(int position) {

        TrackNodeBean trackNodeBean = mData.get(position);
        NodeState state = trackNodeBean.getState();

        // Other states such as STATE_PRESS keep their state and the selection, yet the item is
        // still notified without a payload; selecting an item moves selectPosition without
        // resetting any other item's state.
        if (state == NodeState.STATE_NORMAL) {
            trackNodeBean.setState(NodeState.STATE_SELECT);
            selectPosition = position;
        } else if (state == NodeState.STATE_SELECT) {
            trackNodeBean.setState(NodeState.STATE_NORMAL);
            selectPosition = -1;
        }

        notifyItemChanged(position);
    }

    /**
     * 节点按下
     *
     * @param position item节点
     */
    private void funViewPressStart(int position) {

        TrackNodeBean trackNodeBean = mData.get(position);

        // The payload makes the payload bind reapply only the node state from the bean.
        trackNodeBean.setState(NodeState.STATE_PRESS);

        notifyItemChanged(position, TAG_UPDATE_STATE);
    }

    /**
     * 节点按下抬起
     *
     * @param position item节点
     */
    private void funViewPressEnd(BaseHolder holder, int position) {

        TrackNodeBean trackNodeBean = mData.get(position);

        // Commits the holder's final start, length and level to the bean and sets STATE_NORMAL;
        // the end time is start plus length.
        long beginTime = holder.getBeginTime();
        int totalTime = holder.getTotalTime();

        trackNodeBean.setStartTime(beginTime);
        trackNodeBean.setEndTime(beginTime + totalTime);
        trackNodeBean.setLevel(holder.getLevel());
        trackNodeBean.setState(NodeState.STATE_NORMAL);

        notifyItemChanged(position, TAG_UPDATE_STATE);

        notifyTouchStateChanged(position,1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, String payload) {
        // TextUtils.isEmpty is true for null and for the empty string, so both go to the
        // BaseAdapter bind; TAG_UPDATE_LOCATION and any other payload do nothing here.
        if (TextUtils.isEmpty(payload)) {
            super.onBindViewHolder(holder, position, payload);
        } else {

            if (TAG_UPDATE_STATE.equals(payload)) {

                TrackNodeBean trackNodeBean = mData.get(position);

                holder.updateNodeState(trackNodeBean.getState());
            }
        }
    }

    public static class ViewHolder extends BaseHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * onBindViewHolder makes the same cast, so every item view here must be a BaseTrackView.
         */
        public void updateNodeState(NodeState state) {
            ((BaseTrackView) itemView).changeState(state);
        }
    }
}
