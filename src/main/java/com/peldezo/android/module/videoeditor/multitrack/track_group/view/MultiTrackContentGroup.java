/*
 * Lays out editor track clips as child views stacked in numbered levels (rows), each TRACK_TOP
 * pixels tall, with a clip's horizontal place taken from its holder's begin pixel. An adapter
 * drives everything: setAdapter registers an observer, and that observer's callbacks create, bind,
 * insert, remove, move and re-lay out holders. Two shared structures must stay in step:
 * mHolderList, indexed by adapter position, and levelHolder, which maps each level to the holders
 * on it; add2LevelList, removeFromLevelList and updateLevelList keep the map current, and overlap
 * checks push clashing holders up one level. The group must sit directly inside a ScrollView,
 * which scrollToLevel scrolls so a changed level comes into view.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.MultiTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.TrackGroupConstants;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.AdapterDataObserver;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.AdapterHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;
import com.peldezo.android.module.videoeditor.multitrack.track_group.logic.MultiTrackCalHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also serves as the controller the adapter calls back into for holder lookup, level calculation
 * and drag filtering, and passes adapter auto-scroll events on to the multi-track listener.
 */
public class MultiTrackContentGroup extends ViewGroup implements AdapterHelper.Callback, BaseAdapter.ViewController, MultiTrackAdapter.OnItemAutoScrollListener {

    /**
     * Vertical pitch of one level: a track's height plus the divider under it, so level n starts
     * at n * TRACK_TOP; level 2, for example, starts at 2 * TRACK_TOP.
     */
    public final static int TRACK_TOP = TrackGroupConstants.TRACK_HEIGHT + TrackGroupConstants.TRACK_DIVIDER;

    private final MultiTrackCalHelper logicHelper;

    public static final String TAG = MultiTrackContentGroup.class.getSimpleName();
    /**
     * Registered on whichever adapter is current; setAdapter unregisters it from the previous one
     * so a replaced adapter no longer drives this view.
     */
    private final GroupViewDataObserver mObserver = new GroupViewDataObserver();

    /**
     * Told about inserts and removals only after the matching child view change has succeeded.
     */
    private final AdapterHelper adapterHelper = new AdapterHelper(this);

    /**
     * Holders in adapter order, so list index equals adapter position; createViewHolder inserts at
     * the position and removeChildView removes at it to keep that true.
     */
    private final List<BaseHolder> mHolderList = new ArrayList<>();

    /**
     * Level number to the holders on that level. CopyOnWriteArrayList iterators work on a
     * snapshot, so checkViewHolder and updateViewHolderCoincide can move holders between lists
     * while looping over one of them without a ConcurrentModificationException.
     */
    private final HashMap<Integer, CopyOnWriteArrayList<BaseHolder>> levelHolder = new HashMap<>();

    private BaseAdapter<BaseHolder> mAdapter;

    private MultiTrackGroup.OnMultiTrackListener multiTrackListener;

