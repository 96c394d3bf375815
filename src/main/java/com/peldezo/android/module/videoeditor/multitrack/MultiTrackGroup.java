/*
 * Vertically scrolling container holding a single MultiTrackContentGroup. Horizontal scrolling is
 * done by shifting that child's leftMargin rather than by scrollX. Track queries and drag or move
 * handling are forwarded to the adapter, with neutral defaults when it is not a MultiTrackAdapter.
 * The listeners are kept in fields, so a content group created later by setAdapter still gets
 * them.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.track_group.TrackGroupConstants;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.MultiTrackContentGroup;

/**
 * 多轨道容器
 * <p>
 * 这里面放一个 MultiTrackContentGroup
 * <p>
 * 这个内容容器 需要动态设置适配器
 * 这样轨道的容器，就简化了功能，只是作为一个 多个轨道的集合的容器
 */
public class MultiTrackGroup extends ScrollView implements IScrollerView {

    /**
     * Log tag for visibility and scroll messages.
     */
    public static final String TAG = MultiTrackGroup.class.getSimpleName();

    //实际时间轴的中间值
    public static final int SCREEN_W = DensityUtil.getScreenWidth(VidaApplication.getContext()) / 2;

    //轨道额外宽度的一半
    public static final int DP_22 = TrackGroupConstants.TRACK_EXTRA / 2;

    /**
     * Kept so setAdapter can hand it to a content group created after this setter ran.
     */
    private OnMultiTrackListener multiTrackListener;
    /**
     * Comes from HorizontalScrollView through setScrollerClickListener. Until then, clicks on this
     * container are only logged.
     */
    private View.OnClickListener mInvalidClickListener;

    public MultiTrackGroup(Context context) {
        this(context, null);
    }

