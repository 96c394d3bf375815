/*
 * A typed handle on the activity_data_analysis layout that holds six views and a
 * DataAnalysisViewModel. The static inflate and bind methods build it through ViewDataBinding with
 * the layout id, and the subclass sets the view fields from the bound views.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.peldezo.android.R;
import com.peldezo.android.ui.album.viewmodel.DataAnalysisViewModel;
import com.peldezo.android.widget.viewpager.PagerCircleIndicator;

/**
 * The view fields are final and set once, in constructor argument order, so the subclass's
 * bindings array indexes must match these parameters.
 */
public abstract class ActivityDataAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final PagerCircleIndicator pciIndicator;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final ViewPager2 vpWizard;

  @Bindable
  protected DataAnalysisViewModel mViewModel;

  /**
   * _localFieldCount is passed to the base class and sets how many observable slots the subclass
   * may register.
   */
  protected ActivityDataAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbProgress, PagerCircleIndicator pciIndicator, TextView tvProgress,
      TextView tvTips, TextView tvTips1, ViewPager2 vpWizard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbProgress = pbProgress;
    this.pciIndicator = pciIndicator;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
    this.tvTips1 = tvTips1;
    this.vpWizard = vpWizard;
  }

  public abstract void setViewModel(@Nullable DataAnalysisViewModel viewModel);

  @Nullable
  public DataAnalysisViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Versions without a component use DataBindingUtil's default one and forward to the overload
    // that takes it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_data_analysis into root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityDataAnalysisBinding>inflateInternal(inflater, R.layout.activity_data_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the views are inflated but attached nowhere.
    return ViewDataBinding.<ActivityDataAnalysisBinding>inflateInternal(inflater, R.layout.activity_data_analysis, null, false, component);
  }

  @NonNull
  public static ActivityDataAnalysisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDataAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist; the cast assumes the view's layout is
    // activity_data_analysis.
    return (ActivityDataAnalysisBinding)bind(component, view, R.layout.activity_data_analysis);
  }
}
