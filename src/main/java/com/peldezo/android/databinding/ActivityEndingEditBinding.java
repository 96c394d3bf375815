/*
 * Gives typed access to four views of the activity_ending_edit layout and, unlike the edit
 * bindings, declares no view model. Static inflate and bind methods resolve the layout by its id
 * through ViewDataBinding, producing a subclass that passes the found views to the protected
 * constructor. Overloads without a component use DataBindingUtil's default.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;
import com.peldezo.android.widget.otf.OtfTextView;

public abstract class ActivityEndingEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnEndingClose;

  @NonNull
  public final ImageButton btnEndingSave;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final OtfTextView tvTitle;

  /**
   * Stores each view once in a final field; _localFieldCount is handed to ViewDataBinding.
   */
  protected ActivityEndingEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnEndingClose, ImageButton btnEndingSave, EditText etTitle,
      OtfTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndingClose = btnEndingClose;
    this.btnEndingSave = btnEndingSave;
    this.etTitle = etTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEndingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEndingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEndingEditBinding>inflateInternal(inflater, R.layout.activity_ending_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEndingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEndingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<ActivityEndingEditBinding>inflateInternal(inflater, R.layout.activity_ending_edit, null, false, component);
  }

  public static ActivityEndingEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEndingEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the activity_ending_edit layout id and casts it to this type.
    return (ActivityEndingEditBinding)bind(component, view, R.layout.activity_ending_edit);
  }
}
