/*
 * Spaces the items of a linear RecyclerView and draws controls over them according to a NodeState
 * set from outside. In the normal state each visible child except the last gets a sound toggle on
 * its right edge. In the select state the selected item gets side handles and top and bottom bars,
 * in the mark state it gets a thin border, and in the min state nothing is drawn. Each draw
 * records the screen rectangles of toggles and handles, and findClickPosition and findDragPosition
 * hit-test touches against them. selectPosition picks the highlighted item and the toggle that
 * shows the off icon.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.decoration.IItemDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频缩略图
 */
public class VideoNodeItemDecoration extends RecyclerView.ItemDecoration implements IItemDecoration {
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL   = 2;
    public static final int ORIENTATION_ALL   = 3;
    private final int mOrientation = ORIENTATION_ALL;
    /**
     * Gap in pixels, converted from dp once in the constructor.
     */
    private int mSpace;
    /**
     * Adapter position of the selected item; -1 matches no child.
     */
    private int selectPosition = -1;

    private Bitmap mIconOn;
    private Bitmap mIconOff;
    private Bitmap mLeftBitmap;
    private Paint  mPaint;
    private Paint  mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NodeState nodeState = NodeState.STATE_NORMAL;

    /**
     * Toggle hit areas keyed by adapter position; cleared and rebuilt on every onDrawOver.
     */
    private HashMap<Integer, Rect> space = new HashMap<>();
    /**
     * Handle hit areas, keyed 0 for the left handle and 1 for the right; never cleared, so the
     * last drawn rectangles remain after the state changes, and the state check in
     * findDragPosition is what ignores them.
     */
    private HashMap<Integer, Rect> dragSpace = new HashMap<>();

    /**
     * Thickness of the bars and border lines: 2dp in pixels.
     */
    private final int mPW;

