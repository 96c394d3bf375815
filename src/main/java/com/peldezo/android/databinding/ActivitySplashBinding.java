/*
 * Gives the splash layout a binding type with no view fields and no variables. Both inflate and
 * bind use the default component and R.layout.activity_splash.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;

/**
 * Abstract binding for R.layout.activity_splash: no views with ids, no variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes 0, since the layout has no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from activity_splash.
    return (ActivitySplashBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash);
  }
}
