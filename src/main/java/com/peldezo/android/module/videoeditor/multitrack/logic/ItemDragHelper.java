/*
 * Turns an edge drag on a track item into three effects through IItemDrag: resizing the item,
 * widening or narrowing the end fill items, and scrolling the track. Callers send dealDrag for
 * every move, then dealDragEnd once. During a left-edge drag, state is kept across moves:
 * addWidth, the extra left fill width, and two sums of the scrolling done. The left-edge
 * dealDragEnd scrolls all of that back 50 ms later on the main looper and zeroes the state.
 * Right-edge drags only widen the right fill and never scroll.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.os.Handler;
import android.os.Looper;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup;

public class ItemDragHelper {

    public static final String TAG = VideoTrackGroup.class.getSimpleName();

    private IItemDrag mItemDrag;
    /**
     * Grows when a rightward left-edge drag runs out of left room, shrinks as the drag comes back,
     * and never goes below 0.
     */
    private int addWidth = 0;                    // 视频轨道 左侧label因为拉长而增加的宽度

    /**
     * Both sums hold signed scrollByX amounts. Only their total is used, to undo the drag's
     * scrolling at drag end.
     */
    private int dragLeftScrollDistance;          // 记录左侧拖拽 scrollToLeft 滚动总共距离
    private int dragRightScrollDistance;         // 记录左侧拖拽 scrollToRight 滚动总共距离

    public ItemDragHelper(IItemDrag itemDrag) {
        this.mItemDrag = itemDrag;
    }

    /**
     * 拖拽事件 控制滚动轴和拖拽元素
     */
    public void dealDrag(boolean isLeft, int index, long newLength, int moveDistance) {
        // isLeft picks the dragged edge. In both paths a negative move is a move to the right.
        if (isLeft) {
            dealLeftDrag(index, newLength, moveDistance);
        } else {
            dealRightDrag(index, newLength, moveDistance);
        }
    }

    private void dealLeftDrag(int index, long newLength, int moveDistance) {
        // The return value is the signed change to the left fill (positive grown, negative shrunk,
        // 0 unchanged). It decides how much of the move the track must still scroll.
        int fillViewSuplus = dealLeftFillView(moveDistance);
        mItemDrag.notifyItemWidthChanged(index, newLength, true);
        // 以下计算预留给视频轨 向右侧移动的距离
        if (fillViewSuplus > 0) {
            // The fill grows only on a negative move, and only by the shortfall, so this sum is
            // minus the remaining left room. E.g. room 30 and move -40 grow the fill by 10 and
            // scroll -30.
            int lastScrollX = moveDistance + fillViewSuplus;
            if (lastScrollX < 0) {
                // 填充view长度增加的距离不够实际拖拽的距离  再滚动视频轴
                Logger.LOGE(TAG, "左侧拖拽 伸长了填充View 但是伸长的距离不够，再滚动一下视频轴" +
                        " fillViewWidth=" + fillViewSuplus + ",distance=" + moveDistance +
                        ",newDistance=" + lastScrollX);
                scrollToRight(lastScrollX);
            } else {
                Logger.LOGE(TAG, "左侧拖拽 伸长了填充View 视频轴不滚动 fillViewWidth=" + fillViewSuplus);
            }
        } else if (fillViewSuplus < 0) {
            // Shrinking by the whole move returns -moveDistance and scrolls nothing. Shrinking is
            // capped by addWidth, so addWidth 3 with move 7 shrinks by 3 and scrolls 7 - 3 = 4.
            if (Math.abs(fillViewSuplus) < moveDistance) {
                // 填充view长度减少的距离不够实际拖拽的距离  再滚动视频轴
                Logger.LOGE(TAG, "左侧拖拽 缩短了填充View 但是缩短的距离不够，再滚动一下视频轴" +
                        " fillViewWidth=" + fillViewSuplus + ",distance=" + moveDistance +
                        ",newDistance=" + (moveDistance + fillViewSuplus));
                scrollToLeft(moveDistance + fillViewSuplus);
            } else {
                Logger.LOGE(TAG, "左侧拖拽 缩短了填充View 视频轴不滚动 fillViewWidth=" + fillViewSuplus);
            }
        } else {
            // 填充view没有变化 这里直接移动轴就可以了
            Logger.LOGE(TAG, " 只处理左侧的拖拽 distance=" + moveDistance);
            // With no fill change, the whole move goes to the track and is added to the sum that
            // matches its sign.
            dealLeftScroll(moveDistance);
        }
    }

    /**
     * Both scroll helpers pass the signed value straight to scrollByX. They differ only in which
     * sum they add to.
     */
    private void scrollToLeft(int toLeft) {
        mItemDrag.scrollByX(toLeft, "scrollToLeft");
        dragLeftScrollDistance += toLeft;
    }

    private void scrollToRight(int toRight) {
        mItemDrag.scrollByX(toRight, "scrollToRight");
        dragRightScrollDistance += toRight;
    }

    private void dealLeftScroll(int distanceX) {
        if (distanceX < 0) {
            scrollToRight(distanceX);
        } else {
            scrollToLeft(distanceX);
        }
    }

    /**
     * Returns the signed change made to the left fill. A rightward move widens it only by what
     * exceeds computeLeftLength. A leftward or zero move shrinks only what addWidth has recorded,
     * so the fill never goes below its original width.
     */
    private int dealLeftFillView(int distanceX) {
        // 向右移动
        if (distanceX < 0) {
            // 左侧剩余距离不够时 延长左侧填充view
            int leftAllowMove = mItemDrag.computeLeftLength();
            Logger.LOGE(TAG, " 左侧拖拽  剩余拖拽距离=" + leftAllowMove + ",distance=" + distanceX);
            if (leftAllowMove + distanceX < 0) {// 假如剩余的移动距离为30， 移动的距离为-40， 此时填充域长度要增加10
                int offsetDis = Math.abs(leftAllowMove + distanceX);
                mItemDrag.notifyFillItemWidthChanged(true, offsetDis);// 延长了10
                addWidth += offsetDis;// 记录延长的距离
                Logger.LOGE(TAG, " 左侧拖拽 处理左侧的填充View，增加宽度 abs=" +
                        offsetDis + ",addTime=" + addWidth);
                return offsetDis;
            }
        } else {
            // 缩短之前延长的填充view
            if (addWidth == 0) {
                Logger.LOGE("左侧拖拽 没有变化左侧填充View的宽度");
                return 0;
            }
            int left = addWidth - distanceX;// 假如已经延长了10，移动的距离为7     则填充域长度要缩短7，变成3
            if (left > 0) {
                mItemDrag.notifyFillItemWidthChanged(true, -distanceX);// -7
                addWidth -= distanceX;// 记录剩余延长的距离
                Logger.LOGE("左侧拖拽 缩短左侧填充轴 addWidth=" + addWidth + ",distance=" + distanceX);

                return -distanceX;

            } else {
                // 移动距离超过已经伸长的填充view 填充view恢复原长度
                mItemDrag.notifyFillItemWidthChanged(true, -addWidth);
                Logger.LOGE("左侧拖拽 缩短左侧填充轴 不能继续缩短了哟 addWidth=" + addWidth + ",distance=" + addWidth);
                int shrunkWidth = addWidth;
                addWidth = 0;
                // Returning the amount actually removed lets dealLeftDrag scroll the rest of the
                // move.
                return -shrunkWidth;
            }
        }
        return 0;
    }

    private void dealRightDrag(int index, long newLength, int distanceX) {
        // Only a leftward move can need more room on the right. E.g. right room 20 and move 35
        // widen the right fill by 15.
        if (distanceX > 0) {
            dealRightFillView(distanceX);
        }
        mItemDrag.notifyItemWidthChanged(index, newLength, false);
        // dealRightScroll only logs, so a right-edge drag does not move the track.
        dealRightScroll(distanceX);
    }

    private void dealRightScroll(int distanceX) {
        if (distanceX < 0) {
            Logger.LOGD(TAG, "  右侧拖拽 往右 不考虑回滚 distance=" + distanceX);
        } else {
            int leftSuplus = mItemDrag.computeRightLength();
            Logger.LOGD(TAG, "  右侧拖拽 往左 右侧还能移动=" + leftSuplus + "，distance=" + distanceX);
        }
    }

    private void dealRightFillView(int distanceX) {
        int rightAllow = mItemDrag.computeRightLength();
        // 右侧剩余可以拖动的距离不够，需要扩大填充view
        if (rightAllow < distanceX) {
            Logger.LOGD(TAG, " dealRightFillView notifyFillItemWidthChanged " + (distanceX - rightAllow));
            mItemDrag.notifyFillItemWidthChanged(false, distanceX - rightAllow);
        }
        Logger.LOGD("VideoTrackGroup", "右侧拖拽  computeHorizontalScrollOffset 右边 =" +
                rightAllow + ",curRight=" + mItemDrag.computeRightLength() + "，distance=" + distanceX);
    }

    // ****************************** 拖动结束处理 ************************************
    public void dealDragEnd(boolean isLeft, int newLength) {
        // newLength is passed on unchanged: as the third argument of leftDragEnd, or the second of
        // rightDragEnd.
        if (isLeft) {
            dealLeftDragEnd(newLength);
        } else {
            dealRightDragEnd(newLength);
        }
    }

    private void dealRightDragEnd(int newLength) {
        mItemDrag.rightDragEnd(false, newLength);
    }

    private void dealLeftDragEnd(int newLength) {
        int rightLength = mItemDrag.computeRightLength();
        int leftLength = mItemDrag.computeLeftLength();
        boolean rightFill = false;
        boolean leftFill = false;
        // 拖拽过程中滚动轴的总距离 需要回滚
        int needScrollX = -(dragLeftScrollDistance + dragRightScrollDistance);
        // needScrollX negates all scrolling done during the drag. E.g. sums of -30 and 4 give 26.
        Logger.LOGE(TAG, " 左侧拖拽结束 右侧可以滚动的距离 rightLength=" + rightLength +
                ",scrollBack=" + needScrollX + ",leftLength=" + leftLength);
        int fillViewAddWidth = 0;// 延长左侧默认填充view的宽度大小

        // If scrolling back would need more than the right room, the right fill is widened by
        // |rightLength + needScrollX| before the delayed scroll runs.
        if (rightLength - needScrollX < 0) {
            rightFill = true;
            // 右侧可以滚动的距离不够， 增加默认填充view的宽度
            Logger.LOGE(TAG, " 左侧拖拽结束 右侧可以滚动的距离不够，增长最右侧的item宽度= " + Math.abs(rightLength + needScrollX));
            mItemDrag.notifyFillItemWidthChanged(false, Math.abs(rightLength + needScrollX));
        }

        // The same check on the left. E.g. leftLength 10 with needScrollX -25 widens the left fill
        // by 15, which is later passed negated to leftDragEnd.
        if (leftLength + needScrollX < 0) {
            leftFill = true;
            // 左侧滚动距离不够，要延伸左侧的填充view
            Logger.LOGE(TAG, " 左侧拖拽结束 左侧滚动距离不够，增长最左侧的item宽度= " + Math.abs(leftLength + needScrollX));
            fillViewAddWidth = Math.abs(leftLength + needScrollX);
            mItemDrag.notifyFillItemWidthChanged(true, fillViewAddWidth);
        }
        final boolean mRightFill = rightFill;
        final boolean mLeftFill = leftFill;
        final int finalNeedScrollX = needScrollX;
        final int finalFillViewAddWidth = fillViewAddWidth;
        // The scroll-back, the reset of both sums and addWidth, and leftDragEnd all run together
        // 50 ms later on the main looper, after the width changes above were issued.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 延迟50ms再回滚滚动轴
            mItemDrag.scrollByX(finalNeedScrollX, "dealLeftDragEnd");
            dragLeftScrollDistance = 0;
            dragRightScrollDistance = 0;
            addWidth = 0;// 因为经过位置校准了 所以滚动系清空
            Logger.LOGE(TAG, "左侧拖拽结束 控制左侧item回归原长度  leftLength=" + mItemDrag.computeLeftLength());
            mItemDrag.leftDragEnd(mRightFill, mLeftFill, newLength, -finalFillViewAddWidth);
        }, 50);
    }
}
