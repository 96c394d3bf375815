/*
 * Draws overlays on top of a video track RecyclerView. A transition icon sits on the boundary
 * after each clip, and the selected clip gets either a plain rounded frame (mark state) or a frame
 * with left and right drag handles (select state). Each draw pass records hit rectangles:
 * transition icons go in space, keyed by transition index, and handles go in dragSpace, keyed 0
 * and 1. findClickPosition and findDragPosition test touch points against these rectangles, so
 * they reflect the last onDrawOver. Callers set the state, selected position and transition list,
 * and the next draw updates both the picture and the hit areas.
 */
package com.peldezo.android.module.videoeditor.multitrack.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.TranNodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoTrackItemDecoration extends RecyclerView.ItemDecoration implements IItemDecoration {
    /**
     * Pixel sizes are computed once, when the class loads, from the application context.
     */
    private final static int DP_1 = DensityUtil.dip2Px(VidaApplication.getContext(), 1);
    private final static int DP_2 = DensityUtil.dip2Px(VidaApplication.getContext(), 2);
    private final static int DP_28 = DensityUtil.dip2Px(VidaApplication.getContext(), 28);
    private final static int DP_44 = DensityUtil.dip2Px(VidaApplication.getContext(), 44);
    private final int mPW;//普通路径宽度
    private final int mSelectPW;//普通热区宽度
    private Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mLeftBitmap;//选中后的左侧控制点
    private Bitmap mRightBitmap;
    private NodeState nodeState = NodeState.STATE_NORMAL;
    private int selectPosition = -1;//默认是不选中的
    /**
     * Holds the icon hit rects from the last draw, keyed by transition index (adapter position
     * minus one). Entries are zeroed rather than removed between frames.
     */
    private HashMap<Integer, Rect> space = new HashMap<>();
    /**
     * Holds handle hit rects, keyed 0 for left and 1 for right; never cleared, so handlesDrawn
     * guards against stale ones.
     */
    private HashMap<Integer, Rect> dragSpace = new HashMap<>();
    private boolean handlesDrawn = false;//本帧是否绘制了控制点
    private Rect drawRect = new Rect();
    /**
     * Entry i describes the boundary after adapter position i + 1, since position 0 is the empty
     * head item.
     */
    private List<TranNodeBean> transitionList = new ArrayList<>();
    private RectF dstRect = new RectF();
    private Bitmap noneTransNormalIcon;
    private Bitmap noneTransSelectedIcon;
    private Bitmap transNormalIcon;
    private Bitmap transSelectedIcon;
    private Paint iconPaint;

    public VideoTrackItemDecoration(Context context) {
        noneTransNormalIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_transitions_none);
        noneTransSelectedIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_transitions_bg_sel);
        transNormalIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_transitions_bg);
        transSelectedIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_transitions_s_nor);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(ContextCompat.getColor(context, R.color.white));
        pathPaint.setStrokeWidth(DP_2);
        pathPaint.setStyle(Paint.Style.STROKE);
        mLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_control_left_b);
        mRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.edit_control_right_b);
        mPW = DensityUtil.dip2Px(context, 2);
        mSelectPW = DensityUtil.dip2Px(context, 1);
    }

    /**
     * 视频的转场数据放在vTrake的 里面余量
     */
    public void setTransitionList(List<TranNodeBean> list) {
        String staName = Thread.currentThread().getStackTrace()[3].getMethodName();
        // Copies the references into this decoration's own list, so later adds or removes on the
        // caller's list don't change what is drawn; a null list throws here.
        transitionList.clear();
        transitionList.addAll(list);
        for (TranNodeBean tranNodeBean : transitionList) {
            Logger.LOGE("VideoTrackItemDecoration", "当前转场数据bean=" + tranNodeBean);
        }
        Logger.LOGE("VideoTrackItemDecoration", "=====================================by=" + staName);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Cleared at the start of every frame so that findDragPosition only accepts handles drawn
        // in the latest pass.
        handlesDrawn = false;
        // In minimized state nothing is drawn and the hit rects keep their old values; both hit
        // tests reject this state anyway.
        if (nodeState == NodeState.STATE_MIN) {
            return;
        }
        int childCount = parent.getChildCount();
        // Zeroes every icon rect before redrawing, so icons skipped in this frame, whether
        // scrolled off or next to the selection, can't be clicked.
        resetOverSpace();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            // Position 0 and the last two positions are placeholders; with itemCount 10, only
            // positions 1 to 7 are considered.
            if (position <= 0 || position >= itemCount - 2) {  //两侧空头和空尾不绘制
                continue;
            }
            //选中后的样式就不进行上一个的数据赋值
            if (nodeState == NodeState.STATE_MARK || nodeState == NodeState.STATE_SELECT) {
                // Skips the icon on the selected clip's right edge (drawn by selectPosition) and
                // on its left edge (drawn by selectPosition - 1); with selectPosition 4, children
                // at positions 3 and 4 draw no icon.
                if (position != selectPosition && position != selectPosition - 1) {
                    drawTranImp(c, view, position);
                }
            } else {  //非选中状态
                drawTranImp(c, view, position);
            }
        }
        // A second pass, so the selection frame is painted over every transition icon.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (nodeState == NodeState.STATE_SELECT) {
                Logger.LOGE("hero", "  绘制选中态 selectPosition=" + selectPosition + ",position=" + position + ",i=" + i + ",childCount=" + childCount);
                if (selectPosition == position) {
                    drawSelectImp(c, view);
                }
            } else if (nodeState == NodeState.STATE_MARK) {
                if (selectPosition == position) {
                    drawMarkImp(c, view);
                }
            }
        }
    }

    private void resetOverSpace() {
        Set<Integer> integers = space.keySet();
        Iterator<Integer> iterator = integers.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            Rect rect = space.get(next);
            if (rect != null) {
                // An empty rect contains no point, so the entry stays in the map but stops
                // matching in findClickPosition.
                rect.set(0, 0, 0, 0);
                space.put(next, rect);
            }
        }
    }

    private void drawMarkImp(Canvas c, View view) {
        int selectW = view.getWidth();
        int top = mPW; //热区线距离顶部距离
        int height = view.getHeight();
        int right = view.getLeft() + view.getWidth();//宽度综合
        int left = view.getLeft();
        // The vertical bounds come from mPW and the view height rather than from view.getTop().
        RectF rectFSelected = new RectF(left, top, right, height + mPW);
        c.drawRoundRect(rectFSelected, DP_2, DP_2, pathPaint);
    }

    private void drawSelectImp(Canvas c, View view) {
        int mpw = mSelectPW;
        int top = mpw; //热区线距离顶部距离
        int height = view.getHeight();
        int right = view.getLeft() + view.getWidth();//宽度综合
        int left = view.getLeft();
        RectF rectFSelected = new RectF(left, mpw, right, height + mpw * 3);
        int left1 = view.getLeft();
        //左侧热区
        int leftW = mLeftBitmap.getWidth();
        int height1 = view.getHeight();
        // The handle is 28dp wide, just outside the left edge, and 44dp tall, centred on
        // 0..bottom; at density 1 with bottom 103 it spans 29.5 to 73.5.
        dstRect.set(rectFSelected.left - DP_28, (rectFSelected.bottom - DP_44) / 2, rectFSelected.left, rectFSelected.bottom - (rectFSelected.bottom - DP_44) / 2);
        c.drawBitmap(mLeftBitmap, null, dstRect, iconPaint);
        // Key 0 marks the left handle; findDragPosition returns this key and getDragLocation reads
        // it.
        saveSelectSpace(0, dstRect);
        //右侧热区
        int right1 = view.getRight();
        dstRect.set(rectFSelected.right, (rectFSelected.bottom - DP_44) / 2, rectFSelected.right + DP_28, rectFSelected.bottom - (rectFSelected.bottom - DP_44) / 2);
        c.drawBitmap(mRightBitmap, null, dstRect, iconPaint);
        saveSelectSpace(1, dstRect);
        handlesDrawn = true;
        c.drawRoundRect(rectFSelected, DP_2, DP_2, pathPaint);
    }

    private void drawTranImp(Canvas c, View view, int position) {
        // With 5 transitions, only positions 1 to 4 draw, using indices 0 to 3.
        if (position < 0 || position > transitionList.size() - 1) {
            return;
        }
        int selectPosition = position - 1;
        TranNodeBean tranNodeBean = transitionList.get(selectPosition);
        Bitmap target;
        if (tranNodeBean.hasTransition) {
            if (tranNodeBean.isSelected) {
                target = transSelectedIcon;
            } else {
                target = transNormalIcon;
            }
        } else {
            if (tranNodeBean.isSelected) {
                target = noneTransSelectedIcon;
            } else {
                target = noneTransNormalIcon;
            }
        }
        // Centres the icon on the view's right edge, the boundary with the next clip: a right edge
        // of 300 and an icon width of 40 give 280 to 320.
        int left = view.getRight() - target.getWidth() / 2;
        int top = view.getTop() + (view.getHeight() / 2 - target.getHeight() / 2);
        // The rect is stored under the transition index, which findClickPosition returns.
        saveOverSpace(selectPosition, left, top, left + target.getWidth(), top + target.getHeight());
        c.drawBitmap(target, left, top, iconPaint);
    }

    private void saveSelectSpace(int position, RectF space) {
        Rect spaceRect = dragSpace.get(position);
        if (spaceRect == null) {
            // Float edges are truncated to int; the values are copied because dstRect is reused
            // for both handles.
            spaceRect = new Rect((int) space.left, (int) space.top, (int) space.right, (int) space.bottom);
        } else {
            spaceRect.set((int) space.left, (int) space.top, (int) space.right, (int) space.bottom);
        }
        dragSpace.put(position, spaceRect);
    }

    private void saveOverSpace(int position, int left, int top, int right, int bottom) {
        Rect spaceRect = space.get(position);
        if (spaceRect == null) {
            spaceRect = new Rect(left, top, right, bottom);
        } else {
            spaceRect.set(left, top, right, bottom);
        }
        space.put(position, spaceRect);
    }

    @Override
    public int findDragPosition(int x, int y) {
        // Returns 0 or 1 only while in select state and after handles were drawn this frame,
        // because dragSpace keeps rects from earlier frames.
        if (nodeState != NodeState.STATE_SELECT || !handlesDrawn) {
            return -1;
        }
        Set<Map.Entry<Integer, Rect>> entries = dragSpace.entrySet();
        for (Map.Entry<Integer, Rect> entry : entries) {
            Rect value = entry.getValue();
            Logger.LOGE("hero", "  判定drag区域 x=" + x + ",y=" + y + ",rect=" + value);
            if (value.contains(x, y)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Override
    public int findClickPosition(int x, int y) {
        // In mark or minimized state no transition is clickable. Otherwise the first rect
        // containing the point wins and its transition index is returned.
        if (nodeState == NodeState.STATE_MARK) {
            return -1;
        }
        if (nodeState == NodeState.STATE_MIN) {
            return -1;
        }
        Set<Map.Entry<Integer, Rect>> entries = space.entrySet();
        for (Map.Entry<Integer, Rect> entry : entries) {
            Integer key = entry.getKey();
            Rect value = entry.getValue();
            Logger.LOGD("hero", "  判定触摸区域 x=" + x + ",y=" + y + ",rect=" + value);
            if (value.contains(x, y)) {
                return key;
            }
        }
        return -1;
    }

    @Override
    public void setSelectPosition(int selectPosition, String staName) {
        // Takes effect on the next onDrawOver; the string argument only goes to the log.
        this.selectPosition = selectPosition;
        Logger.LOGD("hero", "  更新 视频轨道的position=" + selectPosition + ",tag=" + staName);
    }

    @Override
    public int getSelectPosition() {
        return this.selectPosition;
    }

    //方便 获取状态
    @Override
    public void setStateChanged(NodeState state) {
        this.nodeState = state;
        Logger.LOGD("hero", " 更新视频轴的状态哟 nodeState=" + state);
    }

    @Override
    public void itemRemove(int fromPosition, int toPosition) {
        Logger.LOGD("hero", " 转场数据交换 fromPosition=" + fromPosition + ",toPosition=" + toPosition);
    }

    @Override
    public int getDragLocation(boolean ignoreDire) {
        // true reads the left handle (key 0), false the right (key 1). The result is that handle's
        // left x from its last draw, or 0 if it was never drawn.
        int direction = ignoreDire ? 0 : 1;
        Rect rect = dragSpace.get(direction);
        if (rect != null) {
            return rect.left;
        }
        return 0;
    }

    public NodeState getState() {
        return nodeState;
    }
}
