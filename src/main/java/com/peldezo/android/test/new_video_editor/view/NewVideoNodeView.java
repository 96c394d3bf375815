/*
 * Transparent view that prepares a square 54 dp image display config when built and otherwise
 * draws like a plain View.
 */
package com.peldezo.android.test.new_video_editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;

/**
 * Package-private, so only classes in this package can create it.
 */
class NewVideoNodeView extends View {
    private ImgDisplayConfig imgDisplayConfig;
    private VideoNodeBean nodeBean;

    public NewVideoNodeView(Context context) {
        this(context, null);
    }

    public NewVideoNodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewVideoNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);

        // dip2Px converts 54 dp to pixels for both sides, so the config size follows screen
        // density.
        imgDisplayConfig = ImgDisplayConfig.getDefault(
            DensityUtil.dip2Px(getContext(), 54), DensityUtil.dip2Px(getContext(), 54));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
