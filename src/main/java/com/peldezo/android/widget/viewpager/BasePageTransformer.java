/*
 * Turns ViewPager's single transform callback into three abstract handlers, chosen by the page's
 * position relative to the centered page, so a subclass writes only the effect for each range.
 */
package com.peldezo.android.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // -1 <= position <= 0 left
        // 0 < position <= 1 right
        // position < -1 or position > 1 invisible
        if (position < -1) {
            handleInvisiblePage(view, position);
        } else if (position <= 0) {
            handleLeftPage(view, position);
        } else if (position <= 1) {
            handleRightPage(view, position);
        } else {
            handleInvisiblePage(view, position);
        }
    }

    public abstract void handleInvisiblePage(View view, float position);

    public abstract void handleLeftPage(View view, float position);

    public abstract void handleRightPage(View view, float position);

}
