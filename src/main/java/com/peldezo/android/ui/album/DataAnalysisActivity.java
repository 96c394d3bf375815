/*
 * Shows a progress bar while the chosen album items are scanned and turned into a video project,
 * then opens the editor. Progress targets come from a startup step, scan progress and the final
 * video result. progressChanged animates toward each target; while one animation runs, it keeps
 * only the highest pending target and its result and replays them afterwards. A target above 80
 * asks the view model to generate the video, and a non-null result at 100 opens EditActivity.
 */
package com.peldezo.android.ui.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.peldezo.android.IntentConstants;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityDataAnalysisBinding;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.ui.album.adapter.WizardPagerAdapter;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.album.model.WizardItem;
import com.peldezo.android.ui.album.viewmodel.DataAnalysisViewModel;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.lib.montage.task.MontageTaskManager;

import java.util.ArrayList;
import java.util.List;

public class DataAnalysisActivity extends BaseActivity<ActivityDataAnalysisBinding, DataAnalysisViewModel> {

    public static final String TAG = DataAnalysisActivity.class.getSimpleName();

    /**
     * Animation currently driving the bar; progressChanged checks whether it is running to decide
     * between starting now and queueing.
     */
    private ValueAnimator progressAnimator;

    private static final int DEFAULT_TIME = 200;

    private WizardPagerAdapter adapter;

    /**
     * Result paired with waitProgress and handed to the replayed animation, so a video result that
     * arrives mid-animation is kept.
     */
    private Object waitMontageResult = null;

    /**
     * Highest target requested while an animation was running; 0 means nothing is pending.
     */
    private int waitProgress;

    @Override
    protected Class<DataAnalysisViewModel> onCreateViewModel() {
        return DataAnalysisViewModel.class;
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_data_analysis;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // Stored in the view model even when the extra is absent, in which case the value set
            // is null.
            ArrayList<AlbumItem> albumItems = getIntent().getParcelableArrayListExtra("items");
            viewModel.albumItemList.setValue(albumItems);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every 5000 ms the wizard pager advances one page and wraps. With 4 pages vpSize is 3, so
        // page 3 goes back to 0; with no adapter yet vpSize is 0 and page 0 is kept.
        ObservableFactory.interval(this, 5000, new SimpleObserver<Long>() {
            @Override
            public void onSuccess(Long o) {
                int index = binding.vpWizard.getCurrentItem();
                int vpSize = adapter == null ? 0 : (adapter.getItemCount() - 1);
                binding.vpWizard.setCurrentItem(index < vpSize ? ++index : 0);
            }

            @Override
            public void onFail(Throwable e) {

            }
        });

        adapter = new WizardPagerAdapter(this);
        binding.vpWizard.setAdapter(adapter);
        binding.pciIndicator.bindViewPager(binding.vpWizard);
        binding.vpWizard.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (viewModel == null || viewModel.wizardList == null) {
                    return;
                }
                List<AlbumItem> albumItems = viewModel.albumItemList.getValue();
                List<WizardItem> wizardItems = viewModel.wizardList.getValue();
                if (wizardItems != null) {
                    // The first page shows a special tip when fewer than 10 album items were
                    // chosen. Otherwise the tip is the wizard item's text, with the position
                    // clamped to the last index of the list.
                    String tips = (position == 0 && albumItems != null && albumItems.size() < 10) ? getString(R.string.template_view_loading_tips_0_less) : wizardItems.get(Math.min(position, wizardItems.size() - 1)).getText();
                    binding.tvTips.setText(tips);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

        });
        // With no montage task running under this tag, the bar runs straight to 81 over 1000 ms,
        // and since 81 exceeds 80 its end triggers video generation. Otherwise it climbs only to
        // 10 over 600 ms. Posting defers the start until the progress bar's queued message runs.
        if (!MontageTaskManager.getInstance().isRunning(TAG)) {
            binding.pbProgress.post(() -> progressChanged(81, DEFAULT_TIME * 5, null));
        } else {
            // 视频正在生成中
            binding.pbProgress.post(() -> progressChanged(10, DEFAULT_TIME * 3, null));
        }
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();
        viewModel.albumItemList.observe(this, albumItems -> {

        });

