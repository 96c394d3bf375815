package com.peldezo.android.lib.common.widget.layoutmanager;

import android.content.Context;
import android.view.View;

/**
 * Pager whose side items shrink with their distance from the centre, down to minScale one item
 * away and beyond, and are drawn beneath the nearer ones.
 */
public class CarouselLayoutManager extends ViewPagerLayoutManager {

    private float minScale = 0.8f;

    public CarouselLayoutManager(Context context, int itemSpace) {
        super(itemSpace);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    protected void setItemViewProperty(View itemView, float distance) {
        float fraction = interval > 0 ? Math.min(1f, Math.abs(distance) / interval) : 0f;
        float scale = 1f - (1f - minScale) * fraction;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        itemView.setTranslationZ(-Math.abs(distance));
    }
}
