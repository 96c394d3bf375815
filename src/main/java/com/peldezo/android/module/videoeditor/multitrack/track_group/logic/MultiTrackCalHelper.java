/*
 * Geometry checks used while dragging track elements, working on a map from level to the holders
 * on that level. getClosedHolder finds the nearest other holder on a holder's level in the drag
 * direction. filterHolderDragMoveX clamps a horizontal step so a span stops at a given holder's
 * edge. calHolderLevel picks the first level, counting up from a start level, where a span
 * overlaps nothing. Widths of stored holders are read through getTotalPx, which leaves out the
 * padding.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.logic;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiTrackCalHelper {

    public static final String TAG = MultiTrackCalHelper.class.getSimpleName();

    /**
     * 根据层级找到最近的holder
     * 
     * @param allHolderMap 所有holder缓存
     * @param holder 当前计算的holder
     * @param isToLeft 是否向左移动
     * @param targetPx 目标位置
     */
    public BaseHolder getClosedHolder(HashMap<Integer, CopyOnWriteArrayList<BaseHolder>> allHolderMap, BaseHolder holder, boolean isToLeft, int targetPx) {
        BaseHolder closeHolder = null;
        // Looks up the holder's current level, not its target level; with fewer than two entries
        // there is no other holder to find, so the result is null.
        List<BaseHolder> baseHolders = allHolderMap.get(holder.getLevel());
        if (baseHolders == null || baseHolders.isEmpty() || baseHolders.size() == 1) {
            Logger.LOGE(TAG, " getClosedHolder 当前holder是null的 返回空holder");
            return null;
        }
        Logger.LOGE(TAG, " getClosedHolder 当前holder数量=" + baseHolders.size());
        for (BaseHolder curHolder : baseHolders) {
            Logger.LOGE(TAG, " getClosedHolder curHolder=" + curHolder + "\r\n targetHolder=" + holder);
            if (curHolder == holder) {
                continue;
            }
            // To the left, keep the holder starting latest among the others that start at or
            // before targetPx. To the right, keep the one starting earliest among those that start
            // at or after targetPx. Example: others at 100, 300 and 500 with targetPx 350 give 300
            // to the left and 500 to the right. The result is null if none qualifies.
            if (isToLeft) {
                /** 向左滑动 */
                if (curHolder.getBeginPx() > targetPx) {
                    continue;
                }
                if (closeHolder == null) {
                    closeHolder = curHolder;
                } else {
                    if (curHolder.getBeginPx() > closeHolder.getBeginPx()) {
                        closeHolder = curHolder;
                    }
                }
            } else {
                /** 向右滑动 */
                if (curHolder.getBeginPx() < targetPx) {
                    continue;
                }
                if (closeHolder == null) {
                    closeHolder = curHolder;
                } else {
                    if (curHolder.getBeginPx() < closeHolder.getBeginPx()) {
                        closeHolder = curHolder;
                    }
                }

            }
        }
        return closeHolder;
    }

    /**
     * 校验移动元素的偏移量
     * 
     * @param holder 移动的holder
     * @param isToLeft 是否向左移动
     * @param relativeX 相对移动
     * @param absoluteX 绝对位移
     * @return 相对移动量
     */
    public int filterHolderDragMoveX(BaseHolder holder, boolean isToLeft, int relativeX, int absoluteX, int totalPx) {
        /**
         * 左拉
         */
        if (isToLeft) {
            /** 往右移动 */
            if (relativeX > 0) {
                // A positive step moves away from the given holder, so it passes unchanged.
                Logger.LOGE("filterDragMove", " moveX > 0 isLeft=true");
                return relativeX;
            }
            /** 当前holder的相对右侧的位置 */
            int relativeRight = holder.getBeginPx() + holder.getTotalPx();
            // endPosition is the free gap from the given holder's right edge to absoluteX. A
            // negative gap allows no step, and a larger leftward step is cut to the gap. Example:
            // begin 100, width 200 and absoluteX 350 give 50, so relativeX -30 passes and -80
            // becomes -50.
            int endPosition = absoluteX - relativeRight;
            /** 在目标计算holder 的左侧 */
            if (endPosition < 0) {
                return 0;
            } else {
                /** 校验是否到左侧顶点 */
                if (Math.abs(relativeX) <= endPosition) {
                    return relativeX;
                }
                return -endPosition;
            }
        }

        /**
         * 右拉 往右边移动
         */
        if (relativeX < 0) {
            // A negative step moves away from the given holder, so it passes unchanged.
            Logger.LOGE("filterDragMove", " moveX < 0 isLeft=false");
            return relativeX;
        }
        /** 需要移动到的位置 */
        int endPosition = (holder.getBeginPx() - (absoluteX + totalPx));
        /** 在目标Holder的右侧 */
        if (endPosition < 0) {
            // endPosition is the gap from the span's end, absoluteX + totalPx, to the given
            // holder's start, and a negative gap allows no step. Example: a holder at 600 with
            // absoluteX 300 and totalPx 200 gives 100, so relativeX 40 passes and 150 becomes 100.
            return 0;
        } else {
            /** 到达顶点左侧 */
            if (relativeX <= endPosition) {
                return relativeX;
            }
            return endPosition;
        }
    }

    // ================================= 拖拽时计算层级相关 =====================================

    /**
     * 计算层级
     * 
     * @param allHolderMap 所有holder
     * @param targetLevel 待检测的holder 层级
     * @param beginPx 当前holder 开始位置
     * @param totalPx 当前holder 总长度
     */
    public int calHolderLevel(HashMap<Integer, CopyOnWriteArrayList<BaseHolder>> allHolderMap, int targetLevel, int beginPx, int totalPx) {
        // Tries targetLevel and then each higher level in turn. It ends because a level with no
        // list in the map always passes the check.
        List<BaseHolder> baseHolders = allHolderMap.get(targetLevel);
        Logger.LOGE(TAG, " 检查层级 targetLevel=" + targetLevel + ",beginPx=" + beginPx + ",totalPx=" + totalPx);
        if (checkCurLevel(baseHolders, beginPx, totalPx)) {
            return targetLevel;
        }
        return calHolderLevel(allHolderMap, targetLevel + 1, beginPx, totalPx);
    }

    /**
     * 检测当前changeHolder 是否和当前层级元素重合
     * 
     * @param existHolders 当前层级的元素
     * @param beginPx 当前holder 开始位置
     * @param totalPx 当前holder 总长度
     * @return true 表示不重合 false表示重合
     */
    private boolean checkCurLevel(List<BaseHolder> existHolders, int beginPx, int totalPx) {
        // A missing or empty level has room for any span.
        if (existHolders == null || existHolders.isEmpty()) {
            Logger.LOGE(TAG, " 当前层级没有元素哟 baseHolders==null ");
            return true;
        }
        for (BaseHolder curHolder : existHolders) {
            // Spans are half-open, [begin, begin + width), and two spans overlap only if each
            // starts before the other ends, so spans that merely touch share a level. Example: an
            // existing 100..300 and a new span starting at 300 fit, but one starting at 299 does
            // not.
            int curBeginPx = curHolder.getBeginPx();
            int curEndPx = curHolder.getBeginPx() + curHolder.getTotalPx();
            Logger.LOGE(TAG, " 对比 curHolder==" + curHolder + ",beginPx=" + beginPx + ",totalPx=" + totalPx);
            Logger.LOGE(TAG, " 对比 curBeginPx==" + curBeginPx + ",curEndPx=" + curEndPx);
            /** 检测是否重合 */
            if (curEndPx > beginPx && curBeginPx < (beginPx + totalPx)) {
                Logger.LOGE(TAG, " 对比 出现了重合的holder哟 该层级不能添加");
                return false;
            }
            Logger.LOGE(TAG, " 对比 完全不重合哟 对比下一个holder");
        }
        Logger.LOGE(TAG, " 对比 当前层级都不重合 就添加到该层级哟 ");
        return true;
    }
}
