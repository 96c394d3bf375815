/*
 * Drives a horizontal RecyclerView track of video clips laid out as a leading spacer, one item per
 * VideoNodeBean, an optional add-ending button and a trailing spacer, with data index = adapter
 * position - 1. Spacer widths live in fillData and are derived from half the screen width,
 * endFillWidth and whether the add-ending item is shown. Selection, mute, sign, error and width
 * changes mutate the beans first and then call notifyItemChanged with a string payload, which the
 * payload overload of onBindViewHolder applies to clip holders. Drag reordering arrives through
 * ItemTouchHelperListener: onItemMove edits data and records the move, and onStateChanged reports
 * the drag's start and end to OnItemListener. The compute*Length methods sum spacer and clip
 * widths for callers that need pixel offsets along the track.
 */
package com.peldezo.android.module.videoeditor.multitrack.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FillNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.decoration.IItemDecoration;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.view.VideoAddEndingView;
import com.peldezo.android.module.videoeditor.multitrack.view.VideoNodeViewNew;
import com.peldezo.android.ui.videoeditor.adapter.ItemTouchHelperListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count is always data.size() + 2, plus one while fillAddEnding is non-null, so most methods
 * that take a position expect an adapter position; getNodeBean and isEndingNode take a data index
 * directly.
 */
public class VideoTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperListener {
    public static final String TAG = VideoTrackAdapter.class.getSimpleName();

    /**
     * View types returned by getItemViewType; the add-ending item uses the literal 3, which
     * onCreateViewHolder matches.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_LAST = 2;
    /**
     * Payload strings passed to notifyItemChanged; the payload overload of onBindViewHolder
     * compares them with equals and redraws only the part each one names.
     */
    private static final String REFRESH_WIDTH = "refresh_width";
    private static final String REFRESH_STATE = "refresh_state";
    private static final String REFRESH_ERROR_STATE = "refresh_error_state";
    private static final String REFRESH_MUTE = "refresh_mute";
    private static final String REFRESH_SIGN = "refresh_sign";


    /**
     * Asked whether a layout pass is running and whether touches are allowed, and used to post
     * deferred notifications.
     */
    private final VideoTrackGroup mRecyclerView;

    public interface OnItemListener {
        /**
         * isFromNode is true for a clip item and false for a spacer; position is the adapter
         * position.
         */
        void onItemClick(boolean isFromNode, int position);

        void onItemMoveStart(int position, RecyclerView.ViewHolder holder, float offsetX,int spacing);

        /**
         * Called once per drag from callItemEnd, with the data indices of the first source and
         * last target, or -1 and the drop data index when nothing was swapped.
         */
        void onItemMoveEnd(int fromPosition, int toPosition);

        void onItemAddEnding();

        void onItemNotify();

        void onItemMove(int fromPosition, int toPosition);
    }

    /**
     * data.get(i) is shown at adapter position i + 1. The field holds the caller's list reference,
     * so adds and removes made here change that list too.
     */
    private List<VideoNodeBean> data;
    /**
     * After setData it always has two entries: index 0 is the leading spacer, index 1 the trailing
     * spacer.
     */
    private List<FillNodeBean> fillData;
    /**
     * Height in pixels given to every item: 54 dp converted by DensityUtil.
     */
    private final int fixedHeight = DensityUtil.dip2Px(VidaApplication.getContext(), 54);
    /**
     * Extra width added to the trailing spacer on top of half the screen width; see
     * computeDefaultFillWidth.
     */
    private int endFillWidth;//记住最后的填充视图的宽度
    private final int screenWidth = DensityUtil.getScreenWidth(VidaApplication.getContext());
    /**
     * Width of the add-ending item, computed once by TrackCalHelper.calRealWidth from the two
     * fixed arguments.
     */
    private final int defaultAddEnding = TrackCalHelper.calRealWidth(2000, 180);
    /**
     * Non-null exactly while the add-ending item is shown; its presence adds one item to
     * getItemCount and narrows the trailing spacer by defaultAddEnding.
     */
    private FillNodeBean fillAddEnding;
    /**
     * Adapter position of the selected clip, or -1 when none is selected.
     */
    private int selectPosition = -1;
    /**
     * In STATE_MARK, clicks on clips and on the add-ending item are ignored and drags are refused.
     */
    private NodeState adapterState = NodeState.STATE_NORMAL; //默认状态为普通
    private OnItemListener mListener;
    /**
     * Data index where the current drag's first swap began; it is -1 between drags, so only the
     * first onItemMove of a drag sets it.
     */
    private int moveFromPosition = -1; //移动开始的位置
    /**
     * Data index of the most recent drop target in the current drag.
     */
    private int moveToPosition;//接收移动的位置
    /**
     * Set to the latest target data index by onItemMove and back to -1 by callItemEnd, so -1 at
     * drag end means no swap happened.
     */
    private int focusPosition = -1;


    /**
     * Optional; told about each swap and about the minimised or normal drag state.
     */
    private IItemDecoration itemDecoration;

