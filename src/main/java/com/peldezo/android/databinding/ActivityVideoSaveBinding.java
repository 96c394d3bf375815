/*
 * Declares the four view fields and the viewModel variable of the video save layout. It offers a
 * single inflate and a single bind, and both use the default component with
 * R.layout.activity_video_save. The concrete subclass fills the final fields and implements
 * setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.video.RectangleProgressView;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoSaveViewModel2;

/**
 * Abstract binding for R.layout.activity_video_save (export progress), with the variable
 * viewModel.
 */
public abstract class ActivityVideoSaveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSaveContainer;

  @NonNull
  public final ImageView ivSaveVideo;

  @NonNull
  public final RectangleProgressView rpvSaveProgress;

  @NonNull
  public final TextView tvSaveNotify;

  /**
   * Written by the subclass's setViewModel and read by getViewModel.
   */
  @Bindable
  protected VideoSaveViewModel2 mViewModel;

  /**
   * The parameters are in alphabetical order; the subclass picks each argument by its slot.
   */
  protected ActivityVideoSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSaveContainer, ImageView ivSaveVideo, RectangleProgressView rpvSaveProgress,
      TextView tvSaveNotify) {
    // The subclass passes 0 local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flSaveContainer = flSaveContainer;
    this.ivSaveVideo = ivSaveVideo;
    this.rpvSaveProgress = rpvSaveProgress;
    this.tvSaveNotify = tvSaveNotify;
  }

  /**
   * Abstract; the subclass stores the model and sets a dirty bit.
   */
  public abstract void setViewModel(@Nullable VideoSaveViewModel2 viewModel);

  @Nullable
  public VideoSaveViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVideoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // There is no deprecated overload that takes a component, unlike some other bindings here.
    return ViewDataBinding.<ActivityVideoSaveBinding>inflateInternal(inflater, R.layout.activity_video_save, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoSaveBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from activity_video_save.
    return (ActivityVideoSaveBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_save);
  }
}
