/*
 * Shows one main music category as a row of tabs over a pager of MusicListsFragment pages, picked
 * by the "value" argument "0", "1" or "2". initData loads the tab titles for that category, and
 * initView builds one page per title, so initData must run first or mTabTextArray is null. Each
 * page gets a "type-index" argument, which MusicListActivity parses on back press to save the main
 * and sub tab, and which initView reads back to reopen the saved sub tab. The fragment also
 * supplies page-view data, and reports tab clicks for category "1" only.
 */
package com.peldezo.android.ui.musiclib;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peldezo.android.R;
import com.peldezo.android.databinding.FragmentMusicHeadlineBinding;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.base.BaseFragment;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.common.adapter.SimpleFragmentPagerAdapter;
import com.peldezo.android.ui.musiclib.model.MusicLibSharedPreUtil;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MusicHeadlineFragment extends BaseFragment<FragmentMusicHeadlineBinding, BaseViewModel> implements Tracker.TrackerInterface {

    /**
     * Category argument from newInstance, or "" when the fragment has no arguments, which selects
     * no titles.
     */
    private String tabType;
    /**
     * These are final fields with constant initializers, so they count as constants and can be
     * used as switch case labels.
     */
    private final String TAB_TYPE_MUSIC_TITLE_FIRST = "0";
    private final String TAB_TYPE_MUSIC_TITLE_SECOND = "1";
    private final String TAB_TYPE_MUSIC_TITLE_THIRD = "2";
    /**
     * -1 means the saved sub tab has not been restored yet, so a later initView on the same
     * instance skips the restore.
     */
    private int lastSecondaryPage = -1;
    /**
     * Tab titles; its length sets the number of pages, and an unknown category gives an empty
     * array and no pages.
     */
    private String[] mTabTextArray;


    /**
     * The type is stored under "value", the key initData reads it back from.
     */
    public static MusicHeadlineFragment newInstance(String type) {
        MusicHeadlineFragment instance = new MusicHeadlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.fragment_music_headline;
    }

    @Override
    protected void initData() {
        super.initData();
        tabType = getArguments() == null ? "" : getArguments().getString("value", "");
        switch (tabType) {
            case TAB_TYPE_MUSIC_TITLE_FIRST:
                mTabTextArray = getParentActivity().getApplicationContext().getResources().getStringArray(R.array.music_subtitle_first);
                break;
            case TAB_TYPE_MUSIC_TITLE_SECOND:
                mTabTextArray = getParentActivity().getApplicationContext().getResources().getStringArray(R.array.music_subtitle_second);
                break;
            case TAB_TYPE_MUSIC_TITLE_THIRD:
                mTabTextArray = getParentActivity().getApplicationContext().getResources().getStringArray(R.array.music_subtitle_third);
                break;
            default:
                mTabTextArray = new String[0];
                break;
        }
    }

    @Override
    protected void initView() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        for (int i = 0; i < mTabTextArray.length; i++) {
            // The child argument joins category and index, so category "2" at index 4 gives "2-4".
            // Locale.US keeps the digits ASCII for Integer.parseInt in the activity's
            // onBackPressed.
            fragmentArrayList.add(MusicListsFragment.newInstance(String.format(Locale.US, "%s-%d", tabType, i)));
        }
        // With this behaviour only the visible page reaches the resumed state, which is how the
        // activity's onBackPressed finds the current sub tab.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentArrayList) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title = "";
                // A position beyond the titles gives an empty title instead of a crash.
                try {
                    title = mTabTextArray[position];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return title;
            }
        };
        binding.vpHeadlineContent.setAdapter(adapter);
        binding.tlHeadlineCategory.setupWithViewPager(binding.vpHeadlineContent);
        binding.tlHeadlineCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clicks are reported only for category "1", with the tab title as name and its
                // position as id.
                if (TAB_TYPE_MUSIC_TITLE_SECOND.equals(tabType)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("category_name", mTabTextArray[tab.getPosition()]);
                    map.put("category_id", String.valueOf(tab.getPosition()));
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.music.category.click", map);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This runs after setupWithViewPager because that call creates the tabs; each TextView
        // inside a tab view gets the bold typeface.
        for (int i = 0; i < binding.tlHeadlineCategory.getTabCount(); i++) {
            TabLayout.Tab headlineTab = binding.tlHeadlineCategory.getTabAt(i);
            if (headlineTab == null) {
                continue;
            }
            TabLayout.TabView tabView = headlineTab.view;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View subView = tabView.getChildAt(j);
                if (subView instanceof TextView) {
                    ((TextView) subView).setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), Typeface.BOLD));
                }
            }
        }
        // Keeps up to six pages on each side of the current one alive rather than rebuilding them
        // on swipe.
        binding.vpHeadlineContent.setOffscreenPageLimit(6);
        try {
            // Restore the last opened sub tab only when this fragment hosts the last opened main tab
            int lastPage = MusicLibSharedPreUtil.getInstance().getLastMainMusicPage();
            // Integer.parseInt("") throws for an unknown category, and the catch below skips the
            // restore. If the saved main page is 1, only the category "1" fragment jumps to the
            // saved sub page, and the others stay on page 0.
            if (lastSecondaryPage == -1 && lastPage == Integer.parseInt(tabType)) {
                lastSecondaryPage = MusicLibSharedPreUtil.getInstance().getLastSecondaryMusicPage();
                binding.vpHeadlineContent.setCurrentItem(lastSecondaryPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once on the first getPvExtra call and returned again after that.
     */
    private Bundle trackBundle = null;

    @Override
    public Bundle getPvExtra() {
        // An empty or unknown category maps to "0", and "0", "1" and "2" map to themselves. The
        // result goes under "type" in the bundle from Tracker.
        if (trackBundle == null) {
            String type;
            if (TextUtils.isEmpty(tabType)) {
                type = TAB_TYPE_MUSIC_TITLE_FIRST;
            } else {
                switch (tabType) {
                    case TAB_TYPE_MUSIC_TITLE_FIRST:
                        type = TAB_TYPE_MUSIC_TITLE_FIRST;
                        break;
                    case TAB_TYPE_MUSIC_TITLE_SECOND:
                        type = TAB_TYPE_MUSIC_TITLE_SECOND;
                        break;
                    case TAB_TYPE_MUSIC_TITLE_THIRD:
                        type = TAB_TYPE_MUSIC_TITLE_THIRD;
                        break;
                    default:
                        type = TAB_TYPE_MUSIC_TITLE_FIRST;
                        break;
                }
            }
            trackBundle = Tracker.getInstance().getPVTrackerData();
            trackBundle.putString("type", type);
        }
        return trackBundle;
    }

    @Override
    public String getPvEventId() {
        // All three categories share this event id and differ only in the "type" extra.
        return "peldezo.music.0.0.pv";
    }
}