    /**
     * @param space item之间的间隔(dp)
     */
    public VideoNodeItemDecoration(Context context, int space) {
        this.mSpace = DensityUtil.dip2Px(context, space);
        // 音频开关的icon
        mIconOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_sound_on);
        mIconOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_sound_off);
        // 初始化画笔
        this.mPaint = new Paint();
        // 画选中框的画笔
        mPathPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mPathPaint.setStyle(Paint.Style.FILL);
        mLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_cancel);
        mPW = DensityUtil.dip2Px(context, 2.0F); // 2dp
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
        // Other layout managers get no offsets at all.
        if (mLayoutManager instanceof LinearLayoutManager) {
            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            final int itemCount = state.getItemCount();
            if (LinearLayoutManager.VERTICAL == ((LinearLayoutManager) mLayoutManager).getOrientation()) {
                // Each item gets the gap on its leading side only, so neighbours are exactly one
                // gap apart; with an 8px gap, three items have 8px before the first, 8px between
                // each pair and, through the last-item rule, 8px after the third.
                outRect.left = this.mSpace;
                outRect.right = this.mSpace;
                outRect.top = this.mSpace;
                // 如果是最后一个Item 的底部需要加上space，其他Item的底部空余区域则分给转场Item
                if (itemCount > 0 && childAdapterPosition == itemCount - 1) {
                    outRect.bottom = this.mSpace;
                }
            } else {
                // Same scheme along the horizontal axis: the left gap separates each item from the
                // previous one.
                outRect.top = this.mSpace;
                outRect.bottom = this.mSpace;
                outRect.left = this.mSpace;
                // 如果是最后一个Item 的右侧需要加上space，其他Item的右侧空余区域则分给转场Item
                if (itemCount > 0 && childAdapterPosition == itemCount - 1) {
                    outRect.right = this.mSpace;
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Cleared before the state check, so in the min state no toggle areas are left to match.
        space.clear();
        if (nodeState == NodeState.STATE_MIN) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The adapter position, not the child index i, is compared with selectPosition and
            // used as the hit-area key.
            int offset = parent.getChildAdapterPosition(child);
            if (nodeState == NodeState.STATE_SELECT) {
                if (selectPosition == offset) { // 选中框
                    drawSelectImp(c, child);
                } else if ((selectPosition - 1 == offset)) {    // 选中情况，要和最后一个item一样，避免显示
                    continue;
                } else if (i != childCount - 1) {    // 显示开关
                    drawOverImp(c, child, offset);
                }
                continue;
            } else if (nodeState == NodeState.STATE_MARK) {
                if (selectPosition == offset) {
                    drawMarkImp(c, child);
                }
                continue;
            } else { // normal 状态下判断非最后一个view
                if (i != childCount - 1) {
                    // Here the toggle is keyed by adapter position, so findClickPosition
                    // returns an adapter position.
                    drawOverImp(c, child, offset);
                }
            }
        }
    }

    private Rect drawRect = new Rect();

    /**
     * Draws four 2dp edges. The coordinates start at the child's left and top.
     */
    private void drawMarkImp(Canvas c, View child) {
        int l = child.getLeft();
        int t = child.getTop();
        // viewW and viewH hold the right and bottom edges, not a width and a height.
        int viewW = l + child.getWidth();
        int viewH = t + child.getHeight();
        drawRect.set(l, t, viewW, t + mPW);
        c.drawRect(drawRect, mPathPaint);
        drawRect.set(viewW - mPW, t, viewW, viewH);
        c.drawRect(drawRect, mPathPaint);
        drawRect.set(l, t, l + mPW, viewH);
        c.drawRect(drawRect, mPathPaint);
        drawRect.set(l, viewH - mPW, viewW, viewH);
        c.drawRect(drawRect, mPathPaint);
    }

    /**
     * 整体画一个框
     */
    private void drawSelectImp(Canvas c, View view) {
        // The left handle sits just outside the child's left edge and is centred vertically on the
        // child.
        int left = view.getLeft() - mLeftBitmap.getWidth();
        int top = view.getTop() + view.getHeight() / 2 - mLeftBitmap.getHeight() / 2;
        c.drawBitmap(mLeftBitmap, left, top, mPaint);
        // Both handle hit areas run from y 0 to the child's bottom, so they are taller than the
        // bitmap.
        saveSelectSpace(0, left, 0, view.getLeft(), view.getBottom());

        int right = view.getRight();
        c.drawBitmap(mLeftBitmap, right, top, mPaint);
        saveSelectSpace(1, right, 0, view.getRight() + mLeftBitmap.getWidth(), view.getBottom());

        // The two bars are placed from y 0 and at the child's height, rather than from the child's
        // top.
        drawRect.set(view.getLeft(), 0, view.getLeft() + view.getWidth(), mPW);
        c.drawRect(drawRect, mPathPaint);
        drawRect.set(view.getLeft(), view.getHeight() - mPW, view.getLeft() + view.getWidth(), view.getHeight());
        c.drawRect(drawRect, mPathPaint);
    }

    /**
     * 画开关按钮的逻辑
     */
    private void drawOverImp(Canvas c, View view, int offset) {
        // The toggle is centred on the child's right edge, half over the child and half over the
        // gap.
        int left = view.getRight() - mIconOn.getWidth() / 2;
        int top = view.getTop() + view.getHeight() / 2 - mIconOn.getHeight() / 2;
        // 保存开关的点击区域
        saveOverSpace(offset, left, top, left + mIconOn.getWidth(), top + mIconOn.getHeight());
        // The selected position shows the off icon; every other toggle shows the on icon.
        if (offset == selectPosition) {    //当前为关
            c.drawBitmap(mIconOff, left, top, mPaint);
        } else { //当前为开
            c.drawBitmap(mIconOn, left, top, mPaint);
        }
    }

    /**
     * 保存屏幕可点击区域,用于事件处理
     */
    private void saveSelectSpace(int offset, int left, int top, int right, int bottom) {
        // An existing Rect is reused, so redraws do not allocate a new one each frame.
        Rect rect = dragSpace.get(offset);
        if(rect==null){
            rect = new Rect(left, top, right, bottom);
        }else{
            rect.set(left, top, right, bottom);
        }
        dragSpace.put(offset, rect);
    }

    private void saveOverSpace(int offset, int left, int top, int right, int bottom) {
        Rect rect = space.get(offset);
        if (rect == null) {
            rect = new Rect(left, top, right, bottom);
        } else {
            rect.set(left, top, right, bottom);
        }
        space.put(offset, rect);
    }

    /**
     * 查询拖拽位置
     */
    @Override
    public int findDragPosition(int x, int y) {
        if(nodeState!=NodeState.STATE_SELECT){
            return -1;
        }
        for (Map.Entry<Integer, Rect> entry : dragSpace.entrySet()) {
            Rect rect = entry.getValue();
            Logger.LOGE("hero",  "  判定drag区域 x="+x+",y="+y+",rect="+rect);
            if (rect.contains(x, y)) {
               // A hit on either handle returns selectPosition, so the caller learns the item but
               // not the side.
               return selectPosition;
            }
        }
        return -1;
    }
    /**
     * 查询点击的位置
     */
    @Override
    public int findClickPosition(int x, int y) {
        if(nodeState!=NodeState.STATE_NORMAL){  // 有一点冲突，要做isIdle 或者是选中态 的判断，直接用nodeState做状态判断
            return -1;
        }
        // Returns the key of the first rectangle that contains the point; HashMap order decides
        // between overlapping areas.
        for (Map.Entry<Integer, Rect> entry : space.entrySet()) {
            Integer position = entry.getKey();
            Rect rect = entry.getValue();
            Logger.LOGD("hero",  "  判定触摸区域 x="+x+",y="+y+",rect="+rect);
            if (rect.contains(x, y)) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public int getDragLocation(boolean isForward) {
        // Returns 0 whichever direction is asked for.
        return 0;
    }

    @Override
    public void setSelectPosition(int position, String tag) {
        // The tag is ignored.
        selectPosition = position;
    }
    @Override
    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void setStateChanged(NodeState nodeState) {
        // The change takes effect at the next onDrawOver and the next hit test.
        this.nodeState = nodeState;
    }

    @Override
    public void itemRemove(int fromPosition, int toPosition) {
    }

}
