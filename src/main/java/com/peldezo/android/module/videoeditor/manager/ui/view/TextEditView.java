/*
 * A text button for the video editor's control bar. It gives the base class a layout id and a
 * weight ratio. A click calls textClick on every IMediaEditControl in the list it inherits,
 * whatever the click type.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;

public class TextEditView extends BaseControlView implements IBaseControlListener {

    public TextEditView(Context context) {
        this(context, null);
    }

    public TextEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TextEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setPressAnimEnable(true);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_text_edit;
    }

    @Override
    int[] onWeightRatio() {
        // Two weights, 2 and 1, which the base class reads; here the first part gets twice the
        // second.
        return new int[]{2, 1};
    }

    @Override
    public void onClickView(int type) {
        for (IMediaEditControl control : mediaEditControlList) {
            control.textClick();
        }
    }

}