    public VideoTrackAdapter(VideoTrackGroup recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Requires a non-empty list, because the last element decides whether the add-ending item is
     * needed: a list ending with an ending node gets none. Both spacers start at half the screen
     * width before computeDefaultFillWidth sets the trailing one. The only notification sent is
     * the trailing-spacer one that computeDefaultFillWidth may issue.
     */
    public void setData(List<VideoNodeBean> nodeBeans, int endWidth) {
        data = nodeBeans;
        Logger.LOGE(TAG, " 更新了视频轴的数据集哟 " + data);
        endFillWidth = endWidth;
        fillData = new ArrayList<>();
        fillData.add(new FillNodeBean(screenWidth / 2));
        fillData.add(new FillNodeBean(screenWidth / 2));
        //检测下最后的是否是结束节点
        VideoNodeBean videoNodeBean = data.get(data.size() - 1);
        if (!videoNodeBean.isEnding()) {
            fillAddEnding = new FillNodeBean(defaultAddEnding);
        } else {
            fillAddEnding = null;
        }
        computeDefaultFillWidth();

    }

    public List<VideoNodeBean> getData() {
        return data;
    }

    /**
     * Takes an adapter position; position 1 is the first clip.
     */
    public VideoNodeBean getNode(int position) {
        return data.get(position - 1);
    }

    public int getFirstFillWidth() {
        return fillData.get(0).width;
    }

    public int getLastFillWidth() {
        return fillData.get(1).width;
    }

    /**
     * 右边的填充视图宽度
     */
    public int getRightWidth() {
        // Right after computeDefaultFillWidth this sum is half the screen width plus endFillWidth,
        // whether or not the add-ending item exists.
        int fillWidth = fillData.get(1).width;
        if (fillAddEnding != null) {
            return fillWidth + fillAddEnding.width;
        }
        return fillWidth;
    }

    /**
     * When fillAddEnding is null the ending slot is counted inside data, so more than two entries
     * are needed; otherwise more than one. Either way a deletion leaves at least one clip besides
     * that slot.
     */
    public boolean canDeleteNode() {
        if (data == null) {
            return false;
        }
        if (fillAddEnding == null) {
            return data.size() > 2;
        } else {
            return data.size() > 1;
        }
    }

    public void setItemDecoration(IItemDecoration decoration) {
        itemDecoration = decoration;
    }

    public void setOnItemClickListener(OnItemListener listener) {
        mListener = listener;
    }

    /**
     * Stores the new extra trailing width and recomputes both spacers, notifying only those whose
     * width actually changed.
     */
    public void refreshEndFillWidth(int fillWidth) {
        Logger.LOGD("VideoTrackGroup", " 更新片尾节点的填充宽度哟 fillWidth=" + fillWidth + "，oldWidth=" + endFillWidth);
        endFillWidth = fillWidth;
        computeDefaultFillWidth();
    }


    /**
     * Appends the ending node and drops the add-ending item without notifying;
     * computeDefaultFillWidth reads fillAddEnding, so the trailing spacer only reflects this after
     * it runs again.
     */
    public void addEndingItem(VideoNodeBean nodeBean) {
        data.add(nodeBean);
        fillAddEnding = null;
    }

    /**
     * Removes the last node, whatever it is, and restores the add-ending item at its default
     * width; null or empty data is a no-op, and no notification is sent.
     */
    public void removeEndingItem() {
        if (data == null || data.isEmpty()) {
            return;
        }
        VideoNodeBean remove = data.remove(data.size() - 1);
        Logger.LOGE(TAG, "  remove=" + remove);
        fillAddEnding = new FillNodeBean(defaultAddEnding);
    }


    /**
     * Converts the adapter position to a data index; no notification is sent.
     */
    public VideoNodeBean removeItem(int position) {
        return data.remove(position - 1);
    }


    /**
     * Passing -1 reapplies the state to the currently selected position. After notifyItemClick
     * runs, STATE_NORMAL always clears the selection, even one notifyItemClick has just set.
     */
    public void updateAdapterState(NodeState state, int position) {
        adapterState = state;
        Logger.LOGD("hero", "  检查视频轨道的状态更新 nodeState=" + state + ",position=" + position + ",selectPosition=" + selectPosition + ",adapterState=" + adapterState);
        notifyItemClick(state, position == -1 ? selectPosition : position);
        if (adapterState == NodeState.STATE_NORMAL) {
            selectPosition = -1;
        }
    }



    /**
     * 计算前后默认填充的视图宽度
     */
    public void computeDefaultFillWidth() {
        // 1.更新前面的填充视图宽度
        FillNodeBean fillNodeBean1 = fillData.get(0);
        // The leading spacer is always reset to half the screen width, with a notification only
        // when the width differs.
        if (fillNodeBean1.width != screenWidth / 2) {
            fillNodeBean1.width = screenWidth / 2;
            //通知数据集更新
            notifyFillItemChanged(true);
        }
        //2.更新后面的填充视图宽度
        FillNodeBean fillNodeBean2 = fillData.get(1);
        // Example with a 1080 px screen, endFillWidth 100 and the add-ending item shown at width
        // W: the trailing spacer becomes 540 + 100 - W, so spacer plus add-ending still totals
        // 640, the same as the spacer alone when no add-ending item exists.
        int addEndingWidth = fillAddEnding == null ? 0 : defaultAddEnding;
        int defaultWidth = (screenWidth / 2) + endFillWidth - addEndingWidth;
        Logger.LOGD("VideoTrackGroup", " 计算片尾节点的填充宽度 computeDefaultFillWidth fillWidth=" + endFillWidth + "，defaultWidth=" + defaultWidth+"，lastNodeBean.width="+fillNodeBean2.width+"，addEndingWidth="+addEndingWidth+"，screenWidth="+screenWidth);
        //如果有添加片尾节点，尾部填充宽度要减去添加片尾节点的宽度
        if (fillNodeBean2.width != defaultWidth) {
            fillNodeBean2.width = defaultWidth;
            //通知后面的item更新数据集
            notifyFillItemChanged(false);
        }
    }

    /**
     * Index 0 is the leading spacer and getItemCount() - 1 the trailing one; the REFRESH_WIDTH
     * payload still produces a full spacer bind through the super call in the payload overload.
     */
    public void notifyFillItemChanged(boolean first) {
        if (first) {
            notifyItemChanged(0, REFRESH_WIDTH);
        } else {
            notifyItemChanged(getItemCount() - 1, REFRESH_WIDTH);
        }
    }

    /**
     * Adds moveAddWidth to the spacer's current width rather than recomputing it, so a negative
     * value narrows it; a later computeDefaultFillWidth puts the width back to the default
     * formula.
     */
    public void notifyFillItemWidthChanged(boolean first, int moveAddWidth) {
        if (first) {
            FillNodeBean fillNodeBean = fillData.get(0);
            fillNodeBean.width = fillNodeBean.width + moveAddWidth;
            //通知前面的item更新数据集
            notifyItemChanged(0, REFRESH_WIDTH);
            Logger.LOGE("VideoTrackGroup", " 前面填充控件 增加的宽度 " + moveAddWidth);
        } else {
            FillNodeBean fillNodeBean = fillData.get(1);
            fillNodeBean.width = fillNodeBean.width + moveAddWidth;
            notifyItemChanged(getItemCount() - 1, REFRESH_WIDTH);
            Logger.LOGE("VideoTrackGroup", " 后面填充控件 增加的宽度 " + moveAddWidth);
        }
    }

    //设置所有节点的静音状态
    public void notifyVideoMute(boolean isMute) {
        // Sets every bean, then sends REFRESH_MUTE to every adapter position, spacers and
        // add-ending included, although only clip holders read that payload.
        if (data == null) {
            return;
        }
        for (VideoNodeBean videoNodeBean : data) {
            videoNodeBean.setMute(isMute);
        }
        notifyItem(REFRESH_MUTE);
    }

    /**
     * Takes an adapter position; nothing is sent when the index is past the end or the bean
     * already has the requested mute value.
     */
    public void notifyVideoMute(int position, boolean isMute) {
        if (data == null) {
            return;
        }
        final int dataIndex = position - 1;
        if (dataIndex >= data.size()) {
            return;
        }
        if (position < 0) {
            return;
        }
        VideoNodeBean nodeBean = data.get(dataIndex);
        if (nodeBean.isMute() == isMute) {
            return;
        }
        nodeBean.setMute(isMute);
        notifyItemChanged(position, REFRESH_MUTE);
    }

    /**
     * A negative position applies the sign to every clip and notifies each adapter position i + 1;
     * otherwise only the given adapter position is changed. Both paths notify even when
     * updateVideoSign left the bean unchanged.
     */
    public void notifyVideoSign(int position, int signType, boolean newValue) {
        if (data == null) {
            return;
        }
        if (position < 0) {
            for (int i = 0; i < data.size(); i++) {
                VideoNodeBean videoNodeBean = data.get(i);
                updateVideoSign(videoNodeBean, signType, newValue);
                notifyItemChanged(i + 1, REFRESH_SIGN);
            }
        } else {
            final int dataIndex = position - 1;
            if (dataIndex >= data.size()) {
                return;
            }
            VideoNodeBean nodeBean = data.get(dataIndex);
            updateVideoSign(nodeBean, signType, newValue);
            notifyItemChanged(position, REFRESH_SIGN);
        }

    }

    /**
     * Sets the single flag chosen by signType, only if it differs; an unrecognised signType
     * changes nothing.
     */
    private void updateVideoSign(VideoNodeBean nodeBean, int signType, boolean newValue) {
        if (signType == VideoNodeViewNew.SIGN_FILTER) {
            if (nodeBean.hasFilter() == newValue) {
                return;
            }
            nodeBean.setHasFilter(newValue);
        } else if (signType == VideoNodeViewNew.SIGN_COLOR) {
            if (nodeBean.hasColor() == newValue) {
                return;
            }
            nodeBean.setHasColor(newValue);
        } else if (signType == VideoNodeViewNew.SIGN_ANIM) {
            if (nodeBean.hasAnim() == newValue) {
                return;
            }
            nodeBean.setHasAnim(newValue);
        } else if (signType == VideoNodeViewNew.SIGN_EFFECT) {
            if (nodeBean.hasEffect() == newValue) {
                return;
            }
            nodeBean.setHasEffect(newValue);
        }
    }

    /**
     * Takes an adapter position with no range check, so it must name an existing clip. Sends
     * nothing when the flag already matches.
     */
    public void notifyVideoErrorState(int position, boolean isErrorState) {
        if (data == null) {
            return;
        }
        final int dataIndex = position - 1;
        VideoNodeBean nodeBean = data.get(dataIndex);
        if (nodeBean.isErrorSate() == isErrorState) {
            Logger.LOGE(TAG, "  错误状态是一样的哟 不需要更新 position=" + position);
            return;
        }
        nodeBean.setErrorSate(isErrorState);
        notifyItemChanged(position, REFRESH_ERROR_STATE);
    }


    /**
     * Clicking the selected position again with the same state deselects it and returns it to
     * STATE_NORMAL; with another state it only changes the state. Clicking a new position sets its
     * state, first returning any previously selected node to STATE_NORMAL and redrawing it.
     * Example: selectPosition -1, click 3 with STATE_SELECT: data[2] becomes SELECT, its error
     * flag is cleared, selectPosition becomes 3 and position 3 gets REFRESH_STATE.
     */
    private void notifyItemClick(NodeState nodeState, int clickPosition) {
        if (clickPosition < 0) {
            return;
        }
        if (selectPosition == clickPosition) {
            //再次点击已选中的位置
            VideoNodeBean videoNodeBean = getNodeBean(clickPosition - 1);
            if (videoNodeBean != null) {
                if (videoNodeBean.getState() == nodeState) {
                    selectPosition = -1; //清除选中位置
                    videoNodeBean.setState(NodeState.STATE_NORMAL);
                } else {
                    videoNodeBean.setState(nodeState);
                }
            }
        } else {
            //1.之前无选中位置
            if (selectPosition == -1) {
                VideoNodeBean videoNodeBean = getNodeBean(clickPosition - 1);
                Logger.LOGE(TAG, "  当前clickPosition = " + clickPosition + ",videoNodeBean=" + videoNodeBean);
                if (videoNodeBean != null) {
                    videoNodeBean.setState(nodeState);
                    // Marking or selecting a clip clears its error flag.
                    if (nodeState == NodeState.STATE_MARK || nodeState == NodeState.STATE_SELECT) {
                        videoNodeBean.setErrorSate(false);
                        notifyVideoErrorState(clickPosition, false);
                    }
                }
            } else { //2.之前有选中位置,但是改动了选中位置
                VideoNodeBean oldVideoNodeBean = getNodeBean(selectPosition - 1);
                if (oldVideoNodeBean != null) {
                    oldVideoNodeBean.setState(NodeState.STATE_NORMAL);
                }
                notifyItemChanged(selectPosition, REFRESH_STATE);
                VideoNodeBean videoNodeBean = getNodeBean(clickPosition - 1);
                if (videoNodeBean != null) {
                    videoNodeBean.setState(nodeState);
                    if (nodeState == NodeState.STATE_MARK || nodeState == NodeState.STATE_SELECT) {
                        videoNodeBean.setErrorSate(false);
                        notifyVideoErrorState(clickPosition, false);
                    }
                }
            }
            selectPosition = clickPosition;
        }
        // RecyclerView throws IllegalStateException when notified during a layout pass, so in that
        // case the redraw is posted 50 ms later.
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.postDelayed(() -> notifyItemChanged(clickPosition, REFRESH_STATE), 50);
            return;
        }
        notifyItemChanged(clickPosition, REFRESH_STATE);
    }

