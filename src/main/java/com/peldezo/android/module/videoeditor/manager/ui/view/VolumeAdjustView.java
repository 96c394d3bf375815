/*
 * A volume button for the editor's control bar, built like the text button. It supplies its own
 * layout and an even weight ratio, and forwards every click as volumeClick to each registered
 * IMediaEditControl, ignoring the type argument.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;

public class VolumeAdjustView extends BaseControlView implements IBaseControlListener {

    public VolumeAdjustView(Context context) {
        this(context, null);
    }

    public VolumeAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VolumeAdjustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setPressAnimEnable(true);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_volume_adjust;
    }

    @Override
    int[] onWeightRatio() {
        // Equal weights, 1 and 1, unlike the 2 to 1 split the text button uses.
        return new int[]{1, 1};
    }

    @Override
    public void onClickView(int type) {
        for (IMediaEditControl control : mediaEditControlList) {
            control.volumeClick();
        }
    }

}
