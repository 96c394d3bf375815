/*
 * A pressable control that inflates the media-library layout; a tap anywhere on it calls
 * mediaLibClick on every registered IMediaEditControl in registration order.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;

public class MediaLibView extends BaseControlView {

    public MediaLibView(@NonNull Context context) {
        this(context, null);
    }

    public MediaLibView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaLibView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is accepted for the signature, but only the first three arguments reach the base
     * constructor.
     */
    public MediaLibView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setPressAnimEnable(true);
    }

    @Override
    int[] onWeightRatio() {
        // Weight pair 2 to 1.
        return new int[]{2,1};
    }

    @Override
    public void onClickView(int viewId) {
        // viewId is not consulted; every tap on this view means media library.
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.mediaLibClick();
        }
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_media_lib;
    }
}
