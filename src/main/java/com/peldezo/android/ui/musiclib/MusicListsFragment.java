/*
 * Shows one category of music items, chosen by the string passed to newInstance, and lets the user
 * audition, use, favorite, rename, delete or extract audio from a picked video. Tapping an item
 * selects it and plays it through the shared SimpleAudioPlayer, downloading it first when needed.
 * The use button asks MusicDataManager for analysis data, and its callbacks open
 * MusicAnalysisDialog with a 10 second timer. Dismissing that dialog records the chosen music and
 * finishes the activity. MusicEvent posts over EventBus keep other instances of this fragment in
 * step while they are started, and the player, data manager and host listener are only set when
 * the host is MusicListActivity.
 */
package com.peldezo.android.ui.musiclib;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.databinding.FragmentMusicListsBinding;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.exoplayer.SimpleAudioPlayer;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.music.OnFileTransferListener;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicMirCallback;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioExtractorBean;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.VideoExtractor;
import com.peldezo.android.module.videoeditor.music.ExtractedMusicEntity;
import com.peldezo.android.ui.album.AlbumActivity;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.base.BaseFragment;
import com.peldezo.android.ui.base.FragmentState;
import com.peldezo.android.ui.common.dialog.DialogMaker;
import com.peldezo.android.ui.musiclib.adapter.MusicListsAdapter;
import com.peldezo.android.ui.musiclib.dialog.MusicAnalysisDialog;
import com.peldezo.android.ui.musiclib.model.MusicEvent;
import com.peldezo.android.ui.musiclib.model.MusicItem2;
import com.peldezo.android.ui.musiclib.viewmodel.MusicListsViewModel;
import com.peldezo.android.util.ItemDecorationUtil;
import com.peldezo.android.util.NetWorkUtil;
import com.peldezo.android.widget.CustomPopWindow;
import com.peldezo.android.widget.loadingview.LoadState;
import com.peldezo.android.widget.loadingview.OnLoadedListener;
import com.peldezo.android.widget.otf.OtfFontFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MusicListsFragment extends BaseFragment<FragmentMusicListsBinding, MusicListsViewModel> {

    @Override
    protected int onBindLayoutId() {
        return R.layout.fragment_music_lists;
    }

    @Override
    protected Class<MusicListsViewModel> onCreateViewModel() {
        return MusicListsViewModel.class;
    }

    /**
     * Implemented by the host activity and called before a different item is selected or the video
     * picker opens, so the host can react to playback changing.
     */
    public interface OnPlayStateListener {
        void onPlayingChanged();
    }

    /**
     * Sent with the album picker intent and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO_FILE = 0x001;

    /**
     * Holds the list and the selected index; an index of -1 means nothing is selected, which is
     * what stopAndCloseAll sets.
     */
    MusicListsAdapter mAdapter;
    /**
     * Read from the "value" argument in initView, defaulting to "". "0-0" enables extraction and
     * the long-click menu, and "2-0" changes the empty message and how MusicEvent actions are
     * applied.
     */
    private String typeCategory;
    /**
     * Shared instance from getInstance, assigned in onAttach and released in onDetach.
     */
    private SimpleAudioPlayer mp3Player;
    private OnPlayStateListener onPlayStateListener;
    MusicDataManager musicDataManager;
    private MusicAnalysisDialog analysisDialog;
    /**
     * Last item passed to checkMirAndUseMusicItem; dismissAnalysisDialog makes its id the current
     * music.
     */
    private MusicItem2 beUseMusicItem;
    /**
     * Only transfer start is acted on here, by opening the analysis dialog; progress and state
     * reports are ignored.
     */
    private final OnFileTransferListener onFileTransferListener = new OnFileTransferListener() {
        @Override
        public void onFileTransferStart() {
            showAnalysisDialog();
        }

        @Override
        public void onFileTransferProgress(float transferProgress) {

        }

        @Override
        public void onFileTransferState(int transferState, Throwable error) {

        }
    };

    /**
     * Runs 10000 ms with 1000 ms ticks. showAnalysisDialog starts it, and dismissal or close
     * cancels it; when it finishes, the dialog switches to its timeout style instead of closing.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 10, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showAnalysisTimeoutDialog();
        }
    };

    /**
     * A request opens the analysis dialog. Only a non-empty result dismisses it, which also sets
     * the current music and finishes the activity; an empty or null result leaves the dialog for
     * the timer to handle.
     */
    private final OnMusicMirCallback onMusicMirCallback = new OnMusicMirCallback() {
        @Override
        public void onMusicMirRequest() {
            showAnalysisDialog();
        }

        @Override
        public void onMusicMirResult(String mirJson) {
            Logger.LOGD(TAG, "==================mirJson====" + mirJson);
            if (!TextUtils.isEmpty(mirJson)) {
                dismissAnalysisDialog();
            }
        }
    };

    /**
     * Stores the category under the "value" key that initView reads back.
     */
    public static MusicListsFragment newInstance(String typeCategory) {
        MusicListsFragment instance = new MusicListsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", typeCategory);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dependencies are only set for this host, and the cast requires the host to implement
        // OnPlayStateListener; the rest of the fragment relies on these fields.
        if (context instanceof MusicListActivity) {
            mp3Player = SimpleAudioPlayer.getInstance(getActivity());
            onPlayStateListener = (OnPlayStateListener) context;
            musicDataManager = MusicDataManager.getInstance();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events posted while the fragment is stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wraps the list in the loading view. The empty text depends on the category, and retry
        // fetches official music again before reloading this list.
        sLoading.generate(binding.rvMusicList, new OnLoadedListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                TextView tvEmptyMsg = emptyView.findViewById(R.id.tv_load_empty_msg);
                if ("2-0".equals(typeCategory)) {
                    tvEmptyMsg.setText(getString(R.string.music_import_tutorial_import_simple_favorite));
                } else {
                    tvEmptyMsg.setText(getString(R.string.media_edit_music_search_no_music));
                }
            }

            @Override
            public void setRetryEvent(View retryView) {
                super.setRetryEvent(retryView);
                RxViewClick.click(retryView, view -> {
                    musicDataManager.fetchOfficeMusic();
                    MusicListsFragment.this.onLoadData();
                });
            }
        });
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Missing arguments give an empty category, which matches none of the special cases.
        typeCategory = (bundle != null) ? bundle.getString("value", "") : "";
        // The extract button is only shown for the "0-0" category.
        binding.btnMusicExtract.setVisibility(TextUtils.equals(typeCategory, "0-0") ? View.VISIBLE : View.GONE);
        binding.btnMusicExtract.setTypeface(OtfFontFactory.getInstance().generateTypeface(getParentActivity(), OtfFontFactory.FontType.BOLD));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getParentActivity(), LinearLayoutManager.VERTICAL, false);
        binding.rvMusicList.setLayoutManager(layoutManager);
        binding.rvMusicList.addItemDecoration(ItemDecorationUtil.createDividerItemDecoration(getParentActivity(), R.drawable.shape_ffffff_rect_line));
        mAdapter = new MusicListsAdapter(getParentActivity());
        binding.rvMusicList.setAdapter(mAdapter);
        // A click selects the item or toggles its playback, then reports the item's fields to the
        // tracker.
        mAdapter.setOnItemClickListener((view, position) -> {
            MusicItem2 item = mAdapter.getItem(position);
            if (item == null) return;
            onClickSelectItem(item);
            HashMap<String, String> param = new HashMap<>();
            param.put("music_id", item.getId());
            param.put("music_name", item.getName());
            param.put("music_singer", item.getSinger());
            param.put("music_mime", item.getMime());
            param.put("music_duration", String.valueOf(item.getDuration()));
            Tracker.getInstance().trackReportClick("peldezo.music.list.music-audition.click", param);
        });
        mAdapter.setOnItemLongClickListener((view, position) -> {
            MusicItem2 item = mAdapter.getItem(position);
            if (item == null) return false;
            // 1200 * 1000 is 1,200,000 in duration units. Longer items get a toast, and returning
            // false leaves the long click unconsumed.
            if(item.getDuration() > 1200 * 1000){
                showToast(R.string.music_use_max_duration_limit);
                return false;
            }
            // The edit menu opens only for type 2 items in "0-0". Other items that pass the
            // duration check still return true.
            if (item.getType() == 2 && "0-0".equals(typeCategory)) {
                View bottomMoreDialog = LayoutInflater.from(getParentActivity()).inflate(R.layout.view_extract_music_edit, null, false);
                // Both sizes are -1, the value of MATCH_PARENT, and a tap on the root view
                // dismisses the popup.
                CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getParentActivity())
                        .size(-1,-1)
                        .setView(bottomMoreDialog)
                        .create();
                popWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                bottomMoreDialog.findViewById(R.id.ll_root).setOnClickListener(v -> popWindow.dismiss());
                ((ImageView) bottomMoreDialog.findViewById(R.id.iv_favorite)).setImageResource(item.isFavorite() ? R.mipmap.ic_music_favorite_sel : R.mipmap.ic_music_favorite_nor);
                RxViewClick.click(bottomMoreDialog.findViewById(R.id.ll_favorite), v -> {
                    onClickFavoriteItem(position, item);
                    popWindow.dismiss();
                });
                RxViewClick.click(bottomMoreDialog.findViewById(R.id.ll_rename), v -> {
                    // Renaming updates the item, refreshes only its name view, saves the name and
                    // posts action 3 so the "2-0" list can replace its copy by id.
                    DialogMaker.showEditTextDialog(getActivity(), getString(R.string.media_edit_music_extract_change_name), item.getName(), new DialogMaker.DialogInterfaceCallback() {
                        @Override
                        public void onInputResult(String input) {
                            popWindow.dismiss();
                            item.setName(input);
                            mAdapter.notifyItemChanged(position, "tvName");
                            musicDataManager.updateMusicInfoName(item.getId(), input);
                            EventBus.getDefault().post(new MusicEvent(3, item));
                        }
                    });
                });
                RxViewClick.click(bottomMoreDialog.findViewById(R.id.ll_delete), v -> {
                    popWindow.dismiss();
                    onClickDeleteItem(item);
                });
                LinearLayout linearLayout = bottomMoreDialog.findViewById(R.id.ll_content);
                // Slides the menu content up 50 px over 200 ms, with an overshoot.
                ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationY", 0, -50f);
                animator.setDuration(200);
                animator.setInterpolator(new OvershootInterpolator());
                animator.start();
            }
            return true;
        });
        // Child clicks use the same duration limit. The use button is ignored unless the file
        // behind the item's URI exists.
        mAdapter.setOnItemChildClickListener((view, position) -> {
            MusicItem2 item = mAdapter.getItem(position);
            if (item == null) return;
            if(item.getDuration() > 1200 * 1000){
                showToast(R.string.music_use_max_duration_limit);
                return;
            }
            if (view.getId() == R.id.btn_use) {
                if (!FileUtils.isFileExists(getContext(), Uri.parse(item.getFilePath()))) return;
                checkMirAndUseMusicItem(item);
                HashMap<String, String> param = new HashMap<>();
                param.put("music_id", item.getId());
                param.put("music_name", item.getName());
                param.put("music_singer", item.getSinger());
                param.put("music_duration", String.valueOf(item.getDuration()));
                Tracker.getInstance().trackReportClick("peldezo.music.list.use.click", param);
            } else if (view.getId() == R.id.iv_favorite) {
                onClickFavoriteItem(position, item);
            }
        });
        // Notifies the host, then opens the album in single-choice video mode with a 600 * 1000L
        // duration cap. The result comes back to onActivityResult under
        // REQUEST_CODE_SELECT_VIDEO_FILE.
        RxViewClick.click(binding.btnMusicExtract, view -> {
            if (onPlayStateListener != null) onPlayStateListener.onPlayingChanged();
            startActivityForResult(new Intent(getParentActivity(), AlbumActivity.class).putExtra(
                    "flags", AlbumActivity.FLAG_VIDEO)
                    .putExtra("single_choice", true)
                    .putExtra("for_result", true)
                    .putExtra("duration_max", 600 * 1000L)
                    .putExtra("source_page", MusicListsFragment.class.getSimpleName())
                    .putExtra("source_class", MusicListsFragment.class.getSimpleName()), REQUEST_CODE_SELECT_VIDEO_FILE);
            if (getActivity() != null)
                getActivity().overridePendingTransition(R.anim.activity_open_enter, 0);
        });
    }

    /**
     * Records the item before the request so the dialog callbacks know which music to set when
     * analysis ends.
     */
    private synchronized void checkMirAndUseMusicItem(MusicItem2 item){
        beUseMusicItem = item;
        musicDataManager.checkAndFetchMirData(item.getFilePath(), onFileTransferListener, onMusicMirCallback);
    }

    /**
     * Deletes only type 2 items: the database row when it is saved, the audio file, its parent
     * directory (File.delete removes a directory only when it is empty) and the cover file.
     */
    private synchronized void onClickDeleteItem(MusicItem2 item) {
        if (item.getType() != 2) return;
        final MusicInfo musicInfo = LitePal.where("musicId = ? AND type = ?", item.getId(), item.getType() + "").findFirst(MusicInfo.class);
        if (null != musicInfo && musicInfo.isSaved()) {
            musicInfo.delete();
        }
        File file = new File(item.getFilePath());
        if (file.exists()) file.delete();
        File parentFile = file.getParentFile();
        if (parentFile.exists()) parentFile.delete();
        File coverFile = new File(item.getCover());
        if (coverFile.exists()) coverFile.delete();
        // Indices are read before removeItem because removal shifts later rows. For example, with
        // selection 3 and the deleted item at 1, reselection moves to 2; deleting the selected
        // item stops playback and clears the selection.
        int selectedIndex = mAdapter.getSelectedIndex();
        int itemIndex = mAdapter.getItemIndex(item);
        if (itemIndex < selectedIndex) {
            reselectItemPosition(Math.max(0, selectedIndex - 1));
        } else if (itemIndex == selectedIndex) {
            stopAndCloseAll();
        }
        mAdapter.removeItem(item);
        // A deleted favorite posts action 2 so a "2-0" list drops it too; action 4 is posted in
        // every case.
        if (item.isFavorite()) EventBus.getDefault().post(new MusicEvent(2, item));
        ExtractedMusicEntity musicItem = new ExtractedMusicEntity();
        musicItem.setDisplayName(item.getName());
        musicItem.setPath(item.getFilePath());
        EventBus.getDefault().post(new MusicEvent(4, item));
        // Pauses only if the player's current URI is this file and it is playing.
        if (Uri.parse(item.getFilePath()).equals(mp3Player.getDataUri()) && mp3Player.isPlaying()) {
            mp3Player.pause();
        }
        // An emptied list switches the loading view to EMPTY.
        if (mAdapter.getList() == null || mAdapter.getList().isEmpty())
            viewModel.loadState.setValue(LoadState.EMPTY);
    }

    /**
     * The manager toggle runs first, so if it throws, the local flag is not flipped and no event
     * is posted. After a change, only the favorite view is refreshed, and the event is action 1 if
     * the item is now a favorite, else 2.
     */
    private synchronized void onClickFavoriteItem(int position, MusicItem2 item) {
        try {
            musicDataManager.updateMusicInfoCollect(item.getId());
            item.setFavorite(!item.isFavorite());
            mAdapter.notifyItemChanged(position, "ivFavorite");
            EventBus.getDefault().post(new MusicEvent(item.isFavorite() ? 1 : 2, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the selected item again pauses it or, if the file exists, resumes it and seeks to
     * its start time clamped at 0. Tapping another item notifies the host, moves the selection and
     * loads the item; type 1 items also get their MD5 saved.
     */
    private synchronized void onClickSelectItem(MusicItem2 item) {
        int itemIndex = mAdapter.getItemIndex(item);
        if (itemIndex == mAdapter.getSelectedIndex()) {
            if (FileUtils.isFileExists(getContext(), Uri.parse(item.getFilePath())))
                if (mp3Player.isPlaying()) {
                    mp3Player.pause(true);
                } else {
                    mp3Player.start();
                    mp3Player.seekTo(Math.max(item.getSelectStartTime(), 0));
                }
        } else {
            if (onPlayStateListener != null) onPlayStateListener.onPlayingChanged();
            mAdapter.setSelectedIndex(itemIndex);
            setMusicDataSourceListener(item);
            if (item.getType() == 1) {
                musicDataManager.updateMusicInfoMd5(item.getId(), Md5Utils.getMD5Three(getContext(), Uri.parse(item.getFilePath())));
            }
        }
    }

    /**
     * Plays the item, or for a type 3 item whose file is missing, downloads it first. Without
     * network it shows a toast and clears the selection. Note that position is captured once here
     * and reused inside the download callbacks.
     */
    private void setMusicDataSourceListener(MusicItem2 item) {
        int position = mAdapter.getItemIndex(item);
        if (position < 0) return;
        if (!FileUtils.isFileExists(getContext(), Uri.parse(item.getFilePath())) && item.getType() == 3) {
            if (getActivity() != null && !NetWorkUtil.checkNetwork(getActivity())) {
                showToast(R.string.media_edit_music_search_net_error);
                stopAndCloseAll();
                return;
            }
            // A progress of 0.01 makes the download indicator appear before the first progress
            // report arrives.
            item.setProgress(0.01f);
            mAdapter.notifyItemChanged(position, "lavDownload");
            musicDataManager.downLoadMusicItem(item.getLink(), item.getFilePath(), new OnFileTransferListener() {
                @Override
                public void onFileTransferProgress(float transferProgress) {
                    item.setProgress(transferProgress);
                    mAdapter.notifyItemChanged(position, "lavDownload");
                }

                @Override
                public void onFileTransferState(int transferState, Throwable throwable) {
                    // On state 2 this method runs again only if the item is still selected; the
                    // file now exists, so the second pass plays it. State -2 sets progress -1 and
                    // stops everything.
                    if (transferState == 2) {
                        item.setProgress(1f);
                        mAdapter.notifyItemChanged(position, "lavDownload");
                        if (mAdapter.getSelectedIndex() == position)
                            setMusicDataSourceListener(item);
                    } else if (transferState == -2) {
                        showToast(R.string.media_edit_music_search_net_error);
                        item.setProgress(-1);
                        mAdapter.notifyItemChanged(position, "lavDownload");
                        stopAndCloseAll();
                    }
                }
            });
            return;
        }
        // Progress 1 marks the item as ready for the adapter's download indicator.
        item.setProgress(1f);
        mAdapter.notifyItemChanged(position, "lavDownload");
        // Maps player states 4 and 5 onto the item. The index is looked up again because inserts
        // or removals may have shifted the row since this listener was set.
        mp3Player.setOnPlayingStateListener(state -> {
            if(state == 4 && item.getPlayingState() != 4){
                item.setPlayingState(4);
            }else if(state == 5 && item.getPlayingState() != 5){
                item.setPlayingState(5);
            }
            int statePosition = mAdapter.getItemIndex(item);
            if (statePosition >= 0) mAdapter.notifyItemChanged(statePosition, "lavState");
        });
        mAdapter.notifyItemChanged(position, "wv");
        // The order matters: set source, prepare, start, then seek to the start time. The
        // completion listener repeats the same order, so playback loops from the start time rather
        // than from zero.
        mp3Player.setDataSource(Uri.parse(item.getFilePath()));
        mp3Player.prepare();
        mp3Player.start();
        mp3Player.seekTo(Math.max(item.getSelectStartTime(), 0));
        mp3Player.setOnCompletionListener(player -> {
            mp3Player.setDataSource(Uri.parse(item.getFilePath()));
            mp3Player.prepare();
            mp3Player.start();
            mp3Player.seekTo(Math.max(item.getSelectStartTime(), 0));
        });
        // Covers playback that begins when the fragment is not resumed, such as after a download
        // finishes in the background.
        if (getFragmentState() != FragmentState.RESUME && mp3Player.isPlaying())
            mp3Player.pause();
    }

    /**
     * Negative positions are ignored. The change is posted to the current thread's looper, so it
     * runs after the list change that triggered it.
     */
    private void reselectItemPosition(int position) {
        if (position < 0) return;
        new Handler().post(() -> mAdapter.setSelectedIndex(position));
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();
        // Null values are skipped; the load state drives the loading view, and each new list
        // replaces the adapter contents.
        viewModel.loadState.observe(this, loadState -> {
            if (null == loadState) return;
            sLoading.showLoadView(loadState);
        });
        viewModel.musicList.observe(this, musicItemList -> {
            if (null == musicItemList) return;
            mAdapter.setList(musicItemList);
        });
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Reloads the list for this fragment's category once the view model exists.
        if (viewModel != null)
            viewModel.loadMusicList(typeCategory);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked video is used. Its output directory is named by the MD5 of the URI
        // string, and the name dialog is prefilled with the video's file name.
        if (requestCode == REQUEST_CODE_SELECT_VIDEO_FILE && resultCode == Activity.RESULT_OK && data != null) {
            final List<AlbumItem> videoItems = data.getParcelableArrayListExtra("items");
            if (null == videoItems || videoItems.isEmpty()) return;
            if (getActivity() == null) return;
            final Uri uriVideoPath = videoItems.get(0).uri;
            String dirPath = new VidaFileConfigs().withInternal(VidaApplication.getContext()).createDir(true).getMusicInfoFilesDir(Md5Utils.getMD5(uriVideoPath.toString()));
            DialogMaker.showEditTextDialog(getActivity(), getString(R.string.media_edit_music_extract_change_name), FileUtils.getFileName(getContext(), uriVideoPath), new DialogMaker.DialogInterfaceCallback() {
                @Override
                public void onInputResult(String input) {
                    // The output is the entered name plus ".m4a". If that file already exists, or
                    // the fragment has no context, the dialog closes without extracting.
                    File musicFile = new File(dirPath, input + ".m4a");
                    if (musicFile.exists()) {
                        return;
                    }
                    if (getContext() == null) {
                        return;
                    }
                    showWaitingDialog(R.string.media_edit_music_extract_tips);
                    VideoExtractor.extractorAudioFromVideo(getContext(), uriVideoPath, musicFile.getAbsolutePath(), new VideoExtractor.VideoExtractorListener() {
                        // Builds a ready type 2 item whose id is the MD5 of the extracted audio
                        // path; ObservableFactory.map runs this on the io scheduler.
                        private MusicItem2 apply(AudioExtractorBean extractorBean) {
                            MusicItem2 newItem = new MusicItem2();
                            newItem.setName(extractorBean.getAudioName());
                            newItem.setMime(extractorBean.getMime());
                            newItem.setFilePath(extractorBean.getAudioPath());
                            newItem.setId(Md5Utils.getMD5(newItem.getFilePath()));
                            newItem.setDuration(extractorBean.getDuration());
                            newItem.setCover(extractorBean.getAudioPic());
                            newItem.setType(2);
                            newItem.setProgress(1f);
                            return newItem;
                        }

                        @Override
                        public void onExtractorSuccess(AudioExtractorBean extractorBean) {
                            dismissWaitingDialog();
                            ObservableFactory.map(MusicListsFragment.this, extractorBean, this::apply, Schedulers.io(), new SimpleObserver<MusicItem2>() {

                                @Override
                                public void onSuccess(MusicItem2 newItem) {
                                    // Inserting at 0 shifts the selection down by one. For
                                    // example, selection 2 becomes 3; with no selection (-1),
                                    // newPosition is 0 and nothing is reselected.
                                    viewModel.loadState.setValue(LoadState.CONTENT);
                                    if (null != newItem) {
                                        mAdapter.addItem(0, newItem);
                                        int newPosition = mAdapter.getSelectedIndex() + 1;
                                        if (newPosition > 0 && newPosition < mAdapter.getItemCount()) {
                                            reselectItemPosition(newPosition);
                                        }
                                        // Saves the new audio through the manager, then reports
                                        // its fields to the tracker.
                                        ExtractedMusicEntity musicItem = new ExtractedMusicEntity();
                                        musicItem.setDisplayName(newItem.getName());
                                        musicItem.setPath(newItem.getFilePath());
                                        musicItem.setDuration(newItem.getDuration());
                                        musicItem.setMime(newItem.getMime());
                                        musicItem.setCover(newItem.getCover());
                                        musicDataManager.saveMusic(musicItem);
                                        HashMap<String, String> param = new HashMap<>();
                                        param.put("music_id", musicItem.getId());
                                        param.put("music_name", musicItem.getName());
                                        param.put("music_singer", musicItem.getSinger());
                                        param.put("music_duration", String.valueOf(musicItem.getDuration()));
                                        param.put("music_format", String.valueOf(musicItem.getMime()));
                                        Tracker.getInstance().trackReportClick("peldezo.music.music-extract.video-import.click", param);
                                    }
                                }

                                @Override
                                public void onFail(Throwable e) {

                                }
                            });
                        }

                        @Override
                        public void onExtractorFail(String message, String exceptionInfo) {
                            dismissWaitingDialog();
                            showToast(R.string.media_edit_music_extract_failed);
                        }
                    });
                }
            });
        }
    }

    /**
     * The selection is cleared on the UI thread because this is also reached from download
     * callbacks. The player is stopped only if it is playing.
     */
    public void stopAndCloseAll() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> mAdapter.setSelectedIndex(-1));
        }
        if (mp3Player != null && mp3Player.isPlaying()) {
            mp3Player.stopPlayback();
        }
    }

    /**
     * Runs on the main thread. The "2-0" list adds items on action 1 and removes them on action 2,
     * while other lists only set or clear the matching item's favorite flag. Action 3 concerns
     * only "2-0", and any other action, including 4, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MusicEvent event) {
        switch (event.getAction()) {
            case 1:
                if ("2-0".equals(typeCategory)) {
                    viewModel.loadState.setValue(LoadState.CONTENT);
                    mAdapter.addItem(0, event.getMusicItem());
                    int newPosition = mAdapter.getSelectedIndex() + 1;
                    if (newPosition > 0 && newPosition < mAdapter.getItemCount()) {
                        reselectItemPosition(newPosition);
                    }
                } else {
                    int index = mAdapter.getItemIndex(event.getMusicItem());
                    if (index < 0) return;
                    MusicItem2 item = mAdapter.getItem(index);
                    if (item == null) return;
                    item.setFavorite(true);
                    mAdapter.notifyItemChanged(index, "ivFavorite");
                }
                break;
            case 2:
                if ("2-0".equals(typeCategory)) {
                    int selectedIndex = mAdapter.getSelectedIndex();
                    int itemIndex = mAdapter.getItemIndex(event.getMusicItem());
                    // Same selection shift as in onClickDeleteItem, applied before the item is
                    // removed.
                    if (itemIndex < selectedIndex) {
                        reselectItemPosition(Math.max(0, selectedIndex - 1));
                    } else if (itemIndex == selectedIndex) {
                        stopAndCloseAll();
                    }
                    mAdapter.removeItem(event.getMusicItem());
                    if (mAdapter.getList() == null || mAdapter.getList().isEmpty())
                        viewModel.loadState.setValue(LoadState.EMPTY);
                } else {
                    int index = mAdapter.getItemIndex(event.getMusicItem());
                    if (index < 0) return;
                    MusicItem2 item = mAdapter.getItem(index);
                    if (item == null) return;
                    item.setFavorite(false);
                    mAdapter.notifyItemChanged(index, "ivFavorite");
                }
                break;
            case 3: {
                if (!"2-0".equals(typeCategory)) return;
                MusicItem2 musicItem = event.getMusicItem();
                if (musicItem == null) return;
                int i = 0;
                // Replaces every row whose id matches the renamed item; the loop stops early at
                // the first null row.
                while (i < mAdapter.getList().size()) {
                    MusicItem2 mAdapterItem = mAdapter.getItem(i);
                    if (mAdapterItem == null) return;
                    if (mAdapterItem.getId().equals(musicItem.getId())) {
                        mAdapter.updateItem(i, event.getMusicItem());
                    }
                    i++;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the register call in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Listeners are cleared before release so no callback reaches this fragment afterwards.
        if (mp3Player != null) {
            mp3Player.setOnPlayingStateListener(null);
            mp3Player.setOnCompletionListener(null);
            mp3Player.setOnPreparedListener(null);
            mp3Player.release();
        }
        onPlayStateListener = null;
        // The timer is cancelled and dropped, so later start and cancel calls skip it. Any running
        // downloads are cancelled too.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(musicDataManager != null){
            musicDataManager.cancelDownloadTask();
        }
    }

    private void showAnalysisTimeoutDialog() {
        // On timeout the dialog stays open, changing only its style and message.
        if (analysisDialog != null) {
            analysisDialog.setTimeoutStyle();
            analysisDialog.setContentMessage(getString(R.string.media_edit_music_mir_loading_tips));
        }
    }

    /**
     * Creates the dialog lazily, then sets its click listener on every call. Skip goes through
     * dismissAnalysisDialog and finishes the activity; close only cancels the upload, dismisses
     * the dialog and stops the timer.
     */
    private void showAnalysisDialog() {
        if (analysisDialog == null && getActivity() != null) {
            analysisDialog = new MusicAnalysisDialog(getActivity());
        }
        if (analysisDialog == null) {
            return;
        }
        analysisDialog.setOnClickListener(new MusicAnalysisDialog.OnClickListener() {
            @Override
            public void onSkip() {
                dismissAnalysisDialog();
            }

            @Override
            public void onClose() {
                AWSS3Util.getInstance().cancelUploadTask();
                if (analysisDialog != null && analysisDialog.isShowing()) {
                    analysisDialog.dismiss();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        // Shows the dialog and restarts the timer only when the activity is alive and the dialog
        // is not already showing, so a second request does not restart it.
        if (getActivity() != null && !getActivity().isFinishing() && !analysisDialog.isShowing()) {
            analysisDialog.setAnalysisStyle();
            analysisDialog.setContentMessage(getString(R.string.media_edit_music_mir_loading_analyze));
            analysisDialog.show();
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    private void dismissAnalysisDialog() {
        // The dialog is dismissed only while the fragment is attached and its activity exists and
        // is not destroyed. Cancelling the timer, setting the current music, stopping playback and
        // finishing the activity run either way.
        boolean hasResumed = !isDetached();
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            hasResumed = false;
        }
        if (analysisDialog != null && analysisDialog.isShowing() && hasResumed) {
            analysisDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(beUseMusicItem != null) {
            musicDataManager.setCurrentMusic(beUseMusicItem.getId());
        }
        stopAndCloseAll();
        if(getActivity() != null) {
            getActivity().finish();
        }
    }
}
