/*
 * Animates views in and out by fading alpha or by growing or shrinking one layout dimension, and
 * runs a Material container transform between two views. Each show or hide entry point funnels
 * into a full overload, with defaults of 250 ms, a null interpolator (which createAnimator turns
 * into an AccelerateInterpolator) and no listener. An internal listener sets visibility only when
 * the caller passes no listener; with a caller listener, visibility is the caller's job. Size
 * animations rewrite the view's LayoutParams on every frame, so the view must already have layout
 * params.
 */
package com.peldezo.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialContainerTransform;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.Logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义动画库与Material动画类库
 * 关于view的属性动画
 */
public class ViewAnimatorUtil {
    /**
     * Dimension selectors read by createAnimator and by the size-based hideView; any other value
     * leaves the layout params unchanged and makes hideView start from 0.
     */
    public static final int WIDTH = 0x01;
    public static final int HEIGHT = 0x02;

    /**
     * Source-only marker for the size and dimension arguments; with SOURCE retention it is dropped
     * at compile time and checks nothing.
     */
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutParam {

    }

    /**
     * Holds only static helpers, so it is not instantiated from outside.
     */
    private ViewAnimatorUtil() {

    }

    /**
     * 渐入显示
     *
     * @param view     需要显示的view
     * @param duration 时间，ms
     */
    public static void showView(final View view, long duration) {
        // Fades from fully transparent to opaque, so the view's current alpha is replaced by 0 at
        // the start.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // VISIBLE is set when the animation starts rather than before it, and the VdsAgent
                // call is given the same visibility.
                view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Detaches the listener once the single run ends.
                animator.removeAllListeners();
            }
        });
        animator.start();
    }


    /**
     * The caller's adapter replaces the internal one, so this overload never sets visibility; a
     * hidden view stays hidden unless the adapter shows it.
     */
    public static void showView(final View view, long duration, AnimatorListenerAdapter adapter) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(duration);
        animator.addListener(adapter);
        animator.start();
    }

    /**
     * 渐入显示
     *
     * @param view 需要显示的view
     */
    public static void showView(View view) {
        showView(view, 250);
    }

    /**
     * 渐渐显示
     *
     * @param view            需要显示的view
     * @param endSize         最终宽或者高度
     * @param dimension       改变宽度(WIDTH)还是高度(HEIGHT)
     */
    public static void showView(View view, @LayoutParam int endSize, @LayoutParam int dimension) {
        showView(view, endSize, dimension, null);
    }

    /**
     * The shorter size-based overloads fill in a null interpolator, then 250 ms, then no listener,
     * and all end in the six-argument version.
     */
    public static void showView(View view, @LayoutParam int endSize, @LayoutParam int dimension, Interpolator interpolator) {
        showView(view, endSize, dimension, interpolator, 250);
    }

    public static void showView(View view, @LayoutParam int endSize, @LayoutParam int dimension, Interpolator interpolator, long duration) {
        showView(view, endSize, dimension, interpolator, duration, null);
    }

    /**
     * Grows one dimension from 0 to endSize pixels. dimension picks WIDTH or HEIGHT.
     */
    public static void showView(final View view, @LayoutParam int endSize,
                                @LayoutParam int dimension, Interpolator interpolator,
                                long duration, final AnimatorListenerAdapter adapter) {
        // Only an INVISIBLE or GONE view is grown; a VISIBLE view returns at once with no
        // animation and no listener call.
        if (view.getVisibility() == View.VISIBLE) return;
        // Animates the dimension from 0 to endSize: HEIGHT with endSize 300 sets the height to 0
        // on the first frame and 300 on the last.
        final ValueAnimator animator = createAnimator(view, 0, endSize, dimension, interpolator);
        if (adapter == null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animator.removeAllListeners();
                }
            });
        } else {
            // Nothing here sets VISIBLE, and the check above means the view starts hidden, so this
            // listener must show it.
            animator.addListener(adapter);
        }
        animator.setDuration(duration);
        animator.start();
    }


    /**
     * 渐入消失
     *
     * @param view 需要显示的view
     */
    public static void hideView(View view) {
        // A 250 ms fade that ends with the view GONE.
        hideView(view, 250L);
    }

    public static void hideView(View view, long duration) {
        hideView(view, duration, true);
    }

    /**
     * @param view     要隐藏的View
     * @param duration 时间，ms
     * @param rmParent 是否移除布局
     */
    public static void hideView(final View view, long duration, final boolean rmParent) {
        // Fades from opaque to transparent; the view keeps alpha 0 afterwards, and the fade-in
        // overloads start from 0 again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // rmParent true gives GONE, so the view gives up its layout space; false gives
                // INVISIBLE, which keeps the space.
                if (rmParent) {
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
                }
                animator.removeAllListeners();
            }
        });
        animator.start();
    }

    /**
     * Fade-out driven by the caller's adapter, which may be null; visibility is left to the
     * adapter.
     */
    public static void hideView(final View view, long duration, boolean rmParent, final AnimatorListenerAdapter adapter) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.setDuration(duration);
        if (adapter != null) {
            animator.addListener(adapter);
        }
        animator.start();
    }

    /**
     * 渐渐消失
     *
     * @param view            要消失的view
     * @param dimension       开始消失的宽度或者高度
     */
    public static void hideView(View view, @LayoutParam int dimension) {
        hideView(view, dimension, null);
    }

    public static void hideView(View view, @LayoutParam int dimension, Interpolator interpolator) {
        hideView(view, dimension, interpolator, 250);
    }

    public static void hideView(View view, @LayoutParam int dimension, Interpolator interpolator, long duration) {
        hideView(view, dimension, interpolator, duration, null);
    }

    public static void hideView(final View view, @LayoutParam int dimension,
                                Interpolator interpolator, long duration,
                                final AnimatorListenerAdapter adapter) {
        // A GONE view is skipped, but an INVISIBLE one still shrinks.
        if (view.getVisibility() == View.GONE) return;
        int start;
        // Starts from the current laid-out size, so a view not yet laid out starts at 0. For
        // example, HEIGHT on a view 200 px tall animates the height from 200 down to 0.
        switch (dimension) {
            case WIDTH:
                start = view.getWidth();
                break;
            case HEIGHT:
                start = view.getHeight();
                break;
            default:
                start = 0;
        }
        final ValueAnimator animator = createAnimator(view, start, 0, dimension, interpolator);
        if (adapter == null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The params keep 0 for that dimension afterwards, so a later size-based
                    // showView grows it again from 0.
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                    animator.removeAllListeners();
                }
            });
        } else {
            animator.addListener(adapter);
        }
        animator.setDuration(duration);
        animator.start();
    }

    public static ValueAnimator createAnimator(final View view,
                                               final int startSize, final int endSize,
                                               final @LayoutParam int dimension,
                                               Interpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofInt(startSize, endSize);
        if (interpolator == null) {
            // Null falls back to AccelerateInterpolator, whose default fraction is time squared:
            // at half the duration, a 0 to 300 run is at 75.
            animator.setInterpolator(new AccelerateInterpolator());
        } else {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            int val = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only WIDTH or HEIGHT writes the value; for any other dimension the params are
            // reapplied unchanged on each frame.
            switch (dimension) {
                case WIDTH:
                    layoutParams.width = val;
                    break;
                case HEIGHT:
                    layoutParams.height = val;
                    break;
            }
            // Setting the params again requests a layout, so the new size is shown.
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    /**
     * 通过HERO进行View间的转场动画
     *
     * @param mStartView    开始的View
     * @param mEndView      结束的View
     * @param parentView    顶层的View，一般为window对应的rootView
     */
    public static void transitionBetweenViews(View mStartView, final View mEndView,
                                               ViewGroup parentView) {
        // Construct a container transform between the start view and the end view
        MaterialContainerTransform mTransform = new MaterialContainerTransform();
        // The start view is both the transform's start and its only target. The scrim is
        // transparent so nothing dims behind it, and the run lasts 270 ms.
        mTransform.setStartView(mStartView);
        mTransform.addTarget(mStartView);
        mTransform.setScrimColor(Color.TRANSPARENT);
        mTransform.setEndView(mEndView);
        mTransform.setDuration(270);


        // Send elements for shared element transition
        ViewCompat.setTransitionName(mStartView, String.valueOf(mStartView.getId()));
        // The transition name set just above is the start view's id as text, and the log prints
        // the same id.
        Logger.LOGE("hero", "  执行动画了哟 name=" + mStartView.getId());

        // Captures the current state under parentView and animates to the state after the next
        // layout, so the caller must change the views, such as hiding the start view and showing
        // the end view, right after this call.
        TransitionManager.beginDelayedTransition(parentView, mTransform);
    }
}
