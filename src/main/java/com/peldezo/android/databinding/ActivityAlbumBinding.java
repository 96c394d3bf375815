/*
 * Binds the album screen layout to typed view references and an AlbumViewModel. The static inflate
 * and bind methods create or attach an instance for R.layout.activity_album, and the constructor
 * stores each child view once. setViewModel is left abstract, so a concrete subclass decides how
 * the model is stored for getViewModel. Callers inflate or bind first, then set the view model so
 * the layout has data.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peldezo.android.R;
import com.peldezo.android.ui.album.viewmodel.AlbumViewModel;
import com.peldezo.android.widget.frames.VideoFramePreviewView;
import com.peldezo.android.widget.frames.intercept.VideoFrameInterceptView;

import lib.peldezo.video.PlayerView2;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout ablBar;

  @NonNull
  public final CheckBox cbAlbumName;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CollapsingToolbarLayout ctlToolbar;

  @NonNull
  public final FrameLayout flFrame;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CheckBox ivFullscreen;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final CheckBox ivSound;

  @NonNull
  public final LottieAnimationView lavMarked;

  @NonNull
  public final PlayerView2 pvPlayer;

  @NonNull
  public final LinearLayout rlFrame;

  @NonNull
  public final RecyclerView rvAlbumItems;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final VideoFrameInterceptView vfvFrame;

  @NonNull
  public final VideoFramePreviewView vhvFrame;

  @Bindable
  protected AlbumViewModel mViewModel;

  /**
   * Receives the views already found in the inflated hierarchy; _localFieldCount goes to the base
   * class together with the root view and the component.
   */
  protected ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout ablBar, CheckBox cbAlbumName, CoordinatorLayout coordinatorLayout,
      CollapsingToolbarLayout ctlToolbar, FrameLayout flFrame, ImageView ivClose,
      CheckBox ivFullscreen, ImageView ivNext, CheckBox ivSound, LottieAnimationView lavMarked,
      PlayerView2 pvPlayer, LinearLayout rlFrame, RecyclerView rvAlbumItems,
      RecyclerView rvAlbums, VideoFrameInterceptView vfvFrame, VideoFramePreviewView vhvFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ablBar = ablBar;
    this.cbAlbumName = cbAlbumName;
    this.coordinatorLayout = coordinatorLayout;
    this.ctlToolbar = ctlToolbar;
    this.flFrame = flFrame;
    this.ivClose = ivClose;
    this.ivFullscreen = ivFullscreen;
    this.ivNext = ivNext;
    this.ivSound = ivSound;
    this.lavMarked = lavMarked;
    this.pvPlayer = pvPlayer;
    this.rlFrame = rlFrame;
    this.rvAlbumItems = rvAlbumItems;
    this.rvAlbums = rvAlbums;
    this.vfvFrame = vfvFrame;
    this.vhvFrame = vhvFrame;
  }

  /**
   * Implemented by a concrete subclass; it accepts null.
   */
  public abstract void setViewModel(@Nullable AlbumViewModel viewModel);

  @Nullable
  public AlbumViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; with attachToRoot true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding; root supplies layout parameters even when the
    // view is not attached.
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached, as in the deprecated two-argument form
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, null, false, component);
  }

  public static ActivityAlbumBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by layout id; the cast assumes the view came from
    // activity_album.
    return (ActivityAlbumBinding)bind(component, view, R.layout.activity_album);
  }
}
