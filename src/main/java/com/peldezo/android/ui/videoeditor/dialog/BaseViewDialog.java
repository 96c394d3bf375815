/*
 * Base for panels that live inside a host container instead of a window. The constructor inflates
 * the subclass layout into this view and then calls initView. Each show variant empties the target
 * container, adds this view and animates it in, either by sliding up from the bottom or by
 * morphing from a source view while the source's parent shrinks and fades. The matching dismiss
 * variants reverse the animation. The showing flag makes a dismiss without a prior show return
 * false. Listener callbacks fire when an animation starts, not when it ends.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialContainerTransform;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseViewDialog extends ConstraintLayout {
    protected final String TAG = getClass().getSimpleName();
    private boolean showing = false;
    /**
     * Every animation and transform here lasts this many milliseconds.
     */
    private long animationDuration = 300;
    private OnDialogViewListener onDialogViewListener;

    public BaseViewDialog(@NonNull Context context) {
        this(context, null);
    }

    public BaseViewDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clickable and focusable make this view consume touches, so taps do not fall through to views
     * behind the panel. initView runs inside this constructor, before the subclass's field
     * initializers execute. A subclass field with an initializer would therefore overwrite
     * anything initView assigned to it.
     */
    public BaseViewDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(onInflateLayoutId(), this);
        setClickable(true);
        setFocusable(true);
        initView();
    }

    protected abstract void initView();

    /**
     * Read before initView runs, so the returned id cannot depend on subclass fields.
     */
    abstract int onInflateLayoutId();

    /**
     * The target holds only this panel, because its previous children are removed. showing and
     * onShow are set at once, while the slide-up is still running.
     */
    public void show(ViewGroup target) {
        target.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) target, View.VISIBLE);
        target.removeAllViews();
        target.addView(this);
        AnimationSet displayAnimation = createDisplayAnimation();
        displayAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(displayAnimation);
        showing = true;

        if (onDialogViewListener != null) {
            onDialogViewListener.onShow();
        }
    }

    /**
     * The source gets a transition name built from its id, and the container transform morphs from
     * the source to this panel within the target's parent. The target's parent must be a ViewGroup
     * for the cast. At the same time, the source's own parent scales down to 0.9 and fades out
     * around its centre.
     */
    public void show(View source, ViewGroup target) {
        ViewCompat.setTransitionName(source, String.valueOf(source.getId()));
        target.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) target, View.VISIBLE);
        target.removeAllViews();
        target.addView(this);
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setScrimColor(Color.TRANSPARENT);
        transform.setStartView(source);
        transform.setEndView(this);
        transform.addTarget(source);
        transform.setDuration(animationDuration);
        TransitionManager.beginDelayedTransition((ViewGroup) target.getParent(), transform);
        if (source.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) source.getParent();
            parent.startAnimation(createDisappearAnimation(parent));
        }
        showing = true;
        if (onDialogViewListener != null) {
            onDialogViewListener.onShow();
        }
    }

    /**
     * Returns false and does nothing when not showing. The panel is removed and the target hidden
     * only in onAnimationEnd, so it stays visible for the full slide-down. showing and onDismiss
     * change immediately.
     */
    public boolean dismiss(ViewGroup target) {
        if (!showing) {
            return false;
        }
        AnimationSet disappearAnimation = createDisappearAnimation();
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.removeAllViews();
                target.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) target, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(disappearAnimation);
        showing = false;
        if (onDialogViewListener != null) {
            onDialogViewListener.onDismiss();
        }
        return true;
    }

    /**
     * Reverses the morph from this panel back to the source. Here the target is cleared and hidden
     * at once, and the delayed transition animates that change. The source's parent scales back
     * from 0.9 to 1 and fades in.
     */
    public boolean dismiss(View source, ViewGroup target) {
        if (!showing) {
            return false;
        }
        ViewCompat.setTransitionName(source, String.valueOf(source.getId()));
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setScrimColor(Color.TRANSPARENT);
        transform.setStartView(this);
        transform.setEndView(source);
        transform.addTarget(source);
        transform.setDuration(animationDuration);
        TransitionManager.beginDelayedTransition((ViewGroup) target.getParent(), transform);
        target.removeAllViews();
        target.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) target, View.GONE);
        if (source.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) source.getParent();
            parent.startAnimation(createDisplayAnimation(parent));
        }
        showing = false;
        if (onDialogViewListener != null) {
            onDialogViewListener.onDismiss();
        }
        return true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Passing true makes the alpha and scale animations share one interpolator. The pivot is the
     * source's left/top offset plus half its size; for example, left 0 and width 1080 give an x
     * pivot of 540.
     */
    private AnimationSet createDisplayAnimation(View source) {
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setDuration(animationDuration);
        set.addAnimation(alphaAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, source.getLeft() + source.getWidth() * 1.0f / 2, source.getTop() + source.getHeight() * 1.0f / 2);
        scaleAnimation.setDuration(animationDuration);
        set.addAnimation(scaleAnimation);
        return set;
    }

    private AnimationSet createDisappearAnimation(View source) {
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
        alphaAnimation.setDuration(animationDuration);
        set.addAnimation(alphaAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, source.getLeft() + source.getWidth() * 1.0f / 2, source.getTop() + source.getHeight() * 1.0f / 2);
        scaleAnimation.setDuration(animationDuration);
        set.addAnimation(scaleAnimation);
        return set;
    }

    /**
     * Relative to the parent, Y moves from 1 to 0, so the panel starts one full parent height
     * below its place and slides up into it.
     */
    private AnimationSet createDisplayAnimation() {

        AnimationSet set = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setDuration(animationDuration);
        set.addAnimation(translateAnimation);
        return set;
    }

    /**
     * Relative to the parent, Y moves from 0 to 1, which slides the panel down by one parent
     * height until it is out of view.
     */
    private AnimationSet createDisappearAnimation() {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        translateAnimation.setDuration(animationDuration);
        set.addAnimation(translateAnimation);
        return set;
    }

    public void setOnDialogViewListener(OnDialogViewListener onDialogViewListener) {
        this.onDialogViewListener = onDialogViewListener;
    }

    /**
     * Both callbacks fire synchronously inside show and dismiss, before any animation has
     * finished.
     */
    public interface OnDialogViewListener {
        void onShow();

        void onDismiss();
    }

}
