/*
 * Shows the clips of an editing project as a horizontal RecyclerView track and turns touches on it
 * into listener callbacks. VideoTrackAdapter holds the node list plus a trailing fill item whose
 * width pads the track out to the project duration. VideoTrackItemDecoration holds the selection
 * and the transition icons drawn between clips, and adapter and decoration positions run one ahead
 * of node indices. Edge drags arrive in onItemDrag, which turns pixels into time, snaps to
 * adsorption points and hands the change to ItemDragHelper, while reordering runs through
 * ItemTouchHelper and onItemMoveStart/onItemMoveEnd. After lengths change, resetScrollImp realigns
 * the track's own scroll with an enclosing HorizontalScrollView, widening the fill item when too
 * little content is left on the right.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.common.vibrator.VibratorManager;
import com.peldezo.android.lib.common.itemtouch.ItemTouchHelper;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.adapter.VideoTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.bean.TranNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.decoration.VideoTrackItemDecoration;
import com.peldezo.android.module.videoeditor.multitrack.layoutmanager.ScrollLinearLayoutManager;
import com.peldezo.android.module.videoeditor.multitrack.logic.IItemDrag;
import com.peldezo.android.module.videoeditor.multitrack.logic.ItemDragHelper;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.view.VideoNodeViewNew;
import com.peldezo.android.test.new_video_editor.adapter.SpecialItemTouchListener;
import com.peldezo.android.test.new_video_editor.adapter.VideoNodeTouchHelperCallback;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频轨道和拖拽，移动的消息监听
 * <p>
 * TODO 后期优化，解耦
 */
public class VideoTrackGroup extends RecyclerView implements SpecialItemTouchListener.OnItemDecorationClickListener, VideoTrackAdapter.OnItemListener, IScrollerView, IItemDrag {
    private static final String TAG = VideoTrackGroup.class.getSimpleName();

    /**
     * Receives the events the track raises. Most calls go through the null-checked callback
     * helpers at the end of the class; vtGetAdsorptionPoints is called directly from onItemDrag,
     * once per drag.
     */
    public interface OnVideoTrackListener {

        /**
         * 拖拽开始 (提醒是否需要停止视频播放)
         */
        void vtItemDragStart(int index);

        /**
         * 拖拽ing
         *
         * @param deltaTimeUs 时间间隔
         * @param isLeft 是否左侧拖拽
         */
        void vtItemDrag(int position, long deltaTimeUs, long deltaClipUs, boolean isLeft);

        /**
         * Called from updateNodeIndex when a selection is dropped because the selected node is no
         * longer at the given index.
         */
        void vtItemResetMenu();

        /**
         * 拖拽结束(提醒是否要重启视频播放)
         */
        void vtItemDragEnd(boolean show, int position);


        /**
         * 正在点击选中的节点 多次点击
         *
         * @param isValid 是否 视频轨道上的 数据节点
         */
        void vtItemClick(boolean isValid, int index);

        /**
         * Forwarded unchanged from onItemAutoScroll.
         */
        void vtItemAutoScroll(boolean isLeft, boolean isRight, boolean isMove, int position, int offset);


        /**
         * 交换开始 提醒进行界面的修改 (提醒停止播放)
         */
        void vtItemMoveStart();

        /**
         * 交换结束 提醒进行界面修改，新增消息记录和数据处理
         */
        void vtItemMoveEnd(int toPosition);

        /**
         * 移动的时候
         */
        void vtItemMove(int fromPosition, int toPosition);

        /**
         * 状态发生改变
         */
        void vtStateChanged(NodeState state);

        /**
         * 点击了转场图标
         *
         * @param index 点击的索引
         */
        void vtTransitionClick(int index, boolean curState, OnTransitionClickCallback callback);

        /**
         * Queried on the first drag step that changes a width, to seed the adsorption helper with
         * its snap points.
         */
        List<EditAdsorptionLogicHelper.ReferencePoint> vtGetAdsorptionPoints();

        /**
         * Forwarded from the adapter's onItemAddEnding event.
         */
        void vtItemAddEnding();
    }

    /**
     * Lets the listener report whether a transition tap really added a transition; on false
     * onItemDecorationClick restores the earlier icon selection, on true it remembers the tapped
     * index.
     */
    public interface OnTransitionClickCallback {
        void onAdded(boolean added);
    }

    /**
     * Values for lastOperate: a right-edge drag end, a reorder end, or none.
     * updateVideoTotalDuration reads them to decide on the pending compensation scroll and then
     * resets to OPERATE_NONE.
     */
    public static final int OPERATE_DRAG_RIGHT = 0;
    public static final int OPERATE_MOVE = 1;
    public static final int OPERATE_NONE = -1;

    private OnVideoTrackListener mListener;
    /**
     * Run by onItemClick, with this view as argument, when a tap does not land on a valid node.
     */
    private View.OnClickListener mValidClickListener;
    private RecyclerView.ViewHolder mSelectHolder;
    private VideoTrackItemDecoration itemDecoration;
    private VideoTrackAdapter adapter;
    /**
     * One dp in pixels, set in initDefault and passed to the adapter when it totals the track
     * length.
     */
    private int decorationWidth;

    /**
     * True from the first drag step that changed a width until onItemDragEnd. While false,
     * onItemDragEnd does nothing and the next step reloads the snap points and time snapshots.
     */
    private boolean isDragSuccess = false;

    /**
     * True between onItemMoveStart and onItemMoveEnd; it keeps layout-manager scrolling on for the
     * whole reorder and gates the totalScrollDistance count.
     */
    private boolean isItemMove = false;
    //填充的宽度
    private int trackFillWidth = 0;
    /**
     * computeRightLength measures how far content runs past the right edge against this width.
     */
    private final int screenWidth = DensityUtil.getScreenWidth(VidaApplication.getContext());

    /**
     * Its scroll flag is switched on around programmatic scrollBy calls and for a reorder, and off
     * again afterwards.
     */
    private ScrollLinearLayoutManager scrollLinearLayoutManager;

    //最后个操作  互斥的 只能保存一个
    private int lastOperate = -1;
    /**
     * STATE_MARK blocks canResetSelect; changes made by updateViewState, updateNodeIndex and
     * onItemClick are reported through vtStateChanged.
     */
    private NodeState viewState = NodeState.STATE_NORMAL;
    //控制View的触摸状态
    private boolean canTouchView = true;

    //转场状态的集合
    private final List<TranNodeBean> transitionList = new ArrayList<>();
    //计算每次移动的位置
    private int totalScrollDistance = 0;

    public VideoTrackGroup(Context context) {
        this(context, null);
    }

    public VideoTrackGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With clipping off, children are drawn over the padding area instead of being cut at its
     * edge.
     */
    public VideoTrackGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefault();

