/*
 * Declares the view fields and the viewModel variable of the simple edit screen, plus static ways
 * to get an instance. The inflate overloads inflate R.layout.activity_simple_edit, and the bind
 * overloads wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the final view fields through
 * the constructor and implements setViewModel, which is the only code shown that writes
 * mViewModel.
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
import com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew;

/**
 * Binding for R.layout.activity_simple_edit (variable viewModel).
 */
public abstract class ActivitySimpleEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnEditPlay;

  @NonNull
  public final android.widget.FrameLayout clVideoContainer;

  @NonNull
  public final lib.peldezo.video.CustomTextureView ctvVideoView;

  @NonNull
  public final com.peldezo.android.module.videoeditor.manager.ui.MediaEditControlLayout eclEditControl;

  @NonNull
  public final android.widget.FrameLayout flEditControl;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvEditCurrentTime;

  @NonNull
  public final android.widget.TextView tvSave;

  @NonNull
  public final android.widget.FrameLayout viewControlContent;

  @Bindable
  protected SimpleEditorViewModelNew mViewModel;

  /**
   * Each view argument is stored as-is in its final field. The parameters are in alphabetical
   * order, so the caller must pick each one by slot, not by layout position.
   */
  protected ActivitySimpleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnEditPlay,
      android.widget.FrameLayout clVideoContainer,
      lib.peldezo.video.CustomTextureView ctvVideoView,
      com.peldezo.android.module.videoeditor.manager.ui.MediaEditControlLayout eclEditControl,
      android.widget.FrameLayout flEditControl,
      android.widget.ImageView ivBack,
      android.widget.TextView tvEditCurrentTime,
      android.widget.TextView tvSave,
      android.widget.FrameLayout viewControlContent) {
    // _localFieldCount sets how many observable slots the parent tracks. The subclass passes 1,
    // for the title bar field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditPlay = btnEditPlay;
    this.clVideoContainer = clVideoContainer;
    this.ctvVideoView = ctvVideoView;
    this.eclEditControl = eclEditControl;
    this.flEditControl = flEditControl;
    this.ivBack = ivBack;
    this.tvEditCurrentTime = tvEditCurrentTime;
    this.tvSave = tvSave;
    this.viewControlContent = viewControlContent;
  }

  /**
   * Abstract so that the subclass can mark itself dirty and request a rebind whenever the model is
   * replaced.
   */
  public abstract void setViewModel(@Nullable SimpleEditorViewModelNew viewModel);

  @Nullable
  public SimpleEditorViewModelNew getViewModel() {
    // Returns null until setViewModel has run, or after it ran with null.
    return mViewModel;
  }

  @NonNull
  public static ActivitySimpleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding for it cast to this type.
    return ViewDataBinding.<ActivitySimpleEditBinding>inflateInternal(inflater, R.layout.activity_simple_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached; the two-argument overload below does the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the three-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivitySimpleEditBinding>inflateInternal(inflater, R.layout.activity_simple_edit, null, false, component);
  }

  public static ActivitySimpleEditBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_simple_edit, the layout id passed here.
    return (ActivitySimpleEditBinding)bind(component, view, R.layout.activity_simple_edit);
  }
}
