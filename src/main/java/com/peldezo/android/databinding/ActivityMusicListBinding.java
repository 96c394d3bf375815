/*
 * Typed holder for the music list screen's close button, tab strip and pager, which the
 * constructor stores as public final fields. The static methods create the concrete binding from
 * R.layout.activity_music_list through DataBindingUtil's default component.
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
 * Holds the views of R.layout.activity_music_list that carry ids.
 */
public abstract class ActivityMusicListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnMusicClose;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tlMusicHeadline;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpMusicContent;

  /**
   * The concrete binding must pass the views in this order: close button, tabs, then pager.
   */
  protected ActivityMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnMusicClose, com.google.android.material.tabs.TabLayout tlMusicHeadline, androidx.viewpager.widget.ViewPager vpMusicContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMusicClose = btnMusicClose;
    this.tlMusicHeadline = tlMusicHeadline;
    this.vpMusicContent = vpMusicContent;
  }

  @NonNull
  public static ActivityMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMusicListBinding>inflateInternal(inflater, R.layout.activity_music_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root is not attached, so the caller must
    // add it, for example with setContentView.
    return ViewDataBinding.<ActivityMusicListBinding>inflateInternal(inflater, R.layout.activity_music_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated activity_music_list layout.
   */
  public static ActivityMusicListBinding bind(@NonNull View view) {
    // The library's generic binding is cast to this type.
    return (ActivityMusicListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_music_list);
  }
}
