/*
 * Keeps one horizontal playhead position for a multi-track timeline and applies every horizontal
 * move to the child views that implement IScrollerView. Moves come from three places: drag and
 * fling gestures through ScrollContainerTouchHelper, the fling animation stepped in computeScroll,
 * and outside calls such as autoScroll, updateCurrentFrame and updateCurrentFrameBySDK. Gesture,
 * fling and autoScroll steps pass through filterMoveX, which clips them to the room left on the
 * VideoTrackGroup child. currentDistance sums the applied pixels: the gesture and fling paths
 * derive currentFrame from it, while the outside calls set currentFrame directly. Results go to
 * one OnHorizontalScrollListener.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.ScrollerHelper;
import com.peldezo.android.module.videoeditor.multitrack.logic.TimeTrackScrollHelper;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.touch_event.ScrollContainerTouchHelper;
import com.peldezo.android.module.videoeditor.multitrack.view.TimeAxisView;

/**
 * 横向 滚动区域容器
 */
public class HorizontalScrollContainer extends ConstraintLayout
        implements ScrollContainerTouchHelper.OnMoveListener, TimeTrackScrollHelper.TimeTrackScrollListener {
    public static final String TAG = HorizontalScrollContainer.class.getSimpleName();
    private OnHorizontalScrollListener mListener;
    /**
     * Shared by the container and its IScrollerView children, so a tap on either reports
     * hscOnClick.
     */
    private final View.OnClickListener mInvalidClickListener = view -> {
        VdsAgent.lambdaOnClick(view);
        callbackClick();
    };
    private ScrollerHelper mScroller;
    /**
     * True from fling() until the first computeScroll pass in which the scroller has finished; it
     * decides whether computeScroll or onMoveEnd sends hscFingerEnd.
     */
    private volatile boolean isStartFling = false;
    private ScrollContainerTouchHelper touchHelper;
    private int currentFrame;
    /**
     * Signed running sum of every applied pixel step; it is never reset here.
     */
    private int currentDistance = 0;
    /**
     * Only passed along in the frame and seek callbacks; nothing here clamps against it.
     */
    private int totalFrame;

    public HorizontalScrollContainer(Context context) {
        this(context, null);
    }

    public HorizontalScrollContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The touch helper receives this container twice, as the view and as the OnMoveListener
        // whose callbacks appear below.
        touchHelper = new ScrollContainerTouchHelper(context, this, this);
        mScroller = new ScrollerHelper(getContext());
        // Posted because children inflated from layout XML are not yet attached while the
        // constructor runs, so the child count would still be zero.
        post(this::setChildClickListener);
        setOnClickListener(mInvalidClickListener);
    }

    private void setChildClickListener() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof IScrollerView) {
                ((IScrollerView) child).setScrollerClickListener(mInvalidClickListener);
            }
        }
        Logger.LOGE("hero", " childCount " + childCount);
    }

    public void setScrollListener(OnHorizontalScrollListener listener) {
        this.mListener = listener;
    }

    public void updateTotalFrame(int totalFrame) {
        this.totalFrame = totalFrame;
        // Reports at once, so the listener sees the new total together with the unchanged current
        // frame.
        callbackFrameChanged();
    }

    /**
     * frame is a relative step: currentFrame advances by it, cut at the track's boundary, and a
     * step of zero pixels changes nothing.
     */
    public void autoScroll(int frame) {
        // Example: with moveX 120 px and only 50 px of right room, filterMoveX returns 50, and
        // frameEx becomes pxToFrame(50) instead of frame, so the frame step matches the pixels
        // actually moved.
        int moveX = TrackCalHelper.frameToPx(frame);
        int filterMoveX = filterMoveX(moveX);//阻止移动 边界情况 滚动没有结束
        int frameEx = frame;
        if (filterMoveX != moveX) {
            frameEx = TrackCalHelper.pxToFrame(filterMoveX);
        }
        Logger.LOGE(TAG, " 自动滚动 moveX=" + moveX + ",filterMoveX=" + filterMoveX
                + ",frame=" + frame + ",newFrame=" + frameEx);
        // Type 1 tells the children that this is an automatic scroll; customScrollBy itself
        // ignores a zero step.
        customScrollBy(filterMoveX, 1);
        // Zero means the track is at its edge or there are no children, so distance, frame and
        // callbacks stay as they were.
        if (filterMoveX == 0) return;
        computeCurrentDistance(filterMoveX);
        currentFrame += frameEx;
        callbackFrameChanged();//发布帧变化
    }

    public void updateCurrentFrame(int frame) {
        Logger.LOGE(TAG, "  更新当前帧 frame=" + frame + ",currentFrame=" + currentFrame + "，totalFrame=" + totalFrame);
        // Negative targets are clamped to 0, but only the rightward step is checked against the
        // room left; a leftward step is not clipped here.
        if (frame < 0) frame = 0;
        if (frame == currentFrame) return;

        int moveX = TrackCalHelper.frameToPx(frame - currentFrame);
        int rightOffset = computeRightOffset();
        // Example: currentFrame 10 and frame 30 give frameToPx(20); if rightOffset is smaller,
        // moveX is cut to it, yet currentFrame still becomes 30.
        if (moveX > rightOffset) {
            moveX = rightOffset;
        }
        Logger.LOGE(TAG, "  更新当前帧 rightOffset=" + rightOffset + ",moveX=" + moveX);
        // Children get beforeScrollByX with the same step before they are scrolled.
        callBeforeScroll(moveX);//提前
        customScrollBy(moveX, 0);
        computeCurrentDistance(moveX);
        currentFrame = frame;
        callbackFrameChanged();
    }

    /**
     * 更新当前帧 与sdk同步
     */
    public void updateCurrentFrameBySDK(int sdkFrame) {
        if (sdkFrame == currentFrame) return;//值无变化
        // The children are moved only when the target is frame 0 and the step goes left; for any
        // other target, only currentFrame and currentDistance change and no view scrolls.
        int moveX = TrackCalHelper.frameToPx(sdkFrame - currentFrame);
        boolean isFullLeft = false;
        if (sdkFrame == 0 && moveX < 0) {//已达到最左边
            isFullLeft = true;
        }
        if (isFullLeft) {
            callBeforeScroll(moveX);//提前回调
            customScrollBy(moveX, 0);
        }
        currentFrame = sdkFrame;
        computeCurrentDistance(moveX);
        callbackFrameChanged();
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    /**
     * 滚动的 绝对位置 即时间轴的scrollX值
     */
    public int computeScrollOffset() {
        // Returns the scrollX of the first TimeAxisView child, or 0 if there is none.
        int childCount = getChildCount();
        if (childCount == 0) return 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof TimeAxisView) {
                return childAt.getScrollX();
            }
        }
        return 0;
    }

    /**
     * 视频轨道距离右平齐的距离
     */
    public int computeRightOffset() {
        // Delegates to the first VideoTrackGroup child; 0 when there is none.
        int childCount = getChildCount();
        if (childCount == 0) return 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof VideoTrackGroup) {
                return ((VideoTrackGroup) childAt).computeRightLength();
            }
        }
        return 0;
    }

    /** 滚动之前 */
    private void callBeforeScroll(int moveX) {
        int childCount = getChildCount();
        if (childCount == 0) return;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof IScrollerView) {
                ((IScrollerView) child).beforeScrollByX(moveX);
            }
        }
    }

    private void computeCurrentDistance(int moveX) {
        this.currentDistance += moveX;
    }

    private void computeCurrentFrame() {
        // Recomputes the frame from the whole pixel sum rather than adding a step, so rounding
        // does not build up across many small moves.
        this.currentFrame = TrackCalHelper.pxToFrame(currentDistance);
    }

    public void stopScroll() {
        mScroller.abortAnimation();
    }

    @Override
    public void computeScroll() {
        // Each animation pass takes one step from the scroller, clips it, applies it and calls
        // postInvalidateOnAnimation to schedule the next pass. When filterMoveX hits an edge it
        // aborts the scroller, so the next pass takes the else branch and ends the fling.
        if (mScroller.computeScrollOffset()) {
            int moveX = mScroller.getCurrMoveX();
            moveX = filterMoveX(moveX);//阻止移动 边界情况
            customScrollBy(moveX, 0);
            computeCurrentDistance(moveX);
            computeCurrentFrame();//滚动的绝对位置 更新时间等信息
            callbackProgress();//用currentFrame回调
            callbackFrameChanged();
            postInvalidateOnAnimation();
        } else if (isStartFling) {
            //最终化移动
            callbackFlingEnd();
            // Cleared so hscFingerEnd is sent only once per fling.
            isStartFling = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHelper.onTouchEvent(event);
    }


    /**
     * 过滤 边界情况
     *
     * @return 0: 不能移动了
     */
    private int filterMoveX(int moveX) {
        // Positive steps are limited by the right length and zero or negative steps by the left
        // length. Example: moveX -80 with leftLength 30 gives -30. A length of zero or less
        // returns 0 and stops any running fling. Only VideoTrackGroup children are checked.
        int childCount = getChildCount();
        if (childCount == 0) return 0;
        boolean canScroll = true;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof VideoTrackGroup) {
                if (moveX > 0) {//向左滚动
                    int rightLength = ((IScrollerView) childAt).computeRightLength();
                    if (rightLength <= 0) {
                        canScroll = false;
                        break;
                    }
                    if (rightLength < moveX) {
                        moveX = rightLength;
                    }
                } else {
                    int leftLength = ((IScrollerView) childAt).computeLeftLength();
                    if (leftLength <= 0) {
                        canScroll = false;
                        break;
                    }
                    if (leftLength + moveX < 0) {
                        moveX = -leftLength;
                    }
                }
            }
        }
        if (!canScroll) {
            if (mScroller.abortAnimation()) Logger.LOGI(TAG, "子控件不能滚动啦 关闭fling");
            return 0;
        }
        return moveX;
    }

    /**
     * 手势操作和主动调用此方法
     *
     * @param type 0：默认，1：自动滚动
     */
    private void customScrollBy(int moveX, int type) {
        // Only IScrollerView children move; the container's own scrollX is left as it is.
        int childCount = getChildCount();
        if (childCount == 0) return;
        if (moveX == 0) return;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof IScrollerView) {
                ((IScrollerView) child).scrollByX(moveX, type, "HorizontalScrollContainer");
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Ignores y and sends x straight to the children without clipping and without updating
        // currentDistance or currentFrame.
        customScrollBy(x, 0);
    }

    /**
     * 手势点击
     */
    @Override
    public void onClick() {
        callbackClick();
    }

    //==========手势监听 s============

    @Override
    public void onMoveStart() {
        callbackFlingStart();
    }

    @Override
    public void onMove(float moveX) {
        // The float step is cut to int before clipping, so fractional moves below one pixel are
        // lost.
        int oldFrame = currentFrame;
        moveX = filterMoveX((int) moveX);//阻止移动 边界情况 滚动没有结束
        Logger.LOGD("operateSeekTo", " 时间轴 onMove " + moveX);
        if (CommonUtils.compareFloat(moveX, 0f)) return;
        customScrollBy((int) moveX, 0);
        computeCurrentDistance((int) moveX);
        computeCurrentFrame();//滚动的绝对位置 更新时间等信息
        // Moves that stay within one frame only add to currentDistance and send no callback.
        if (oldFrame != currentFrame) {
            callbackProgress();//用currentFrame回调
            callbackFrameChanged();
        }
    }

    @Override
    public void onMoveEnd() {
        // After a fling has started, the end callback is left to computeScroll, which sends it
        // when the animation stops.
        if (!isStartFling) {
            callbackFlingEnd();
        }
    }

    @Override
    public void fling(int mVelocityX) {
        final int contentWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // Limits are two content widths on each side of getScrollX; for example, width 1000 with
        // no padding gives -2000 to 2000. Math.max keeps the upper limit from going negative when
        // the padding exceeds the width.
        mScroller.fling(getScrollX(), 0, mVelocityX, 0, -2 * contentWidth, Math.max(0, 2 * contentWidth));
        postInvalidateOnAnimation();
        callbackFlingStart();
        isStartFling = true;
    }

    @Override
    public boolean onTouch() {
        callbackTouchView();
        // Any touch stops a running fling; it returns whatever abortAnimation reports.
        return mScroller.abortAnimation();
    }

    @Override
    public void onAnimScrollBy(int scroll) {
        // Unlike onMove, the step is not clipped, and the frame and listeners are not updated;
        // only the distance sum changes.
        customScrollBy(scroll, 0);
        computeCurrentDistance(scroll);
    }