        //左右两侧预留一半的距离 中间正好可以放置一天片段 可以和时间轴进行对齐
        setClipToPadding(false);
    }

    /**
     * Creates a horizontal, non-reversed layout and the decoration. The adapter comes later, in
     * initVideoTrack, which is why most public methods return early while adapter is null.
     */
    private void initDefault() {
        scrollLinearLayoutManager = new ScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(scrollLinearLayoutManager);
        decorationWidth = DensityUtil.dip2Px(getContext(), 1f);
        itemDecoration = new VideoTrackItemDecoration(getContext());
        addItemDecoration(itemDecoration);
    }

    /**
     * Must run with data before the update methods do anything; a null or empty list leaves the
     * view without an adapter. The fill width is computed first because initAdapter hands it to
     * the adapter together with the data.
     */
    public void initVideoTrack(List<VideoNodeBean> videoNodeList, long projectDuration) {
        if (videoNodeList == null || videoNodeList.isEmpty()) {
            return;
        }

        //计算填充的宽度
        computeTrackFillWidth(videoNodeList, projectDuration, 0, "initVideoTrack");
        // The touch listener gets the decoration to hit-test its icons and routes taps on them to
        // onItemDecorationClick.
        addOnItemTouchListener(new SpecialItemTouchListener(this, itemDecoration, this));
        initAdapter(videoNodeList);
    }

    /**
     * Sets trackFillWidth to the pixel width of the time by which the project outlasts the summed
     * node durations, plus addEndingSize pixels. Example: nodes of 3000 and 2000 with
     * projectDuration 6000 leave a gap of 1000, converted to pixels; when the nodes sum to 6000 or
     * more the gap part is 0. A null or empty list returns and keeps the previous value.
     */
    private void computeTrackFillWidth(List<VideoNodeBean> videoNodeList, long projectDuration, long addEndingSize, String tag) {
        if (videoNodeList == null || videoNodeList.isEmpty()) {
            return;
        }

        long allWidth = 0;
        for (VideoNodeBean nodeBean : videoNodeList) {
            //全部的视频的时长之和
            allWidth += nodeBean.getNodeDuration();
        }

        // The gap is converted with the first node's scale alone.
        VideoNodeBean firstNode = videoNodeList.get(0);
        Logger.LOGI(TAG, "  生成视频轴的数据 projectDuration=" + projectDuration + ",trackTime=" + allWidth + ",tag=" + tag);
        if (projectDuration > allWidth) {
            //长度不满的状态
            //计算差距
            trackFillWidth = TrackCalHelper.calRealWidth(projectDuration - allWidth, firstNode.getScale());
            Logger.LOGI(TAG, "  重新计算右侧填充的宽度  trackFillWidth=" + trackFillWidth);
        } else {
            //没有差距 不需要填充
            trackFillWidth = 0;
        }


        //加上其他需要的填充宽度
        trackFillWidth = (int) (trackFillWidth + addEndingSize);
    }


    /**
     * 更新视频轴的状态（调转模式）
     *
     * @param nodeState 新的状态
     * @param position  选中的位置 （可能为-1）
     */
    public void updateViewState(NodeState nodeState, int position, String from) {
        //等待初始化  异常问题
        if (adapter == null) {
            // Before initVideoTrack there is nothing to update, so the call is ignored.
            return;
        }

        int oldPos = itemDecoration.getSelectPosition();
        Logger.LOGI("NodeState", "updateViewState  nodeState=" + position + ",oldPos=" + oldPos);
        //是否发生了改变
        if (viewState == nodeState && itemDecoration.getSelectPosition() == (position < 0 ? -1 : position + 1)) {
            // Same state and the decoration already holds position + 1 (or -1 for a negative
            // position): no redraw and no vtStateChanged.
            return;
        }

        viewState = nodeState;
        if (viewState == NodeState.STATE_MARK) {
            itemDecoration.setSelectPosition(position + 1, "updateViewState 1");
            itemDecoration.setStateChanged(viewState);
            adapter.updateAdapterState(viewState, position + 1);
        } else if (viewState == NodeState.STATE_SELECT) {
            //选中状态
            if (position == -1) {
                // Selecting with no position acts as clearing: decoration and selection go to
                // normal and viewState is forced to STATE_NORMAL, which is what vtStateChanged
                // then reports.
                itemDecoration.setSelectPosition(-1, "updateViewState 2");
                itemDecoration.setStateChanged(NodeState.STATE_NORMAL);
                adapter.updateAdapterState(viewState, -1);
                viewState = NodeState.STATE_NORMAL;
            } else {
                itemDecoration.setSelectPosition(position + 1, "updateViewState 3 " + from);
                itemDecoration.setStateChanged(viewState);
                adapter.updateAdapterState(viewState, position + 1);
            }
        } else {
            // Any other state, STATE_NORMAL included, clears the selection.
            itemDecoration.setSelectPosition(-1, "updateViewState 4");
            itemDecoration.setStateChanged(viewState);
            adapter.updateAdapterState(viewState, -1);
            postInvalidate();
        }
        Logger.LOGI("NodeState", " updateViewState nodeState=" + nodeState + "，position=" + position);
        // Sent after every branch, with the final viewState.
        callbackNodeState();
    }

    /**
     * 更新视频节点坐标
     *
     * @param notifyAdapter 通知的触发Adapter的改变
     */
    public void updateNodeIndex(int position, boolean notifyAdapter) {
        // selectPosition is a node index (decoration position minus one) and is compared directly
        // with the node index passed in.
        int selectPosition = getSelectPosition();
        Logger.LOGI(TAG, "  更新视频节点 selectPosition=" + selectPosition + ",position=" + position + ",viewState=" + viewState);
        // In mark mode the highlight follows the node to its new index without a state report.
        if (viewState == NodeState.STATE_MARK) {
            //数据不相同的时候 更新索引
            if (selectPosition != position) {
                itemDecoration.setSelectPosition(position + 1, "updateNodeIndex 1");
                adapter.updateAdapterState(NodeState.STATE_MARK, position + 1);
            }
        } else if (viewState == NodeState.STATE_SELECT) {
            // In select mode nothing changes unless the caller asks for adapter notification.
            if (!notifyAdapter) {
                return;
            }

            if (selectPosition == position) {
                Logger.LOGI(TAG, "  更新视频节点  不需要重置选中态哟");
            } else {
                // The selected node is no longer at this index, so the selection is dropped; the
                // listener resets its menu before the state change is reported.
                viewState = NodeState.STATE_NORMAL;
                itemDecoration.setSelectPosition(-1, "updateNodeIndex 2");
                itemDecoration.setStateChanged(NodeState.STATE_NORMAL);
                adapter.updateAdapterState(NodeState.STATE_NORMAL, -1);
                callbackItemResetMenu();
                Logger.LOGI("NodeState", " updateNodeIndex nodeState=" + viewState + "，position=" + position);
                callbackNodeState();
            }
        }
    }


    /**
     * Selection may be reset only outside mark mode and while touches are allowed.
     */
    public boolean canResetSelect() {
        return viewState != NodeState.STATE_MARK && canTouchView;
    }

    public boolean canTouchView() {
        return canTouchView;
    }

    /**
     * Only stores the flag; canResetSelect and canTouchView read it.
     */
    public void updateTouchState(boolean canTouchView) {
        this.canTouchView = canTouchView;
    }

    /**
     * 更新动态的数据内容
     *
     * @param videoNodeList 需要更的数据
     */
    public void updateVideoTrack(List<VideoNodeBean> videoNodeList, long projectDuration) {
        if (adapter == null) {
            return;
        }

        if (videoNodeList == null || videoNodeList.isEmpty()) {
            return;
        }

        // The selection is read before the data swap so the same index can be marked selected in
        // the new list.
        int selectPosition = getSelectPosition();
        Logger.LOGI(TAG, " 更新视频轴  updateVideoTrack  selectPosition=" + selectPosition);
        // A stale selection beyond the end of the new list is not marked.
        if (selectPosition >= 0 && selectPosition < videoNodeList.size()) {
            VideoNodeBean selectNode = videoNodeList.get(selectPosition);
            selectNode.setState(NodeState.STATE_SELECT);
        }
        // Recomputed against the new durations before setData so the fill item gets the matching
        // width.
        computeTrackFillWidth(videoNodeList, projectDuration, 0, "updateVideoTrack");
        adapter.setData(videoNodeList, trackFillWidth);
        //因为执行过多次，自定义Decoration也需要刷新
        adapter.notifyDataSetChanged();

        // Transition beans are built fresh from the new nodes with only hasTransition set, so an
        // earlier icon selection is not carried over.
        List<TranNodeBean> tempList = new ArrayList<>();
        for (VideoNodeBean temp : videoNodeList) {
            //添加数据
            TranNodeBean tranNode = new TranNodeBean();
            tranNode.hasTransition = temp.hasTransition();
            tempList.add(tranNode);
        }

        // The field is final, so it is cleared and refilled; the decoration receives tempList,
        // which holds the same bean objects.
        transitionList.clear();
        transitionList.addAll(tempList);
        itemDecoration.setTransitionList(tempList);
        postInvalidate();
    }

    /**
     * 通知重置填充宽度
     */
    public void updateVideoTotalDuration(long projectDuration) {
        if (adapter == null) {
            return;
        }

        Logger.LOGD("funAutoScrollAudio", " 重置填充宽度 state=" + getScrollState() + ",projectDuration=" + projectDuration);
        // While the view is scrolling, the fill width stays as it is and the pending compensation
        // is kept for a later call.
        if (getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            Logger.LOGI(TAG, " 正在滚动中哟 不进行重置");
            return;
        }

        Logger.LOGD(TAG, " 没有在滚动哟，重置填充宽度 ");
        // Recomputed from the adapter's current nodes, with no extra ending width.
        computeTrackFillWidth(adapter.getData(), projectDuration, 0, "updateVideoTotalDuration");
        // After the fill changes, compensationScrollWidth is scrolled in, except straight after a
        // right-edge drag, which already scrolled in computeRightCompensation.
        adapter.refreshEndFillWidth(trackFillWidth);

        //回滚也是异步的，所以会出现  矫正的时候，恰好 需要自动回滚
        if (compensationScrollWidth > 0 && lastOperate != OPERATE_DRAG_RIGHT) {
            //右拉增加距离
            scrollByX(compensationScrollWidth, "scrollCompensation");
        } else {
            Logger.LOGD(TAG, " 更新总时长 不需要回滚  compensationScrollWidth=" + compensationScrollWidth + ",lastOperate=" + lastOperate + ",projectDuration=" + projectDuration);
        }
        //重置
        compensationScrollWidth = 0;
        // Compensation and last operation are consumed here, so each is applied at most once.
        lastOperate = OPERATE_NONE;

        resetScrollImp();
    }

    public void updateVideoMute(boolean isMuted) {
        if (adapter == null) {
            return;
        }

        // Applies to the whole track.
        adapter.notifyVideoMute(isMuted);
    }


    public void updateVideoMute(int index, boolean isMuted) {
        if (adapter == null) {
            return;
        }

        // Node index shifted to the adapter position.
        adapter.notifyVideoMute(index + 1, isMuted);
    }

    public void updateVideoFilter(int index, boolean isUsed) {
        if (adapter == null) {
            return;
        }

        // Negative indices all reach the adapter as -1; others are shifted by one to adapter
        // positions. The color, anim and effect updates below use the same mapping.
        if (index < 0) {
            adapter.notifyVideoSign(-1, VideoNodeViewNew.SIGN_FILTER, isUsed);
        } else {
            //需要将识别出来的下标+1
            adapter.notifyVideoSign(index + 1, VideoNodeViewNew.SIGN_FILTER, isUsed);
        }
    }


    public void updateVideoColor(int index, boolean isUsed) {
        if (adapter == null) {
            return;
        }

        if (index < 0) {
            adapter.notifyVideoSign(-1, VideoNodeViewNew.SIGN_COLOR, isUsed);
        } else {
            //需要将识别出来的下标+1
            adapter.notifyVideoSign(index + 1, VideoNodeViewNew.SIGN_COLOR, isUsed);
        }
    }

    public void updateVideoAnim(int index, boolean isUsed) {
        if (adapter == null) {
            return;
        }

        if (index < 0) {
            adapter.notifyVideoSign(-1, VideoNodeViewNew.SIGN_ANIM, isUsed);
        } else {
            //需要将识别出来的下标+1
            adapter.notifyVideoSign(index + 1, VideoNodeViewNew.SIGN_ANIM, isUsed);
        }
    }


    public void updateVideoEffect(int index, boolean isUsed) {
        if (adapter == null) {
            return;
        }

        if (index < 0) {
            adapter.notifyVideoSign(-1, VideoNodeViewNew.SIGN_EFFECT, isUsed);
        } else {
            //需要将识别出来的下标+1
            adapter.notifyVideoSign(index + 1, VideoNodeViewNew.SIGN_EFFECT, isUsed);
        }
    }


    public void updateVideoErrorState(int index, boolean isError) {
        if (adapter == null) {
            return;
        }
        // Unlike the sign updates, a negative index is ignored instead of being passed on as -1.
        if (index < 0) {
            return;
        }

        adapter.notifyVideoErrorState(index + 1, isError);
    }


    public boolean canDeleteNode() {
        // Delegates to the adapter; the same check guards deleteVideoNode.
        return adapter.canDeleteNode();
    }

    /**
     * 删除节点 内存数据更新
     *
     * @param selectIndex    选择要删除的下标
     * @param projectTimeUS 总时长
     * @return 是否删除成功
     */
    public boolean deleteVideoNode(int selectIndex, long projectTimeUS) {
        if (adapter == null) {
            return false;
        }

        //是否满足最小的长度
        if (!adapter.canDeleteNode()) {
            return false;
        }

        //安全交换 - 重置选中状态
        itemDecoration.setSelectPosition(-1, "deleteVideoNode 1");
        // Decoration and adapter both go to normal with no selection; viewState itself is left
        // unchanged.
        itemDecoration.setStateChanged(NodeState.STATE_NORMAL);
        adapter.updateAdapterState(NodeState.STATE_NORMAL, -1);

        //交给adapter进行处理（但要注意占位的填充物的改变）
        VideoNodeBean removeNode = adapter.removeItem(selectIndex + 1);
        //不是默认填充的长度，是占位节点上的填充长度
        long addEndingSize = removeNode.getWidth();

        // The removed node's width is added on top of any duration gap. Example: if the remaining
        // nodes still cover projectTimeUS the gap part is 0, and removing a 120 px node gives
        // trackFillWidth 120, so the track keeps its pixel length.
        computeTrackFillWidth(adapter.getData(), projectTimeUS, addEndingSize,"deleteVideoNode");

        adapter.refreshEndFillWidth(trackFillWidth);
        adapter.notifyDataSetChanged();

        //更新 填充宽度的滚动时候，会临时回滚
        //还是需要做数据矫正
        resetScrollImp();
        //更新转场集合数据
        transitionList.remove(selectIndex);
        // The predecessor of the removed node now joins to a different node, so its transition
        // flag is cleared. For selectIndex 0 this passes -1, the whole-list branch of
        // updateItemTransition, which with false turns every flag off.
        updateItemTransition(selectIndex - 1,false);
        itemDecoration.setTransitionList(transitionList);

        postInvalidate();
        return true;
    }

    //add end

    public void addEndingNode(VideoNodeBean videoNodeBean, long projectTimeUS) {
        if (adapter == null) {
            return;
        }

        //添加占位的数据量
        adapter.addEndingItem(videoNodeBean);
        //添加的时候 计算有没有 填充数据
        computeTrackFillWidth(adapter.getData(), projectTimeUS, 0, "addEndingNode");
        // The fill width is recomputed after the ending item is added, then pushed to the adapter
        // before the full refresh.
        adapter.refreshEndFillWidth(trackFillWidth);
        adapter.notifyDataSetChanged();

        //强制修复偏移
        resetScrollImp();

        //转场集合更新
        transitionList.add(new TranNodeBean());
        // A new bean for the added ending node keeps transitionList at one entry per node.
        itemDecoration.setTransitionList(transitionList);

        postInvalidate();
    }

    //remove end

    public void removeEndingNode(long projectTimeUS) {
        if (adapter == null) {
            return;
        }

        //安全交换 - 重置选中状态
        itemDecoration.setSelectPosition(-1, "removeEndingNode");
        // Selection is cleared the same way as in deleteVideoNode.
        itemDecoration.setStateChanged(NodeState.STATE_NORMAL);
        adapter.updateAdapterState(NodeState.STATE_NORMAL, -1);

        //移除占(ps:不是当前编辑节点)位的数据量
        adapter.removeEndingItem();
        //移除的时候 计算有没有 填充数据
        computeTrackFillWidth(adapter.getData(), projectTimeUS, 0, "removeEndingNode");
        adapter.refreshEndFillWidth(trackFillWidth);
        adapter.notifyDataSetChanged();

        //强制修复偏移
        resetScrollImp();

        //更新转场集合数据
        transitionList.remove(transitionList.size() - 1);
        // The new last node has no node after it, so its flag is cleared; if the list is now
        // empty, updateItemTransition returns without change.
        updateItemTransition(transitionList.size() - 1,false);
        itemDecoration.setTransitionList(transitionList);

        postInvalidate();
    }

    /**
     * 记录 选中的视频节点的索引
     */
    public int getSelectPosition() {
        if (itemDecoration == null) {
            return -1;
        }
        // Converts the decoration's adapter position to a node index: 1 gives 0, and a decoration
        // position of -1 gives -2.
        return itemDecoration.getSelectPosition() - 1;
    }

    /**
     * 判断节点是不是占位节点
     */
    public boolean isEndingNode(int selectIndex) {
        if (adapter == null) {
            return false;
        }
        // The index is passed on without the +1 shift used by the other methods.
        return adapter.isEndingNode(selectIndex);
    }

    /**
     * 当前视频节点的数量
     */
    public int getNodeCount() {
        // -1 means no adapter or no data yet, as opposed to 0 for an empty list.
        if (adapter == null) {
            return -1;
        }

        List<VideoNodeBean> nodeBeanList = adapter.getData();
        if (nodeBeanList == null) {
            return -1;
        }
        return nodeBeanList.size();
    }

    /**
     * Creates the adapter with the fill width just computed, shares the decoration with it,
     * attaches item-touch dragging and builds one transition bean per node before attaching the
     * adapter.
     */
    private void initAdapter(List<VideoNodeBean> videoNodeList) {
        adapter = new VideoTrackAdapter(this);

        adapter.setData(videoNodeList, trackFillWidth);
        adapter.setItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(this);
        //设置拖拽效果
        VideoNodeTouchHelperCallback callback = new VideoNodeTouchHelperCallback(adapter);
        // Reordering is driven by ItemTouchHelper through VideoNodeTouchHelperCallback on the
        // adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this);

        //设置视频节点的转场状态
        List<TranNodeBean> tempList = new ArrayList<>();
        for (VideoNodeBean temp : videoNodeList) {
            //添加数据
            TranNodeBean tranNode = new TranNodeBean();
            tranNode.hasTransition = temp.hasTransition();
            tempList.add(tranNode);
        }
        transitionList.addAll(tempList);
        itemDecoration.setTransitionList(tempList);

        setAdapter(adapter);
        // Nested scrolling is off; horizontal position is matched to the parent scroll view by
        // resetScrollImp instead.
        setNestedScrollingEnabled(false);
    }

    /**
     * 检查拖拽节点时是否可以继续越界滚动
     *
     * @param position 触发的节点下标
     * @param type     拖拽的方向（正负）
     */
    public boolean canAutoScroll(int position, int type, boolean isLeft) {
        //不满足越界的标准
        if (position < 0) {
            // Negative positions never auto-scroll.
            return false;
        }

        VideoNodeBean nodeBean = adapter.getNode(position);
        // Auto-scroll is refused only when the drag would shorten the clip and its clip duration
        // is 400 or less: a left edge moving right (type > 0) or a right edge moving left (type <
        // 0). Example: right edge, type -1, clip 350 gives false; the same clip with type +1 gives
        // true.
        if (isLeft) {
            if (type > 0) {
                return nodeBean.getClipDuration() > 400;
            }
        } else {
            if (type < 0) {
                return nodeBean.getClipDuration() > 400;
            }
        }
        return true;
    }


    public void setVideoTrackListener(OnVideoTrackListener listener) {
        this.mListener = listener;
    }


    /**
     * Forwards to the adapter; resetScrollImp and computeRightCompensation also use it to widen
     * the fill item by an offset.
     */
    @Override
    public void notifyFillItemWidthChanged(boolean execute, int offset) {
        adapter.notifyFillItemWidthChanged(execute, offset);
    }

    @Override
    public void notifyItemWidthChanged(int index, long newRemoveLength, boolean isRemove) {
        adapter.notifyItemWidthChanged(index, newRemoveLength, isRemove);
    }

    /**
     * execute is ignored; the adapter recomputes its default fill width.
     */
    @Override
    public void notifyResetFillItemWidth(boolean execute) {
        if (adapter == null) {
            return;
        }

        adapter.computeDefaultFillWidth();
    }


    /**
     * 点击转场图标，切换选中态并通知外部
     */
    @Override
    public void onItemDecorationClick(int clickPosition) {
        // clickPosition indexes transitionList directly, not an adapter position; entry i stands
        // for the join after node i, as updateItemTransition clears it when no node i+1 exists.
        if (clickPosition < 0 || clickPosition > transitionList.size() - 1) {
            return;
        }

        TranNodeBean tranNodeBean = transitionList.get(clickPosition);
        boolean curState = true;
        // Tapping the selected icon deselects it and reports curState false.
        if (tranNodeBean.isSelected) {
            tranNodeBean.isSelected = false;
            curState = false;
        } else {
            // The index selected before this tap is saved so the callback can restore it if adding
            // fails; afterwards only the tapped icon is selected.
            lastSelectedPosition = -1;
            for (int i = 0; i < transitionList.size(); i++) {
                TranNodeBean temp = transitionList.get(i);
                //保存之前选中的，防止还原时错误
                if(temp.isSelected){
                    lastSelectedPosition = i;
                }
                temp.isSelected = false;
            }
            tranNodeBean.isSelected = true;
        }

        itemDecoration.setTransitionList(transitionList);
        postInvalidate();


        // The callback reads lastSelectedPosition when it runs, so a tap made in between changes
        // the index it restores.
        if (mListener != null) {
            //这里切换为保存 转场的操作
              mListener.vtTransitionClick(clickPosition, curState, new OnTransitionClickCallback() {
                  @Override
                  public void onAdded(boolean isAdded) {
                      // On failure the earlier selection comes back, or all icons are deselected
                      // when there was none; on success the tapped index becomes the saved one.
                      if(!isAdded){
                          //添加失败 则还原上一次的选中态，没有则全部为不选中
                          selectItemTransition(lastSelectedPosition,lastSelectedPosition < 0 ? false : true);
                          lastSelectedPosition = -1;
                      }else{
                          //添加成功 就记录本次的选中位置下标
                          lastSelectedPosition = clickPosition;
                      }

                  }
              });
        }
    }

    /**
     * Index of the icon selected before the latest tap, or -1; written by onItemDecorationClick
     * and its callback.
     */
    private int lastSelectedPosition = -1;

    /**
     * Sets one join's hasTransition flag, or with position -1 sets all flags at once while keeping
     * joins that cannot hold a transition off. Other positions are ignored.
     */
    public void updateItemTransition(int position, boolean hasTransition) {
        if (transitionList == null || transitionList.isEmpty()) {
            return;
        }

        if (position >= 0 && position <= transitionList.size() - 1) {
            transitionList.get(position).hasTransition = hasTransition;
            itemDecoration.setTransitionList(transitionList);
            postInvalidate();
        } else if (position == -1) {
            // 一次更新 全选 / 全取消
            List<VideoNodeBean> nodeList = adapter.getData();

            // Entry i is the join from node i to node i + 1.
            for (int i = 0; i < transitionList.size(); i++) {
                TranNodeBean temp = transitionList.get(i);
                try {

                    VideoNodeBean curNode = nodeList.get(i);
                    int nextIndex = i + 1;
                    // The last node has nothing after it, so its entry is always off.
                    if (nextIndex >= nodeList.size()) {
                        temp.hasTransition = false;
                        continue;
                    }

                    VideoNodeBean nextNode = nodeList.get(i + 1);
                    // Either clip shorter than 100 blocks the transition. Example: clips of 80 and
                    // 500 give false even when hasTransition is true.
                    if (curNode.getClipDuration() < 100 || nextNode.getClipDuration() < 100) {
                        //时长太短，不允许转场
                        temp.hasTransition = false;
                        continue;
                    }
                    temp.hasTransition = hasTransition;
                } catch (Exception e) {
                    e.printStackTrace();
                    temp.hasTransition = false;
                }
            }
            itemDecoration.setTransitionList(transitionList);
            postInvalidate();
        }
    }

    /**
     * Positions other than -1 and the list range are ignored.
     */
    public void selectItemTransition(int position, boolean isSelect) {

        //更新列表的状态
        if (transitionList == null || transitionList.isEmpty()) {
            return;
        }

        // A valid position makes selection exclusive: that entry gets isSelect and every other
        // entry false.
        if (position >= 0 && position <= transitionList.size() - 1) {
            //更新全部的数据
            for (int i = 0; i < transitionList.size(); i++) {
                TranNodeBean temp = transitionList.get(i);
                if (position == i) {
                    temp.isSelected = isSelect;
                } else {
                    temp.isSelected = false;
                }
            }
            itemDecoration.setTransitionList(transitionList);
            postInvalidate();
        } else if (position == -1) {
            //全选
            for (TranNodeBean temp : transitionList) {
                // With -1 every entry gets isSelect, so (-1, false) deselects all.
                temp.isSelected = isSelect;
            }
            itemDecoration.setTransitionList(transitionList);
            postInvalidate();
        }
    }

    /**
     * Same effect as selectItemTransition(-1, isSelect).
     */
    public void selectAllTransition(boolean isSelect) {
        //全选
        if (transitionList == null || transitionList.isEmpty()) {
            return;
        }

        for (TranNodeBean temp : transitionList) {
            temp.isSelected = isSelect;
        }
        itemDecoration.setTransitionList(transitionList);
        postInvalidate();
    }


    //存放 缓存拖拽时间
    private long dragEndTime;
    /**
     * These snapshot the dragged node's times at the first effective step; onItemDragEnd subtracts
     * them from the final times to report deltas, and -1 marks no snapshot.
     */
    private long dragClipEndTime;
    private long dragStartTime;
    private long dragClipStartTime;

    /**
     * Handles one drag step of a node edge: turns moveX pixels into a time delta, may snap it to
     * an adsorption point, lets the adapter turn it back into a pixel change, and returns that
     * change, or 0 when nothing moved.
     */
    public int onItemDrag(int position, float moveX, boolean isLeft, boolean isEnable) {
        if (adapter == null) {
            return 0;
        }

        //偏移量为0 不处理
        if (moveX == 0) {
            // A zero move gives no change, so it stops before any work.
            return 0;
        }

        //根据历史占比 计算出 天然片段修改的时长
        long deltaTime = adapter.calItemDragTime(position, moveX, isLeft);

        //计算出修改尾部的差值
        EditAdsorptionLogicHelper.ReferencePoint pointAd;
        // Snapping applies only to the right edge and only when isEnable is false.
        if (!isLeft && !isEnable) {
            VideoNodeBean selectNode = adapter.getNode(position);

            //计算修改后的距离
            int newDuration = TrackCalHelper.calRealWidth(selectNode.getEndTime() + deltaTime, selectNode.getScale());
            // Old and new end times are converted to pixels at the node's scale so the adsorption
            // check works in track pixels. Example: an end at 100 px moving to 108 px may hit a
            // point at 105 px; the delta is then recomputed for 5 px.
            int oldDuration = TrackCalHelper.calRealWidth(selectNode.getEndTime(), selectNode.getScale());

            //查找命中的吸附点
            pointAd = adsorptionLogicHelper.checkAdsorption(oldDuration, newDuration);
            if (pointAd != null) {
                //吸附到参考点，并震动提示
                int gapWidth = pointAd.timePX - oldDuration;
                deltaTime = adapter.calItemDragTime(position, gapWidth, isLeft);
                // Vibrates on every step that lands on a point.
                VibratorManager.getInstance().viewVibrator(this);

                // A new snap starts a fresh sticky distance.
                isAdsorption = true;
                adsorptionDragDistance = 0;
            } else if (isAdsorption) {
                //过滤震动之后 瞬间跳动的问题
                adsorptionDragDistance += moveX;
                // After a snap, moves are summed and produce no change until the total reaches 50
                // px either way; the step that reaches it is applied in full and ends the snap.
                // Example: steps of 20 and 20 give totals 20 and 40 with no change; a third 20
                // gives 60 and moves.
                if (Math.abs(adsorptionDragDistance) < 50) {
                    //小于50的短距离，就跳过
                    //在这个过程中一直 累加距离
                    deltaTime = 0;
                } else {
                    //超出距离，退出吸附
                    isAdsorption = false;
                }
            }
        }

        //再将准确的时长转换为具体的距离以及计算出受影响的距离
        int changedWith = adapter.calItemChangeDistance(position, deltaTime);
        // With no visible change there is no start callback and no helper work, so a drag only
        // begins once a width really changes.
        if (changedWith == 0) {
            return 0;
        }

        //初次触发的时候 就进行吸附点的查询
        if (!isDragSuccess) {
            // First effective step: load the snap points and snapshot the node's times.
            isDragSuccess = true;

            //初始化吸附点
            List<EditAdsorptionLogicHelper.ReferencePoint> points = mListener.vtGetAdsorptionPoints();
            adsorptionLogicHelper.startAdsorption(points);

            //记录当前节点的状态，并通知可以进行操作了
            VideoNodeBean selectNode = adapter.getNode(position);
            dragStartTime = selectNode.getStartTime();
            dragEndTime = selectNode.getEndTime();
            dragClipStartTime = selectNode.getClipStartTime();
            dragClipEndTime = selectNode.getClipEndTime();

            // A negative start or end time cancels the start: the snapshot is cleared and
            // isDragSuccess reset, so this step returns 0 and the next one retries.
            if (dragStartTime < 0 || dragEndTime < 0) {
                dragStartTime = -1;
                dragEndTime = -1;
                dragClipStartTime = -1;
                dragClipEndTime = -1;
                isDragSuccess = false;
                return 0;
            }

            // vtItemDragStart gets the raw position, while the drag and drag-end callbacks get
            // position - 1.
            callbackItemDragStart(position);
        }

        // ItemDragHelper receives both the time delta and the pixel change for this step.
        itemDragHelper.dealDrag(isLeft, position, deltaTime, changedWith);
        return changedWith;
    }


    /**
     * True while the right edge is stuck to a snap point; adsorptionDragDistance sums the moves
     * made since.
     */
    private boolean isAdsorption = false;
    private int adsorptionDragDistance = 0;

    public void onItemDragEnd(int position, boolean isLeft) {
        // No step ever changed a width, so there is nothing to report.
        if (!isDragSuccess) {
            Logger.LOGI(TAG, " 拖拽失败了哟～～");
            return;
        }

        //计算变化的时间
        VideoNodeBean endNode = adapter.getNode(position);

        // Final times come from the same node, so the deltas cover the whole gesture. Example: an
        // end time of 5000 at the start and 5600 now gives a time delta of 600.
        long newEndTime = endNode.getEndTime();
        long newClipStartTime = endNode.getClipStartTime();
        long newClipEndTime = endNode.getClipEndTime();

        // The end-time delta is always reported; the clip delta comes from the clip start for a
        // left drag and from the clip end for a right drag.
        if (dragStartTime >= 0 && dragEndTime >= 0) {
            callbackItemDrag(position - 1, isLeft, newEndTime - dragEndTime, isLeft ? newClipStartTime - dragClipStartTime : newClipEndTime - dragClipEndTime);
        }
        itemDragHelper.dealDragEnd(isLeft, position);

        //退出监听的时候，也需要释放 生效的吸附点
        isDragSuccess = false;
        // Reset so the next drag reloads points and snapshots times; the clip snapshots are
        // overwritten at the next start.
        dragEndTime = -1;
        dragStartTime = -1;
        isAdsorption = false;
        adsorptionDragDistance = 0;

        //重置所有的引用
        adsorptionLogicHelper.stopAdsorption();
    }

    public void onItemAutoScroll(boolean isScrollAutoLeft, boolean isScrollAutoRight, boolean isMove, int scrollPosition, int index) {
        callbackItemAutoScroll(isScrollAutoLeft, isScrollAutoRight, isMove, scrollPosition, index);
    }


    //与列表的点击分离开，防止执行多次 错误
    public void onItemClick(boolean execute, int index) {
        // index is an adapter position, compared with the decoration directly and reduced by one
        // for the listener. execute false means the tap missed the nodes, so only the click
        // listener runs.
        Logger.LOGE("onItemClick", " 查找状态错误的原因 onItemClick " + index + ",valid=" + execute);
        if (!execute) {
            Logger.LOGE("监听事件回溯", " VideoTrackGroup  点击视频轨道控件");
            if (mValidClickListener != null) {
                mValidClickListener.onClick(this);
            }
            return;
        }

        int oldSelectIndex = itemDecoration.getSelectPosition();
        NodeState oldState = itemDecoration.getState();
        // A second tap on the already selected node toggles it off; any other tap selects the
        // node.
        if (oldSelectIndex == index && oldState == NodeState.STATE_SELECT) {
            //相同的下标 处于选中状态
            itemDecoration.setSelectPosition(-1, "onItemClick 1");
            itemDecoration.setStateChanged(NodeState.STATE_NORMAL);
            adapter.updateAdapterState(NodeState.STATE_NORMAL, -1);
            viewState = NodeState.STATE_NORMAL;
            callbackItemClick(false, index - 1);
        } else {
            //不同的下标 + 非选中状态  都要进行修改
            itemDecoration.setSelectPosition(index, " onItemClick 2");
            itemDecoration.setStateChanged(NodeState.STATE_SELECT);
            adapter.updateAdapterState(NodeState.STATE_SELECT, index);
            viewState = NodeState.STATE_SELECT;
            callbackItemClick(true, index - 1);
        }


        // Reported after either branch, followed by a redraw.
        callbackNodeState();
        postInvalidate();
    }

    public NodeState getViewState() {
        return viewState;
    }


    /**
     * Intermediate moves are not handled here.
     */
    @Override
    public void onItemMove(int from, int to) {

    }

    @Override
    public void onItemMoveStart(int srcPosition, RecyclerView.ViewHolder viewHolder, float fromX, int displayEdge) {
        isItemMove = true;
        callbackItemMoveStart();
        Logger.LOGE(TAG, " onItemMoveStart =true");

        // scrollBy leaves this flag on while isItemMove is true, so scrolling stays enabled until
        // onItemMoveEnd.
        scrollLinearLayoutManager.setScrollEnable(true);
    }

    @Override
    public void onItemNotify() {
        if (mSelectHolder != null) {
            mSelectHolder = null;
        }
    }

    @Override
    public void onItemMoveEnd(int fromPosition, int toPosition) {
        Logger.LOGE(TAG, "==============================onItemMoveEnd=====================================");
        Logger.LOGE("视频交换", "  交换结束 fromPosition=" + fromPosition + ",toPosition" + toPosition + ",totalScrollDistance=" + totalScrollDistance);
        // Cleared first so the resetScrollImp below scrolls as a normal programmatic scroll, which
        // switches scrolling off again afterwards.
        isItemMove = false;

        //记录最后的操作为交换
        lastOperate = OPERATE_MOVE;

        // The listener gets the from/to pair before the track is realigned and before
        // vtItemMoveEnd.
        callbackItemMove(fromPosition, toPosition);

        //操作后 触发的尾端 数据重新计算，需要矫正
        resetScrollImp();

        callbackItemMoveEnd(toPosition);

        // Ends the scroll window opened in onItemMoveStart.
        scrollLinearLayoutManager.setScrollEnable(false);
        Logger.LOGE(TAG, " onItemMoveEnd =false");
    }

    @Override
    public void onItemAddEnding() {
        callbackItemAddEnding();
    }


    /**
     * Records the compensation for a coming scroll of dx pixels.
     */
    @Override
    public void beforeScrollByX(int dx) {
        computeScrollForCompensation(dx);
    }

    /**
     * Both overloads ignore the label and dy and scroll only horizontally.
     */
    @Override
    public void scrollByX(int dx, String from) {
        scrollBy(dx, 0);
    }

    @Override
    public void scrollByX(int dx, int dy, String from) {
        scrollBy(dx, 0);
    }

    /**
     * Programmatic scrolls switch layout-manager scrolling on and back off, except during a
     * reorder, which keeps it on throughout.
     */
    @Override
    public void scrollBy(int dx, int dy) {
        if (!isItemMove) {
            scrollLinearLayoutManager.setScrollEnable(true);

        }

        //计算滚动
        computeItemMoveDistance(dx);

        // An exception from the scroll is printed and swallowed, so the scroll flag below is still
        // reset.
        try {

            //视频节点 和占位符 交换的时候 后面滚动属性没有回来
            super.scrollBy(dx, dy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isItemMove) {
            scrollLinearLayoutManager.setScrollEnable(false);
        }
    }

    /**
     * Pixels a rightward scroll asked for beyond what was left on the right; set by
     * computeScrollForCompensation, applied and zeroed by updateVideoTotalDuration.
     */
    private int compensationScrollWidth = 0;

    /**
     * Example: moveX 80 with 30 px left on the right stores 50. A move that fits, or a leftward
     * move, leaves the stored value as it was; the leftward branch only logs.
     */
    private void computeScrollForCompensation(int moveX) {
        // 超出距离的时候，记录需要回滚的距离
        if (moveX > 0) {
            int rightLength = computeRightLength();
            if (rightLength < moveX) {
                //最大可以溢出的距离
                compensationScrollWidth = (moveX - rightLength);
            }
        } else {
            //左侧矫正距离
            int moreLength = computeLeftLength();
            Logger.LOGI(TAG, "  往右侧滚动 ，计算左侧的滚动距离 moveX=" + moveX + ",leftLength=" + moreLength);
        }
    }


    /**
     * 从左往右滚动 ==moveX 正数
     * 从右往左滚动 == moveX 负数
     */
    private void computeItemMoveDistance(int moveX) {
        // Scrolling is counted only during a reorder.
        if (!isItemMove) {
            return;
        }

        //当moveX 大于0 的时候 rightLength 不能为负数
        if (moveX > 0) {
            // totalScrollDistance grows by moveX clamped to the content left on that side.
            // Example: moveX 50 with rightLength 20 adds 20; moveX -50 with leftLength 30 adds
            // -30.
            int rightLength = computeRightLength();
            // Nothing is counted when no content is left on that side.
            if (rightLength <= 0) {
                return;
            }

            //如果右侧的溢出-本次滚动的距离还不为0，那就可以直接滚动
            if (rightLength - moveX > 0) {
                totalScrollDistance += moveX;
            } else {
                //可以直接滚动的距离
                totalScrollDistance += rightLength;
            }
        } else {
            //左侧不能的返回负值
            int leftLength = computeLeftLength();
            if (leftLength <= 0) {
                return;
            }

            if (leftLength + moveX > 0) {
                totalScrollDistance += moveX;
            } else {
                totalScrollDistance += -leftLength;
            }
        }
    }

    @Override
    public int computeTotalLength() {
        if (adapter == null) {
            return 0;
        }
        // The adapter totals the track length, given the 1 dp decoration width.
        return adapter.computeTotalLength(decorationWidth);
    }


    /**
     * 计算左侧已滚出的长度
     */
    @Override
    public int computeLeftLength() {
        // Pixels of track scrolled out on the left: how far the first visible child sticks out
        // past the left edge plus the adapter's length of everything before it. Example: a first
        // child at left -30 with 200 px before it gives 230.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) getLayoutManager());
        if (layoutManager == null) {
            return 0;
        }

        int topIndex = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(topIndex);
        if (firstVisibleView == null) {
            // With no visible child the result is 0.
            return 0;
        }

        int totalWidth = firstVisibleView.getLeft();
        RecyclerView.ViewHolder viewHolder = getChildViewHolder(firstVisibleView);

        // When the holder has no adapter position, as during pending updates, the position stored
        // on the adapter's own holder types is used.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            if (viewHolder instanceof VideoTrackAdapter.ViewHolder) {
                adapterPosition = ((VideoTrackAdapter.ViewHolder) viewHolder).getRealPosition();
            } else if (viewHolder instanceof VideoTrackAdapter.FillHolder) {
                adapterPosition = ((VideoTrackAdapter.FillHolder) viewHolder).getRealPosition();
            }
        }

        int beforeLength = adapter.computeLeftLength(adapterPosition);
        return -totalWidth + beforeLength;
    }

    /**
     * 左侧拖拽结束
     *
     * @param notifyAll 是否重置填充宽度
     * @param reduce    执行滚动
     */
    @Override
    public void leftDragEnd(boolean notifyAll, boolean reduce, int realPos, int length) {
        // The listener gets a node index (realPos - 1); then the fill item may be recomputed and
        // the track scrolled by length.
        callbackItemDragEnd(true, realPos - 1);
        if (notifyAll) {
            notifyResetFillItemWidth(false);
        }

        if (reduce) {
            scrollByX(length, "视频轨道重置");
        }
    }

    /**
     * 右侧拖拽只有视频节点的修复
     */
    @Override
    public void rightDragEnd(boolean execute, int realPos) {
        //拖拽停止后，立马进行纠正屏幕
        lastOperate = OPERATE_DRAG_RIGHT;

        //矫正
        computeRightCompensation();
        // By now lastOperate marks a right drag, so updateVideoTotalDuration skips its
        // compensation scroll, and the track is realigned before the listener hears of the end.
        callbackItemDragEnd(execute, realPos - 1);
    }

    /**
     * Same alignment as resetScrollImp, except it always scrolls, even by 0.
     */
    private void computeRightCompensation() {
        int smooth = computeLeftLength();
        ViewParent tempParent = getParent();
        if (!(tempParent instanceof HorizontalScrollView)) {
            return;
        }

        // offset is the parent's horizontal scroll and spaceVal how far the track's own left
        // scroll trails it. Example: parent at 500 and 420 px out on the left give 80; with only
        // 50 px left on the right the fill item grows by 30 before the 80 px scroll.
        int offset = ((HorizontalScrollView) tempParent).computeScrollOffset();
        int fillRight = computeRightLength();

        //如果绘制在右侧的距离比 右侧剩余长度长就修复一下
        int spaceVal = (offset - smooth);
        if (spaceVal > fillRight) {
            Logger.LOGE(TAG, " computeRightCompensation notifyFillItemWidthChanged " + (spaceVal - fillRight));

            //相差的距离 告诉右侧填充需要修复
            notifyFillItemWidthChanged(false, spaceVal - fillRight);
        }

        scrollByX(spaceVal, "computeRightCompensation");
    }


    /**
     * Pixels of track past the right edge of the screen: the last visible child's overhang plus
     * the adapter's length after it. Negative when the content ends inside the screen. Example: a
     * last child ending at 1180 on a 1080 px screen with 300 px after it gives 400.
     */
    @Override
    public int computeRightLength() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) getLayoutManager());
        if (layoutManager == null) {
            Logger.LOGD("HorizontalScrollView", " filterMoveX computeRightLength layoutManager=null");
            return 0;
        }

        int lastVisibleTransPos = layoutManager.findLastVisibleItemPosition();
        View lastView = layoutManager.findViewByPosition(lastVisibleTransPos);
        if (lastView == null) {
            Logger.LOGD("HorizontalScrollView", " filterMoveX computeRightLength lastView == null");
            return 0;
        }

        int remove = lastView.getRight() - screenWidth;
        RecyclerView.ViewHolder viewHolder = getChildViewHolder(lastView);
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            if (viewHolder instanceof VideoTrackAdapter.ViewHolder) {
                adapterPosition = ((VideoTrackAdapter.ViewHolder) viewHolder).getRealPosition();
            } else if (viewHolder instanceof VideoTrackAdapter.FillHolder) {
                adapterPosition = ((VideoTrackAdapter.FillHolder) viewHolder).getRealPosition();
            }
        }

        int afterLength = adapter.computeRightLength(adapterPosition);
        Logger.LOGD("HorizontalScrollView", " filterMoveX computeRightLength rightLength==" + afterLength + ",totalWidth=" + remove + ",adapterPosition=" + adapterPosition);
        return remove + afterLength;
    }

    /**
     * 获取真实的矩形位置
     */
    @Override
    public void getRealRect(Rect rect) {
        // getHitRect gives the bounds in the parent's coordinates.
        getHitRect(rect);
    }


    @Override
    public void setScrollerClickListener(View.OnClickListener listener) {
        this.mValidClickListener = listener;
    }

    //吸附逻辑


    private final ItemDragHelper itemDragHelper = new ItemDragHelper(this);
    /**
     * Holds the snap points between startAdsorption and stopAdsorption for one drag at a time.
     */
    private final EditAdsorptionLogicHelper adsorptionLogicHelper = new EditAdsorptionLogicHelper();

    /**
     * 页面变化之后，确保 视频轴会自动回滚对齐
     */
    public void resetScrollImp() {
        // Realigns after lengths change so the track is scrolled as far as the parent
        // HorizontalScrollView; with any other parent it does nothing.
        ViewParent tempParent = getParent();

        int leftPos = computeLeftLength();
        if (!(tempParent instanceof HorizontalScrollView)) {
            return;
        }

        int scrollPos = ((HorizontalScrollView) tempParent).computeScrollOffset();
        int rightLength = computeRightLength();
        // space is the scroll still missing. If more is missing than content exists on the right,
        // the fill item is first widened by the shortfall so the scroll can go all the way.
        // Example: parent 600, left 550, right 20 gives space 50, fill +30, then a 50 px scroll.
        int space = scrollPos - leftPos;
        Logger.LOGE(TAG, " resetScrollImp notifyFillItemWidthChanged " + (space - rightLength) + ",moveX=" + space + ",rightLength=" + rightLength);

        if (space > rightLength) {
            notifyFillItemWidthChanged(false, space - rightLength);
        }

        // A negative space scrolls back to the left; zero needs no scroll.
        if (space != 0) {
            scrollByX(space, "resetScrollImp");
        }
    }

    /**
     * Each callback helper drops its event when no listener is set.
     */
    private void callbackNodeState() {
        if (mListener != null) {
            mListener.vtStateChanged(viewState);
        }
    }

    private void callbackItemResetMenu() {
        if (mListener != null) {
            mListener.vtItemResetMenu();
        }
    }


    private void callbackItemClick(boolean show, int index) {
        if (mListener != null) {
            mListener.vtItemClick(show, index);
        }
    }

    private void callbackItemDragStart(int index) {
        if (mListener != null) {
            mListener.vtItemDragStart(index);
        }
    }

    private void callbackItemDrag(int index, boolean isLeft, long dtTime, long dtClipTime) {
        if (mListener != null) {
            mListener.vtItemDrag(index, dtTime, dtClipTime, isLeft);
        }
    }

    private void callbackItemDragEnd(boolean show, int index) {
        if (mListener != null) {
            mListener.vtItemDragEnd(show, index);
        }
    }

    private void callbackItemAutoScroll(boolean isScrollAutoLeft, boolean isScrollAutoRight, boolean isMove, int scrollPosition, int index) {
        if (mListener != null) {
            mListener.vtItemAutoScroll(isScrollAutoLeft, isScrollAutoRight, isMove, scrollPosition, index);
        }
    }

    private void callbackItemMoveStart() {
        if (mListener != null) {
            mListener.vtItemMoveStart();
        }
    }

    private void callbackItemMove(int fromPosition, int toPosition) {
        if (mListener != null) {
            mListener.vtItemMove(fromPosition, toPosition);
        }
    }


    private void callbackItemMoveEnd(int position) {
        if (mListener != null) {
            mListener.vtItemMoveEnd(position);
        }
    }

    private void callbackItemAddEnding() {
        if (mListener != null) {
            mListener.vtItemAddEnding();
        }
    }
}
