/*
 * Typed handle on the layout_home_video_icon layout. The constructor fixes four view fields once,
 * the FrameLayout root among them, from views the concrete subclass has looked up. The static
 * inflate and bind helpers pass the layout id and DataBindingUtil's default component to
 * ViewDataBinding to build that subclass. No variable is declared.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.peldezo.android.R;

/**
 * Abstract binding for R.layout.layout_home_video_icon (the video block included by activity_home).
 */
public abstract class LayoutHomeVideoIconBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flVideoCenter;

  /**
   * The subclass casts bindings[3] to TextView, so the view with id iv_home_add must be a TextView
   * or construction fails with ClassCastException.
   */
  @NonNull
  public final TextView ivHomeAdd;

  @NonNull
  public final ImageView ivHomeVideoStill;

  @NonNull
  public final LottieAnimationView lavVideoCenter;

  /**
   * Parameters arrive in field order, which differs from the slot order used in the subclass's
   * mapping.
   */
  protected LayoutHomeVideoIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flVideoCenter, TextView ivHomeAdd, ImageView ivHomeVideoStill,
      LottieAnimationView lavVideoCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoCenter = flVideoCenter;
    this.ivHomeAdd = ivHomeAdd;
    this.ivHomeVideoStill = ivHomeVideoStill;
    this.lavVideoCenter = lavVideoCenter;
  }

  @NonNull
  public static LayoutHomeVideoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutHomeVideoIconBinding>inflateInternal(inflater, R.layout.layout_home_video_icon, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeVideoIconBinding bind(@NonNull View view) {
    return (LayoutHomeVideoIconBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_home_video_icon);
  }
}
