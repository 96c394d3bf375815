/*
 * Typed handle on the fragment_music_headline layout. The constructor fixes the TabLayout and
 * ViewPager fields once, from views the concrete subclass has already looked up. The static
 * inflate and bind helpers route through DataBindingUtil's default component to build that
 * subclass. No variable is declared, so callers reach only these views.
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
 * Holds the views of R.layout.fragment_music_headline that carry ids.
 */
public abstract class FragmentMusicHeadlineBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tlHeadlineCategory;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpHeadlineContent;

  protected FragmentMusicHeadlineBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tlHeadlineCategory, androidx.viewpager.widget.ViewPager vpHeadlineContent) {
    // _localFieldCount is the number of observable fields the binding watches, and the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tlHeadlineCategory = tlHeadlineCategory;
    this.vpHeadlineContent = vpHeadlineContent;
  }

  @NonNull
  public static FragmentMusicHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentMusicHeadlineBinding>inflateInternal(inflater, R.layout.fragment_music_headline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied, since LayoutInflater
    // needs a parent to build its layout params.
    return ViewDataBinding.<FragmentMusicHeadlineBinding>inflateInternal(inflater, R.layout.fragment_music_headline, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated fragment_music_headline layout.
   */
  public static FragmentMusicHeadlineBinding bind(@NonNull View view) {
    return (FragmentMusicHeadlineBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_music_headline);
  }
}
