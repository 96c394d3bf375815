/*
 * Prepares a spring that slides a view back to its resting vertical position from a starting
 * offset.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public class UiAnimationHelper {

    /**
     * 从下方划入
     */
    public static SpringAnimation translationY(View view, float outty) {
        SpringAnimation animation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0);
        animation.getSpring().setStiffness(50f);
        animation.getSpring().setDampingRatio(0.75f);
        // The view is moved to outty now and stays there until the caller starts the returned
        // spring.
        view.setTranslationY(outty);
        return animation;
    }
}
