/*
 * Shows progress while VideoSaveViewModel2 generates a video, then opens VideoShareActivity with
 * the finished file and closes. initData keeps the screen on, registers with EventBus and passes
 * the "id" and "source_page" extras to initVideoData. initView sizes the preview to 70% of the
 * given view size and calls scaleEnd, which starts the notice text animation and prepareManager.
 * Generation is paused in onStop unless it has already succeeded, and resumed on each later
 * onResume. onDestroy unregisters from EventBus.
 */
package com.peldezo.android.ui.videoeditor;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityVideoSaveBinding;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.videoeditor.bean.event.VideoGenEvent;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoSaveViewModel;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoSaveViewModel2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频生成 ，生成成功后就直接跳转到 分享界面
 */
public class VideoGenActivity extends BaseActivity<ActivityVideoSaveBinding, VideoSaveViewModel2> implements VideoSaveViewModel.SaveListener {
    private long createTime;
    /**
     * viewWidth and viewHeight default to 1280 by 720 when the extras are absent. initView scales
     * both by 0.7, so 1280x720 gives an 896x504 container.
     */
    private int viewWidth;
    private int viewHeight;
    private String coverPath;
    /**
     * True until the first onResume ends, so that first call skips resumeGen.
     */
    private boolean isFirstResume = true;
    private int sourcePage;

    /**
     * 初始化数据 ， 保存CreateTime 跟其它数据
     * 初始化视频相关信息 项目对象 Time 数据等
     */
    @Override
    protected void initData() {
        super.initData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration comes before the view model check. Even when initData finishes early,
        // onDestroy's unregister still matches a registration.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            createTime = intent.getLongExtra("id", 0);
            coverPath = intent.getStringExtra("video_cover");
            viewWidth = intent.getIntExtra("view_width", 1280);
            viewHeight = intent.getIntExtra("view_height", 720);
            sourcePage = intent.getIntExtra("source_page", -1);
            Logger.LOGE("EditActivity", "VideoGenActivity   initData viewModel=" + viewModel);
            // A missing view model ends the screen here, before initVideoData runs. onObserveData
            // and scaleEnd also skip their work when it is null.
            if (viewModel == null) {
                finish();
                return;
            }
            viewModel.initVideoData(createTime, sourcePage);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Logger.LOGE("EditActivity", "VideoGenActivity   initView binding=" + binding);
        if (binding == null) return;
        if (binding.flSaveContainer == null) return;
        ViewGroup.LayoutParams layoutParams = binding.flSaveContainer.getLayoutParams();
        // The int cast truncates, e.g. 1366 * 0.7 = 956.2 becomes 956.
        layoutParams.height = (int) (viewHeight * 0.7f);
        layoutParams.width = (int) (viewWidth * 0.7f);
        binding.flSaveContainer.setLayoutParams(layoutParams);
        ImageLoaderUtils.display(binding.ivSaveVideo, coverPath);
        scaleEnd();

    }

    @Override
    protected Class<VideoSaveViewModel2> onCreateViewModel() {
        return VideoSaveViewModel2.class;
    }

    /**
     * 监听事件的设置， ---> UI
     */
    @Override
    protected void onObserveData() {
        super.onObserveData();
        if (viewModel == null) return;

        // Null progress values are ignored. Each non-null value is drawn on rpvSaveProgress.
        viewModel.genProgress.observe(this, progress -> {
            if (progress != null) {
                binding.rpvSaveProgress.showProgress(progress);
            }
        });
        viewModel.genState.observe(this, isSuccess -> {
            // On success the copied file is opened if it exists, otherwise the generated file.
            // Then a type 0 event with sourcePage is posted. On failure the screen, whose keys do
            // nothing, closes.
            if (isSuccess != null && isSuccess) { //成功
                // Firebase user property
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(VideoGenActivity.this);
                mFirebaseAnalytics.setUserProperty("video_generate", "true");
                viewModel.closeTextAlphaAnim();
                String genVideoFile = viewModel.getGenVideoFile();
                String copyVideoFile = viewModel.getCopyVideoFile();
                File file = new File(copyVideoFile);
                if (file.exists()) {
                    gotoVideoShareActivity(copyVideoFile);
                } else {
                    gotoVideoShareActivity(genVideoFile);
                }
                EventBus.getDefault().post(new VideoGenEvent(0, sourcePage));
            } else if (isSuccess != null) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.LOGE("hero", " 不响应任何按键");
        return false;
    }

    private void hideProgressView() {
        binding.rpvSaveProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(binding.rpvSaveProgress, View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其它界面返回时继续生成
        if (!isFirstResume && viewModel != null) viewModel.resumeGen();
        isFirstResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.LOGE("hero", "  VideoGenActivity onStop ");
        if (viewModel != null) {
            // A null state means no result has been reported yet. It counts as unfinished and
            // pauses generation, just as a failure does.
            Boolean genIsSuccess = viewModel.genState.getValue();
            if (genIsSuccess != null && genIsSuccess) {
                Logger.LOGE("hero", " 已经生成视频成功了哟 ");
            } else {
                viewModel.pauseGen();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(VideoGenEvent event) {
        if (event != null) {
            int type = event.getType();
        }
    }

    /**
     * 跳转到别的界面
     */
    private void gotoVideoShareActivity(String videoPath) {
        // These locals shadow the fields. They hold the preview image's current laid-out size, not
        // the sizes from the starting intent.
        int viewWidth = binding.ivSaveVideo.getWidth();
        int viewHeight = binding.ivSaveVideo.getHeight();
        Intent intent = new Intent(VideoGenActivity.this, VideoShareActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_cover", coverPath);
        intent.putExtra("view_width", viewWidth);
        intent.putExtra("view_height", viewHeight);
        intent.putExtra("source_page", sourcePage);
        intent.putExtra("aspect_ratio", viewModel.aspectRatioVale.getValue());
        startActivity(intent);
        // finish runs 100 ms after startActivity, through a Handler on the calling thread's
        // looper, which is the main thread for LiveData observers.
        new Handler().postDelayed(() -> {
            finish();
        }, 100);
    }


    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_video_save;
    }

    @Override
    public void scaleEnd() {
        if (viewModel != null) {
            viewModel.showTextAlphaAnim(binding.tvSaveNotify);
            viewModel.prepareManager();
        }

    }
}
