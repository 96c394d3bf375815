/*
 * A node overlay that draws white 2dp bars in one of two states: marked, as a full four-sided
 * frame, or selected, as top and bottom bars with a handle bitmap drawn just outside each side
 * edge. Touches go to a TouchEventHelper that is given the handle bitmap's size as limits. Its
 * move callback widens the view by the horizontal change, and drag is not handled. The bitmap is
 * recycled on detach and decoded again on attach, so drawing depends on that pairing.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.touch_event.TouchEventHelper;

/**
 * 节点控件
 */

public class NodeDecorateView extends View implements INodeView, View.OnTouchListener, TouchEventHelper.TouchMoveListener {

    private Paint mPathPaint;
    private final Rect mRect = new Rect();
    /**
     * Bar thickness, 2dp converted to pixels once per instance.
     */
    private final int mPW = DensityUtil.dip2Px(getContext(), 2);

    private Paint mImgPaint;
    private Bitmap mImageBitmap;

    /**
     * Starts selected, so a new node shows its handles until changeState picks another state.
     */
    private NodeState mState = NodeState.STATE_SELECT;
    private TouchEventHelper eventHelper;
    /**
     * Taken from the handle bitmap at construction. The values stay right after a re-decode
     * because the same resource is loaded.
     */
    private final int limitW;
    private final int limitH;

    public NodeDecorateView(Context context) {
        this(context, null);
    }

    public NodeDecorateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeDecorateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setColor(getResources().getColor(R.color.white));
        mPathPaint.setStyle(Paint.Style.FILL);
        mImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_cancel);
        setOnTouchListener(this);

        eventHelper = new TouchEventHelper(this);

        limitW = mImageBitmap.getWidth();
        limitH = mImageBitmap.getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size inside the padding, used as the bar lengths; the bars themselves are still placed
        // from the view's 0,0 corner.
        int vW = getWidth() - getPaddingLeft() - getPaddingRight();
        int vH = getHeight() - getPaddingTop() - getPaddingBottom();

        if (mState == NodeState.STATE_SELECT) {
            drawSelect(canvas, vW, vH);
        } else if (mState == NodeState.STATE_MARK) {
            drawMark(canvas, vW, vH);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Four bars of mPW thickness along every edge, overlapping at the corners.
     */
    private void drawMark(Canvas canvas, int vW, int vH) {
        // top
        mRect.set(0, 0, vW, mPW);
        canvas.drawRect(mRect, mPathPaint);
        // right
        mRect.set(vW - mPW, 0, vW, vH);
        canvas.drawRect(mRect, mPathPaint);
        // left
        mRect.set(0, 0, mPW, vH);
        canvas.drawRect(mRect, mPathPaint);
        // bottom
        mRect.set(0, vH - mPW, vW, vH);
        canvas.drawRect(mRect, mPathPaint);
    }

    private void drawSelect(Canvas canvas, int vW, int vH) {
        // top
        mRect.set(0, 0, vW, mPW);
        canvas.drawRect(mRect, mPathPaint);
        // bottom
        mRect.set(0, vH - mPW, vW, vH);
        canvas.drawRect(mRect, mPathPaint);

        // Centres the handle vertically, e.g. vH 100 and a 40 px bitmap give imgTop 30.
        int imgTop = vH / 2 - (mImageBitmap.getHeight() / 2);

        // left
        canvas.drawBitmap(mImageBitmap, -mImageBitmap.getWidth(), imgTop, mImgPaint);
        // right
        canvas.drawBitmap(mImageBitmap, vW, imgTop, mImgPaint);
    }

    @Override
    public void changeState(NodeState state) {
        // Any other state is ignored, so the last accepted state keeps being drawn.
        if (state == NodeState.STATE_SELECT || state == NodeState.STATE_MARK) {
            mState = state;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed because onDetachedFromWindow recycles and nulls the bitmap, and drawing a
        // recycled bitmap throws.
        if (mImageBitmap == null || mImageBitmap.isRecycled()) {
            mImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_cancel);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
            mImageBitmap.recycle();
            mImageBitmap = null;
        }
    }

    @Override
    public void refreshWH(int w, int h) {

    }

    @Override
    public void setNodeData(BaseNodeBean baseNodeBean) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return eventHelper.onTouchEvent(v, event, limitW, limitH);
    }

    @Override
    public void onMove(float x, float y) {
        Logger.LOGE("hero", " 移动x和y (" + x + "," + y + ")");
        // The width change is posted to run after the current touch dispatch, and fractions are
        // dropped, e.g. width 200 plus x 12.7 gives 212.
        post(() -> {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = (int) (lp.width + x);
            setLayoutParams(lp);
        });

    }

    @Override
    public void onDrag(float x, float y) {
        // 拖动事件 省略
    }

}
