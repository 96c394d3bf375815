/*
 * Keeps the node list for a multi-track timeline and turns touch gestures on each item view into
 * position, width and level changes plus listener callbacks. onBindViewHolder gives every holder a
 * touch listener that sends click, long-press start, horizontal move, vertical level move, press
 * end, edge drag and drag end to the private fun* handlers. Each move or drag is filtered in turn
 * by the range logic or a subclass hook, then by snapping through EditAdsorptionLogicHelper (and,
 * for drags, by viewController), before the holder is moved and the node's times are rewritten in
 * place. selectPosition, the node states, the two total-time fields and the snap flags
 * isAdsorption, adsorptionDistance and isDragNow are shared by these handlers. Snapping is loaded
 * by press start and stopped by press end; for drags it is loaded on the first accepted drag step
 * and stopped at drag end.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.common.vibrator.VibratorManager;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.logic.AdapterAutoScrollLogic;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.logic.AdapterRangeLogic;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.BaseTrackView;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply createViewHolder and bindViewHolder. The adapter is itself the auto-scroll
 * logic's listener and forwards those events to onItemAutoScrollListener.
 */
public abstract class MultiTrackAdapter<D extends TrackNodeBean> extends
        BaseAdapter<MultiTrackAdapter.ViewHolder> implements AdapterAutoScrollLogic.OnItemAutoScrollListener {
    public static final String TAG = MultiTrackAdapter.class.getSimpleName();

    // 处理holder局部刷新
    protected static final String TAG_UPDATE_STATE = "update_state";

    // 原始数据源
    protected final List<D> mData = new ArrayList<>();

    // 选中的条目 --数据源
    private int selectPosition = -1;

    // 节点最大允许移动距离
    protected long mTotalTime;
    // 轨道总时长,变化中
    protected long mTempTotalTime;

    // 是否吸附过
    private boolean isAdsorption = false;
    // 吸附超过一定距离,取消吸附
    private int adsorptionDistance = 0;
    // 是否正在拖拽中
    private boolean isDragNow = false;

    // 多轨道条目的更新回调
    private OnItemOperatedListener onItemOperatedListener;

    // 范围过滤逻辑器
    private final AdapterRangeLogic rangeLogic = new AdapterRangeLogic();
    // 自动滚动逻辑器
    private final AdapterAutoScrollLogic autoScrollLogic = new AdapterAutoScrollLogic();
    // 吸附计算逻辑抽离
    private final EditAdsorptionLogicHelper adsorptionLogicHelper;
    // 数据提供器
    private OnDataProvider onDataProvider;
    /**
     * 构造方法
     */
    public MultiTrackAdapter(int layoutId) {
        super(layoutId);
        // Registers this adapter with the auto-scroll logic, so scroll events come back through
        // onItemDragScroll and onItemMoveScroll.
        autoScrollLogic.setAutoScrollListener(this);
        adsorptionLogicHelper = new EditAdsorptionLogicHelper();
    }

    /**
     * 外部设置原始数据
     *
     * @param data 数据源
     */
    public void setData(List<D> data, long totalTime) {
        // The list is refilled rather than replaced by the caller's list, so later changes to the
        // argument do not reach the adapter. A null or empty argument leaves the adapter empty.
        mData.clear();
        if (null != data && !data.isEmpty()) {
            mData.addAll(data);
        }
        // 设置最大移动距离
        this.mTotalTime = totalTime;
        // The move bound and the live total start out equal; updateTotalTime can later set them
        // apart.
        this.mTempTotalTime = totalTime;
        // Runs after mData has been refilled, so it toggles the node now sitting at the old
        // selected index back to normal and sets selectPosition to -1. If that index is past the
        // end of the new list, funTrackViewClick returns first and selectPosition keeps its old
        // value.
        resetSelectState();
        // 刷新界面
        notifyDataChanged();
    }

    /**
     * 更新轨道总时长
     *
     * @param totalTime 总时长
     * @param isTemp    是否为临时值
     */
    public void updateTotalTime(long totalTime, boolean isTemp) {
        Logger.LOGE("HorizontalScrollView", " updateTotalTime " + totalTime + ",isTemp=" + isTemp);
        // A temporary total only changes mTempTotalTime, which getProjectTotalTime reports.
        // mTotalTime, the bound passed to the move and drag filters and to canAutoScroll, changes
        // only when isTemp is false.
        if (!isTemp) {
            this.mTotalTime = totalTime;
        }
        // 数据源需要实时同步
        mTempTotalTime = totalTime;
        notifyUpdateView();
    }

    /**
     * 根据当前滚动距离，以及position，判定该轨道是否能进行自动滚动
     *
     * @param position 条目位置
     * @param distance 滚动距离
     * @param isLeft   是否靠左滚动
     * @return 是否允许滚动
     */
    public boolean canAutoScroll(int position, int distance, boolean isLeft) {
        // A negative position is refused. An index past the end is not checked, so mData.get
        // throws IndexOutOfBoundsException.
        if (position < 0) {
            return false;
        }
        Logger.LOGE("canAutoScroll", " position=" + position + ",distance=" + distance + ",isLeft=" + isLeft);
        TrackNodeBean nodeBean = mData.get(position);
        Logger.LOGE("canAutoScroll", "判定是否能滚动 startTime=" + nodeBean.getStartTime() + ",endTime=" + nodeBean.getEndTimeInFrame() + ",totalTime=" + mTotalTime);
        // Left with a negative distance is allowed only if the node starts at least 1000 time
        // units from zero. Right with a positive distance is allowed only if at least 1000 remain
        // before mTotalTime. Example: start 800, distance -5 gives false; mTotalTime 10000, end
        // 8500, distance 3 gives true, since 1500 >= 1000.
        if (isLeft) {
            if (distance < 0) {
                if (nodeBean.getStartTime() >= 1000) {
                    return true;
                }
                return false;
            }
        } else {
            if (distance > 0) {
                // 判定条件
                if (mTotalTime - nodeBean.getEndTime() >= 1000) {
                    return true;
                }
                return false;
            }
        }
        // Every other combination is allowed, such as isLeft with a distance of zero or more.
        return true;
    }

    /**
     * 获取原始数据
     *
     * @return 原始数据
     */
    public List<D> getData() {
        // Returns the backing list itself, so changes a caller makes to it send no notify calls
        // and do not adjust selectPosition.
        return mData;
    }

    /**
     * 获取条目数据
     *
     * @param position virtual position
     * @return node bean
     */
    public D getNodeBean(int position) {
        // There is no bounds check; a bad index throws IndexOutOfBoundsException.
        return mData.get(position);
    }

    /**
     * 获取当前选中条目的位置
     *
     * @return 选中位置
     */
    public int getSelectPosition() {
        return this.selectPosition;
    }

    /**
     * 获取选中的条目
     *
     * @return D
     */
    public D getSelectNode() {
        // -1 means nothing is selected. An index past the end, which setData can leave behind,
        // also returns null instead of throwing.
        if (selectPosition == -1 || selectPosition >= mData.size()) {
            return null;
        }
        return mData.get(selectPosition);
    }

    /**
     * 获取条目对应的position
     *
     * @param bean 实体
     * @return 虚拟位置
     */
    public int getItemPosition(D bean) {
        // List.indexOf matches by equals, returns the first match when there are duplicates and -1
        // when the bean is absent.
        return mData.indexOf(bean);
    }

    /**
     * 删除条目
     *
     * @param position 虚拟位置
     */
    public void removeItem(final int position) {
        if (position < 0) {
            return;
        }
        if (position >= mData.size()) {
            return;
        }

        // The data is removed before notifyItemRemoved, so the count the view sees already
        // matches.
        TrackNodeBean nodeBean = mData.remove(position);
        Logger.LOGE(TAG, " remove the selectPosition =" + position + ",item=" + nodeBean);
        notifyItemRemoved(position);
        // Selection is cleared when the removed item was the selected one, and follows the
        // selected item down when an earlier one goes; no state callback is sent.
        if (selectPosition == position) {
            callbackSelectPositionChanged(-1);
        } else if (selectPosition > position) {
            callbackSelectPositionChanged(selectPosition - 1);
        }
    }

    /**
     * 添加条目
     *
     * @param nodeBean 节点数据
     * @return 位置
     */
    public int addItem(D nodeBean, String where) {
        if (null == nodeBean) {
            return -1;
        }

        // The level comes from viewController, so nothing can be added without one and -1 is
        // returned.
        if (null == viewController) {
            return -1;
        }

        // 默认位置如果已经占用，那么需要换一个位置
        int willIndex = viewController.calHolderLevel(nodeBean.getLevel(), nodeBean.getStartTime(), nodeBean.getTotalTime());
        // The bean passed in is changed in place: its level is replaced by the free level that
        // calHolderLevel finds for its start time and duration.
        nodeBean.setLevel(willIndex);
        // 添加到内存
        mData.add(nodeBean);
        // Appending at the end cannot shift any earlier index, so selectPosition is left alone,
        // unlike in the positional overload.
        int index = mData.size() - 1;
        notifyItemInserted(index);
        Logger.LOGE(TAG, " add the position =" + index + "，item=" + nodeBean);
        return index;
    }

    /**
     * 添加条目
     *
     * @param position 虚拟位置
     * @param nodeBean 节点数据
     * @return 位置 or -1
     */
    public int addItem(int position, D nodeBean, String where) {
        if (null == nodeBean) {
            return -1;
        }
        if (null == viewController) {
            return -1;
        }
        // 默认位置如果已经占用，那么需要换一个位置
        int willIndex = viewController.calHolderLevel(nodeBean.getLevel(), nodeBean.getStartTime(), nodeBean.getTotalTime());
        nodeBean.setLevel(willIndex);
        // 添加到内存
        if (position > mData.size()) {
            position = mData.size();
        }
        mData.add(position, nodeBean);
        // Inserting at or before the selected index pushes the selection one place right: selected
        // 2, insert at 1, selected becomes 3. A selectPosition of -1 never passes this test for a
        // position of 0 or more.
        if (selectPosition >= position) {
            callbackSelectPositionChanged(selectPosition + 1);
        }
        Logger.LOGE(TAG, " add the index =" + position + ",nodeBean=" + nodeBean + "，selectPos=" + selectPosition + ",tag=" + where);
        int itemCount = mData.size();
        notifyItemInserted(position);
        return position;
    }

    /**
     * 更新条目数据
     *
     * @param position 虚拟位置
     * @param nodeBean 新的数据
     */
    public void updateItem(int position, D nodeBean) {
        if (position < 0) {
            return;
        }
        if (position >= mData.size()) {
            return;
        }
        // 局部刷新
        TrackNodeBean oldBean = mData.remove(position);
        // The replacement takes the old node's state, so a selected or pressed item keeps its look
        // after the update.
        nodeBean.setState(oldBean.getState());
        // Removing and then adding at the same index keeps the order of the other nodes and leaves
        // selectPosition valid.
        mData.add(position, nodeBean);
        Logger.LOGE(TAG, "updateItem  position=" + position + ",oldNode=" + oldBean + ",newNode=" + nodeBean);
        // No payload is sent here, so the full bind runs and initHolder picks up the new level and
        // times.
        notifyItemChanged(position);
    }

    /**
     * 状态重置
     */
    public void resetSelectState() {
        Logger.LOGD(TAG, "  重置多轨道控件选中态 resetSelectState selectPosition=" + selectPosition);
        if (selectPosition < 0) {
            return;
        }
        // When it is given the selected index, funTrackViewClick toggles it off: the state becomes
        // normal, selectPosition becomes -1 and the listener gets STATE_NORMAL.
        funTrackViewClick(selectPosition);
    }

    /**
     * 执行点击
     *
     * @param position 虚拟位置
     */
    public void clickTrackView(int position) {
        if (position < 0) {
            return;
        }
        // Uses the same toggle as a tap: clicking the selected item deselects it, and clicking
        // another item moves the selection there.
        funTrackViewClick(position);
    }

    /**
     * 条目置顶
     *
     * @param position 虚拟位置
     */
    public void bringChildToFront(int position) {
        if (position < 0) {
            return;
        }
        notifyBringToFront(position);
    }

    /**
     * 条目拖拽或者移动
     *
     * @param holder         holder
     * @param realPosition   布局位置
     * @param scrollDistance 滚动距离
     * @param isLeft         左边还是右边
     * @param isDragMove     拖拽或者移动
     * @return 结果实体
     */
    public DragAndMoveResult dealItemDragOrMove(BaseHolder holder, int realPosition, int scrollDistance, boolean isLeft, boolean isDragMove) {
        // External callers pass true as the last flag, which skips the snap check in both paths.
        // The drag path still updates the node, reports onItemDragging and sets isDragNow, which
        // only funTrackViewDragEnd clears.
        if (isDragMove) {
            return funViewHolderDrag(holder, realPosition, isLeft, scrollDistance, true);
        } else {
            return funViewHolderMove(holder, realPosition, scrollDistance, true);
        }
    }

    /**
     * 获取条目数量
     *
     * @return count
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 获取轨道总时长（变化中的值）
     *
     * @return 总时长
     */
    @Override
    public long getProjectTotalTime() {
        // Returns the live total, which follows temporary updates, not the mTotalTime bound used
        // by the filters.
        return mTempTotalTime;
    }

    /**
     * 底部线条颜色
     *
     * @return color
     */
    @Override
    public int getBottomLineColor() {
        return Color.parseColor("#60e9d5");
    }

    /***************************************************
     * 业务具体实现
     ****************************************************/

    /**
     * holder数据绑定
     *
     * @param holder       holder
     * @param realPosition 虚拟位置
     */
    public abstract void bindViewHolder(ViewHolder holder, int realPosition);

    /**
     * onBindViewHolder calls this for any non-empty payload other than TAG_UPDATE_STATE. It does
     * nothing by default, so subclasses handle their own partial refreshes here.
     */
    public void bindViewHolder(ViewHolder holder, int position, String payloadTag) {
    }

    private DragAndMoveResult funViewHolderMove(BaseHolder holder, int realPosition, int scrollDistance, boolean changeViewLocation) {
        // A negative index throws instead of returning, so callers must check the position before
        // calling.
        if (realPosition < 0) {
            throw new IllegalArgumentException("funTrackViewMoveX error  realPosition=" + realPosition);
        }
        // 进行逻辑过滤
        DragAndMoveResult result = filterPressMoveX(realPosition, holder.getBeginPx(), holder.getTotalPx(), scrollDistance, mTotalTime);
        // The range filter or subclass filter may shrink the distance against mTotalTime. Zero
        // means the move is blocked, and the filter's own result, with its limit type, is returned
        // unchanged.
        scrollDistance = result.scrollDistance;
        if (scrollDistance == 0) {
            return result;
        }
        // The edges are measured before moving; they are the two candidates for snapping.
        int startX = holder.getBeginPx();
        int endX = startX + holder.getTotalPx();

        // Snapping runs only for touch moves. Zero here means the item is held, either inside the
        // release zone after a snap or already sitting on the snap point, and this is reported as
        // TYPE_ADSORPTION_LIMIT.
        if (!changeViewLocation) {
            scrollDistance = funCheckAdsorptionPoint(startX, endX, scrollDistance, holder);
            if (scrollDistance == 0) {
                return new DragAndMoveResult(scrollDistance, DragAndMoveResult.TYPE_ADSORPTION_LIMIT);
            }
        }
        // The start moves by the final distance and the width stays the same. The holder then
        // reports the matching begin time and total time used below.
        holder.updateHolderLocation(holder.getBeginPx() + scrollDistance, holder.getRealTotalPx());
        // 通知当前条目变型
        TrackNodeBean oldBean = mData.get(realPosition);
        // Move mode passes false, so only the start and end times change and the clip bounds stay
        // as they are. The node in mData is rewritten in place, and tempBean is the same object as
        // oldBean.
        TrackNodeBean tempBean = calCurNodeBean((D) oldBean, false, holder.getBeginTime(),
                holder.getTotalTime());

        Logger.LOGE("funTrackViewMoveX", " 更新前 nodeBean=" + oldBean.getStartTime() + ",level=" + oldBean.getLevel() + ",更新后=" + tempBean.getStartTime() + ",level=" + tempBean.getLevel());
        notifyItemLocationChanged(realPosition);
        // Returns the distance actually applied, which may differ from the raw finger distance, so
        // funTrackViewMoveX drives auto-scroll from the real movement.
        return new DragAndMoveResult(scrollDistance, DragAndMoveResult.TYPE_NO_LIMIT);
    }

    /**
     * 判定移动距离
     *
     * @param holder         復用控件holder
     * @param scrollDistance 滚动距离
     * @return 需要移动的距离
     */
    private int funCheckAdsorptionPoint(int startX, int endX, int scrollDistance, BaseHolder holder) {
        // The left edge is tried first, and the right edge only when the left does not snap, so
        // the left edge wins if both could. A null from either check means hold still and gives 0.
        AdsorptionResult left = funCheckAdsorption(startX, scrollDistance, holder);
        if (left == null) {
            return 0;
        }
        if (left.isAdsorption) {
            return left.moveX;
        } else {
            AdsorptionResult right = funCheckAdsorption(endX, scrollDistance, holder);
            if (right == null) {
                return 0;
            }
            if (right.isAdsorption) {
                return right.moveX;
            } else {
                return scrollDistance;
            }
        }
    }

    /**
     * 获取吸附值
     *
     * @param startPx        当前条目起点值
     * @param scrollDistance 滚动距离
     * @return 吸附后移动距离
     */
    private AdsorptionResult funCheckAdsorption(int startPx, int scrollDistance, BaseHolder holder) {
        // Asks the helper whether moving this edge from startPx to startPx + scrollDistance meets
        // a reference point; a hit carries the point's pixel position in timePX.
        EditAdsorptionLogicHelper.ReferencePoint point = adsorptionLogicHelper.checkAdsorption(
                startPx, startPx + scrollDistance);
        if (point != null) {
            // 实际上是否有移动
            int moveX = point.timePX - startPx;
            VibratorManager.getInstance().viewVibrator(holder.itemView);
            // Entering a snap resets the counter, so the release distance is measured from this
            // point on.
            isAdsorption = true;
            adsorptionDistance = 0;
            return new AdsorptionResult(true, moveX);
        } else {
            // 是否力气足够大
            if (isAdsorption) {
                // After a snap the finger movement is summed, and moves in opposite directions
                // cancel out. While the absolute sum is below 80 px, null tells the caller to
                // hold. Example: moves of 30, 30 and 25 give sums of 30 and 60 (held), then 85,
                // which releases the snap and passes this call's 25 through.
                adsorptionDistance += scrollDistance;
                // 吸附过后，距离小于80，继续吸附
                if (Math.abs(adsorptionDistance) < 80) {
                    return null;
                } else {
                    isAdsorption = false;
                }
            }
        }
        // With no snap, or just released from one, the distance passes through unchanged.
        return new AdsorptionResult(false, scrollDistance);
    }

    /**
     * 过滤按压时条目滚动X方向距离
     *
     * @param beginPx    开始位置 px
     * @param totalPx    总长度 px
     * @param scrollDistance 移动距离 px
     * @return 过滤后的结果
     * @see #isFilterPressMoveX()
     */
    public DragAndMoveResult childFilterPressMoveX(int position, int beginPx, int totalPx, long totalTime,
            int scrollDistance) {
        // 不做限制
        return new DragAndMoveResult(scrollDistance, DragAndMoveResult.TYPE_NO_LIMIT);
    }

    /**
     * {@link #childFilterPressMoveX} 方法返回是否需要过滤条件，默认不过滤
     *
     * @return true  代表需要过滤， false 代表不过滤
     */
    public boolean isFilterPressMoveX() {
        // A subclass that returns true has childFilterPressMoveX run instead of
        // rangeLogic.filterMoveX. The two overrides belong together.
        return false;
    }

    /**
     * 过滤拖拽时控件宽度变化
     *
     * @param beginPx  原始数据中开始位置 clip change
     * @param totalPx  实际长度 px clip change
     * @param isLeft   左右
     * @param scrollDistance 拖拽距离
     */
    public DragAndMoveResult childFilterDragMoveX(int position, int beginPx, int totalPx, long totalTime,
            boolean isLeft, int scrollDistance) {
        // 不做限制
        return new DragAndMoveResult(scrollDistance, DragAndMoveResult.TYPE_NO_LIMIT);
    }

    /**
     * 是否过滤拖拽时控件宽度变化，默认不过滤
     *
     * @return true  代表需要过滤， false 代表不过滤
     */
    public boolean isFilterDragMoveX() {
        // Returning true sends drag filtering to childFilterDragMoveX instead of
        // rangeLogic.filterDragMoveX.
        return false;
    }

    /**
     * 执行范围过滤
     *
     * @param realPosition 真实位置
     * @param beginPx      开始位置 px
     * @param totalPx      总宽度 px
     * @param scrollDistance     距离 px
     * @return 过滤结果
     */
    private DragAndMoveResult filterPressMoveX(int realPosition, int beginPx, int totalPx,
            int scrollDistance, long curTotalTime) {
        // Only one filter runs, either the built-in range logic or the subclass hook.
        if (!isFilterPressMoveX()) {
            return rangeLogic.filterMoveX(beginPx, totalPx, scrollDistance, curTotalTime);
        } else {
            // The subclass hook takes the total time before the distance, the opposite order to
            // rangeLogic.filterMoveX.
            return childFilterPressMoveX(realPosition, beginPx, totalPx, curTotalTime, scrollDistance);
        }
    }

    /**
     * 执行过滤范围
     *
     * @param realPosition 真实位置
     * @param beginPx      当前条目左边到零时刻的距离
     * @param totalPx      总长度px
     * @param isLeft       是否左边拖拽
     * @param scrollDistance     移动距离
     * @return 移动后的距离
     */
    private DragAndMoveResult filterDragMove(int realPosition, int beginPx,
            int totalPx, long curTotalTime, boolean isLeft, int scrollDistance) {
        if (!isFilterDragMoveX()) {
            // The range logic takes isLeft and the distance before the total time; the subclass
            // hook takes the total time first.
            return rangeLogic.filterDragMoveX(beginPx, totalPx, isLeft, scrollDistance, curTotalTime);
        } else {
            return childFilterDragMoveX(realPosition, beginPx, totalPx, curTotalTime,
                    isLeft, scrollDistance);
        }
    }

    /***************************************************
     * {@link BaseTrackView} 生命周期回调实现 点击 > 移动X > 移动Y > 释放
     ****************************************************/

    /**
     * 点击事件
     *
     * @param realPosition 真实位置
     */
    private void funTrackViewClick(int realPosition) {
        // A negative index throws. An index past the end is ignored, which leaves selection and
        // states untouched.
        if (realPosition < 0) {
            throw new IllegalArgumentException("click position must be >=0  position=" + realPosition);
        }
        if (realPosition >= mData.size()) {
            return;
        }
        TrackNodeBean nodeBean = mData.get(realPosition);
        Logger.LOGI(TAG, "funTrackViewClick   position=" + realPosition + "，selectPosition=" + selectPosition);
        // Three cases: tapping the selected item deselects it, tapping with nothing selected
        // selects the item, and tapping another item moves the selection. Every state change uses
        // the TAG_UPDATE_STATE payload, so only the view's state is redrawn.
        if (selectPosition == realPosition) {
            nodeBean.setState(NodeState.STATE_NORMAL);
            notifyItemChanged(realPosition, TAG_UPDATE_STATE);
            callbackSelectPositionChanged(-1);
            callbackItemStateChanged(realPosition, NodeState.STATE_NORMAL);
        } else {
            if (selectPosition == -1) {
                nodeBean.setState(NodeState.STATE_SELECT);
                notifyItemChanged(realPosition, TAG_UPDATE_STATE);
                callbackSelectPositionChanged(realPosition);
                callbackItemStateChanged(realPosition, NodeState.STATE_SELECT);
            } else {
                // The previous item is reset to normal only if its index is still in range, and no
                // STATE_NORMAL callback is sent for it; only the new selection is reported.
                if (selectPosition < mData.size() && selectPosition >= 0) {
                    mData.get(selectPosition).setState(NodeState.STATE_NORMAL);
                    notifyItemChanged(selectPosition, TAG_UPDATE_STATE);
                }
                nodeBean.setState(NodeState.STATE_SELECT);
                notifyItemChanged(realPosition, TAG_UPDATE_STATE);
                callbackSelectPositionChanged(realPosition);
                callbackItemStateChanged(realPosition, NodeState.STATE_SELECT);
            }
        }
    }

    /**
     * 长按移动开始
     */
    private void funTrackViewPressStart(int realPosition) {
        // A negative index throws. An index past the end is not guarded and throws at mData.get
        // below.
        Logger.LOGE("funTrackViewPressStart", "  realPosition==" + realPosition + ",selectPosition=" + selectPosition);
        if (realPosition < 0) {
            throw new IllegalArgumentException("funTrackViewPressStart error realPosition=" + realPosition);
        }
        // Long-pressing a different item first deselects the current one and reports it as normal.
        // Long-pressing the selected item keeps selectPosition, so updateAfterPressEnd can restore
        // STATE_SELECT.
        if (selectPosition != -1 && selectPosition != realPosition) {
            if (selectPosition < mData.size()) {
                mData.get(selectPosition).setState(NodeState.STATE_NORMAL);
                notifyItemChanged(selectPosition, TAG_UPDATE_STATE);
                // The old index is saved because callbackSelectPositionChanged(-1) overwrites
                // selectPosition before the listener is called.
                int oldSelect = selectPosition;
                callbackSelectPositionChanged(-1);
                callbackItemStateChanged(oldSelect, NodeState.STATE_NORMAL);
            }
        }
        TrackNodeBean nodeBean = mData.get(realPosition);
        // STATE_PRESS lasts until funTrackViewPressEnd sets the final state.
        nodeBean.setState(NodeState.STATE_PRESS);
        notifyItemChanged(realPosition, TAG_UPDATE_STATE);
        // 吸附判定
        if (null != onDataProvider) {
            List<EditAdsorptionLogicHelper.ReferencePoint> points = onDataProvider.getAdsorptionPoints(realPosition);
            adsorptionLogicHelper.startAdsorption(points);
        }
    }

    /**
     * 长按移动X方向
     */
    private void funTrackViewMoveX(ViewHolder holder, int realPosition, int scrollDistance, float realX) {
        // 范围限制
        DragAndMoveResult result = funViewHolderMove(holder, realPosition, scrollDistance, false);
        // Auto-scroll is fed the distance actually applied after filtering and snapping, not the
        // raw dx. Zero means nothing moved, so auto-scroll gets no event. Otherwise the sign gives
        // the direction (negative is left), and false is passed where funTrackViewDragMove passes
        // true.
        scrollDistance = result.scrollDistance;
        // 判定是否存在滚动
        if (scrollDistance == 0) {
            return;
        }

        // 存在滚动
        boolean autoScrollLeft = scrollDistance < 0;
        // 判定是否开启自动滚动
        autoScrollLogic.dealDragAndMoveEvent(realPosition, autoScrollLeft, realX, scrollDistance, false);
    }

    /**
     * 处理按压移动Y
     *
     * @param holder       holder
     * @param realPosition 布局位置
     * @param isDown       是否向下移动
     * @return true 允许移动，false不允许移动
     */
    private boolean funTrackViewMoveY(ViewHolder holder, int realPosition, boolean isDown) {
        // 获取当前的层级
        int level = holder.getLevel();
        // When the view reports it is at the bottom, a downward move is refused; an upward one
        // keeps the current level, re-applies it and returns true. Otherwise down adds one with no
        // upper bound here, and up subtracts one but is refused at level 0. Example: level 2
        // moving up becomes 1.
        if (((BaseTrackView) holder.itemView).viewStateIsBottom()) {
            // 已经在底部，无法再往下移动
            if (isDown) {
                return false;
            }
        } else {
            Logger.LOGE(TAG, " funTrackViewMoveY curLevel=" + level + ",isDown=" + isDown + ",realPosition=" + realPosition);
            if (isDown) {
                level++;
            } else {
                if (level == 0) {
                    return false;
                }
                level--;
            }
        }

        // 更新当前条目
        holder.updateTargetLevel(level);
        // Only the holder's target level changes here. The node's level is written at press end by
        // updateHolderData.
        notifyItemLocationChanged(realPosition);
        return true;
    }

    /**
     * 长按释放
     */
    private void funTrackViewPressEnd(ViewHolder holder, int realPosition) {
        // A negative index throws before any state is touched.
        if (realPosition < 0) {
            throw new IllegalArgumentException("funTrackViewPressEnd error realPosition=" + realPosition);
        }
        // 移动结束，更新数据源
        updateAfterPressEnd(holder, realPosition);
        // By this point the node has been written and the listener has had onItemMoved. The
        // auto-scroll is then closed and snapping stopped, so the next gesture starts with no
        // leftover snap state.
        notifyItemMoveEnd(realPosition);
        autoScrollLogic.closeAutoScroll(realPosition, false, "funTrackViewPressEnd", true);
        // 结束吸附
        adsorptionLogicHelper.stopAdsorption();
    }

    /**
     * 更新最新数据
     *
     * @param holder         holder
     * @param realPosition   实际位置
     * @param notifyDataRest 是否通知数据重置
     * @return 节点数据
     */
    public D updateHolderData(ViewHolder holder, int realPosition, boolean notifyDataRest) {
        // Copies the holder's pixel-derived time and level into the node in place, with end =
        // start + total. Example: begin 2000, total 1500 gives end 3500.
        TrackNodeBean nodeBean = mData.get(realPosition);
        long startTime = holder.getBeginTime();
        int totalTime = holder.getTotalTime();
        // 更新节点信息
        nodeBean.setStartTime(startTime);
        nodeBean.setEndTime(startTime + totalTime);
        nodeBean.setLevel(holder.getLevel());
        Logger.LOGE("updateHolderData", "  更新轨道元素的当前位置 " + nodeBean.getLevel());
        // 回调通知
        if (notifyDataRest) {
            // Press end passes false, so onItemLevelChanged is sent only when an outside caller
            // asks for it.
            callbackItemLevelChanged(realPosition, nodeBean);
        }
        return (D) nodeBean;
    }

    private void updateAfterPressEnd(ViewHolder holder, int realPosition) {
        // Writes the times and level without the level callback, since onItemMoved below reports
        // the whole change.
        D nodeBean = updateHolderData(holder, realPosition, false);
        // 更新状态
        if (selectPosition == realPosition) {
            // Ends the pressed state: the selected item goes back to STATE_SELECT and any other
            // item to normal.
            nodeBean.setState(NodeState.STATE_SELECT);
        } else {
            nodeBean.setState(NodeState.STATE_NORMAL);
        }
        notifyItemChanged(realPosition, TAG_UPDATE_STATE);
        notifyTouchStateChanged(realPosition, 1);
        // 回调给外界
        callbackItemDataMoved(realPosition, nodeBean);
    }

    /**
     * 拖拽移动，整个移动过程中，view的lp是会变化的，所以这个需要手动变化
     *
     * @param holder         holder
     * @param realPosition   虚拟位置
     * @param isLeft         左边还是右边
     * @param scrollDistance 可以滚动的距离
     * @param realX          在X轴方向的相对View的左上角的位置
     */
    private void funTrackViewDragMove(ViewHolder holder, int realPosition, boolean isLeft
            , int scrollDistance, float realX) {
        // Same pattern as a press move, but the dragged edge (isLeft) is passed where the move
        // path passes the direction, and true marks the drag.
        DragAndMoveResult result = funViewHolderDrag(holder, realPosition, isLeft, scrollDistance, false);
        scrollDistance = result.scrollDistance;
        if (scrollDistance == 0) {
            return;
        }
        autoScrollLogic.dealDragAndMoveEvent(realPosition, isLeft, realX, scrollDistance, true);
    }

    /**
     * 条目拖拽变化
     *
     * @param holder         holder
     * @param realPosition   虚拟位置
     * @param isLeft         方向
     * @param scrollDistance 滚动距离
     * @param isDrag         否是是拖拽
     * @return 结果
     */
    private DragAndMoveResult funViewHolderDrag(BaseHolder holder, int realPosition, boolean isLeft, int scrollDistance, boolean isDrag) {
        // A negative index throws. With isDrag true, which external callers pass, the snap check
        // is skipped.
        if (realPosition < 0) {
            throw new IllegalArgumentException("funTrackViewDragMove error position=" + realPosition);
        }
        // 首先判定是是否命中吸附
        if (!isDrag) {
            // A touch drag snaps the edge being dragged: the begin pixel for the left edge, begin
            // plus width for the right edge.
            AdsorptionResult result;
            if (isLeft) {
                result = funCheckAdsorption(holder.getBeginPx(), scrollDistance, holder);
            } else {
                result = funCheckAdsorption(holder.getBeginPx() + holder.getTotalPx(), scrollDistance, holder);
            }
            // Null means the edge is held in the snap release zone, so nothing moves and the
            // result is reported as TYPE_ADSORPTION_LIMIT.
            if (null == result) {
                return new DragAndMoveResult(0, DragAndMoveResult.TYPE_ADSORPTION_LIMIT);
            }
            // A snap replaces the finger distance. Without one the raw distance goes on to the
            // filters, which may still shrink it.
            if (result.isAdsorption) {
                scrollDistance = result.moveX;
            }
        }

        // 过滤拖拽宽度的变化
        DragAndMoveResult result = filterDragMove(
                realPosition, holder.getBeginPx(), holder.getTotalPx(), mTotalTime, isLeft, scrollDistance);
        // The range or subclass filter checks the width change against mTotalTime. Zero returns
        // the filter's own limit type and skips the viewController and any auto-scroll.
        scrollDistance = result.scrollDistance;
        if (scrollDistance == 0) {
            // 变化距离为零，或者已经到达边界了，拖拽控件也无需再开启滚动
            return result;
        }

        // 再将移动交给类控件决策 (有业务需求)
        if (null != viewController) {
            // viewController gets the last say on the distance. A zero from it is reported as
            // TYPE_LEVEL_LIMIT.
            scrollDistance = viewController.filterHolderDragMove(holder, holder.getBeginPx(), holder.getTotalPx(), isLeft, scrollDistance);
        }
        if (scrollDistance == 0) {
            return new DragAndMoveResult(0, DragAndMoveResult.TYPE_LEVEL_LIMIT);
        }

        // 首次开始拖拽，开启吸附点
        if (!isDragNow) {
            // Set on the first drag step that passes every filter, and cleared only in
            // funTrackViewDragEnd. On that first step the snap check above has already run before
            // the points are loaded here.
            isDragNow = true;
            if (null != onDataProvider) {
                List<EditAdsorptionLogicHelper.ReferencePoint> points = onDataProvider.getAdsorptionPoints(realPosition);
                adsorptionLogicHelper.startAdsorption(points);
            }
        }
        int newBeginPx = holder.getBeginPx();
        int newTotalPx = holder.getRealTotalPx();
        // A left drag moves the start and shrinks the width by the same amount, so the right edge
        // stays put: begin 100, width 300, distance -20 gives begin 80, width 320. A right drag
        // changes only the width.
        if (isLeft) {
            newBeginPx += scrollDistance;
            newTotalPx -= scrollDistance;
        } else {
            newTotalPx += scrollDistance;
        }

        // 更新VIEW位置以及宽度，局部刷新
        holder.updateHolderLocation(newBeginPx, newTotalPx);
        notifyItemWidthChanged(realPosition);

        // 更新节点信息
        TrackNodeBean oldBean = mData.get(realPosition);

        // The times are read back from the holder after its location update, because the holder
        // turns the new pixels into time.
        int newStartTime = holder.getBeginTime();
        int newTotalTime = holder.getTotalTime();
        Logger.LOGE(TAG, " funTrackViewDragMove startTime=" + newStartTime + ",totalTime=" + newTotalTime);
        // Drag mode also shifts the clip bounds of clip-enabled nodes; the node in mData is
        // changed in place.
        D newNodeBean = calCurNodeBean((D) oldBean, true, newStartTime, newTotalTime);
        Logger.LOGE(TAG, " funTrackViewDragMove 更新节点数据=" + newNodeBean);
        // 回调给外界
        callbackItemDragDragging(realPosition, isLeft, newNodeBean);
        // Returns the distance that was really applied, for auto-scroll and for outside callers.
        return new DragAndMoveResult(scrollDistance, DragAndMoveResult.TYPE_NO_LIMIT);
    }

    /**
     * 拖拽结束
     */
    private void funTrackViewDragEnd(ViewHolder holder, boolean isLeft, int realPosition) {
        // A negative index throws before the final callback.
        if (realPosition < 0) {
            throw new IllegalArgumentException("funTrackViewDragMove error position=" + realPosition);
        }

        // 生成新的节点信息
        TrackNodeBean oldBean = mData.get(realPosition);
        // These are the holder's final values. The node already holds the last drag step's times,
        // so calCurNodeBean finds zero deltas if nothing changed since, and the clip bounds do not
        // shift twice.
        int newStartTime = holder.getBeginTime();
        int newTotalTime = holder.getTotalTime();

        Logger.LOGE(TAG, " funViewDragEnd startTime=" + newStartTime + ",totalTime=" + newTotalTime
                + ",px=" + holder.getTotalPx());
        Logger.LOGE(TAG, " funViewDragEnd 更新节点数据 oldNode=" + oldBean);
        D newNodeBean = calCurNodeBean((D) oldBean, true, newStartTime, newTotalTime);
        Logger.LOGE(TAG, " funViewDragEnd 更新节点数据 newNode=" + newNodeBean);
        // 回调通知拖拽结束
        callbackItemDataDragged(realPosition, isLeft, newNodeBean);
        // 关闭滚动
        autoScrollLogic.closeAutoScroll(realPosition, true, "funTrackViewDragEnd", true);
        // 结束吸附
        adsorptionLogicHelper.stopAdsorption();
        // Cleared so that the next drag loads a fresh set of snap points on its first step.
        isDragNow = false;
    }

    /**
     * 更新节点数据
     *
     * @param updateMode true 代表拖拽更新 false 代表移动更新
     */
    private D calCurNodeBean(D oldBean, boolean updateMode, int newStartTime, int newTotalTime) {
        // The times are read before any setter runs, so the deltas below compare the new values
        // with the node's current ones.
        long oldStartTime = oldBean.getStartTime();
        long oldTotalTime = oldBean.getTotalTime();
        long oldEndTime = oldBean.getEndTime();

        // Only for clip-enabled nodes in drag mode: the clip start moves by the change in start
        // and the clip end by the change in end. Example: start 1000, end 4000, clip 500 to 3500,
        // left drag to start 1200 with total 2800 (end 4000), gives clip 700 to 3500.
        if (oldBean.isClipEnable() && updateMode) {
            long oldClipStartTime = oldBean.getClipStartTime();
            long oldClipEndTime = oldBean.getClipEndTime();

            long newClipStartTime = oldClipStartTime + (newStartTime - oldStartTime);
            long newClipEndTime = oldClipEndTime + (newStartTime + newTotalTime - oldEndTime);
            // 更新节点信息
            oldBean.setClipStartTime(newClipStartTime);
            oldBean.setClipEndTime(newClipEndTime);
        }

        // 更新节点信息
        oldBean.setStartTime(newStartTime);
        // The same bean is changed and returned; no copy is made, so every caller sees the update
        // in mData at once.
        oldBean.setEndTime(newStartTime + newTotalTime);
        Logger.LOGE(TAG, " calCurNodeBean  oldStart=" + oldStartTime + ",oldTotal=" + oldTotalTime
                + ",newStart=" + oldBean.getStartTime() + ",newTotal=" + oldBean.getTotalTime());
        return oldBean;
    }

    /***************************************************
     * AdapterAutoScrollLogic.OnItemAutoScrollListener
     ****************************************************/

    /**
     * 拖拽事件触发自动滚动
     *
     * @param start      开始还是结束
     * @param isLeft     操作数据-边界 （是左侧还是右侧）
     * @param dragLeft   滚动方向 （往左还是往右）
     * @param realPosition 虚拟位置
     * @param px         滚动距离
     */
    @Override
    public void onItemDragScroll(boolean start, boolean isLeft, boolean dragLeft, int realPosition, int px, boolean needCheckMove) {
        // Forwards with isDragMode true; isLeft is the dragged edge and dragLeft is the scroll
        // direction.
        callbackItemAutoScroll(start, isLeft, dragLeft, realPosition, px, true, needCheckMove);
    }

    /**
     * 移动事件触发自动滚动
     *
     * @param start    开始还是结束
     * @param dragLeft 滚动方向 （往左还是往右）
     * @param position 虚拟位置
     * @param px       滚动距离
     */
    @Override
    public void onItemMoveScroll(boolean start, boolean dragLeft, int position, int px, boolean needCheckMove) {
        // Move events have no edge, so isLeft is always false and isDragMode is false.
        callbackItemAutoScroll(start, false, dragLeft, position, px, false, needCheckMove);
    }

    /***************************************************
     * 回调工具
     ****************************************************/

    /**
     * 设置当前被选中的条目数据源
     *
     * @param realPosition 虚拟位置
     */
    protected void callbackSelectPositionChanged(int realPosition) {
        // This is the only place selectPosition is written after construction. Despite its name it
        // calls no listener; subclasses that override it must call this version, or the selection
        // stops being tracked.
        this.selectPosition = realPosition;
        Logger.LOGE(TAG, "  修改selectPosition =" + realPosition);
    }

    /**
     * 状态更新回调给上一层
     */
    protected void callbackItemStateChanged(int realPosition, NodeState state) {
        Logger.LOGE("callbackItemStateChanged", " 看看为什么一直回调 pos=" + realPosition + ",nodeState=" + state);
        // Every callback helper silently skips when no listener is set.
        if (null != onItemOperatedListener) {
            onItemOperatedListener.onItemStateChanged(realPosition, state);
        }
    }

    /**
     * 自动滚动处理回调
     *
     * @param isStart    开始还是结束
     * @param isLeft     操作数据-边界 （是左侧还是右侧）
     * @param dragLeft   滚动方向 （往左还是往右）
     * @param realPosition 虚拟位置
     * @param px         滚动距离
     * @param isDragMode 是否是拖拽模式
     */
    protected void callbackItemAutoScroll(boolean isStart, boolean isLeft, boolean dragLeft, int realPosition, int px, boolean isDragMode, boolean needCheckMove) {
        Logger.LOGE("callbackItemAutoScroll", "  isStart=" + isStart + ",isLeft=" + isLeft + "，dragToLeft=" + dragLeft + "，position=" + realPosition + ",scrollLevel=" + px);
        // Goes to the listener set with setOnItemAutoScrollListener, not to the auto-scroll
        // logic's own listener, which is this adapter.
        if (null != onItemAutoScrollListener) {
            onItemAutoScrollListener.onItemAutoScroll(isStart, isLeft, dragLeft, realPosition, px, isDragMode, needCheckMove);
        }
    }

    /**
     * Item位置状态变化
     *
     * @param realPosition   position
     * @param nodeBean node数据
     */
    protected void callbackItemDataMoved(int realPosition, D nodeBean) {
        if (null != onItemOperatedListener) {
            onItemOperatedListener.onItemMoved(realPosition, nodeBean);
        }
    }

    /**
     * Item拖拽过程中回调
     *
     * @param realPosition   position
     * @param isLeft   是否从左操作
     * @param nodeBean node数据
     */
    protected void callbackItemDragDragging(int realPosition, boolean isLeft, D nodeBean) {
        if (null != onItemOperatedListener) {
            onItemOperatedListener.onItemDragging(realPosition, isLeft, nodeBean);
        }
    }

    /**
     * Item拖拽条件变化
     *
     * @param realPosition   position
     * @param isLeft   是否从左开始
     * @param nodeBean node数据
     */
    protected void callbackItemDataDragged(int realPosition, boolean isLeft, D nodeBean) {
        Logger.LOGE(TAG, "callbackItemDataDragged  onItemOperatedListener=" + onItemOperatedListener);
        if (null != onItemOperatedListener) {
            onItemOperatedListener.onItemDragged(realPosition, isLeft, nodeBean);
        }
    }

    /**
     * Item位置变化
     *
     * @param position 位置
     * @param nodeBean node数据
     */
    protected void callbackItemLevelChanged(int position, BaseNodeBean nodeBean) {
        Logger.LOGE(TAG, "callbackItemLevelChanged  onItemOperatedListener=" + onItemOperatedListener);
        // Reached only from updateHolderData when notifyDataRest is true.
        if (null != onItemOperatedListener) {
            onItemOperatedListener.onItemLevelChanged(position, nodeBean);
        }
    }

    /***************************************************
     * Provider or Callback
     ****************************************************/

    public void setOnItemOperatedListener(OnItemOperatedListener itemOperatedListener) {
        this.onItemOperatedListener = itemOperatedListener;
    }

    /**
     * onItemDragging fires on each drag step and onItemDragged once at drag end. onItemMoved fires
     * at press end. onItemLevelChanged comes only from updateHolderData with notify on, and
     * onItemStateChanged comes from tap toggles and from a long press that deselects another item.
     */
    public interface OnItemOperatedListener {
        void onItemStateChanged(int realPosition, NodeState nodeState);

        void onItemDragging(int realPosition, boolean isLeft, BaseNodeBean nodeBean);

        void onItemDragged(int realPosition, boolean isLeft, BaseNodeBean nodeBean);

        void onItemMoved(int realPosition, BaseNodeBean nodeBean);

        void onItemLevelChanged(int position, BaseNodeBean nodeBean);
    }

    /**
     * The outside receiver for auto-scroll events that this adapter forwards.
     */
    private OnItemAutoScrollListener onItemAutoScrollListener;

    public void setOnItemAutoScrollListener(OnItemAutoScrollListener itemAutoScrollListener) {
        this.onItemAutoScrollListener = itemAutoScrollListener;
    }

    public interface OnItemAutoScrollListener {
        /**
         * 滚动回调
         *
         * @param isStart    开始还是结束
         * @param isLeft     操作数据-边界 （是左侧还是右侧）
         * @param dragLeft   滚动方向 （往左还是往右）
         * @param realPosition 虚拟位置
         * @param px         滚动距离
         * @param isDragMode 是否是拖拽模式
         */
        void onItemAutoScroll(boolean isStart, boolean isLeft, boolean dragLeft, int realPosition, int px, boolean isDragMode, boolean needCheckMove);
    }

    /**
     * 数据提供
     */
    public interface OnDataProvider {
        /**
         * 提供当前拖拽项之外的吸附点
         * @return AdsorptionPoint
         */
        List<EditAdsorptionLogicHelper.ReferencePoint> getAdsorptionPoints(int realPosition);
    }

    /**
     * Without a provider no snap points are loaded for presses or drags.
     */
    public void setDataProvider(OnDataProvider dataProvider) {
        this.onDataProvider = dataProvider;
    }

    /**
     * 吸附结果实体
     */
    private static class AdsorptionResult {
        // 吸附过
        public boolean isAdsorption;
        // 移动距离
        public int moveX;

        public AdsorptionResult(boolean isAdsorption, int moveX) {
            this.isAdsorption = isAdsorption;
            this.moveX = moveX;
        }
    }

    /**
     * 滚动过程中的范围筛查结果
     */
    public static class DragAndMoveResult {
        // 不做限制
        public static final int TYPE_NO_LIMIT = 0;
        // 同层碰撞 （lp改变不进行拖拽）
        public static final int TYPE_LEVEL_LIMIT = 1;
        // 总轨道限制，无法再拖拽
        public static final int TYPE_PROJECT_LIMIT = 2;
        // 当前轨道，下一个资源的限制，无法在拖拽
        public static final int TYPE_RES_LIMIT = 3;
        // 拖拽移动吸附限制，只能在当前限制范围移动
        public static final int TYPE_ADSORPTION_LIMIT = 4;
        // 实际叠加距离
        public int scrollDistance;

        public int type;

        public DragAndMoveResult(int scrollDistance, int type) {
            this.scrollDistance = scrollDistance;
            this.type = type;
        }

        /**
         * Helpers exist only for the project, level and resource limits; TYPE_NO_LIMIT and
         * TYPE_ADSORPTION_LIMIT are checked by comparing type directly.
         */
        public boolean isProjectLimit() {
            return type == TYPE_PROJECT_LIMIT;
        }

        public boolean isLevelLimit() {
            return type == TYPE_LEVEL_LIMIT;
        }

        public boolean isResLimit() {
            return type == TYPE_RES_LIMIT;
        }

        @Override
        public String toString() {
            return "DragAndMoveResult{" +
                    "scrollDistance=" + scrollDistance +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * viewHolder 抽象封装
     */
    public static class ViewHolder extends BaseHolder {
        /**
         * Wraps an item view that must be a BaseTrackView, since the adapter casts itemView to it
         * for state, data and touch handling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 外界更新某条条目变化
         *
         * @param nodeState 条目状态
         */
        public void updateNodeState(NodeState nodeState) {
            ((BaseTrackView) itemView).changeState(nodeState);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating the holder is left to subclasses.
        return createViewHolder(parent, viewType);
    }

    /**
     * 创建holder
     *
     * @param parent   parent
     * @param viewType view type
     * @return ViewHolder
     */
    public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, String payload) {
        Logger.LOGI(TAG, "onBindViewHolder  " + payload + ",position=" + position);
        // A null or empty payload goes to BaseAdapter's version. TAG_UPDATE_STATE only redraws the
        // node's state, and any other payload goes to the subclass hook.
        if (TextUtils.isEmpty(payload)) {
            super.onBindViewHolder(holder, position, payload);
        } else {
            if (TAG_UPDATE_STATE.equals(payload)) {
                // 局部刷新状态
                holder.updateNodeState(mData.get(position).getState());
            } else {
                bindViewHolder(holder, position, payload);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int realPosition) {
        // This adapter position is only logged; the binding itself uses realPosition.
        int position = holder.getAdapterPosition();
        TrackNodeBean nodeBean = mData.get(realPosition);
        Logger.LOGI(TAG, "onBindViewHolder  position=" + realPosition + ",adapterPosition=" + position + "," + nodeBean);
        // 初始化状态
        holder.initHolder(nodeBean.getLevel(), nodeBean.getStartTime(), nodeBean.getTotalTime());
        // The holder's level and times are set before the state and data, so the subclass bind
        // below sees a positioned holder.
        holder.updateNodeState(nodeBean.getState());
        // bindData
        ((BaseTrackView) holder.itemView).setNodeData(nodeBean);
        // 赋值给view
        bindViewHolder(holder, realPosition);
        ((BaseTrackView) holder.itemView).setTouchEventListener(new BaseTrackView.TrackViewTouchListener() {
            @Override
            public void onViewClick(View childView) {
                // Each callback reads holder.getAdapterPosition when the event happens instead of
                // capturing realPosition, so an item shifted by later inserts or removes acts on
                // its current index.
                int position = holder.getAdapterPosition();
                funTrackViewClick(position);
            }

            @Override
            public boolean onViewPressStart(View childView) {
                if (holder.itemView == childView) {
                    Logger.LOGE("MultiTrackContentGroup", " 触发长按状态哟 当前是同一个view");
                } else {
                    Logger.LOGE("MultiTrackContentGroup", " 触发长按状态哟 不是同一个view=" + holder.itemView + ",view=" + childView);
                }
                int position = holder.getAdapterPosition();
                funTrackViewPressStart(position);
                // Always accepts the long press after marking the item pressed.
                return true;
            }

            @Override
            public void onViewPressMoveX(int dx, float realX) {
                int position = holder.getAdapterPosition();
                funTrackViewMoveX(holder, position, dx, realX);
            }

            @Override
            public boolean onViewPressMoveY(boolean isDown) {
                int position = holder.getAdapterPosition();
                // The result tells the view whether the vertical step was accepted.
                return funTrackViewMoveY(holder, position, isDown);
            }

            @Override
            public void onViewPressEnd(View childView) {
                int position = holder.getAdapterPosition();
                // Ends the press: writes the node, restores its state and closes auto-scroll and
                // snapping.
                funTrackViewPressEnd(holder, position);
            }

            @Override
            public void onViewDragMove(boolean isLeft, int dx, float realX) {
                int position = holder.getAdapterPosition();
                // Each drag step may snap, filter, resize the holder and report onItemDragging.
                funTrackViewDragMove(holder, position, isLeft, dx, realX);
            }

            @Override
            public void onViewDragEnd(boolean isLeft, View childView) {
                int position = holder.getAdapterPosition();
                // Reports the final node through onItemDragged and resets the drag and snap state
                // for the next drag.
                funTrackViewDragEnd(holder, isLeft, position);
            }
        });
    }

}
