/*
 * Stacks CommonAuxiliaryLine rows vertically, one per track type, sorted by a fixed level: effect,
 * text, sticker, filter, then color. setLineData is the main entry. It feeds new nodes to the row
 * of that type, creates the row if none exists, or removes it when the list is null or empty.
 * Horizontal scroll requests from IScrollerView are applied with scrollBy. The other interface
 * methods do nothing or report 0.
 */
package com.peldezo.android.module.videoeditor.multitrack.trackline;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.IScrollerView;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;

import java.util.List;

public class AuxiliaryLineLayout extends LinearLayout implements IScrollerView {
    public AuxiliaryLineLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AuxiliaryLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AuxiliaryLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void addLine(CommonAuxiliaryLine line) {
        // Each row gets a 2dp margin above and below, spacing the thin lines apart.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dip2Px(getContext(), 2);
        layoutParams.bottomMargin = DensityUtil.dip2Px(getContext(), 2);
        // The insert index is the number of rows with a lower level; with EFFECT and FILTER rows
        // present, a STICKER row goes in at index 1, between them.
        addView(line, Math.max(calcAddLevel(line), 0), layoutParams);
    }

    private int calcAddLevel(CommonAuxiliaryLine commonAuxiliaryLine) {
        int level = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CommonAuxiliaryLine) {
                CommonAuxiliaryLine line = (CommonAuxiliaryLine) childAt;
                if (getLineLevel(line) < getLineLevel(commonAuxiliaryLine)) {
                    level++;
                }
            }
        }
        return level;
    }

    /**
     * Types not listed get -1, so such rows sort before every listed type.
     */
    private int getLineLevel(CommonAuxiliaryLine commonAuxiliaryLine) {
        switch (commonAuxiliaryLine.getTrackType()) {
            case EFFECT:
                return 0;
            case TEXT:
                return 1;
            case STICKER:
                return 2;
            case FILTER:
                return 3;
            case COLOR:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Matches by track type rather than by instance, so any row of the same type as line is
     * removed.
     */
    public void removeLine(CommonAuxiliaryLine line) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CommonAuxiliaryLine) {
                CommonAuxiliaryLine childLine = (CommonAuxiliaryLine) childAt;
                if (childLine.trackType == line.trackType) {
                    removeViewAt(i);
                }
            }
        }
    }

    public void removeLine(TrackType trackType) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CommonAuxiliaryLine) {
                CommonAuxiliaryLine childLine = (CommonAuxiliaryLine) childAt;
                if (childLine.trackType == trackType) {
                    removeViewAt(i);
                }
            }
        }
    }

    /**
     * The matched row is removed and the given line is re-added at its sorted position; nothing
     * happens if no row of that type exists.
     */
    public void updateLine(CommonAuxiliaryLine line) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CommonAuxiliaryLine) {
                CommonAuxiliaryLine childLine = (CommonAuxiliaryLine) childAt;
                if (childLine.trackType == line.trackType) {
                    removeViewAt(i);
                    addLine(line);
                    return;//目前逻辑只处理一条就结束了
                }
            }
        }
    }

    public void setLineData(TrackType trackType, List<? extends BaseNodeBean> list) {
        if (list == null || list.isEmpty()) {
            removeLine(trackType);
            return;
        }
        boolean isContained = false;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CommonAuxiliaryLine) {
                CommonAuxiliaryLine childLine = (CommonAuxiliaryLine) childAt;
                if (childLine.trackType == trackType) {
                    //在布局中进行设置
                    childLine.setTrackData(list);
                    childLine.requestLayout();
                    isContained = true;
                    break;
                }
            }
        }
        if (!isContained) {
            //新添加数据
            CommonAuxiliaryLine line = new CommonAuxiliaryLine(getContext());
            line.setTrackType(trackType);
            line.setTrackData(list);
            addLine(line);
        }
    }

    public void visibleLine(TrackType trackType, boolean isVisible) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CommonAuxiliaryLine) {
                CommonAuxiliaryLine childLine = (CommonAuxiliaryLine) childAt;
                if (childLine.trackType == trackType) {
                    // Visibility is only changed when it differs; hiding uses GONE so the row
                    // gives up its space, and each change is also reported through VdsAgent.
                    if (isVisible) {
                        if (childLine.getVisibility() != VISIBLE) {
                            childLine.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility((View) childLine, VISIBLE);
                        }
                    } else {
                        if (childLine.getVisibility() == VISIBLE) {
                            childLine.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility((View) childLine, GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeScrollByX(int scrollX) {

    }

    @Override
    public void scrollByX(int scrollX, int duration, String fromWho) {
        // Only the horizontal offset moves; duration and fromWho are ignored.
        scrollBy(scrollX, 0);
    }

    @Override
    public void getRealRect(Rect frameRect) {

    }

    /**
     * Length queries report 0 for this layout.
     */
    @Override
    public int computeLeftLength() {
        return 0;
    }

    @Override
    public int computeRightLength() {
        return 0;
    }

    @Override
    public int computeTotalLength() {
        return 0;
    }

    @Override
    public void setScrollerClickListener(OnClickListener listener) {

    }
}