    public MultiTrackGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTrackGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //允许子View越界绘制
        setClipChildren(false);
        //隐藏水平滚动条
        setHorizontalScrollBarEnabled(false);
        //子控件的点击监听
        setOnClickListener(view -> {
            // Analytics hook, run before the click is logged and forwarded.
            VdsAgent.lambdaOnClick(view);
            Logger.LOGE("监听事件回溯", "  点击了多轨道容器哟 MultiTrackGroup");
            //回调出去
            if (mInvalidClickListener != null) {
                mInvalidClickListener.onClick(view);
            }
        });
    }


    /**
     * 这里可以设置 间距。为了中间的空间
     *
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        // Child 0 is reused and cast to MultiTrackContentGroup. Otherwise one is created with a
        // left margin of half the screen width minus half the extra track width, and scrollByX
        // later shifts that margin. Both listeners are re-applied on each call.
        MultiTrackContentGroup contentGroup;
        if (getChildCount() > 0) {
            contentGroup = (MultiTrackContentGroup) getChildAt(0);
        } else {
            contentGroup = new MultiTrackContentGroup(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            //这里的left一定要放对
            layoutParams.leftMargin = SCREEN_W - DP_22;
            addView(contentGroup, layoutParams);
        }
        //这里设置的adapter，永远只有 一个child
        contentGroup.setAdapter(adapter);
        //设置事件，OnMultiTrackListener 是有上下文关系的，后期需要处理
        contentGroup.setContentListener(multiTrackListener);
        //子view的点击监听
        contentGroup.setInvalidClickListener(mInvalidClickListener);
    }

    /**
     * Returns null while no content group exists.
     */
    public BaseAdapter<BaseHolder> getAdapter() {
        if (getChildCount() <= 0) {
            return null;
        }
        MultiTrackContentGroup contentGroup = (MultiTrackContentGroup) getChildAt(0);
        return contentGroup.getAdapter();
    }


    /**
     * Applied at once if a content group exists; otherwise setAdapter applies it later.
     */
    public void setMultiTrackListener(OnMultiTrackListener multiTrackListener) {
        this.multiTrackListener = multiTrackListener;
        if (getChildCount() > 0) {
            MultiTrackContentGroup contentGroup = (MultiTrackContentGroup) getChildAt(0);
            //设置事件，OnMultiTrackListener 是有上下文关系的，后期需要处理
            contentGroup.setContentListener(multiTrackListener);
        }
    }

    /**
     * Passes false as the temporary flag. updateTempTotalTime differs only in passing true, and
     * both ignore adapters that are not MultiTrackAdapter.
     */
    public void updateTotalTime(long totalTime) {
        BaseAdapter<BaseHolder> adapter = getAdapter();
        if (!(adapter instanceof MultiTrackAdapter)) {
            return;
        }
        ((MultiTrackAdapter) adapter).updateTotalTime(totalTime, false);
    }

    public void updateTempTotalTime(long totalTime) {
        BaseAdapter<BaseHolder> adapter = getAdapter();
        if (!(adapter instanceof MultiTrackAdapter)) {
            return;
        }
        ((MultiTrackAdapter) adapter).updateTotalTime(totalTime, true);
    }


    /**
     * 判断当前是否可以自动滚动，交给适配器处理，没有多轨道适配器时默认可以
     */
    public boolean canAutoScroll(int touchX, int legal, boolean isDrag) {
        // Returns true when there is no adapter or it is not a MultiTrackAdapter.
        BaseAdapter<BaseHolder> adapter = getAdapter();
        if (!(adapter instanceof MultiTrackAdapter)) {
            return true;
        }
        return ((MultiTrackAdapter) adapter).canAutoScroll(touchX, legal, isDrag);
    }


    /**
     * 处理节点的拖拽或移动
     *
     * @param comeFrom
     * @param value
     * @param isDrag
     * @param isMove
     */
    public MultiTrackAdapter.DragAndMoveResult dealItemDragOrMove(int comeFrom, int value, boolean isDrag, boolean isMove) {
        // A non-null adapter implies child 0 exists, so the cast below has a view. Without a
        // MultiTrackAdapter, the result is a zero DragAndMoveResult.
        BaseAdapter<BaseHolder> adapter = getAdapter();
        if (adapter == null) {
            return new MultiTrackAdapter.DragAndMoveResult(0, 0);
        }
        MultiTrackContentGroup contentGroup = (MultiTrackContentGroup) getChildAt(0);
        BaseHolder viewHolder = contentGroup.getViewHolder(comeFrom);
        if (adapter instanceof MultiTrackAdapter) {
            return ((MultiTrackAdapter) adapter).dealItemDragOrMove(viewHolder, comeFrom, value, isDrag, isMove);
        } else {
            return new MultiTrackAdapter.DragAndMoveResult(0, 0);
        }
    }


    /**
     * Returns 0 while no content group exists.
     */
    public int getTrackType() {
        if (getChildCount() <= 0) {
            return 0;
        }
        MultiTrackContentGroup contentGroup = (MultiTrackContentGroup) getChildAt(0);
        return contentGroup.getTrackType();
    }

    /**
     * Set only in setVisibility: VISIBLE gives true, and INVISIBLE or GONE gives false. It stays
     * false until setVisibility is first called.
     */
    private boolean visibleState = false;

    public boolean getVisibleState() {
        Logger.LOGE(TAG, "  getVisibleState  " + visibleState);
        return visibleState;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Analytics hook for the visibility change.
        VdsAgent.onSetViewVisibility((View) this, visibility);
        Logger.LOGE(TAG, "  setVisibility  " + visibility);
        if (visibility == VISIBLE) {
            visibleState = true;
        } else {
            visibleState = false;
        }
    }

    /**
     * Implemented outside this file and passed to the content group, which is where mtgAutoScroll
     * is raised during drags and moves.
     */
    public interface OnMultiTrackListener {

        /**
         * 拖拽，或移动的时候，会触发autoScroll
         *
         * @param isLeft
         * @param isRight
         * @param isFis
         * @param fromFrame
         * @param moveX
         * @param isDrag    是否是拖移
         * @param isTemp    是否是占位的临时通知
         */
        void mtgAutoScroll(boolean isLeft, boolean isRight, boolean isFis, int fromFrame, int moveX, boolean isDrag, boolean isTemp);

    }


    /**
     * A positive delta reduces the left margin and moves the content left. A margin of 500 with
     * delta 30 becomes 470. actionType and from are ignored, and setLayoutParams triggers a new
     * layout.
     */
    @Override
    public void scrollByX(int moverX, int actionType, String from) {
        if (getChildCount() > 0) {
            View contentView = getChildAt(0);
            Logger.LOGD(TAG, " 控制多轨道容器滚动 moveX=" + moverX + ",getChildCount()" + getChildCount() + "," + contentView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.leftMargin -= moverX;
            contentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void beforeScrollByX(int moverX) {
        //不用做预判
    }


    @Override
    public int computeLeftLength() {
        // Always 0, like computeRightLength below.
        return 0;
    }

    @Override
    public int computeRightLength() {
        return 0;
    }

    @Override
    public int computeTotalLength() {
        // Reports this view's own width, not the content group's width.
        return getWidth();
    }

    @Override
    public void getRealRect(Rect rect) {
        // Maps child 0 into the parent's coordinates. A child left of 500, a container left of 0
        // and scrollX 0 give a rect starting at x 500. With no child, the container's own bounds
        // are used.
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            int left = childAt.getLeft() + getLeft() - getScrollX();
            //减去滚动偏移，并换算到父容器坐标
            int top = childAt.getTop() + getTop() - getScrollY();
            rect.set(left, top, left + childAt.getWidth(), top + childAt.getHeight());
            Logger.LOGE("监听事件回溯", "  多轨道容器的范围哟 rect=" + rect);
        } else {
            rect.set(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    @Override
    public void setScrollerClickListener(View.OnClickListener mInvalidClickListener) {
        // Stored so that setAdapter can apply it to a content group created later.
        this.mInvalidClickListener = mInvalidClickListener;
        if (getChildCount() > 0) {
            MultiTrackContentGroup contentGroup = (MultiTrackContentGroup) getChildAt(0);
            contentGroup.setInvalidClickListener(mInvalidClickListener);
        }
    }
}
