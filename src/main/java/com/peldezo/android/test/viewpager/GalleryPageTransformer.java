/*
 * Scales ViewPager pages down as they move away from the centre: the page in focus approaches full
 * size and its neighbours shrink to no less than 0.85. Each branch logs which case it took.
 */
package com.peldezo.android.test.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peldezo.android.lib.common.utils.Logger;

public class GalleryPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            // Linear shrink with a floor: position -0.1 gives 0.9, while -0.3 gives max(0.85, 0.7)
            // = 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position <= -1F) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
                Logger.LOGE("hero","transformPage 第一种情况 "+MIN_SCALE+",position="+position);
            } else if (position < 0) {
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                Logger.LOGE("hero","transformPage 第二种情况 scaleFactor="+scaleFactor+",position="+position);

            } else if (position >= 0 && position < 1) {
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                Logger.LOGE("hero","transformPage 第三种情况 scaleFactor="+scaleFactor);

            } else if (position >= 1) {
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                Logger.LOGE("hero","transformPage 第四种情况 scaleFactor="+scaleFactor);
            }
        }
    }
