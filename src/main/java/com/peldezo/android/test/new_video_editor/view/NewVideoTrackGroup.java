/*
 * Lays out a horizontal strip of video node views, with a transition view centred on the right
 * edge of each node, all built at once from an Adapter. setAdapter clears both holder lists and
 * rebuilds every child, nodes first and then transitions, each kept in its own list by index.
 * onMeasure sizes the group from the node list alone. layoutChildren walks the node list, pairing
 * node i with transition i. An adapter must be set before measuring, because both passes read only
 * these lists.
 */
package com.peldezo.android.test.new_video_editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.ArrayList;

/**
 * 自定义视频多轨道 外层容器 ViewGroup
 * <pre> 此Adapter 需要结合 {@link NewVideoTrackGroup} 一起使用
 *
 * <p>NewVideoTrackGroup group = findViewById(R.id.trackGroup);</p>
 *
 * <p>group.setAdapter(new TestVideoTrackAdapter()); 仅需要参考TestVideoTrackAdapter 实现自己的Adapter</>
 * 剩下的Adapter 事务交由ViewGroup 实现 {@link ViewHolder}
 * </pre>
 *
 */
public class NewVideoTrackGroup extends ViewGroup {

    public static final String TAG = NewVideoTrackGroup.class.getSimpleName();

    private ArrayList<ViewHolder> mVideoNodeList = new ArrayList<>();
    /**
     * Entry i here belongs to node i in mVideoNodeList during measure and layout.
     */
    private ArrayList<ViewHolder> mTransitionList = new ArrayList<>();
    private Adapter mAdapter;

    public NewVideoTrackGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    public NewVideoTrackGroup(Context context) {
        this(context, null);
    }

    public NewVideoTrackGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The adapter must be non-null; its counts are read right away and nothing is created later,
     * so changed data needs another setAdapter call.
     */
    public void setAdapter(Adapter adapter) {

        mVideoNodeList.clear();
        mTransitionList.clear();

        mAdapter = adapter;

        createChildViewByAdapter();
    }

    /**
     * 通过Adapter 创建子Item View
     *
     * <p>行为：每次都会清空子控件</p>
     */
    private void createChildViewByAdapter() {

        // Removing every child first keeps the children in step with the two lists that setAdapter
        // has just cleared.
        removeAllViews();

        ViewHolder holder;

        int nodeCount = mAdapter.getNodeCount();

        final long startTime = System.currentTimeMillis();

        for (int i = 0; i < nodeCount; i++) {
            holder = mAdapter.onCreateViewHolder(this, i, Adapter.TYPE_NODE);
            addView(holder.itemView);
            mVideoNodeList.add(holder);
        }

        int transitionCount = mAdapter.getTransitionCount();

        for (int i = 0; i < transitionCount; i++) {
            holder = mAdapter.onCreateViewHolder(this, i, Adapter.TYPE_TRANSITION);
            addView(holder.itemView);
            mTransitionList.add(holder);
        }

        Logger.LOGD(TAG, " 创建子控件耗时 time=" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long startTime = System.currentTimeMillis();

        layoutChildren(l, t, r, b);

    }

    private void layoutChildren(int l, int t, int r, int b) {

        int childLeft = 0;
        int right;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // 考虑padding值 计算 childTop childBottom
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int childTop = paddingTop;
        // In the group's own coordinates: its height minus bottom padding, so nodes span from top
        // padding to bottom padding.
        int childBottom = b - t - paddingBottom;

        int size = mVideoNodeList.size();

        ViewHolder holder, t_holder;

        // 转场的半宽、上下边界 只在第一次计算，之后沿用
        int t_halfWidth = 0, t_top = 0, t_bottom = 0;

        // Nodes are placed side by side from x = 0, each as wide as it measured. A node index
        // without a matching entry in mTransitionList gets no transition.
        for (int i = 0; i < size; i++) {

            holder = mVideoNodeList.get(i);
            // 0、获取宽高
            int measuredWidth = holder.itemView.getMeasuredWidth();

            int measuredHeight = holder.itemView.getMeasuredHeight();

            // 1、设置child每个View的位置
            right = childLeft + measuredWidth;

            holder.itemView.layout(childLeft, childTop, right, childBottom);

            // 2、每走过一个节点， 应该有一个转场动画，无论该转场是否存在
            int t_measuredWidth = 0, t_measuredHeight = 0;
            int t_left, t_right;

            if (i >= mTransitionList.size()) {
                childLeft = right;
                continue;
            }

            t_holder = mTransitionList.get(i);

            t_measuredWidth = t_holder.itemView.getMeasuredWidth();
            t_measuredHeight = t_holder.itemView.getMeasuredHeight();

            // Half-width, top and bottom come from the first transition giving a nonzero value and
            // are reused, so each transition is placed as if it had that size; t_right still uses
            // its own width.
            if (t_halfWidth == 0) {
                t_halfWidth = t_measuredWidth / 2;
            }

            // Example: nodes 180 by 180, transitions 40 by 40, no padding: node 0 spans 0..180,
            // transition 0 spans 160..200 across and 70..110 down, straddling the join with node
            // 1.
            t_left = right - t_halfWidth;

            if (t_top == 0) {
                t_top = measuredHeight / 2 + childTop - t_measuredHeight / 2;
            }

            if (t_bottom == 0) {
                t_bottom = t_top + t_measuredHeight;
            }

            t_right = t_left + t_measuredWidth;

            t_holder.itemView.layout(t_left, t_top, t_right, t_bottom);

            childLeft = right;
        }
    }

    private void initListener() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int size = mVideoNodeList.size();

        long startTime = System.currentTimeMillis();

        int width = 0;
        int height = 0;

        ViewHolder holder;

        for (int i = 0; i < size; i++) {

            holder = mVideoNodeList.get(i);
            // Children get the group's own specs, but the group's size ignores them: width is the
            // plain sum of node widths and height the tallest node, with no padding added.
            measureChild(holder.itemView, widthMeasureSpec, heightMeasureSpec);

            height = Math.max(height, holder.itemView.getMeasuredHeight());
            width += holder.itemView.getMeasuredWidth();

            // Transitions are measured but add nothing to the size because they overlap node
            // joins; transitions past the node count are never measured.
            if (i < mTransitionList.size()) {
                holder = mTransitionList.get(i);
                measureChild(holder.itemView, widthMeasureSpec, heightMeasureSpec);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override protected void onDraw(Canvas canvas) {
        long nodeStartTime = System.currentTimeMillis();
        // ViewGroup skips onDraw unless drawing is enabled or a background is set, so this timing
        // log may not appear.
        super.onDraw(canvas);

        Logger.LOGE(TAG,
            " 绘制draw 耗时 time=" + (System.currentTimeMillis() - nodeStartTime));
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public static abstract class ViewHolder {

        /**
         * The child view the group adds; the holder is the group's only handle on it during
         * measure and layout.
         */
        public final View itemView;

        public ViewHolder(View itemView) {

            this.itemView = itemView;
        }
    }

    public static abstract class Adapter {

        /**
         * 视频节点类型
         */
        public static final int TYPE_NODE = 0;

        /**
         * 转场类型
         */
        public static final int TYPE_TRANSITION = 1;

        /**
         * Both counts default to 0, so an adapter that overrides neither creates no children.
         */
        public int getNodeCount() {
            return 0;
        }

        public int getTransitionCount() {
            return 0;
        }

        /**
         * type is TYPE_NODE or TYPE_TRANSITION; position runs from 0 to that type's count minus
         * one.
         */
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int position, int type);

        public abstract void bindViewHolder(int position, ViewHolder holder);
    }
}