    public MultiTrackContentGroup(Context context) {
        super(context);
        setClipChildren(false);
        logicHelper = new MultiTrackCalHelper();

        // Only clicks that land on the group itself, not on a track child, reach this handler;
        // they go to the invalid-click listener when one is set.
        setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Logger.LOGE("监听事件回溯", "  点击了多轨道子容器哟 MultiTrackContentGroup");
            if (onInvalidClickListener != null) {
                onInvalidClickListener.onClick(v);
            }
        });
    }

    /**
     * 底部的提示线处理
     */
    private View bottomLineView;

    /**
     * Number of levels the content height currently holds. measureWHWithIndex sets it only when
     * the level count is 3 or more, so it keeps its last value while a holder is being moved; a
     * target level at or above it counts as the bottom.
     */
    private int totalLevel;

    /**
     * Creates the hint line once, coloured by the adapter or by the fallback colour, resets it to
     * GONE on every call, and adds it only if it isn't already a child. Index 0 makes it draw
     * beneath all tracks.
     */
    private void initBottomLineView() {
        Logger.LOGD("initBottomLineView", " 初始化创建底部提示线 initBottomLineView");
        if (bottomLineView == null) {
            bottomLineView = new View(getContext());
            if (mAdapter != null) {
                bottomLineView.setBackgroundColor(mAdapter.getBottomLineColor());
            } else {
                bottomLineView.setBackgroundColor(Color.parseColor("#3F51B5"));
            }
        }
        bottomLineView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(bottomLineView, GONE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getWidth(), TrackGroupConstants.TRACK_BOTTOM_H);
        if (indexOfChild(bottomLineView) == -1) {
            addView(bottomLineView, 0, layoutParams);
        }
    }

    /**
     * The adapter must be non-null, since it is registered at once. Holders, the level map and all
     * child views are dropped first. No holders are made here; createAndBindHolder runs when the
     * adapter reports onDataChanged.
     */
    public void setAdapter(BaseAdapter adapter) {
        mHolderList.clear();
        levelHolder.clear();
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mObserver);
        mAdapter.registerViewController(this);
    }

    public BaseAdapter<BaseHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * The auto-scroll hook is set only on a MultiTrackAdapter that is already in place, so call
     * this after setAdapter.
     */
    public void setContentListener(MultiTrackGroup.OnMultiTrackListener onMultiTrackListener) {
        this.multiTrackListener = onMultiTrackListener;
        if (mAdapter instanceof MultiTrackAdapter) {
            ((MultiTrackAdapter) mAdapter).setOnItemAutoScrollListener(this);
        }
    }

    private OnClickListener onInvalidClickListener;

    public void setInvalidClickListener(OnClickListener invalidClickListener) {
        onInvalidClickListener = invalidClickListener;
    }

    /**
     * Returns 0 when no adapter is set.
     */
    public int getTrackType() {
        if (mAdapter == null) {
            return 0;
        }
        return mAdapter.getTrackType();
    }

    private class GroupViewDataObserver extends AdapterDataObserver {

        @Override
        public void onTouchStateChanged(int statePosition, int touchState) {
            updateHolderLevelAfterPress(statePosition);
            updateTouchState(touchState);
        }

        @Override
        public void onUpdateView() {
            // Redraw only; no measure or layout pass is requested.
            invalidate();
        }

        @Override
        public void onDataChanged() {
            Logger.LOGE("GroupViewDataObserver", " onDataChanged ");
            // Full rebuild of every holder and child view.
            createAndBindHolder();
        }

        @Override
        public void onItemChanged(int position) {
            Logger.LOGE("GroupViewDataObserver", " onItemChanged ");
            bindHolder(position, "");
        }

        @Override
        public void onItemChanged(int position, String payload) {
            Logger.LOGE("GroupViewDataObserver", " onItemChanged tag=" + payload);
            bindHolder(position, payload);
        }

        @Override
        public void onItemLocationChanged(int updatePosition) {
            Logger.LOGE("GroupViewDataObserver", " onItemLocationChanged ");
            if (updatePosition < 0) {
                return;
            }
            if (updatePosition >= mHolderList.size()) {
                return;
            }
            updateChildViewLocation(updatePosition);
            BaseHolder holder = mHolderList.get(updatePosition);
            scrollToLevel(holder.getLevel());
        }

        @Override
        public void onItemWidthChanged(int updatePosition) {
            Logger.LOGE("GroupViewDataObserver", " onItemWidthChanged ");
            if (updatePosition >= mHolderList.size()) {
                return;
            }
            if (updatePosition < 0) {
                return;
            }
            updateChildView(updatePosition);
        }

        @Override
        public void onItemInserted(int insertPosition) {
            Logger.LOGE("GroupViewDataObserver", " onItemInserted ");
            if (insertChildView(insertPosition)) {
                adapterHelper.onItemInserted(insertPosition);
            }

        }

        @Override
        public void onItemRemoved(int removePosition) {
            Logger.LOGE("GroupViewDataObserver", " onItemRemoved ");
            if (removeChildView(removePosition)) {
                adapterHelper.onItemRemoved(removePosition);
            }
        }

        @Override
        public void onItemMoveEnd(int moveEndPosition) {
            Logger.LOGE("GroupViewDataObserver", " onItemMoveEnd ");
            recordViewHolder(moveEndPosition);
        }

        @Override
        public void onItemBringToFront(int bringPosition) {
            bringChildToFront(bringPosition);
        }

    }

    /**
     * Creating holders in position order means each insert into mHolderList lands at the end. The
     * bottom line is re-added last, at child index 0, because removeAllViews removed it along with
     * the tracks.
     */
    private void createAndBindHolder() {
        mHolderList.clear();
        levelHolder.clear();
        removeAllViews();
        int itemCount = mAdapter.getItemCount();
        long beginTime = System.currentTimeMillis();
        for (int index = 0; index < itemCount; index++) {
            createViewHolder(index);
        }
        //添加最下面的提示线
        initBottomLineView();
        Logger.LOGD(TAG, " 创建子控件耗时 time=" + (System.currentTimeMillis() - beginTime) + ",itemCount=" + itemCount);
    }

    /**
     * The holder is removed from the level map under its current level before binding, because
     * binding may change the level; it is then re-added under the new one, and the view is
     * re-measured and re-laid out.
     */
    private void bindHolder(int bindPosition, String payload) {
        if (bindPosition >= mHolderList.size()) {
            Logger.LOGE(TAG, " bindHolder error position=" + bindPosition + ",size=" + mHolderList.size());
            return;
        }
        if (mAdapter == null) {
            Logger.LOGE(TAG, " bindHolder error mAdapter=null");
            return;
        }
        BaseHolder baseHolder = mHolderList.get(bindPosition);
        Logger.LOGE(TAG, "bindHolder  更新holder前=" + baseHolder);
        //绑定后level可能变化，所以先移除旧数据，再重新插入
        removeFromLevelList(baseHolder);
        mAdapter.onBindViewHolder(baseHolder, bindPosition, payload);
        Logger.LOGE(TAG, "bindHolder  更新holder后=" + baseHolder);
        add2LevelList(baseHolder);
        updateChildView(bindPosition);
    }

    /**
     * Re-measures and lays out a single holder outside a normal layout pass, so a change shows
     * without relaying out every track.
     */
    private void updateChildView(int updatePosition) {
        measureHolderImp(updatePosition, getMeasuredWidth(), getMeasuredHeight());
        layoutHolderImp(updatePosition, "updateChildView");
    }

    private void updateChildViewLocation(int updatePosition) {
        layoutHolderLevelImp(updatePosition);
    }

    /**
     * Holders in STATE_MOVE are left where they are. Otherwise left is beginPx and top is level *
     * TRACK_TOP; e.g. level 1, beginPx 120 and measured width 300 give layout(120, TRACK_TOP, 420,
     * TRACK_TOP + measured height). updateLevelList then moves the map entry if the level changed.
     */
    private void layoutHolderImp(int layoutPosition, String from) {
        BaseHolder baseHolder = mHolderList.get(layoutPosition);
        int state = baseHolder.getHolderState();
        Logger.LOGE("layoutHolderLevelImp", "  更新holder的位置  老函数 newLevel=" + baseHolder.getLevel() + ",totalLevel=" + totalLevel + ",tag=" + from + ",holderState=" + state + ",position=" + layoutPosition);
        if (state == BaseHolder.STATE_MOVE) {
            return;
        }
        int rightValue = baseHolder.itemView.getMeasuredWidth();
        int bottomValue = baseHolder.itemView.getMeasuredHeight();
        int curTop = baseHolder.getLevel() * TRACK_TOP;
        int curLeft = baseHolder.getBeginPx();
        baseHolder.itemView.layout(curLeft, curTop, curLeft + rightValue, curTop + bottomValue);
        Logger.LOGE("layoutHolderImp", " 更新itemView的位置哟 curTop=" + curTop);
        updateLevelList(baseHolder);
    }

    /**
     * Two cases. With targetLevel at or above totalLevel, the holder is pinned to the container's
     * bottom edge, the hint line shows, any level animation stops, and updateLevelValue is not
     * called here. Otherwise the view animates to targetLevel * TRACK_TOP and the level is
     * committed. E.g. totalLevel 4: target 4 pins to the bottom, target 2 animates to 2 *
     * TRACK_TOP.
     */
    private void layoutHolderLevelImp(int layoutPosition) {
        BaseHolder baseHolder = mHolderList.get(layoutPosition);
        Logger.LOGE("layoutHolderLevelImp", "  更新holder的位置 targetLevel=" + baseHolder.getTargetLevel() + ",curLevel=" + baseHolder.getLevel() + ",totalLevel=" + totalLevel);
        int targetLevel = baseHolder.getTargetLevel();
        if (targetLevel >= totalLevel) {
            initBottomLineView();
            bottomLineView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(bottomLineView, VISIBLE);
            pauseLevelAnim();
            int rightValue = baseHolder.itemView.getMeasuredWidth();
            int itemHeight = baseHolder.itemView.getMeasuredHeight();
            int bottomValue = getMeasuredHeight();
            Logger.LOGE("layoutHolderLevelImp", " 已经到底部了哟 itemHeight =" + itemHeight + ",");
            //到达底部时贴着容器底部摆放
            int curTop = (bottomValue - itemHeight);
            int curLeft = baseHolder.getBeginPx();
            baseHolder.itemView.layout(curLeft, curTop, curLeft + rightValue, curTop + itemHeight);
            if (baseHolder.itemView instanceof BaseTrackView) {
                ((BaseTrackView) baseHolder.itemView).setParentBottom(true);
            }
        } else {
            if (bottomLineView != null) {
                bottomLineView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(bottomLineView, GONE);
            }
            int newTop = targetLevel * TRACK_TOP;
            // The animation reads the current level as its start, so it must run before
            // updateLevelValue.
            updateLevelByAnim(baseHolder, newTop);
            baseHolder.updateLevelValue();
            updateLevelList(baseHolder);
            if (baseHolder.itemView instanceof BaseTrackView) {
                ((BaseTrackView) baseHolder.itemView).setParentBottom(false);
            }
        }
    }

    /**
     * One animator is shared by all holders, so only one level animation runs at a time; starting
     * a new one cancels the previous.
     */
    private ValueAnimator levelAnimator;

    /**
     * ValueAnimator.cancel does not jump to the end value, so the view stays where the last frame
     * placed it.
     */
    private void pauseLevelAnim() {
        if (levelAnimator != null && levelAnimator.isRunning()) {
            levelAnimator.pause();
            levelAnimator.cancel();
        }
    }

    /**
     * Left edge, start top and size are captured before starting, so each frame only moves the
     * view vertically. E.g. from level 1 to target 3 the top goes from TRACK_TOP to 3 * TRACK_TOP
     * over 80 ms.
     */
    private void updateLevelByAnim(BaseHolder baseHolder, final int newTop) {
        if (levelAnimator != null && levelAnimator.isRunning()) {
            levelAnimator.pause();
            levelAnimator.cancel();
        }
        int curLeft = baseHolder.getBeginPx();
        int curTop = baseHolder.getLevel() * TRACK_TOP;
        int itemWidth = baseHolder.itemView.getMeasuredWidth();
        int itemHeight = baseHolder.itemView.getMeasuredHeight();
        levelAnimator = ValueAnimator.ofInt(curTop, newTop);
        levelAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            baseHolder.itemView.layout(curLeft, value, curLeft + itemWidth, value + itemHeight);
        });
        levelAnimator.setDuration(80L);
        levelAnimator.start();
    }

    /**
     * Acts only when the target is at or beyond the bottom: it commits the level, moves the map
     * entry and pushes the change to the adapter. The scroll is posted so it runs after the
     * current event handling finishes.
     */
    private void updateHolderLevelAfterPress(int holderPosition) {
        BaseHolder baseHolder = mHolderList.get(holderPosition);
        int targetLevel = baseHolder.getTargetLevel();
        if (targetLevel >= totalLevel) {
            baseHolder.updateLevelValue();
            updateLevelList(baseHolder);
            callbackHolderLevelRefresh(baseHolder);
            post(() -> scrollToLevel(baseHolder.getLevel()));
        }
    }

    /**
     * The bounds passed in are not used for placement; children go by level and beginPx.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(l, t, r, b);
    }

    private void layoutChildren(int l, int t, int r, int b) {
        Logger.LOGE("timee", "layoutChildren parentLeft=" + getPaddingLeft() + ",parentRight=" + (r - l - getPaddingRight()) + ",parentTop=" + getPaddingTop() + ",parentBottom=" + (b - t - getPaddingBottom()));
        for (int index = 0; index < mHolderList.size(); index++) {
            // Each holder is placed by layoutHolderImp, which skips holders in STATE_MOVE.
            layoutHolderImp(index, "layoutChildren");
        }
        layoutBottomLineView();
    }

    /**
     * Spans the last TRACK_BOTTOM_H pixels of the group's height, at the width it was measured to.
     */
    private void layoutBottomLineView() {
        if (bottomLineView == null) {
            initBottomLineView();
        }
        int width = bottomLineView.getMeasuredWidth();
        int curTop = getHeight() - TrackGroupConstants.TRACK_BOTTOM_H;
        bottomLineView.layout(0, curTop, width, getHeight());
    }

    /**
     * The incoming specs don't set this group's own size; with no holders the height falls back to
     * three levels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemCount = mHolderList.size();
        if (itemCount == 0) {
            measureWHWithIndex(3);
        } else {
            measureChildImp(itemCount, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * lastIndex is the level count; -1 keeps the current measured height, so the content keeps its
     * size while a holder moves. Width is the project length in pixels plus TRACK_EXTRA, or 0
     * without an adapter. E.g. lastIndex 5 gives height 5 * TRACK_TOP and totalLevel 5.
     */
    private void measureWHWithIndex(int lastIndex) {
        int height;
        if (lastIndex < 0) {
            height = getMeasuredHeight();
        } else {
            height = (TrackGroupConstants.TRACK_HEIGHT + TrackGroupConstants.TRACK_DIVIDER) * lastIndex;
        }
        int width = 0;
        if (mAdapter != null) {
            width = TrackCalHelper.timeToPx(mAdapter.getProjectTotalTime()) + TrackGroupConstants.TRACK_EXTRA;
            Logger.LOGE("监听事件回溯", "  maxWidth =" + width + "，总时长=" + mAdapter.getProjectTotalTime());
        }
        setMeasuredDimension(width, height);
        measureBottomLineView(width, height);
        if (lastIndex >= 3) {
            this.totalLevel = lastIndex;
        }
    }

    /**
     * Level count is max(3, highest level + 1): holders on levels 0, 2 and 4 give 5. Reaching a
     * holder in STATE_MOVE stops the loop with -1, so holders after it are not measured in this
     * pass.
     */
    private void measureChildImp(int childCount, int widthMeasureSpec, int heightMeasureSpec) {
        int lastIndex = 3;
        for (int index = 0; index < childCount; index++) {
            BaseHolder baseHolder = measureHolderImp(index, widthMeasureSpec, heightMeasureSpec);
            if (baseHolder.getHolderState() == BaseHolder.STATE_MOVE) {
                lastIndex = -1;
                break;
            }
            int calLevel = baseHolder.getLevel() + 1;
            if (calLevel > 3) {
                lastIndex = Math.max(lastIndex, calLevel);
            }
        }
        measureWHWithIndex(lastIndex);
    }


    /**
     * The line's existing layout params are changed in place so its width follows the content
     * width.
     */
    private void measureBottomLineView(int contentWidth, int contentHeight) {
        if (bottomLineView == null) {
            initBottomLineView();
        }
        ViewGroup.LayoutParams layoutParams = bottomLineView.getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = TrackGroupConstants.TRACK_BOTTOM_H;
        Logger.LOGE("bottomView", " measureBottomLineView width=" + contentWidth + ",height=" + TrackGroupConstants.TRACK_BOTTOM_H);
        measureChild(bottomLineView, contentWidth, contentHeight);
    }

    /**
     * Every track is sized to its holder's real pixel length by the fixed TRACK_HEIGHT; layout
     * params are created when the view has none yet.
     */
    private BaseHolder measureHolderImp(int measurePosition, int widthMeasureSpec, int heightMeasureSpec) {
        BaseHolder baseHolder = mHolderList.get(measurePosition);
        ViewGroup.LayoutParams layoutParams = baseHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(baseHolder.getRealTotalPx(), TrackGroupConstants.TRACK_HEIGHT);
        }
        layoutParams.width = baseHolder.getRealTotalPx();
        layoutParams.height = TrackGroupConstants.TRACK_HEIGHT;
        baseHolder.itemView.setLayoutParams(layoutParams);
        measureChild(baseHolder.itemView, widthMeasureSpec, heightMeasureSpec);
        return baseHolder;
    }


    /**
     * The parent must be a ScrollView, or the cast throws. The viewport is taken as three levels
     * high. With TRACK_TOP 100 and scrollY 150 (visible 150–450): level 0 scrolls to 0, level 1 to
     * 100, level 3 stays put, level 4 scrolls by 50 and level 6 by 250.
     */
    private void scrollToLevel(int level) {
        ScrollView scrollView = (ScrollView) getParent();
        //1. 获取当前Y轴的滚动位置
        int scrollY = scrollView.getScrollY();
        int scrollYBottom = scrollY + 3 * TRACK_TOP;
        Logger.LOGE("scrollToLevel", "  1. 获取当前Y轴的滚动位置 scrollY=" + scrollY + ",scrollYBottom=" + scrollYBottom + ",level=" + level);
        //2. 该level的上下位置
        int top = level * TRACK_TOP;
        int bottom = top + TRACK_TOP;
        Logger.LOGE("scrollToLevel", "  2. 目标层级的上下位置 levelTop=" + top + ",levelBottom=" + bottom);
        //3.1 完全在上方
        //3.2 部分在上方，只有滑动位置在该level上部分，才滑动到该level的top。
        //3.3 该层级完全处于预览范围内
        //3.4 部分在下方，只有滑动位置在该level下部分，才向下滑动到该level的bottom。
        if (scrollY >= bottom) {
            Logger.LOGE("scrollToLevel", "  3.1 目标层级完全处于上方区域");
            scrollView.smoothScrollTo(scrollView.getScrollX(), top);
        } else if (scrollY > top) {
            Logger.LOGE("scrollToLevel", "  3.2 目标层级部分处于上方区域");
            scrollView.smoothScrollTo(scrollView.getScrollX(), top);
        } else if (scrollYBottom >= bottom) {
            Logger.LOGE("scrollToLevel", "  3.3 目标层级在预览范围内哟");
        } else if (scrollYBottom >= top) {
            int distance = bottom - scrollYBottom;
            Logger.LOGE("scrollToLevel", "  3.4 目标层级部分处于下方区域 distance=" + distance);
            scrollView.smoothScrollBy(0, distance);
        } else {
            Logger.LOGE("scrollToLevel", "  3.5 目标层级完全处于下方区域");
            scrollView.smoothScrollBy(0, bottom - scrollYBottom);
        }
    }


    /**
     * Only touch state 1 has an effect here; other states leave the hint line as it is.
     */
    public final void updateTouchState(int touchState) {
        if (touchState == 1) {
            bottomLineView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(bottomLineView, GONE);
        }
    }

    @Override
    public BaseHolder findViewHolder(int position) {
        return mHolderList.get(position);
    }

    @Override
    public int getHolderSize() {
        return mHolderList.size();
    }

    @Override
    public int filterHolderDragMove(BaseHolder targetHolder, int newBegin, int newTotal, boolean isDragLeft, int dragValue) {
        BaseHolder closedHolder = logicHelper.getClosedHolder(levelHolder, targetHolder, isDragLeft, newBegin);
        Logger.LOGE("filterDragMove", "  过滤拖拽的宽度 " + closedHolder + ",beginPx=" + newBegin + ",moveX=" + dragValue);
        if (closedHolder == null) {
            return dragValue;
        }
        return logicHelper.filterHolderDragMoveX(closedHolder, isDragLeft, dragValue, newBegin, newTotal);
    }

    @Override
    public int calHolderLevel(int position, long totalStartTime, long totalDuration) {
        int beginPx = TrackCalHelper.timeToPx(totalStartTime);
        int totalPx = TrackCalHelper.timeToPx(totalDuration);
        Logger.LOGE("calHolderLevel ", "开始计算新的层级 beginPx=" + beginPx + ",totalPx=" + totalPx);
        return logicHelper.calHolderLevel(levelHolder, position, beginPx, totalPx);
    }

    @Override
    public void onItemAutoScroll(boolean reachHeader, boolean reachTail, boolean scrollRight, int beginPosition, int endPosition, boolean start, boolean end) {
        if (multiTrackListener != null) {
            multiTrackListener.mtgAutoScroll(reachHeader, reachTail, scrollRight, beginPosition, endPosition, start, end);
        }
    }

    /**
     * Looks up by list index and ignores out-of-range values; bringToFront reorders the children
     * so this track draws above the others.
     */
    public void bringChildToFront(int holderPosition) {
        BaseHolder baseHolder = getViewHolder(holderPosition);
        if (baseHolder != null) {
            baseHolder.itemView.bringToFront();
        }
    }

    /**
     * Out-of-range positions are ignored.
     */
    private void recordViewHolder(int holderPosition) {
        if (holderPosition < 0) {
            return;
        }
        if (holderPosition >= mHolderList.size()) {
            return;
        }
        BaseHolder moveHolder = mHolderList.get(holderPosition);
        updateViewHolderCoincide(moveHolder);
        resetLevelList();
    }

    /**
     * Overlap means the half-open ranges [begin, begin + total) intersect. E.g. a holder at 100
     * with length 200 covers [100, 300) and a moved one at 250 with length 100 covers [250, 350);
     * they overlap, so the other holder, not the moved one, goes up to moveLevel + 1, the adapter
     * is told, and the check repeats for the displaced holder.
     */
    private void updateViewHolderCoincide(BaseHolder moveHolder) {
        int moveLevel = moveHolder.getLevel();
        List<BaseHolder> baseHolders = levelHolder.get(moveLevel);
        Logger.LOGE(TAG, "  检查 是否有重合，" + moveHolder);
        if (baseHolders == null || baseHolders.isEmpty()) {
            Logger.LOGE(TAG, "  检查  当前层级完全是null的哟");
            return;
        }
        for (BaseHolder holder : baseHolders) {
            Logger.LOGE(TAG, "  检查重合 holder=" + holder + ",======moveHolder=" + moveHolder);
            if (holder == moveHolder) {
                continue;
            }
            int beginPx = holder.getBeginPx();
            int totalPx = holder.getTotalPx();
            Logger.LOGE(TAG, "  检查 是否重合 beginPx=" + beginPx + ",totalPx=" + totalPx + ",targetBegin=" + moveHolder.getBeginPx() + ",targetTotal=" + moveHolder.getTotalPx());
            if (!((beginPx + totalPx) > moveHolder.getBeginPx() && beginPx < (moveHolder.getBeginPx() + moveHolder.getTotalPx()))) {
                continue;
            }
            holder.updateHolderLevel(moveLevel + 1);
            Logger.LOGE(TAG, "  检查  有重合 更新位置 " + holder);
            callbackHolderLevelRefresh(holder);
            updateViewHolderCoincide(holder);
        }
    }

    /**
     * Only a MultiTrackAdapter is updated; the holder's changed level is pushed back into its
     * data.
     */
    private void callbackHolderLevelRefresh(BaseHolder baseHolder) {
        if (mAdapter instanceof MultiTrackAdapter) {
            ((MultiTrackAdapter) mAdapter).updateHolderData((MultiTrackAdapter.ViewHolder) baseHolder, baseHolder.getAdapterPosition(), true);
        }
    }

    /**
     * Detaches the holder from this group, removes its view, and drops it from the level map under
     * its current level.
     */
    private boolean removeChildView(int removePosition) {
        if (removePosition < 0) {
            return false;
        }
        if (removePosition >= mHolderList.size()) {
            return false;
        }
        BaseHolder removedHolder = mHolderList.remove(removePosition);
        removedHolder.setContentGroup(null);
        removeView(removedHolder.itemView);
        removeFromLevelList(removedHolder);
        return true;
    }

    /**
     * Any non-negative position is accepted. Scrolling is posted so it runs after the new holder
     * has been added and bound.
     */
    private boolean insertChildView(int insertPosition) {
        if (insertPosition < 0) {
            return false;
        }
        BaseHolder baseHolder = createViewHolder(insertPosition);
        post(() -> scrollToLevel(baseHolder.getLevel()));
        return true;
    }

    /**
     * The order matters: add the view, hook its touch callback, attach this group, bind (which
     * sets the level and pixels), resolve overlaps, then insert into mHolderList and the map. The
     * item view must be a BaseTrackView, or the cast throws.
     */
    private BaseHolder createViewHolder(int adapterPosition) {
        BaseHolder baseHolder = mAdapter.onCreateViewHolder(this, adapterPosition);
        baseHolder.holderPosition = adapterPosition;
        addView(baseHolder.itemView);
        ((BaseTrackView) baseHolder.itemView).setTrackViewCallback((left, motionEvent) -> dispatchEventToOtherView(left, motionEvent, baseHolder));
        baseHolder.setContentGroup(MultiTrackContentGroup.this);
        mAdapter.onBindViewHolder(baseHolder, adapterPosition, "");
        checkViewHolder(baseHolder);
        mHolderList.add(adapterPosition, baseHolder);
        add2LevelList(baseHolder);
        return baseHolder;
    }

    /**
     * Called by a track view for its left or right edge. Among same-level holders on that side,
     * the first whose range touches the DP_22-wide band just outside this holder's edge gets the
     * event. E.g. with begin 500, the left band is [500 - DP_22, 500], so a holder spanning 300 to
     * 495 qualifies when DP_22 is at least 5.
     */
    private boolean dispatchEventToOtherView(boolean leftFloat, MotionEvent ev, BaseHolder baseHolder) {
        int targetLevel = baseHolder.getLevel();
        List<BaseHolder> currentLevelList = levelHolder.get(targetLevel);
        if (baseHolder == null || currentLevelList.isEmpty()) {
            return false;
        }
        //获取本身的 起始位置和 终点位置
        int leftLimit = baseHolder.getBeginPx() - BaseHolder.DP_22;
        int leftMax = baseHolder.getBeginPx();
        int rightLimit = baseHolder.getBeginPx() + baseHolder.getTotalPx() + BaseHolder.DP_22;
        int rightMin = baseHolder.getBeginPx() + baseHolder.getTotalPx();
        Logger.LOGE("dispatchEventToOtherView", "  分发事件 限制位置 leftLimit=[" + leftLimit + "," + leftMax + " ]," + "rightLimit=[" + rightMin + "," + rightLimit + " ]");
        for (int index = 0; index < currentLevelList.size(); index++) {
            BaseHolder holder = currentLevelList.get(index);
            //同一个监听事件的对象 跳过
            if (holder == baseHolder) {
                Logger.LOGE("dispatchEventToOtherView", "  分发事件 同一个holder 跳过");
                continue;
            }
            // 只需要直接给符合范围内的第一个分发即可。
            if (leftFloat) {
                if (holder.getBeginPx() > baseHolder.getBeginPx()) {
                    continue;
                }
            } else {
                if (holder.getBeginPx() < baseHolder.getBeginPx()) {
                    continue;
                }
            }
            int holderStart = holder.getBeginPx();
            int holderTotal = holder.getTotalPx();
            if (leftFloat) {
                //只有在 leftLimit和leftMax之间的 事件
                if (holderStart + holderTotal < leftLimit || holderStart > leftMax) {
                    Logger.LOGE("dispatchEventToOtherView", "  分发事件 小于开始px 跳过");
                    continue;
                }
            } else {
                //只有在rightLimit和rightMin之间的 事件
                if (holderStart > rightLimit || holderStart + holderTotal < rightMin) {
                    Logger.LOGE("dispatchEventToOtherView", "  分发事件 大于结束px 跳过");
                    continue;
                }
            }
            Logger.LOGE("dispatchEventToOtherView", "  分发事件 找到了分发的对象哟 holder=" + holder);
            return holder.itemView.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * When two holders overlap, the one that starts later moves up a level (on equal starts, the
     * existing holder moves); the adapter is told and the moved holder is checked again. E.g. new
     * [100, 300) against existing [200, 400) lifts the existing one, while against [50, 150) the
     * new holder rises and is rechecked on level + 1.
     */
    private synchronized void checkViewHolder(BaseHolder baseHolder) {
        int targetLevel = baseHolder.getLevel();
        List<BaseHolder> currentLevelList = levelHolder.get(targetLevel);
        if (currentLevelList == null || currentLevelList.isEmpty()) {
            updateLevelList(baseHolder);
            Logger.LOGE(TAG, " checkViewHolder  检查  当前层级完全是null的哟");
            return;
        }
        for (BaseHolder holder : currentLevelList) {
            if (holder == baseHolder) {
                continue;
            }
            int beginPx = holder.getBeginPx();
            int totalPx = holder.getTotalPx();
            Logger.LOGE(TAG, " checkViewHolder  检查 是否重合 beginPx=" + beginPx + ",totalPx=" + totalPx + ",targetBegin=" + baseHolder.getBeginPx() + ",targetTotal=" + baseHolder.getTotalPx());
            //如果有重叠，那么靠后的那个移到上一层级。
            if (!(beginPx + totalPx > baseHolder.getBeginPx() && beginPx < (baseHolder.getBeginPx() + baseHolder.getTotalPx()))) {
                continue;
            }
            if (beginPx >= baseHolder.getBeginPx()) {
                holder.updateHolderLevel(targetLevel + 1);
                callbackHolderLevelRefresh(holder);
                checkViewHolder(holder);
            } else {
                baseHolder.updateHolderLevel(targetLevel + 1);
                Logger.LOGE(TAG, "checkViewHolder  检查  有重合 更新位置 " + holder);
                callbackHolderLevelRefresh(baseHolder);
                checkViewHolder(baseHolder);
            }
        }
        // Moves the holder's map entry if its level now differs from its old level.
        updateLevelList(baseHolder);
    }


    /**
     * Files the holder under its current level, creating that level's list on first use and
     * ignoring a holder already listed.
     */
    private void add2LevelList(BaseHolder baseHolder) {
        CopyOnWriteArrayList<BaseHolder> levelHolders = levelHolder.get(baseHolder.getLevel());
        if (levelHolders == null) {
            levelHolders = new CopyOnWriteArrayList<>();
        }
        if (levelHolders.contains(baseHolder)) {
            Logger.LOGE("更新层级关系", "add2LevelList error 已存在" + baseHolder);
            return;
        }
        levelHolders.add(baseHolder);
        levelHolder.put(baseHolder.getLevel(), levelHolders);
        Logger.LOGE("更新层级关系", "add2LevelList " + baseHolder);
    }

    /**
     * Looks under the holder's current level, so call it before anything changes the level, as
     * bindHolder does.
     */
    private void removeFromLevelList(BaseHolder removedHolder) {
        CopyOnWriteArrayList<BaseHolder> levelHolders = levelHolder.get(removedHolder.getLevel());
        if (levelHolders != null) {
            boolean result = levelHolders.remove(removedHolder);
            Logger.LOGE("更新层级关系", "removeFromLevelList result=" + result);
        } else {
            Logger.LOGE("更新层级关系", "removeFromLevelList error levelHolders != null");
        }
        levelHolder.put(removedHolder.getLevel(), levelHolders);
    }

    /**
     * No-op when the old and current levels match; otherwise the holder is removed from the old
     * level's list by identity and filed under the new level.
     */
    private void updateLevelList(BaseHolder baseHolder) {
        int oldLevel = baseHolder.getOldLevel();
        int curLevel = baseHolder.getLevel();
        Logger.LOGE("更新层级关系", "updateLevelList " + baseHolder);
        if (oldLevel == curLevel) {
            return;
        }
        List<BaseHolder> adjustList = levelHolder.get(baseHolder.getOldLevel());
        if (adjustList != null) {
            BaseHolder find;
            for (int index = 0; index < adjustList.size(); index++) {
                find = adjustList.get(index);
                if (find == baseHolder) {
                    Logger.LOGE("更新层级关系", "  移除掉oldLevel中的holder=" + adjustList.remove(index));
                    break;
                }
            }
        }
        add2LevelList(baseHolder);
    }

    /**
     * Rebuilds the map from scratch in list order, using each holder's current level.
     */
    private void resetLevelList() {
        levelHolder.clear();
        Logger.LOGE("更新层级关系", "  resetLevelList");
        for (int index = 0; index < mHolderList.size(); index++) {
            add2LevelList(mHolderList.get(index));
        }
    }

    /**
     * Returns the position stored on the holder when it was created.
     */
    public final int getViewHolderPosition(BaseHolder baseHolder) {
        int childCount = getChildCount();
        int realPosition = baseHolder.holderPosition;
        Logger.LOGE("getViewHolderPosition", " 获取真实的 realPosition=" + realPosition + "，childCount=" + childCount);
        return realPosition;
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing.
     */
    public final BaseHolder getViewHolder(int childIndex) {
        if (childIndex < 0) {
            return null;
        }
        if (childIndex >= mHolderList.size()) {
            return null;
        }
        return mHolderList.get(childIndex);
    }

}