//==========手势监听 e============

    private void callbackFlingEnd() {
        if (mListener != null) {
            mListener.hscFingerEnd();
        }
    }

    private void callbackFlingStart() {
        if (mListener != null) {
            mListener.hscFingerStart();
        }
    }

    private void callbackFrameChanged() {
        // Negative frames are never reported; hscSeekTo below uses the same guard.
        if (currentFrame < 0) return;
        if (mListener != null) {
            mListener.hscFrameChanged(currentFrame, totalFrame);
        }
    }

    private void callbackClick() {
        if (mListener != null) {
            mListener.hscOnClick();
        }
    }

    private void callbackProgress() {
        if (currentFrame < 0) return;
        if (mListener != null) {
            mListener.hscSeekTo(currentFrame, totalFrame);
        }
    }

    private void callbackTouchView() {
        if (mListener != null) {
            mListener.hscTouchView();
        }
    }

    public void updateVideoState(boolean addVideo) {

    }

    public void updateVideoStateFinish() {

    }

    public void destroy() {

    }

    /**
     * hscSeekTo is sent only from the gesture and fling paths, while hscFrameChanged is also sent
     * after outside updates; hscFingerStart comes from onMoveStart and fling, and hscFingerEnd is
     * sent once at the end of each gesture or fling.
     */
    public interface OnHorizontalScrollListener {
        void hscFingerStart();

        void hscFingerEnd();

        void hscFrameChanged(int currentFrame, int totalFrame);

        void hscOnClick();

        void hscSeekTo(int currentFrame, int totalFrame);

        void hscTouchView();
    }

}
