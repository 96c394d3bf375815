/*
 * A ConstraintLayout whose content comes from inflating view_add_ending into itself at
 * construction; it adds no behaviour of its own.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldezo.android.R;

public class VideoAddEndingView extends ConstraintLayout {

    public VideoAddEndingView(Context context) {
        this(context, null);
    }

    public VideoAddEndingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAddEndingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views as children, so every constructor
        // ends with the layout filled in.
        LayoutInflater.from(getContext()).inflate(R.layout.view_add_ending, this);
    }
}