    /**
     * Takes a data index; returns null past the end or when data is unset.
     */
    private VideoNodeBean getNodeBean(int position) {
        if (data != null && position < data.size()) {
            return data.get(position);
        }
        return null;

    }

    //修改单个item的宽度
    public void notifyItemWidthChanged(int position, long adjustTime, boolean leftDrag) {
        // Applies a finished trim to the clip at the adapter position. A left-edge drag lowers
        // endTime and raises clipStartTime by adjustTime; a right-edge drag moves endTime and
        // clipEndTime by adjustTime. The clip bound is left alone for a positive left trim or a
        // negative right trim when nodeDuration then exceeds clipDuration. Example: left drag of
        // 500 with clipStartTime 1000: endTime drops by 500 and, outside that case, clipStartTime
        // becomes 1500. Ends with a full rebind.
        BaseNodeBean videoNodeBean = data.get(position - 1);
        Logger.LOGE("hero", "funViewDragEnd  修改前=" + videoNodeBean + ",addTime=" + adjustTime);
        // A zero adjustment returns before any change or notification.
        if (adjustTime == 0) {
            Logger.LOGE("hero", "funViewDragEnd  调整的时长为0哟，不需要进行调整 ");
            return;
        }
        if (leftDrag) {
            videoNodeBean.setEndTime(videoNodeBean.getEndTime() - adjustTime);
            if (adjustTime > 0 && videoNodeBean.getNodeDuration() > videoNodeBean.getClipDuration()) {
                Logger.LOGE("hero", "funViewDragEnd  节点大于 不调整clip时间哟 node=" + videoNodeBean.getNodeDuration() + ",clipDuration=" + videoNodeBean.getClipDuration());
            } else {
                videoNodeBean.setClipStartTime(videoNodeBean.getClipStartTime() + adjustTime);
            }

        } else {
            videoNodeBean.setEndTime(videoNodeBean.getEndTime() + adjustTime);
            if (adjustTime < 0 && videoNodeBean.getNodeDuration() > videoNodeBean.getClipDuration()) {
                Logger.LOGE("hero", "funViewDragEnd  clip大于 不调整clip时间哟 node=" + videoNodeBean.getNodeDuration() + ",clipDuration=" + videoNodeBean.getClipDuration());
            } else {
                long clipEndTime = videoNodeBean.getClipEndTime();
                long newEndTime = clipEndTime + adjustTime;
                videoNodeBean.setClipEndTime(newEndTime);
                Logger.LOGE("hero", "funViewDragEnd  调整资源的clipTime newClipEnd=" + newEndTime + "，clipEndTime=" + clipEndTime);
            }
        }
        Logger.LOGE("hero", "funViewDragEnd  修改后=" + videoNodeBean);
        notifyDataSetChanged();
    }

