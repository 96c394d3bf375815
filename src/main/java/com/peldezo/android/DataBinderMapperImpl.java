/*
 * Resolves data binding objects for the app's layouts when the binding library asks for them. A
 * layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to
 * 17. The root view's tag must then match the one string expected for that layout before the
 * matching BindingImpl is built. InnerLayoutIdLookup holds the reverse map from tag string to
 * resource id, and InnerBrLookup maps property ids back to names. The three tables are filled
 * separately and must list the same 17 layouts and tags to agree.
 */
package com.peldezo.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.databinding.ActivityAlbumBindingImpl;
import com.peldezo.android.databinding.ActivityDataAnalysisBindingImpl;
import com.peldezo.android.databinding.ActivityEditBindingImpl;
import com.peldezo.android.databinding.ActivityEditNewBindingImpl;
import com.peldezo.android.databinding.ActivityEndingEditBindingImpl;
import com.peldezo.android.databinding.ActivityHomeBindingImpl;
import com.peldezo.android.databinding.ActivityHomeSettingBindingImpl;
import com.peldezo.android.databinding.ActivityMusicListBindingImpl;
import com.peldezo.android.databinding.ActivitySimpleEditBindingImpl;
import com.peldezo.android.databinding.ActivitySplashBindingImpl;
import com.peldezo.android.databinding.ActivityVideoInterceptBindingImpl;
import com.peldezo.android.databinding.ActivityVideoSaveBindingImpl;
import com.peldezo.android.databinding.ActivityVideoShareBindingImpl;
import com.peldezo.android.databinding.FragmentEffectListsBindingImpl;
import com.peldezo.android.databinding.FragmentMusicHeadlineBindingImpl;
import com.peldezo.android.databinding.FragmentMusicListsBindingImpl;
import com.peldezo.android.databinding.LayoutHomeVideoIconBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means a
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYALBUM = 1;

  private static final int LAYOUT_ACTIVITYDATAANALYSIS = 2;

  private static final int LAYOUT_ACTIVITYEDIT = 3;

  private static final int LAYOUT_ACTIVITYEDITNEW = 4;

  private static final int LAYOUT_ACTIVITYENDINGEDIT = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYHOMESETTING = 7;

  private static final int LAYOUT_ACTIVITYMUSICLIST = 8;

  private static final int LAYOUT_ACTIVITYSIMPLEEDIT = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_ACTIVITYVIDEOINTERCEPT = 11;

  private static final int LAYOUT_ACTIVITYVIDEOSAVE = 12;

  private static final int LAYOUT_ACTIVITYVIDEOSHARE = 13;

  private static final int LAYOUT_FRAGMENTEFFECTLISTS = 14;

  private static final int LAYOUT_FRAGMENTMUSICHEADLINE = 15;

  private static final int LAYOUT_FRAGMENTMUSICLISTS = 16;

  private static final int LAYOUT_LAYOUTHOMEVIDEOICON = 17;

  /**
   * Maps R.layout resource ids to the local numbers above, with an initial capacity of 17 to match
   * the entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each put pairs a resource id with a distinct local number; a new layout needs an entry here,
    // a case in getDataBinder and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_data_analysis, LAYOUT_ACTIVITYDATAANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_edit, LAYOUT_ACTIVITYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_edit_new, LAYOUT_ACTIVITYEDITNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_ending_edit, LAYOUT_ACTIVITYENDINGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_home_setting, LAYOUT_ACTIVITYHOMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_music_list, LAYOUT_ACTIVITYMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_simple_edit, LAYOUT_ACTIVITYSIMPLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_video_intercept, LAYOUT_ACTIVITYVIDEOINTERCEPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_video_save, LAYOUT_ACTIVITYVIDEOSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.activity_video_share, LAYOUT_ACTIVITYVIDEOSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.fragment_effect_lists, LAYOUT_FRAGMENTEFFECTLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.fragment_music_headline, LAYOUT_FRAGMENTMUSICHEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.fragment_music_lists, LAYOUT_FRAGMENTMUSICLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldezo.android.R.layout.layout_home_video_icon, LAYOUT_LAYOUTHOMEVIDEOICON);
  }

  /**
   * Returns a binding for a single-root layout, or null when layoutId is not in the lookup. For
   * example, R.layout.activity_home maps to 6, the tag must equal "layout/activity_home_0", and an
   * ActivityHomeBindingImpl is returned; a tag such as "layout/activity_home_1" throws
   * IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId missing from the table yields 0, which the check below treats as not handled.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for handled layouts, so an unknown layout whose view has no tag
      // returns null instead of throwing.
      final Object tag = view.getTag();
      // For a handled layout, a null tag fails here with RuntimeException, before any per-layout
      // tag comparison is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALBUM: {
          // equals is called on the literal, so a tag that is not a matching String fails the test
          // and reaches the throw below.
          if ("layout/activity_album_0".equals(tag)) {
            return new ActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATAANALYSIS: {
          if ("layout/activity_data_analysis_0".equals(tag)) {
            return new ActivityDataAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDIT: {
          if ("layout/activity_edit_0".equals(tag)) {
            return new ActivityEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITNEW: {
          if ("layout/activity_edit_new_0".equals(tag)) {
            return new ActivityEditNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDINGEDIT: {
          if ("layout/activity_ending_edit_0".equals(tag)) {
            return new ActivityEndingEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ending_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESETTING: {
          if ("layout/activity_home_setting_0".equals(tag)) {
            return new ActivityHomeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICLIST: {
          if ("layout/activity_music_list_0".equals(tag)) {
            return new ActivityMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEEDIT: {
          if ("layout/activity_simple_edit_0".equals(tag)) {
            return new ActivitySimpleEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOINTERCEPT: {
          if ("layout/activity_video_intercept_0".equals(tag)) {
            return new ActivityVideoInterceptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_intercept is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSAVE: {
          if ("layout/activity_video_save_0".equals(tag)) {
            return new ActivityVideoSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSHARE: {
          if ("layout/activity_video_share_0".equals(tag)) {
            return new ActivityVideoShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEFFECTLISTS: {
          if ("layout/fragment_effect_lists_0".equals(tag)) {
            return new FragmentEffectListsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_effect_lists is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICHEADLINE: {
          if ("layout/fragment_music_headline_0".equals(tag)) {
            return new FragmentMusicHeadlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_headline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICLISTS: {
          if ("layout/fragment_music_lists_0".equals(tag)) {
            return new FragmentMusicListsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_lists is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEVIDEOICON: {
          if ("layout/layout_home_video_icon_0".equals(tag)) {
            return new LayoutHomeVideoIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_video_icon is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every value the lookup can hold has a case that
    // either returns or throws.
    return null;
  }

  /**
   * Handles layouts inflated with several root views; every path here ends in null or an
   * exception, so no binding is built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    // Unknown layouts return null, as in the single-view overload.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked; a missing tag throws, while a present one still leads
    // to null.
    if (views[0].getTag() == null){
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id: "layout/activity_splash_0"
   * gives R.layout.activity_splash, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded, so a missing key returns 0 rather than throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable property id back to its name, using the same ids as BR: 1 gives "viewModel",
   * and any id not stored gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one other mapper, the binding library's base adapters mapper, so the bindings it
   * declares are resolved as well as these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is filled only on first use, under the normal rules of
   * Java class initialisation.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the two property ids defined in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings tested in getDataBinder; a tag added there without an entry here
   * makes getLayoutId return 0 for it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_album_0", com.peldezo.android.R.layout.activity_album);
      sKeys.put("layout/activity_data_analysis_0", com.peldezo.android.R.layout.activity_data_analysis);
      sKeys.put("layout/activity_edit_0", com.peldezo.android.R.layout.activity_edit);
      sKeys.put("layout/activity_edit_new_0", com.peldezo.android.R.layout.activity_edit_new);
      sKeys.put("layout/activity_ending_edit_0", com.peldezo.android.R.layout.activity_ending_edit);
      sKeys.put("layout/activity_home_0", com.peldezo.android.R.layout.activity_home);
      sKeys.put("layout/activity_home_setting_0", com.peldezo.android.R.layout.activity_home_setting);
      sKeys.put("layout/activity_music_list_0", com.peldezo.android.R.layout.activity_music_list);
      sKeys.put("layout/activity_simple_edit_0", com.peldezo.android.R.layout.activity_simple_edit);
      sKeys.put("layout/activity_splash_0", com.peldezo.android.R.layout.activity_splash);
      sKeys.put("layout/activity_video_intercept_0", com.peldezo.android.R.layout.activity_video_intercept);
      sKeys.put("layout/activity_video_save_0", com.peldezo.android.R.layout.activity_video_save);
      sKeys.put("layout/activity_video_share_0", com.peldezo.android.R.layout.activity_video_share);
      sKeys.put("layout/fragment_effect_lists_0", com.peldezo.android.R.layout.fragment_effect_lists);
      sKeys.put("layout/fragment_music_headline_0", com.peldezo.android.R.layout.fragment_music_headline);
      sKeys.put("layout/fragment_music_lists_0", com.peldezo.android.R.layout.fragment_music_lists);
      sKeys.put("layout/layout_home_video_icon_0", com.peldezo.android.R.layout.layout_home_video_icon);
    }
  }
}
