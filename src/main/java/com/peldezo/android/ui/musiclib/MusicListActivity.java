/*
 * Hosts the music library: a pager of three MusicHeadlineFragment pages for categories "0", "1"
 * and "2", with tab titles from music_title_names. While the activity exists, a media observer
 * resyncs the music data whenever external audio changes. One shared audio player is paused and
 * resumed with the activity and released on back press or destroy. On back press it finds the
 * resumed MusicListsFragment, parses its "main-sub" argument and saves both indices. initView here
 * and MusicHeadlineFragment.initView read them on the next open to reopen the same tab. Storage
 * permissions are required, and a denial closes the screen.
 */
package com.peldezo.android.ui.musiclib;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bilibili.pvtracker.PageViewTracker;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityMusicListBinding;
import com.peldezo.android.module.exoplayer.SimpleAudioPlayer;
import com.peldezo.android.module.media.observer.MediaContentObserver;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.ui.base.BasePermissionActivity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.common.adapter.SimpleFragmentPagerAdapter;
import com.peldezo.android.ui.musiclib.model.MusicLibSharedPreUtil;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BasePermissionActivity<ActivityMusicListBinding, BaseViewModel> implements View.OnClickListener, MusicListsFragment.OnPlayStateListener {
    private SimpleFragmentPagerAdapter mAdapter;
    private SimpleAudioPlayer mp3Player;

    private String[] mTabTextArray;

    /**
     * The handler is on the main looper, so change callbacks, and the resync they start, are
     * posted to the main thread.
     */
    private final MediaContentObserver mediaContentObserver = new MediaContentObserver(new Handler(Looper.getMainLooper()));

    /**
     * This is the key under which FragmentActivity saves fragment state.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop saved fragment state so the pager fragments are created anew
        if (savedInstanceState != null) {
            // It must be removed before super.onCreate, where restoration happens, so the fragment
            // manager restores no old pages and the adapter's fresh instances from initView are
            // used.
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    protected boolean isAdjustNotchScreen() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // notifyForDescendants is true, so a change to any item under the external audio URI fires
        // the observer, not just the collection URI itself.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaContentObserver);
        mediaContentObserver.setOnMediaChangeListener(() -> MusicDataManager.getInstance().syncDbMusicInfo(null));
        mTabTextArray = getApplication().getResources().getStringArray(R.array.music_title_names);
        mp3Player = SimpleAudioPlayer.getInstance(this);
    }

    @Override
    protected void initView() {
        super.initView();
        binding.btnMusicClose.setOnClickListener(this);
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // Each page's position equals its category, so one saved main page value serves both as
        // pager index and as the category matched in MusicHeadlineFragment.
        fragmentArrayList.add(MusicHeadlineFragment.newInstance("0"));
        fragmentArrayList.add(MusicHeadlineFragment.newInstance("1"));
        fragmentArrayList.add(MusicHeadlineFragment.newInstance("2"));
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentArrayList) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title = "";
                try {
                    // A position beyond the titles gives an empty title instead of a crash.
                    title = mTabTextArray[position];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return title;
            }
        };
        binding.vpMusicContent.setAdapter(mAdapter);
        binding.tlMusicHeadline.setupWithViewPager(binding.vpMusicContent);
        // This runs after setupWithViewPager, which creates the tabs, so every tab's TextView can
        // be set bold.
        for (int i = 0; i < binding.tlMusicHeadline.getTabCount(); i++) {
            TabLayout.Tab headlineTab = binding.tlMusicHeadline.getTabAt(i);
            if (headlineTab == null) {
                continue;
            }
            TabLayout.TabView tabView = headlineTab.view;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View subView = tabView.getChildAt(j);
                if (subView instanceof TextView) {
                    ((TextView) subView).setTypeface(OtfFontFactory.getInstance().generateTypeface(mActivityThis, Typeface.BOLD));
                }
            }
        }
        // lastMainPage starts at -1, so the saved main page is applied only on the first initView
        // of this instance.
        if (lastMainPage == -1) {
            lastMainPage = MusicLibSharedPreUtil.getInstance().getLastMainMusicPage();
            binding.vpMusicContent.setCurrentItem(lastMainPage);
        }
        PageViewTracker.getInstance().observePageChange(binding.vpMusicContent);
    }

    @Override
    protected void addPermissionList(List<String> permissionList) {
        // If either permission is denied, onPermissionDenied shows a toast and finishes.
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onPermissionDenied(List<String> deniedList) {
        showToast(R.string.main_permission_storage_check_1);
        finish();
    }

    @Override
    protected void onPermissionGranted(List<String> grantedList) {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_music_close) {
            onBackPressed();
        }
    }


    /**
     * Sentinel for the one-time restore in initView; -1 until that restore runs.
     */
    private int lastMainPage = -1;

    @Override
    public void onBackPressed() {
        // Remember the main and sub tab of the currently resumed music list
        outer:
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment != null && fragment.isAdded()) {
                List<Fragment> fragmentList = fragment.getChildFragmentManager().getFragments();
                for (Fragment childFragment : fragmentList) {
                    if (childFragment != null && childFragment.isResumed()) {
                        Bundle bundle = childFragment.getArguments();
                        if (bundle != null) {
                            try {
                                // For "2-4", main page 2 and sub page 4 are saved. A missing value
                                // falls back to "0-1". A value with no dash or with non-numbers
                                // throws inside the try, and nothing is saved.
                                String value = bundle.getString("value", "0-1");
                                String[] splitResult = value.split("-");
                                int[] numbers = new int[]{Integer.parseInt(splitResult[0]), Integer.parseInt(splitResult[1])};
                                MusicLibSharedPreUtil.getInstance().saveLastMainMusicPage(numbers[0]);
                                MusicLibSharedPreUtil.getInstance().saveLastSecondaryMusicPage(numbers[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break outer;
                    }
                }
            }
        }
        // The tab state is saved before super.onBackPressed, then the player is released, and the
        // close uses an exit animation with no enter animation.
        super.onBackPressed();
        releasePlayer();
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is paused, while onResume calls resume whenever a player exists.
        if (mp3Player != null && mp3Player.isPlaying()) {
            mp3Player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mp3Player != null) {
            mp3Player.resume();
        }
    }

    @Override
    public void onPlayingChanged() {
        // Tells every loaded list in every added main page to stop and close. The cast requires
        // each child fragment to be a MusicListsFragment, as the MusicHeadlineFragment pager
        // creates.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment.isAdded()) {
                List<Fragment> fragmentList = fragment.getChildFragmentManager().getFragments();
                for (Fragment childFragment : fragmentList) {
                    MusicListsFragment musicListsFragment = (MusicListsFragment) childFragment;
                    musicListsFragment.stopAndCloseAll();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaContentObserver != null) {
            getContentResolver().unregisterContentObserver(mediaContentObserver);
        }
        // releasePlayer may already have run in onBackPressed. Its null check makes this second
        // call do nothing.
        releasePlayer();
    }

    private void releasePlayer() {
        if (mp3Player != null) {
            // Listeners are cleared before release, so no further player callbacks reach this
            // activity.
            mp3Player.setOnPlayingStateListener(null);
            mp3Player.setOnCompletionListener(null);
            mp3Player.setOnPreparedListener(null);
            mp3Player.release();
            // Nulling the field makes later onPause, onResume and release calls skip the player.
            mp3Player = null;
        }
    }

}