    //计算当前拖动节点可调整的时长
    public long calItemDragTime(int dragPosition, float offsetX, boolean leftDrag) {
        // getItemCount() is always at least data.size() + 2, so hasAdd is always true and the
        // adapter position is shifted down one to a data index. Out-of-range positions and the
        // ending node give 0; otherwise TrackCalHelper.calCanDragTime supplies the draggable time
        // for offsetX.
        boolean hasAdd = getItemCount() > data.size();
        if (hasAdd) {
            dragPosition = dragPosition - 1;
        }
        if (dragPosition < 0) {
            return 0;
        }
        if (dragPosition >= data.size()) {
            return 0;
        }
        VideoNodeBean bean = data.get(dragPosition);
        if (bean.isEnding()) {
            return 0;
        }
        return TrackCalHelper.calCanDragTime(leftDrag, bean, offsetX);
    }

    /**
     * Uses the same position shift as calItemDragTime. Returns how many pixels the node's width
     * would change if its duration shrank by adjustTime: calRealWidth of the new duration at the
     * node's scale minus its current getWidth. Example: 300 px now and 250 px afterwards gives
     * -50.
     */
    public int calItemChangeDistance(int position, long adjustTime) {
        boolean hasAdd = getItemCount() > data.size();
        if (hasAdd) {
            position = position - 1;
        }
        if (position < 0) {
            return 0;
        }
        BaseNodeBean videoNodeBean = data.get(position);
        int oldDistance = videoNodeBean.getWidth();
        return TrackCalHelper.calRealWidth(videoNodeBean.getNodeDuration() - adjustTime, videoNodeBean.getScale()) - oldDistance;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both spacers use a plain View sized later in FillHolder.refreshHolder; type 3 is the
        // add-ending view; every other type is a clip view.
        Logger.LOGD("查看当前的缓存", "onCreateViewHolder = " + viewType);
        if (viewType == TYPE_FIRST || viewType == TYPE_LAST) {
            return new FillHolder(new View(parent.getContext()));
        } else if (viewType == 3) {
            return new AddEndingHolder(new VideoAddEndingView(parent.getContext()));
        } else {
            VideoNodeViewNew videoNodeView = new VideoNodeViewNew(parent.getContext());
            return new ViewHolder(videoNodeView);
        }
    }

