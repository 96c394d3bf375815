/*
 * Typed view holder for the settings screen layout. The constructor stores each of its eight id
 * views in a public final field, and inflate and bind create the concrete binding through
 * DataBindingUtil's default component. No view model setter or getter is declared.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;

/**
 * Abstract binding for R.layout.activity_home_setting. The layout declares no variables.
 */
public abstract class ActivityHomeSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSettingBack;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final RecyclerView rvSettingSocial;

  @NonNull
  public final Switch swtSettingMarked;

  @NonNull
  public final TextView tvSettingFeedback;

  @NonNull
  public final TextView tvSettingScore;

  @NonNull
  public final TextView tvSettingServices;

  @NonNull
  public final TextView tvSettingVersion;

  /**
   * The concrete binding's super call passes the views in this same order, so reordering only one
   * side swaps the views.
   */
  protected ActivityHomeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSettingBack, RadioGroup rgGroup, RecyclerView rvSettingSocial,
      Switch swtSettingMarked, TextView tvSettingFeedback, TextView tvSettingScore,
      TextView tvSettingServices, TextView tvSettingVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSettingBack = ivSettingBack;
    this.rgGroup = rgGroup;
    this.rvSettingSocial = rvSettingSocial;
    this.swtSettingMarked = swtSettingMarked;
    this.tvSettingFeedback = tvSettingFeedback;
    this.tvSettingScore = tvSettingScore;
    this.tvSettingServices = tvSettingServices;
    this.tvSettingVersion = tvSettingVersion;
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, and the binding is returned
    // either way.
    return ViewDataBinding.<ActivityHomeSettingBinding>inflateInternal(inflater, R.layout.activity_home_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeSettingBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_home_setting layout, and the library's result
    // is cast to this type.
    return (ActivityHomeSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_home_setting);
  }
}
