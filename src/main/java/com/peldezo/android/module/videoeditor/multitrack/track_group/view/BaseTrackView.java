/*
 * Base view for a node on a multitrack timeline: it draws the node's content, state overlay and
 * drag areas, and turns touches into node callbacks. Each onDraw computes an inner clip rect, lets
 * the subclass draw into it and draws the text. It then draws the mask, plus the selection frame
 * in the select state, and finally passes dragSpace to NodeViewDrawer with the current size.
 * findTouchPosition hit-tests against dragSpace. Every touch event goes first to
 * TrackNodeEventHelper, which reports drags and presses through the TouchEventCallback methods
 * here; these forward to the TrackViewTouchListener, while cross-view dispatch goes to the
 * TrackViewCallback.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.logic.TrackNodeEventHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.draw.NodeViewDrawer;
import com.peldezo.android.module.videoeditor.multitrack.view.INodeView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTrackView extends View implements INodeView, TrackNodeEventHelper.TouchEventCallback {

    public static final String TAG = BaseTrackView.class.getSimpleName();

    /**
     * IMG_W is the width kept free at each horizontal edge outside the content rect, and
     * subclasses use it as their x origin. These sizes are computed once, at class load, from the
     * application context.
     */
    public static final int IMG_W = DensityUtil.dip2Px(VidaApplication.getContext(), 22);
    public static final int DP_1 = DensityUtil.dip2Px(VidaApplication.getContext(), 1);
    public static final int DP_0_5 = DensityUtil.dip2Px(VidaApplication.getContext(), 0.5f);

    private boolean isParentBottom; //父容器，是否是底层容器
    protected TrackType viewType;
    protected BaseNodeBean nodeBean;
    private TrackViewTouchListener viewTouchListener;
    private TrackViewCallback callback;
    private String content;
    private NodeViewDrawer viewDrawer;
    /**
     * A new view starts selected, so it draws the selection frame until changeState sets another
     * state.
     */
    private NodeState nodeState = NodeState.STATE_SELECT;
    //绘制节点的剪切区域
    private final Rect clipRect = new Rect();
    //拖动节点的有效区域
    private final HashMap<Integer, Rect> dragSpace = new HashMap<>();
    //事件处理助手
    private final TrackNodeEventHelper eventHelper;

    public BaseTrackView(Context context) {
        super(context);
        initDrawer();
        // The helper is built with this view and also gets it as its callback. Drag and press
        // events therefore come back through the TouchEventCallback methods below.
        this.eventHelper = new TrackNodeEventHelper(this);
        eventHelper.setTouchEventListener(this);
        setOnLongClickListener(v -> {
            Logger.LOGE("dispatchEventToOtherView", "  触发节点 长按");
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            //长按后切换为拖动状态
            eventHelper.setTouchState(1);
            // Raising the view keeps it above sibling nodes while it is dragged. With no listener,
            // or a listener returning false, the long press is not consumed, and the release can
            // still fire the click listener.
            bringToFront();
            return callbackViewPressStart();
        });

        setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Logger.LOGE("hero", "  触发节点 点击 ");
            callbackViewClick();
        });
    }

    private void initDrawer() {
        this.viewDrawer = NodeViewDrawer.getInstance();
    }

    public void setTouchEventListener(TrackViewTouchListener viewTouchListener) {
        this.viewTouchListener = viewTouchListener;
    }

    public void setTrackViewCallback(TrackViewCallback callback) {
        this.callback = callback;
    }

    public void setViewType(TrackType viewType) {
        this.viewType = viewType;
    }

    //设置绘制文字
    public void setText(String content) {
        this.content = content;
        invalidate();
    }

    public void setParentBottom(boolean parentBottom) {
        isParentBottom = parentBottom;
    }

    public abstract void drawContentImp(Canvas canvas, Rect rect);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //分发所有的事件
        eventHelper.dispatchTouchEvent(getParent(), ev);
        // The helper's result is ignored. Normal dispatch still runs, so onTouchEvent receives
        // every event too.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the helper consumes an event, View's own handling is skipped for it, including
        // click and long-click detection.
        if (eventHelper.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1、绘制内容
        drawContent(canvas);
        //2、绘制状态
        if (nodeState == NodeState.STATE_SELECT) {
            // A selected node gets the frame plus the plain mask and a pressed node gets the press
            // mask. Any other state gets only the plain mask.
            drawSelectView(canvas, viewType);
            drawMaskView(canvas, false);
        } else if (nodeState == NodeState.STATE_PRESS) {
            drawMaskView(canvas, true);
        } else {
            drawMaskView(canvas, false);
        }
        //3、计算可选的区域
        calculationSelectRect();
    }

    /**
     * This runs at the end of every onDraw, so the shared dragSpace map is handed to calSelectRect
     * with the latest width and height.
     */
    private void calculationSelectRect() {
        int frameW = getWidth();
        int frameH = getHeight();
        viewDrawer.calSelectRect(frameW, frameH, dragSpace);
    }

    //绘制内容
    private void drawContent(Canvas canvas) {
        //先剪切到绘制边界
        int maxX = getWidth() - IMG_W - DP_0_5;
        int height = getHeight();
        // The content area leaves IMG_W plus DP_0_5 at each side and DP_1 at top and bottom. For
        // example, a 300x120 view with IMG_W 66, DP_0_5 2 and DP_1 3 gives (68, 3, 232, 117). The
        // mask reuses this rect, so content must be drawn first in each frame.
        clipRect.set(IMG_W + DP_0_5, DP_1, maxX, height - DP_1);
        drawContentImp(canvas, clipRect);
        Logger.LOGE("NodeViewDrawer", "  绘制多轨道控件的内容区域 rect=" + clipRect);
        drawTextImp(canvas, clipRect);
    }

    //绘制遮罩层
    private void drawMaskView(Canvas canvas, boolean stateIsPress) {
        // The mask gets the content rect set earlier in the same onDraw, not the full view bounds.
        viewDrawer.drawMask(canvas, clipRect, stateIsPress);
    }

    //绘制选中框
    private void drawSelectView(Canvas canvas, TrackType viewType) {
        viewDrawer.drawSelectState(getWidth(), getHeight(), canvas, dragSpace, viewType);
    }

    //绘制文本
    private void drawTextImp(Canvas canvas, Rect clipRect) {
        // content is null until setText is called, and it is passed to the drawer as is.
        viewDrawer.drawText(canvas, clipRect, content);
    }

    @Override
    public void setNodeData(BaseNodeBean nodeData) {
        this.nodeBean = nodeData;
    }

    @Override
    public void refreshWH(int width, int height) {
        // Missing params are created only as a holder. Both sizes are then overwritten, and
        // setLayoutParams requests a new layout.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    public void changeState(NodeState state) {
        Logger.LOGE(TAG, "  触发了修改当前状态 " + state + ",nodeBean=" + this.nodeBean);
        // The state is mirrored into nodeBean when one is set. Selecting also raises the view, and
        // invalidate redraws the overlay for the new state.
        this.nodeState = state;
        if (state == NodeState.STATE_SELECT) {
            bringToFront();
        }
        if (nodeBean != null) {
            nodeBean.setState(state);
        }
        invalidate();
    }

    public boolean isViewSelectState() {
        return nodeState == NodeState.STATE_SELECT;
    }

    /**
     * Returns the key of a drag rect that contains the point (view coordinates), or -1 if none
     * does. If rects overlap, HashMap iteration order decides which key is returned.
     */
    public int findTouchPosition(int x, int y) {
        Logger.LOGE("hero", "findTouchPosition==" + dragSpace.size());
        for (Map.Entry<Integer, Rect> entry : dragSpace.entrySet()) {
            Rect rect = entry.getValue();
            Logger.LOGE("hero", "  findTouchPosition " + x + ",y=" + y + ",value=" + rect);
            if (rect.contains(x, y)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public NodeState getNodeState() {
        return nodeState;
    }

    @Override
    public boolean viewStateIsBottom() {
        return isParentBottom;
    }

    @Override
    public boolean dispatchOtherTouchEvent(boolean toDown, MotionEvent ev) {
        // Without a callback, the event is reported as not handled.
        if (callback != null) {
            return callback.dispatchOtherTouchEvent(toDown, ev);
        }
        return false;
    }

    @Override
    public void onViewDragStart() {
        bringToFront();
    }

    @Override
    public void onViewDragEnd(boolean toDown) {
        callbackViewDragEnd(toDown);
    }

    @Override
    public void onViewDragMove(boolean toDown, int times, float timesPx) {
        callbackViewDragMove(toDown, times, timesPx);
    }

    @Override
    public void onViewPressEnd() {
        callbackViewPressEnd();
    }

    @Override
    public int onViewPressMoveY(boolean toDown) {
        // A vertical press move counts only if the listener accepts it. The helper then gets a
        // shift of one view height: on a 120 px view, 120 for down and -120 for up; otherwise it
        // gets 0.
        boolean success = callbackViewPressMoveY(toDown);
        if (success) {
            return toDown ? getHeight() : -getHeight();
        }
        return 0;
    }

    @Override
    public void onViewPressMoveX(int times, float timesPx) {
        callbackViewPressMoveX(times, timesPx);
    }

    /**
     * Each of these forwarding helpers does nothing when no listener is set, and the boolean ones
     * return false in that case.
     */
    private void callbackViewClick() {
        if (viewTouchListener != null) {
            viewTouchListener.onViewClick(this);
        }
    }

    private boolean callbackViewPressStart() {
        if (viewTouchListener != null) {
            return viewTouchListener.onViewPressStart(this);
        }
        return false;
    }

    private void callbackViewPressEnd() {
        if (viewTouchListener != null) {
            viewTouchListener.onViewPressEnd(this);
        }
    }

    private void callbackViewPressMoveX(int times, float timesPx) {
        if (viewTouchListener != null) {
            viewTouchListener.onViewPressMoveX(times, timesPx);
        }
    }

    private boolean callbackViewPressMoveY(boolean toDown) {
        if (viewTouchListener != null) {
            return viewTouchListener.onViewPressMoveY(toDown);
        }
        return false;
    }


    private void callbackViewDragMove(boolean toDown, int times, float timesPx) {
        if (viewTouchListener != null) {
            viewTouchListener.onViewDragMove(toDown, times, timesPx);
        }
    }

    private void callbackViewDragEnd(boolean toDown) {
        if (viewTouchListener != null) {
            viewTouchListener.onViewDragEnd(toDown, this);
        }
    }

    /**
     * Receives the node's gestures. The boolean press methods report whether the listener accepted
     * the press or the vertical move.
     */
    public interface TrackViewTouchListener {
        void onViewClick(View v);

        void onViewDragMove(boolean toDown, int times, float timesPx);

        void onViewDragEnd(boolean toDown, View view);

        boolean onViewPressStart(View view);

        void onViewPressMoveX(int times, float timesPx);

        boolean onViewPressMoveY(boolean toDown);

        void onViewPressEnd(View view);
    }

    /**
     * Receives events the helper passes on for another view, together with the helper's direction
     * flag.
     */
    public interface TrackViewCallback {
        boolean dispatchOtherTouchEvent(boolean isDownToUp, MotionEvent ev);
    }
}
