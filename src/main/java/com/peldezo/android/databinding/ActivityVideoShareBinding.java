/*
 * Declares the view fields and the viewModel variable of the video share layout: five buttons, a
 * frame layout, a back image, a linear layout and a player view. One inflate and one bind are
 * offered, and both use the default component with R.layout.activity_video_share. The concrete
 * subclass fills the final fields and implements setViewModel.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoShareViewModel;

import lib.peldezo.video.PlayerView2;

/**
 * Abstract binding for R.layout.activity_video_share (play and share the export), with the
 * variable viewModel.
 */
public abstract class ActivityVideoShareBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShareCommon;

  @NonNull
  public final Button btnShareContinue;

  @NonNull
  public final Button btnShareIns;

  @NonNull
  public final Button btnShareShare;

  @NonNull
  public final Button btnShareTikTok;

  @NonNull
  public final FrameLayout flShareVideoContainer;

  @NonNull
  public final ImageView ivShareBack;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final PlayerView2 pvSharePlayVideo;

  @Bindable
  protected VideoShareViewModel mViewModel;

  /**
   * The parameters follow alphabetical field order, so the caller must choose each argument by its
   * slot.
   */
  protected ActivityVideoShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShareCommon, Button btnShareContinue, Button btnShareIns, Button btnShareShare,
      Button btnShareTikTok, FrameLayout flShareVideoContainer, ImageView ivShareBack,
      LinearLayout llShare, PlayerView2 pvSharePlayVideo) {
    // The subclass passes 0, since no field is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareCommon = btnShareCommon;
    this.btnShareContinue = btnShareContinue;
    this.btnShareIns = btnShareIns;
    this.btnShareShare = btnShareShare;
    this.btnShareTikTok = btnShareTikTok;
    this.flShareVideoContainer = flShareVideoContainer;
    this.ivShareBack = ivShareBack;
    this.llShare = llShare;
    this.pvSharePlayVideo = pvSharePlayVideo;
  }

  /**
   * Abstract; the subclass stores the model and marks itself dirty.
   */
  public abstract void setViewModel(@Nullable VideoShareViewModel viewModel);

  @Nullable
  public VideoShareViewModel getViewModel() {
    // Null until setViewModel has been called with a model.
    return mViewModel;
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root.
    return ViewDataBinding.<ActivityVideoShareBinding>inflateInternal(inflater, R.layout.activity_video_share, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoShareBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from activity_video_share.
    return (ActivityVideoShareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_share);
  }
}
