/*
 * Adds spacing around RecyclerView items; the gap is given in dp and converted once to pixels in
 * the constructor. getItemOffsets chooses a rule by layout manager. For a grid, it splits the
 * horizontal gap across columns so each column gives up equal width, and adds top space to the
 * first row only. For a linear list, each item gets space on its leading side, and the last item
 * also gets space after it. The orientation value picks horizontal, vertical or both offsets, and
 * other layout managers get none.
 */
package com.peldezo.android.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.lib.common.utils.DensityUtil;

/**
 * comment:扩展RecycleView 的分隔线，此类用于扩展item 间距
 * Usage:
 * RecyclerView.addItemDecoration(new SpaceItemDecoration(context,space,orientation));
 * <p>
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with ==, not as bit flags, so only these three values produce any offsets.
     */
    public static final int ORIENTATION_HORIZONTAL = 0x0001;
    public static final int ORIENTATION_VERTICAL = 0x0002;
    public static final int ORIENTATION_ALL = 0x0003;

    /**
     * Gap in pixels.
     */
    private int mSpace;
    private int mOrientation = ORIENTATION_ALL;//默认上下左右间距都有

    /**
     * @param space   间距
     */
    public SpaceItemDecoration(Context context, int space) {
        // Without an orientation, both directions get spacing.
        this.mSpace = DensityUtil.dip2Px(context, space);
    }

    public SpaceItemDecoration(Context context, int space, int orientation) {
        this.mSpace = DensityUtil.dip2Px(context, space);
        this.mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch.
        if (lm instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            // Column index from adapter position, counting one cell per item.
            int column = position % spanCount; // item 所在的列

            // Example with space 30px and 3 columns: column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, and column 2 gets 10 and 30. Each column loses 40px, and
            // neighbouring items stay 30px apart.
            if (mOrientation == ORIENTATION_HORIZONTAL || mOrientation == ORIENTATION_ALL) {
                //水平方向间距
                outRect.left = mSpace - column * mSpace / spanCount;          //左边距
                outRect.right = (column + 1) * mSpace / spanCount;        //右边距
            }
            if (mOrientation == ORIENTATION_VERTICAL || mOrientation == ORIENTATION_ALL) {
                //竖直方向间距
                if (position < spanCount) {
                    //第一行补上边距
                    outRect.top = mSpace;
                }
                // Every item gets bottom space, so rows are one gap apart and the first row's top
                // completes the outer border.
                outRect.bottom = mSpace;//下边距
            }
        } else if (lm instanceof LinearLayoutManager) {
            int position = parent.getChildAdapterPosition(view);
            // The State's item count identifies the last item; the count > 0 check keeps an empty
            // list from matching position -1.
            int count = state.getItemCount();
            if (LinearLayoutManager.VERTICAL == ((LinearLayoutManager) lm).getOrientation()) {
                //垂直布局的情况

                if (mOrientation == ORIENTATION_HORIZONTAL || mOrientation == ORIENTATION_ALL) {
                    //水平方向间距
                    outRect.left = mSpace;          //左边距
                    outRect.right = mSpace;         //右边距
                }

                if (mOrientation == ORIENTATION_VERTICAL || mOrientation == ORIENTATION_ALL) {
                    //竖直方向间距
                    outRect.top = mSpace;           //由于是线性布局所有的item都会有上边间距
                    // Only the last item adds bottom space, so gaps between items stay one space
                    // wide.
                    if (count > 0 && position == count - 1) {
                        //最后一项补下边距
                        outRect.bottom = mSpace;//下边距
                    }
                }
            } else {
                //水平布局的情况

                if (mOrientation == ORIENTATION_VERTICAL || mOrientation == ORIENTATION_ALL) {
                    //竖直方向间距
                    outRect.top = mSpace;          //上边距
                    outRect.bottom = mSpace;         //下边距
                }

                if (mOrientation == ORIENTATION_HORIZONTAL || mOrientation == ORIENTATION_ALL) {
                    //水平方向间距
                    outRect.left = mSpace;           //水平布局中所有的item都会有左边间距
                    // Only the last item adds right space, closing the row with the same gap as
                    // between items.
                    if (count > 0 && position == count - 1) {
                        //最后一项补右边距
                        outRect.right = mSpace;//右边距
                    }
                }
            }

        }
    }
}
