/*
 * Typed handle on the fragment_music_lists layout. The constructor fixes the extract button and
 * RecyclerView fields from views the concrete subclass has looked up, and that subclass is the
 * only writer of the protected view model field that getViewModel returns. The static inflate and
 * bind helpers pass the layout id and DataBindingUtil's default component to ViewDataBinding,
 * which builds the subclass.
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
import com.peldezo.android.ui.musiclib.viewmodel.MusicListsViewModel;

/**
 * Holds the views of R.layout.fragment_music_lists that carry ids, plus the bound MusicListsViewModel.
 */
public abstract class FragmentMusicListsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnMusicExtract;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMusicList;

  /**
   * Null until setViewModel runs on the subclass. getViewModel returns whatever was last stored,
   * including null.
   */
  @Bindable
  protected MusicListsViewModel mViewModel;

  protected FragmentMusicListsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnMusicExtract, androidx.recyclerview.widget.RecyclerView rvMusicList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMusicExtract = btnMusicExtract;
    this.rvMusicList = rvMusicList;
  }

  public abstract void setViewModel(@Nullable MusicListsViewModel viewModel);

  @Nullable
  public MusicListsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMusicListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. False only uses root to build layout
    // params for the inflated root.
    return ViewDataBinding.<FragmentMusicListsBinding>inflateInternal(inflater, R.layout.fragment_music_lists, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicListsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentMusicListsBinding>inflateInternal(inflater, R.layout.fragment_music_lists, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated fragment_music_lists layout.
   */
  public static FragmentMusicListsBinding bind(@NonNull View view) {
    return (FragmentMusicListsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_music_lists);
  }
}
