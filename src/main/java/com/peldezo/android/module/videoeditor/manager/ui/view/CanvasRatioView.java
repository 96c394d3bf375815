/*
 * A pressable control that inflates the canvas-ratio layout; a tap anywhere on it calls ratioClick
 * on every registered IMediaEditControl in registration order.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;

public class CanvasRatioView extends BaseControlView implements IBaseControlListener {
    public CanvasRatioView(@NonNull Context context) {
        this(context,null);
    }

    public CanvasRatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CanvasRatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * defStyleRes is accepted so the four-argument signature exists, but the base constructor
     * receives only the first three arguments.
     */
    public CanvasRatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setPressAnimEnable(true);
    }

    @Override
    int[] onWeightRatio() {
        // Equal 1:1 weight pair.
        return new int[]{1,1};
    }

    @Override
    public void onClickView(int viewId) {
        // viewId is not consulted; every tap on this view means ratio.
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.ratioClick();
        }
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_canvas_ratio;
    }
}