    /**
     * Binds by holder class, not view type. Clip clicks are ignored in STATE_MARK or while the
     * track group refuses touches, and clear any error flag before reporting. Each click lambda
     * captures the position at bind time. The spacer at position 0 gets the leading width and any
     * other spacer the trailing width; an add-ending holder only exists while fillAddEnding is
     * non-null.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.LOGD(TAG, " onBindViewHolder   " + holder + "，position=" + position);
        Logger.LOGD("查看当前的缓存", " onBindViewHolder   " + holder + "，position=" + position);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).refreshHolder(position, data.get(position - 1));
            // 处理点击事件
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (mListener == null) {
                    return;
                }
                if (adapterState != NodeState.STATE_MARK && mRecyclerView.canTouchView()) {
                    resetErrorState(position);
                    mListener.onItemClick(true, position);
                }
            });

        } else if (holder instanceof FillHolder) {
            //处理点击
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (mListener == null) {
                    return;
                }
                mListener.onItemClick(false, position);
            });
            if (position == 0) {
                ((FillHolder) holder).refreshHolder(fillData.get(0).width, position);
            } else {
                ((FillHolder) holder).refreshHolder(fillData.get(1).width, position);
            }
        } else if (holder instanceof AddEndingHolder) {
            //处理点击
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (mListener == null) {
                    return;
                }
                if (adapterState != NodeState.STATE_MARK && mRecyclerView.canTouchView()) {
                    mListener.onItemAddEnding();
                }
            });
            ((AddEndingHolder) holder).refreshHolder(fillAddEnding.width);
        }
    }

    /**
     * 布局局部刷新
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default Adapter implementation of this overload calls the two-argument
        // onBindViewHolder, so every payload notification first does a full bind and the payloads
        // are then reapplied to clip holders only. The cast treats every payload as a String,
        // which holds for every payload this class sends; unknown strings are ignored.
        super.onBindViewHolder(holder, position, payloads);
        Logger.LOGE(TAG, " onBindViewHolder  payloads  " + holder + "，position=" + position);
        if (holder instanceof ViewHolder) {
            for (String payload : ((List<String>) (List) payloads)) {
                Logger.LOGE(TAG, " onBindViewHolder  payload= " + payload);
                if (REFRESH_WIDTH.equals(payload)) {
                    refreshWidth(holder, position);
                } else if (REFRESH_STATE.equals(payload)) {
                    ((ViewHolder) holder).refreshNodeState(data.get(position - 1).getState());
                } else if (REFRESH_MUTE.equals(payload)) {
                    ((ViewHolder) holder).refreshMuteSign(data.get(position - 1));
                } else if (REFRESH_SIGN.equals(payload)) {
                    ((ViewHolder) holder).updateSign(data.get(position - 1));
                } else if (REFRESH_ERROR_STATE.equals(payload)) {
                    ((ViewHolder) holder).updateErrorState(data.get(position - 1));
                }
            }
        }
    }

    /**
     * Redraws size only: clip holders from the bean's getWidth, spacer holders from fillData.
     */
    private void refreshWidth(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            BaseNodeBean videoNodeBean = data.get(position - 1);
            ((ViewHolder) holder).refreshWH(videoNodeBean);
        } else if (holder instanceof FillHolder) {
            FillNodeBean fillNodeBean = position == 0 ? fillData.get(0) : fillData.get(1);
            ((FillHolder) holder).refreshHolder(fillNodeBean.width, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the first and last positions are spacers before the add-ending check, and
        // the add-ending position data.size() + 1 equals getItemCount() - 2 while it exists.
        if (position == 0) {
            return TYPE_FIRST;
        } else if (position == getItemCount() - 1) {
            return TYPE_LAST; //最后一个节点为填充控件
        } else if (fillAddEnding != null && position == (data.size() + 1)) {
            return 3; //添加片尾节点
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Example: 4 clips with the add-ending item shown gives 4 + 2 + 1 = 7 items: spacer at 0,
        // clips at 1 to 4, add-ending at 5, spacer at 6.
        return (data != null ? data.size() : 0) + 2 + (fillAddEnding != null ? 1 : 0);
    }

    //移动节点
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Positions are adapter positions. Moves involving a spacer or anything beyond the last
        // clip, and drops onto the ending node, return false. On success the bean is moved within
        // data, the decoration is told and the move is recorded as data indices. Example: dragging
        // 2 to 3 and then 3 to 4 in one gesture leaves moveFromPosition 1 and moveToPosition 3.
        Logger.LOGE(TAG, " VideoTrackAdapter onItemMove   from=" + fromPosition + "，to=" + toPosition + "，" + data.size());
        if (fromPosition > data.size() || toPosition > data.size() || fromPosition == 0 || toPosition == 0) {
            return false;
        }
        if (toPosition < 0) {
            return false;
        }
        VideoNodeBean endBean = data.get(toPosition - 1);
        Logger.LOGE(TAG, " VideoTrackAdapter onItemMove  end=" + endBean.isEnding());
        if (endBean.isEnding()) {
            return false;
        }
        //处理数据集
        VideoNodeBean nodeBean = data.remove(fromPosition - 1);
        data.add(toPosition - 1, nodeBean);
        if (itemDecoration != null) {
            itemDecoration.itemRemove(fromPosition, toPosition);
        }
        for (int i = 0; i < data.size(); i++) {
            VideoNodeBean bean = data.get(i);
            Logger.LOGE(TAG, " path=" + bean.getPath());
        }
        notifyItemMoved(fromPosition, toPosition);
        if (moveFromPosition == -1) {
            moveFromPosition = fromPosition - 1;
        }
        moveToPosition = toPosition - 1;
        focusPosition = toPosition - 1;
        return true;
    }

    /**
     * isSwap false marks the start of a drag and true its end. Every bean, and the decoration,
     * takes STATE_MIN during the drag and STATE_NORMAL after it. The listener calls are deferred
     * 50 ms while a layout pass runs, for the same reason as in notifyItemClick.
     */
    @Override
    public void onStateChanged(boolean isSwap, int position, RecyclerView.ViewHolder holder, float offsetX,int spacing) {
        Logger.LOGE("VideoTrackGroup", "onStateChanged  isIdle=" + isSwap + ",position=" + position + ",focusPosition=" + focusPosition);
        if (itemDecoration != null) {
            itemDecoration.setStateChanged(isSwap ? NodeState.STATE_NORMAL : NodeState.STATE_MIN);
        }
        for (BaseNodeBean bean : data) {
            bean.setState(isSwap ? NodeState.STATE_NORMAL : NodeState.STATE_MIN);
            Logger.LOGE("VideoTrackGroup", "onStateChanged  刷新当前的状态 " + bean.getState());
        }
        if (mRecyclerView.isComputingLayout()) {
            Logger.LOGE("VideoTrackGroup", " 延迟更新");
            mRecyclerView.postDelayed(() -> callState(isSwap, position, holder, offsetX,spacing), 50);
            return;
        }
        callState(isSwap, position, holder, offsetX,spacing);
    }

    /**
     * At drag start the listener hears onItemMoveStart before the width refresh is queued; at drag
     * end onItemNotify comes before onItemMoveEnd.
     */
    private void callState(boolean isSwap, int position, RecyclerView.ViewHolder holder, float offsetX,int spacing) {
        // 互换完之后记得更新数据集
        if (!isSwap) {
            callItemStart(position, holder, offsetX,spacing);
        }
        notifyItem(REFRESH_WIDTH);
        if (!isSwap) {
            resetErrorState(position);
        }
        callItemNotify();
        if (isSwap) {
            callItemEnd(position);
        }
    }

    /**
     * Takes an adapter position; out-of-range or non-positive positions are ignored, and only a
     * set error flag leads to a notification.
     */
    private void resetErrorState(int position) {
        if (data.size() < position) {
            return;
        }
        if (position <= 0) {
            return;
        }
        VideoNodeBean nodeBean = data.get(position - 1);
        if (nodeBean.isErrorSate()) {
            notifyVideoErrorState(position, false);
        }
    }

    /**
     * With no swap during the drag it reports -1 as the source and the drop position as a data
     * index; otherwise the recorded first source and last target. Both move fields are then reset
     * for the next drag.
     */
    private void callItemEnd(int position) {
        if (mListener == null) {
            return;
        }
        if (focusPosition == -1) {
            mListener.onItemMoveEnd(-1, position - 1);
        } else {
            mListener.onItemMoveEnd(moveFromPosition, moveToPosition);
            focusPosition = -1;
        }
        moveFromPosition = -1;
        moveToPosition = -1;
    }

    private void callItemStart(int position, RecyclerView.ViewHolder holder, float offsetX,int spacing) {
        if (mListener != null) {
            mListener.onItemMoveStart(position, holder, offsetX,spacing);
        }
    }

    private void callItemNotify() {
        if (mListener != null) {
            mListener.onItemNotify();
        }
    }

    /**
     * Only clip items can be dragged: not spacers, not the add-ending item, not the ending node,
     * and nothing at all in STATE_MARK or while the track group refuses touches.
     */
    @Override
    public boolean onItemCanMove(int position) {
        if (position == 0) {
            return false;
        }
        if (adapterState == NodeState.STATE_MARK) {
            return false;
        }
        if (!mRecyclerView.canTouchView()) {
            return false;
        }
        final int dataIndex = position - 1;
        if (dataIndex < 0) {
            return false;
        }
        if (dataIndex >= data.size()) {
            return false;
        }
        VideoNodeBean nodeBean = data.get(dataIndex);
        if (nodeBean.isEnding()) {
            return false;
        }
        return position != getItemCount() - 1;
    }


    //通知数据集更新
    private void notifyItem(String payload) {
        // Sends one notifyItemChanged per position, from the leading spacer to the trailing one.
        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i, payload);
        }
    }

    //计算总长度，包括每个节点后的分割线宽度
    public int computeTotalLength(int dividerWidth) {
        // Sums getWidth of every clip plus one divider per clip; spacers and the add-ending item
        // are excluded. Example: widths 100, 200 and 150 with a 2 px divider give 450 + 6 = 456.
        // Null or empty data gives 0.
        int totalLength = 0;
        if (data == null || data.isEmpty()) {
            return totalLength;
        }
        for (VideoNodeBean datum : data) {
            totalLength += datum.getWidth();
            Logger.LOGE("checkSeek", " 计算子控件长度 " + datum.getWidth() + ",totalLength=" + totalLength);
        }
        //计算分割图片的线宽度
        totalLength += (dividerWidth * (data.size()));

        return totalLength;
    }

    //根据当前指定的位置 计算右边的长度，包含片尾节点、填充尾部节点
    public int computeRightLength(int position) {
        // Below data.size(), position is used as a data index: the real widths of data[position]
        // to the end, plus the add-ending item if shown, plus the trailing spacer. Example: real
        // widths 100, 200 and 300, position 1, add-ending 80, trailing spacer 500 give 200 + 300 +
        // 80 + 500 = 1080. data.size() gives just the right-hand space, data.size() + 1 the
        // trailing spacer while the add-ending item exists, and negative or larger values 0.
        if (position == getItemCount()) {
            Logger.LOGD("HorizontalScrollView", " Adapter computeRightLength  position==" + position);
            return 0;
        }
        if (position < 0) {
            Logger.LOGD("HorizontalScrollView", " Adapter computeRightLength  position < 0");
            return 0;
        } else if (position == data.size()) {
            //则返回填充尾部节点 的宽度即可
            Logger.LOGD("HorizontalScrollView", " Adapter computeRightLength position == data.size() position=" + position + ", data.size()=" + data.size() + "，getLastFillWidth()=" + getLastFillWidth());
            return getRightWidth();
        } else if (position == (data.size() + 1)) {
            Logger.LOGD("HorizontalScrollView", " Adapter computeRightLength position == (data.size() + 1)");
            if (fillAddEnding != null) {
                return getLastFillWidth();
            }
            return 0;
        } else if (position > data.size()) {
            Logger.LOGD("HorizontalScrollView", " Adapter computeRightLength position == 0");
            return 0;
        }
        int rightTotalLength = 0;
        for (int i = position; i < data.size(); i++) {
            rightTotalLength = rightTotalLength + data.get(i).getRealWidth();
        }
        if (fillAddEnding != null) {
            rightTotalLength = rightTotalLength + fillAddEnding.width;
        }
        rightTotalLength = rightTotalLength + getLastFillWidth();
        return rightTotalLength;
    }

    //根据当前指定的位置 计算左边的长度
    public int computeLeftLength(int position) {
        // Takes an adapter position and returns the width left of it: the leading spacer plus the
        // real widths of earlier clips, plus the add-ending item when measuring to the trailing
        // spacer. Example: position 3 with clips of real width 100 and 200 and a 540 px leading
        // spacer gives 840. Zero or below, and getItemCount(), give 0.
        if (position == getItemCount()) {
            return 0;
        }
        if (position <= 0) {
            return 0;
        }
        //左边只有前面的填充控件
        if (position == 1) {
            return getFirstFillWidth();
        }
        //当前是尾部填充控件
        if (position == getItemCount() - 1) {
            int totalLength = getFirstFillWidth();
            totalLength = totalLength + computeDataLength(data.size());
            if (fillAddEnding == null) {
                return totalLength;
            } else {
                totalLength = totalLength + fillAddEnding.width;
                return totalLength;
            }
        } else {
            //当前是添加片尾节点
            if (fillAddEnding != null && position == getItemCount() - 2) {
                int totalLength = getFirstFillWidth();
                totalLength = totalLength + computeDataLength(data.size());
                return totalLength;
            } else {
                int totalLength = getFirstFillWidth();
                totalLength = totalLength + computeDataLength(position - 1);
                return totalLength;
            }
        }
    }

    /**
     * 计算前end个节点的长度
     */
    private int computeDataLength(int end) {
        // Clamps end to the list size, so any end past it sums every clip.
        int target = Math.min(end, data.size());
        int totalLength = 0;
        for (int i = 0; i < target; i++) {
            totalLength = totalLength + data.get(i).getRealWidth();
        }
        return totalLength;
    }

    /**
     * Takes a data index, unlike most methods here; indices at or past the end give false.
     */
    public boolean isEndingNode(int focusPosition) {
        if (data.size() > focusPosition) {
            return data.get(focusPosition).isEnding();
        }
        return false;
    }

    //填充视图
    public class FillHolder extends RecyclerView.ViewHolder {

        /**
         * Adapter position from the last refreshHolder call, exposed through getRealPosition.
         */
        private int position;
        private final View mRootView;

        public FillHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mRootView.setEnabled(true);
        }

        /**
         * A freshly created View has no layout params, so they are created before the width and
         * the fixed height are set.
         */
        public void refreshHolder(int width, int position) {
            ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = fixedHeight;
            mRootView.setLayoutParams(layoutParams);
            Logger.LOGD("VideoTrackGroup", " 刷新填充View的宽度 " + width + ",position=" + position);
            this.position = position;
        }

        public int getRealPosition() {
            return position;
        }
    }

    //默认视图
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * bean and position hold the values from the last full bind; the sign and error updates
         * replace bean.
         */
        BaseNodeBean bean;
        int position;
        VideoNodeViewNew nodeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nodeView = (VideoNodeViewNew) itemView;
        }

        /**
         * Applies state and size before handing the bean to the view.
         */
        public void refreshHolder(int position, BaseNodeBean videoNodeBean) {
            Logger.LOGI(TAG, "  刷新item的视图 position=" + position + "，width=" + videoNodeBean.getWidth() + ",bean=" + videoNodeBean);
            refreshNodeState(videoNodeBean.getState());
            refreshWH(videoNodeBean);
            nodeView.setNodeData(videoNodeBean);
            bean = videoNodeBean;
            this.position = position;
        }


        public void updateSign(BaseNodeBean videoNodeBean) {
            nodeView.updateSignPic((VideoNodeBean) videoNodeBean);
            bean = videoNodeBean;
        }

        /**
         * Ending nodes never show the error indicator; the call returns without touching the view.
         */
        public void updateErrorState(BaseNodeBean videoNodeBean) {
            VideoNodeBean nodeBean = (VideoNodeBean) videoNodeBean;
            if (nodeBean.isEnding()) {
                return;
            }
            nodeView.updateErrorStateVisible(nodeBean.isErrorSate());
            bean = videoNodeBean;
        }

        public void refreshWH(BaseNodeBean videoNodeBean) {
            nodeView.refreshWH(videoNodeBean.getWidth(), fixedHeight);
        }

        public void refreshNodeState(NodeState state) {
            nodeView.changeState(state);
        }

        public void refreshMuteSign(BaseNodeBean videoNodeBean) {
            nodeView.updateMuteSignView((VideoNodeBean) videoNodeBean);
        }

        public int getRealPosition() {
            return position;
        }

    }

    //片尾视图
    public class AddEndingHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public AddEndingHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Sized the same way as a spacer, using fillAddEnding.width and the fixed height.
         */
        public void refreshHolder(int width) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = fixedHeight;
            rootView.setLayoutParams(layoutParams);
        }

    }
}
