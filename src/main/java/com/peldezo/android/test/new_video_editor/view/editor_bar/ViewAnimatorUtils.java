/*
 * Fades views in and out over 300 ms by animating alpha. Visibility is set at the matching end of
 * each animation, and each visibility change is reported to VdsAgent.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ViewAnimatorUtils {

    /**
     * Returns at once for a GONE view; an INVISIBLE view still fades from 1 to 0 and then becomes
     * GONE.
     */
    public static void hideView(View view){
        if (view.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only when the fade ends, so the view stays visible while fading out; alpha
                // is left at 0.
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
            }
        });
        objectAnimator.start();
    }

    public static void showView(View view){
        // hideView keeps a view VISIBLE until its fade ends. Calling showView during that fade
        // therefore returns here, and the view still ends up GONE.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible at the start so the fade from 0 to 1 is seen; starting
                // at 0 also resets the alpha of 0 left by hideView.
                view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

}
