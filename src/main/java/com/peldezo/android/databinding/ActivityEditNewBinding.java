/*
 * Gives typed access to eight views of the activity_edit_new layout plus an optional
 * EditViewModel. The static inflate and bind methods resolve the layout through ViewDataBinding
 * with the activity_edit_new id. They yield a subclass whose constructor stores the views in final
 * fields. Overloads without a component argument substitute DataBindingUtil's default component.
 * The model is written only by the subclass through setViewModel and read back by getViewModel.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;
import com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel;
import com.peldezo.android.widget.otf.OtfTextView;

import lib.peldezo.video.CustomTextureView;

public abstract class ActivityEditNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnEditPlay;

  @NonNull
  public final CustomTextureView ctvEditPreview;

  @NonNull
  public final FrameLayout flEditControl;

  @NonNull
  public final FrameLayout flEditPreview;

  @NonNull
  public final ImageView ivEditBack;

  @NonNull
  public final ProgressBar pbEditProgress;

  @NonNull
  public final OtfTextView tvEditCurrentTime;

  @NonNull
  public final OtfTextView tvEditSave;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected EditViewModel mViewModel;

  /**
   * Stores each view once in a final field; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityEditNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnEditPlay, CustomTextureView ctvEditPreview, FrameLayout flEditControl,
      FrameLayout flEditPreview, ImageView ivEditBack, ProgressBar pbEditProgress,
      OtfTextView tvEditCurrentTime, OtfTextView tvEditSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditPlay = btnEditPlay;
    this.ctvEditPreview = ctvEditPreview;
    this.flEditControl = flEditControl;
    this.flEditPreview = flEditPreview;
    this.ivEditBack = ivEditBack;
    this.pbEditProgress = pbEditProgress;
    this.tvEditCurrentTime = tvEditCurrentTime;
    this.tvEditSave = tvEditSave;
  }

  public abstract void setViewModel(@Nullable EditViewModel viewModel);

  @Nullable
  public EditViewModel getViewModel() {
    // Returns the last stored model, or null when none was set.
    return mViewModel;
  }

  @NonNull
  public static ActivityEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_edit_new under root using the default component; attachToRoot decides
    // whether the result is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal for the activity_edit_new layout to this type.
    return ViewDataBinding.<ActivityEditNewBinding>inflateInternal(inflater, R.layout.activity_edit_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attach: the views come back without a parent.
    return ViewDataBinding.<ActivityEditNewBinding>inflateInternal(inflater, R.layout.activity_edit_new, null, false, component);
  }

  public static ActivityEditNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the activity_edit_new layout id and casts it to this type.
    return (ActivityEditNewBinding)bind(component, view, R.layout.activity_edit_new);
  }
}