        viewModel.wizardList.observe(this, wizardItems -> {
            if (wizardItems != null) {
                adapter.setList(wizardItems);
            }
        });

        viewModel.scanProgress.observe(this, a -> {
            Logger.LOGE(TAG, "  监听到的进度哟 " + a);
            // Worked mapping: scan 0 gives 10, 50 gives 45, 100 gives 80. Since 80 is not above
            // 80, scan progress alone never starts video generation.
            if (a != null && a <= 100) {
                // 扫描进度映射到 10~80 区间
                progressChanged((int) (a * 0.7 + 10), DEFAULT_TIME, null);
            }
        });

        viewModel.videoResult.observe(this, result -> {
            if (result != null) {
                Logger.LOGE(TAG, " 视频生成成功了哟");
                // The 100 target carries the result, so the editor opens once the bar has animated
                // to 100.
                progressChanged(100, 500, result);

            } else {
                DataAnalysisActivity.this.finish();
                Logger.LOGE(TAG, " 视频生成失败了哟");
            }
        });
    }

    private void progressChanged(int progress, int time, Object result) {
        Logger.LOGE(TAG, " 执行progress动画   waitProgress=" + waitProgress);
        // While animating, lower or equal targets are dropped: if 45 and then 80 arrive during one
        // animation, only 80 and its result are kept.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            Logger.LOGE(TAG, " 执行progress动画  isRunning= " + progressAnimator.isRunning());
            if (progress > waitProgress) {
                waitProgress = progress;
                waitMontageResult = result;
            }
        } else {
            showProgressAnim(progress, time, result);
        }
    }

    private void showProgressAnim(int progress, int time, Object result) {
        if (binding == null) {
            Logger.LOGE(TAG, "  showProgressAnim error binding == null");
            return;
        }
        int value = binding.pbProgress.getProgress();
        // The bar only moves forward: a target at or below the current value starts no animation,
        // and so no end callback runs either.
        if (progress <= value) {
            Logger.LOGE(TAG, "  showProgressAnim error progress=" + progress + ",value=" + value);
            return;
        }
        Logger.LOGE(TAG, "  执行新的进度 value=" + value + ",progress=" + progress);
        progressAnimator = ValueAnimator.ofInt(value, progress);
        progressAnimator.setDuration(time);
        progressAnimator.addUpdateListener(animation -> {
            int val = (int) animation.getAnimatedValue();
            if (binding == null) {
                return;
            }
            binding.pbProgress.setProgress(val);
            String strProgress = val + "%";
            binding.tvProgress.setText(strProgress);
            Logger.LOGE(TAG, "  设置进度值哟 " + strProgress);
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 接受到传过来的视频信息
                if (viewModel == null) {
                    return;
                }
                if (result != null) {
                    DataAnalysisActivity.this.gotoVideoEditor((VideoProject) result);
                } else {
                    // A pending target above this one is replayed 100 ms later with its saved
                    // result, and waitProgress is reset only after that replay call.
                    if (waitProgress != 0 && waitProgress > progress) {
                        new Handler().postDelayed(() -> {
                            progressChanged(waitProgress, DEFAULT_TIME, waitMontageResult);
                            waitProgress = 0;
                        }, 100);
                    }
                    // 发起请求 生成视频
                    if (progress > 80) {
                        // Reached whenever this target exceeds 80, even when a higher queued
                        // target is also being replayed above.
                        if (viewModel == null) {
                            return;
                        }
                        viewModel.genVideoProject("onAnimationEnd");
                    }
                }
            }
        });
        progressAnimator.start();
    }

    private void gotoVideoEditor(VideoProject result) {
        long id = result.getCreateTime();
        new LauncherIntent.Builder()
                .setClass(this, EditActivity.class)
                .putExtra("id", id)
                .putExtra("source_page", IntentConstants.PageType.PAGE_TYPE_DATA_ANALYSIS)
                .build()
                .startActivity();
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(R.anim.activity_open_enter, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * super.onKeyDown is never called, so the Activity's default key-down handling is skipped for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 分析过程中不处理按键（包括返回键）
        return false;
    }
}
