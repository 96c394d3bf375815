/*
 * Typed entry point to the fragment_effect_lists layout. The static inflate and bind helpers hand
 * the layout id and DataBindingUtil's default component to ViewDataBinding, which builds the
 * concrete subclass. That subclass is the only writer of the view model field, and getViewModel
 * reads the field back.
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
import com.peldezo.android.ui.videoeditor.viewmodel.EffectListViewModel;

/**
 * Abstract binding for R.layout.fragment_effect_lists: no views with ids, one variable (viewModel).
 */
public abstract class FragmentEffectListsBinding extends ViewDataBinding {
  /**
   * Stays null until setViewModel is called on the concrete subclass, so getViewModel can return
   * null.
   */
  @Bindable
  protected EffectListViewModel mViewModel;

  protected FragmentEffectListsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EffectListViewModel viewModel);

  @Nullable
  public EffectListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEffectListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentEffectListsBinding>inflateInternal(inflater, R.layout.fragment_effect_lists, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEffectListsBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an inflated fragment_effect_lists layout.
    return (FragmentEffectListsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_effect_lists);
  }
}
