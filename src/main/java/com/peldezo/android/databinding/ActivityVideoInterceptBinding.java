/*
 * Declares the eight view fields and the viewModel variable of the video intercept screen, plus
 * static factories. The inflate overloads inflate R.layout.activity_video_intercept, and the bind
 * overloads wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the final fields through the
 * constructor and implements setViewModel, which writes mViewModel.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoInterceptViewModel;

/**
 * Binding for R.layout.activity_video_intercept (variable viewModel).
 */
public abstract class ActivityVideoInterceptBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivInterceptBack;

  @NonNull
  public final com.peldezo.android.widget.otf.OtfTextView otvInterceptStartTime;

  @NonNull
  public final com.peldezo.android.widget.otf.OtfTextView otvInterceptTotalTime;

  @NonNull
  public final lib.peldezo.video.PlayerView2 pvInterceptPlayer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvInterceptFrames;

  @NonNull
  public final android.widget.ProgressBar sbInterceptLine;

  @NonNull
  public final android.widget.TextView tvInterceptSave;

  @NonNull
  public final android.view.View viewInterceptRect;

  @Bindable
  protected VideoInterceptViewModel mViewModel;

  /**
   * The parameters are in alphabetical order, not layout order, so the caller must choose each
   * argument by its slot.
   */
  protected ActivityVideoInterceptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivInterceptBack,
      com.peldezo.android.widget.otf.OtfTextView otvInterceptStartTime,
      com.peldezo.android.widget.otf.OtfTextView otvInterceptTotalTime,
      lib.peldezo.video.PlayerView2 pvInterceptPlayer,
      androidx.recyclerview.widget.RecyclerView rvInterceptFrames,
      android.widget.ProgressBar sbInterceptLine,
      android.widget.TextView tvInterceptSave,
      android.view.View viewInterceptRect) {
    // The subclass passes 0 here, so the parent tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInterceptBack = ivInterceptBack;
    this.otvInterceptStartTime = otvInterceptStartTime;
    this.otvInterceptTotalTime = otvInterceptTotalTime;
    this.pvInterceptPlayer = pvInterceptPlayer;
    this.rvInterceptFrames = rvInterceptFrames;
    this.sbInterceptLine = sbInterceptLine;
    this.tvInterceptSave = tvInterceptSave;
    this.viewInterceptRect = viewInterceptRect;
  }

  /**
   * Abstract so that the subclass decides what a new model triggers.
   */
  public abstract void setViewModel(@Nullable VideoInterceptViewModel viewModel);

  @Nullable
  public VideoInterceptViewModel getViewModel() {
    // Null until setViewModel runs with a non-null model.
    return mViewModel;
  }

  @NonNull
  public static ActivityVideoInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it only when attachToRoot is true, and returns
    // the binding for it.
    return ViewDataBinding.<ActivityVideoInterceptBinding>inflateInternal(inflater, R.layout.activity_video_intercept, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ActivityVideoInterceptBinding>inflateInternal(inflater, R.layout.activity_video_intercept, null, false, component);
  }

  public static ActivityVideoInterceptBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoInterceptBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_video_intercept.
    return (ActivityVideoInterceptBinding)bind(component, view, R.layout.activity_video_intercept);
  }
}
