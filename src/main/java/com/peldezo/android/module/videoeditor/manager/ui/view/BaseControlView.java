/*
 * Abstract base for the overlay's control views. Each constructor inflates the subclass's layout
 * into this transparent FrameLayout, applies a pressed-state animator and routes taps on the whole
 * view to onClickView with the view's own id. Registered IMediaEditControl callbacks are kept in a
 * list that subclasses iterate to forward actions. Showing and hiding set the visibility and also
 * report the change to VdsAgent.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 基本视图控制器
 */
public abstract class BaseControlView extends FrameLayout implements IBaseControlListener {
    /**
     * Resolved on the runtime instance, so it holds the concrete subclass's simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Allows duplicates and has no removal method, so registrations last as long as the view.
     */
    protected List<IMediaEditControl> mediaEditControlList = new ArrayList<>();
    private boolean pressAnimEnable;

    public BaseControlView(@NonNull Context context) {
        this(context, null);
    }

    public BaseControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        // Calls the abstract onInflateLayoutId from the base constructor, before subclass fields
        // are initialized, so overrides must not depend on instance state; the shown ones return
        // constants.
        LayoutInflater.from(context).inflate(onInflateLayoutId(), this);
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.animator_state_press));
        // A tap anywhere on the view reports this view's id, which is View.NO_ID when none was
        // assigned.
        RxViewClick.click(this, view -> {
            VdsAgent.lambdaOnClick(view);
            onClickView(this.getId());
        });
    }

    abstract int onInflateLayoutId();

    /**
     * Returns a two-element weight pair, such as {1,1} or {4,1} in the subclasses.
     */
    abstract int[] onWeightRatio();

    public void addMediaEditControlCallback(IMediaEditControl mediaEditControl) {
        mediaEditControlList.add(mediaEditControl);
    }

    public void setPressAnimEnable(boolean pressAnimEnable) {
        this.pressAnimEnable = pressAnimEnable;
    }

    @Override
    public void showView() {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
    }

    @Override
    public void hideView(boolean visible) {
        // True gives GONE, which frees the layout space; false gives INVISIBLE, which keeps it.
        int visibility = visible ? GONE : INVISIBLE;
        setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) this, visibility);
    }
}
