/*
 * Typed view holder for the home screen layout. The constructor receives every view found by the
 * concrete binding and keeps each one in a public final field. The static inflate and bind methods
 * create the concrete binding through DataBindingUtil's default component. The view model lives in
 * mViewModel, which the subclass writes through setViewModel.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.ui.home.viewmodel.HomeViewModel;

/**
 * Abstract binding for R.layout.activity_home. layoutHomeVideo is the binding of the included
 * layout_home_video_icon.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnHomeAdd;

  @NonNull
  public final ImageView ivHomeBg;

  @NonNull
  public final TextView ivHomeLogo;

  @NonNull
  public final ImageView ivHomeSetting;

  @NonNull
  public final LayoutHomeVideoIconBinding layoutHomeVideo;

  @NonNull
  public final NestedScrollView nsvHomeContent;

  @NonNull
  public final RelativeLayout rlHomeTitle;

  @NonNull
  public final RecyclerView rvHomeDrafts;

  @Bindable
  protected HomeViewModel mViewModel;

  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnHomeAdd, ImageView ivHomeBg, TextView ivHomeLogo, ImageView ivHomeSetting,
      LayoutHomeVideoIconBinding layoutHomeVideo, NestedScrollView nsvHomeContent,
      RelativeLayout rlHomeTitle, RecyclerView rvHomeDrafts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHomeAdd = btnHomeAdd;
    this.ivHomeBg = ivHomeBg;
    this.ivHomeLogo = ivHomeLogo;
    this.ivHomeSetting = ivHomeSetting;
    this.layoutHomeVideo = layoutHomeVideo;
    // Registers the included binding as contained in this one, so it is rebound together with this
    // binding rather than on its own.
    setContainedBinding(this.layoutHomeVideo);
    this.nsvHomeContent = nsvHomeContent;
    this.rlHomeTitle = rlHomeTitle;
    this.rvHomeDrafts = rvHomeDrafts;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with no view model set; pass attachToRoot false when root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    // view must belong to the activity_home layout, and the library's result is cast to this type.
    return (ActivityHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_home);
  }
}
