/*
 * Shows a freshly exported video on a share screen: it reads the video and cover paths, pixel size
 * and aspect ratio from the launching intent, sizes the player to fit the area between top and
 * bottom bars, and prepares playback through the view model. Buttons route to system, Instagram or
 * TikTok sharing, to leaving the screen, or to posting a VideoGenEvent and finishing. Taps on the
 * player animate it between this fitted layout and full screen, with isFullScreen tracking which
 * layout is current. On the first resume it may show a rating dialog, gated by a stored version
 * and a seven-day interval in HomeSharedPreUtil, pausing the video while the dialog is up.
 */
package com.peldezo.android.ui.videoeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityVideoShareBinding;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.SystemShareUtils;
import com.peldezo.android.module.gio.GioTrackPoster;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.share.ShareSdkClient;
import com.peldezo.android.module.share.callback.OnShareResultCallback;
import com.peldezo.android.module.share.platform.instagram.InstagramSharer;
import com.peldezo.android.module.share.platform.tiktok.TiktokSharer;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.home.model.EmailMsg;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.videoeditor.bean.event.VideoGenEvent;
import com.peldezo.android.ui.videoeditor.dialog.CommentGuideDialog;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoShareViewModel;

import java.io.File;

import lib.peldezo.video.PlayerControlLayout;

import org.greenrobot.eventbus.EventBus;

public class VideoShareActivity extends BaseActivity<ActivityVideoShareBinding, VideoShareViewModel> implements View.OnClickListener, PlayerControlLayout.Callback, Tracker.TrackerInterface {
    /**
     * 输出视频的路径
     */
    private String videoPath;
    /**
     * 输出视频的封面
     */
    private String coverPath;
    /**
     * 比例
     */
    private float aspectRatio;
    /**
     * 需要展示到导出页面的视频宽度，单位px
     */
    private int viewWidth;
    /**
     * 需要展示到导出页面的视频高度，单位px
     */
    private int viewHeight;
    //是否全屏
    private boolean isFullScreen = false;
    /**
     * Runs the delayed finish posted by the continue button; onDestroy clears its queue and nulls
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Comes from the intent with -1 when the extra is missing, and is passed unchanged into both
     * VideoGenEvent posts.
     */
    private int sourcePage;
    /**
     * Created at most once per activity instance, because showAppCommentGuide returns early once
     * it is non-null; onResume checks isShowing so it does not start the video behind an open
     * dialog.
     */
    private CommentGuideDialog commentGuideDialog;
    /**
     * True only until the end of the first onResume, so the rating check runs once per activity
     * instance rather than on every return to the screen.
     */
    private boolean isFirst = true;

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected Class<VideoShareViewModel> onCreateViewModel() {
        return VideoShareViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();

        // The window keeps the display awake for as long as it is shown, so playback is not
        // interrupted by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // With no intent the fields keep Java defaults: null paths, zero sizes, zero aspect ratio
        // and a sourcePage of 0.
        if (intent != null) {
            videoPath = intent.getStringExtra("video_path");
            coverPath = intent.getStringExtra("video_cover");
            // Missing size extras fall back to 1280x720 pixels, and the ratio falls back to the
            // 16:9 real value.
            viewWidth = intent.getIntExtra("view_width", 1280);
            viewHeight = intent.getIntExtra("view_height", 720);
            sourcePage = intent.getIntExtra("source_page", -1);
            aspectRatio = intent.getFloatExtra("aspect_ratio", AspectRatio.RATIO_16_9.getRealValue());
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // initPlayVideo first applies the raw pixel size, and scaleVideoView then replaces it with
        // the fitted size and prepares playback, so the order of these two calls matters.
        initListener();
        initPlayVideo();
        scaleVideoView();
    }
    //本版本未评论且距上次弹出已满7天时，弹出评论引导弹窗
    private boolean checkCommentGuide() {
        if (HomeSharedPreUtil.getInstance().getLastCommentVersion() >= 36) {
            return false;
        } else {
            return isMoreThan7Days(HomeSharedPreUtil.getInstance().getLastCommentTime());
        }
    }

    private boolean isMoreThan7Days(long spTime) {
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000. If the stored time lies in the future, the
        // difference is negative and the check returns false.
        long mis = System.currentTimeMillis() - spTime;
        return mis >= 604800000L;
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();

    }

    private void initListener() {
        if (binding == null) {
            return;
        }
        // The share and common buttons land in the same onClick case and share the same file.
        binding.btnShareContinue.setOnClickListener(this);
        binding.btnShareShare.setOnClickListener(this);
        binding.pvSharePlayVideo.addControlCallback(this);
        binding.ivShareBack.setOnClickListener(this);
        binding.flShareVideoContainer.setOnClickListener(this);
        binding.btnShareCommon.setOnClickListener(this);

        binding.btnShareIns.setOnClickListener(this);
        binding.btnShareTikTok.setOnClickListener(this);

        // bringToFront raises each view to the top of its own parent's drawing order; the
        // container goes first and then the player.
        binding.flShareVideoContainer.bringToFront();
        binding.pvSharePlayVideo.bringToFront();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (viewModel != null) {
            // The player is reset to state 1 on every resume, before deciding whether to play or
            // show the dialog.
            binding.pvSharePlayVideo.setState(1);
            //显示评论引导
            if (isFirst && checkCommentGuide()) {
                showCommentGuide();
            } else {
                if (commentGuideDialog == null || !commentGuideDialog.isShowing()) {
                    viewModel.playShareVideo();
                }
            }
            //通知在生成页面可以取消其他引导
            EventBus.getDefault().post(new VideoGenEvent(1, sourcePage));
        }
        // Cleared even when viewModel is null, so a missed first resume never triggers the dialog
        // later.
        isFirst = false;
    }

    private void showCommentGuide() {
        showAppCommentGuide();
    }
    //InApp评论
    private void showInAppCommentGuide() {
        // The attempt time is saved before the request is made, so it is recorded even if the
        // review request fails.
        HomeSharedPreUtil.getInstance().setLastInAppTime(System.currentTimeMillis());
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // A failed request, or an exception thrown while reading the result, falls back to the
        // custom dialog in showAppCommentGuide.
        request.addOnCompleteListener(task -> {
            try {
                if (task.isSuccessful()) {
                    launchInAppCommentGuide(manager, task.getResult());
                } else {
                    //评论失败显示普通评论框
                    showAppCommentGuide();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showAppCommentGuide();
            }
        });
    }

    private void launchInAppCommentGuide(ReviewManager manager, ReviewInfo info) {
        Task<Void> flow = manager.launchReviewFlow(this, info);
        // Playback is paused as soon as the review flow is launched; nothing in this method
        // restarts it.
        viewModel.pauseShareVideo();

        flow.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // A successful flow stores version 36, which makes checkCommentGuide return false
                // from then on; a failure falls back to the custom dialog.
                HomeSharedPreUtil.getInstance().setLastCommentVersion(36);
                HomeSharedPreUtil.getInstance().setLastCommentTime(System.currentTimeMillis());
            } else {
                //评论失败显示普通评论框
                showAppCommentGuide();
            }
        });
    }

    //App Store评论
    private void showAppCommentGuide() {
        // Because the field is never reset, any second call during this activity's life does
        // nothing.
        if (commentGuideDialog != null) return;
        commentGuideDialog = new CommentGuideDialog(this);
        commentGuideDialog.setCommentListener(new CommentGuideDialog.CommentGuideListener() {
            @Override
            public void clickFeedback() {
                commentGuideDialog.dismiss();
                // Both feedback and store choices record version 36 to stop future prompts.
                // Choosing later only restarts playback, and the seven-day wait still restarts
                // because the time is saved when the dialog is shown.
                HomeSharedPreUtil.getInstance().setLastCommentVersion(36);
                startEmailActivity();
            }

            @Override
            public void clickStore() {
                commentGuideDialog.dismiss();
                HomeSharedPreUtil.getInstance().setLastCommentVersion(36);
                startAppDetail();
            }

            @Override
            public void clickLater() {
                commentGuideDialog.dismiss();
                viewModel.playShareVideo();
            }
        });
        commentGuideDialog.show();
        VdsAgent.showDialog((Dialog) commentGuideDialog);
        // Saved when the dialog appears, whatever the user picks, which restarts the seven-day
        // interval.
        HomeSharedPreUtil.getInstance().setLastCommentTime(System.currentTimeMillis());
        viewModel.pauseShareVideo();
    }

    private void startEmailActivity() {
        EmailMsg msg = EmailMsg.createFeedbackMsg(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, msg.getEmailReceiver());
        intent.putExtra(Intent.EXTRA_SUBJECT, msg.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, msg.getText());
        intent.setType(msg.getContentType());
        // First targets one specific mail package. If that package cannot handle the intent, the
        // package is cleared so any handler can take it; if no handler exists, the exception from
        // startActivity is caught and printed.
        intent.setPackage("com.google.android.gm");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            try {
                intent.setPackage(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startAppDetail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries three targets in turn: the market URI in the store package, then the market URI
        // with any handler, and if that throws, the https details page, started only when
        // something resolves it.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        intent.setPackage("com.android.vending");//通过Google Store打开
        // NEW_TASK opens the store in its own task rather than on top of this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            try {
                intent.setPackage(null);
                startActivity(intent);
            } catch (Exception e) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (viewModel != null) {
            // Pairs with onResume, which restarts playback unless the rating dialog is open.
            viewModel.pauseShareVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mainHandler != null) {
            // Drops a still-pending delayed finish from the continue button before the handler is
            // released.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before it is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_share_back:
                onBackPressed();
                break;
            case R.id.fl_share_video_container:
                // Tapping the container only leaves full screen; entering full screen happens
                // through the player's control callbacks.
                if (isFullScreen) {
                    toggleVideoSizeChanged();
                }
                break;
            case R.id.btn_share_continue:
                // Playback stops, an event with type 2 is posted, and the activity finishes 150 ms
                // later through mainHandler.
                viewModel.stopShareVideo();

                EventBus.getDefault().post(new VideoGenEvent(2, sourcePage));
                mainHandler.postDelayed(this::finish, 150);
                break;
            case R.id.btn_share_share:
            case R.id.btn_share_common://通用分享
                // An empty or null path skips both the tracking post and the share.
                if (!TextUtils.isEmpty(videoPath)) {
                    GioTrackPoster.getInstance().post("media_editing_export_share_other");
                    SystemShareUtils.shareFile(this, new File(videoPath));
                }
                break;
            case R.id.btn_share_ins:
                shareToIns();
                break;
            case R.id.btn_share_tik_tok:
                shareToTiktok();
                break;
            default:
                break;
        }
    }
    //share to ins
    private void shareToIns() {
        GioTrackPoster.getInstance().post("media_editing_export_share_instagram");
        // Only the not-installed result gives feedback, a toast; success, failure and cancel are
        // ignored here, while the TikTok path also shows a toast on failure.
        InstagramSharer item = new InstagramSharer(this, videoPath);
        ShareSdkClient.share(item, new OnShareResultCallback() {
            @Override
            public void onShareSuccess() {
            }

            @Override
            public void onShareFailed(int errorType, String errorInfo) {
            }

            @Override
            public void onShareCancel() {

            }

            @Override
            public void onNotInstalled() {
                //没有安装app
                showToast(R.string.export_view_share_instagram);
            }
        });
    }
    //share to tiktok
    private void shareToTiktok() {
        GioTrackPoster.getInstance().post("media_editing_export_share_tiktok");
        // Same flow as shareToIns, except that a failure here shows errorInfo in a toast.
        TiktokSharer item = new TiktokSharer(this, videoPath);
        ShareSdkClient.share(item, new OnShareResultCallback() {
            @Override
            public void onShareSuccess() {
            }

            @Override
            public void onShareFailed(int errorType, String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            public void onShareCancel() {

            }

            @Override
            public void onNotInstalled() {
                //没有安装app
                showToast(R.string.export_view_share_tiktok);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //返回后退出播放
        viewModel.stopShareVideo();
        finish();
    }

    //play_control_layout
    @Override
    public boolean dispatchClickControl(PlayerControlLayout player) {
        // Each of the four player callbacks toggles the full-screen state and returns true.
        toggleVideoSizeChanged();
        return true;
    }

    @Override
    public boolean dispatchClickCover(PlayerControlLayout player) {
        toggleVideoSizeChanged();
        return true;
    }

    @Override
    public boolean dispatchClickPause(PlayerControlLayout player) {
        toggleVideoSizeChanged();
        return true;
    }

    @Override
    public boolean dispatchClickStop(PlayerControlLayout player) {
        toggleVideoSizeChanged();
        return true;
    }

    private void toggleVideoSizeChanged() {
        // Leaving full screen restores 74dp top and 118dp bottom margins around the container. For
        // example, a 1080x2340 screen at density 3 gives 222 and 354 px margins, so the container
        // height is 2340 - 354 - 222 = 1764.
        if (isFullScreen) {
            //恢复填充父布局
            int screenHeight = DensityUtil.getScreenHeight(this);
            int screenWidth = DensityUtil.getScreenWidth(this);
            int containerHeight = screenHeight - DensityUtil.dip2Px(this, 118) - DensityUtil.dip2Px(this, 74);

            // The cast requires the container's parent to use FrameLayout layout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.flShareVideoContainer.getLayoutParams();
            Animator animator0 = viewModel.createViewTopMarginAnim(binding.flShareVideoContainer, layoutParams.topMargin, DensityUtil.dip2Px(this, 74));
            Animator animator4 = viewModel.createViewBottomMarginAnim(binding.flShareVideoContainer, layoutParams.bottomMargin, DensityUtil.dip2Px(this, 118));
            Animator animator1 = viewModel.createViewWidthAnim(binding.flShareVideoContainer, layoutParams.width, screenWidth);
            Animator animator2 = viewModel.createViewHeightAnim(binding.flShareVideoContainer, layoutParams.height, containerHeight);

            // The target size comes from zoomInVideoView, based on the player's current measured
            // size and the restored container; index 0 is the width and index 1 is the height.
            int[] shareScale = viewModel.zoomInVideoView(binding.pvSharePlayVideo.getWidth(), binding.pvSharePlayVideo.getHeight(), screenWidth, containerHeight);
            int nowWidth = binding.pvSharePlayVideo.getWidth();
            int nowHeight = binding.pvSharePlayVideo.getHeight();
            Animator animator3 = viewModel.createViewWidthAnim(binding.pvSharePlayVideo, nowWidth, shareScale[0]);
            Animator animator5 = viewModel.createViewHeightAnim(binding.pvSharePlayVideo, nowHeight, shareScale[1]);

            // Only videos wider than tall, with aspectRatio > 1, are rotated: 90 to 0 degrees on
            // the way back, mirroring the 0 to 90 degree rotation when entering full screen.
            if (aspectRatio > 1f) {
                Animator animator6 = viewModel.createViewRotateAnim(binding.pvSharePlayVideo, 90, 0);
                viewModel.playAnimTogether(animator0, animator4, animator1, animator2, animator3, animator5, animator6);
            } else {
                viewModel.playAnimTogether(animator0, animator4, animator1, animator2, animator3, animator5);
            }

            // The share bar reappears and the flag flips right away, before the animations finish.
            binding.llShare.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) binding.llShare, View.VISIBLE);
            isFullScreen = false;

        } else {
            // Entering full screen animates the container from its current measured size to the
            // full screen size, with both margins going to zero.
            int screenHeight = DensityUtil.getScreenHeight(this);
            int screenWidth = DensityUtil.getScreenWidth(this);
            int containerWidth = binding.flShareVideoContainer.getWidth();
            int containerHeight = binding.flShareVideoContainer.getHeight();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.flShareVideoContainer.getLayoutParams();
            Animator animator0 = viewModel.createViewTopMarginAnim(binding.flShareVideoContainer, layoutParams.topMargin, 0);
            Animator animator4 = viewModel.createViewBottomMarginAnim(binding.flShareVideoContainer, layoutParams.bottomMargin, 0);
            Animator animator1 = viewModel.createViewWidthAnim(binding.flShareVideoContainer, containerWidth, screenWidth);
            Animator animator2 = viewModel.createViewHeightAnim(binding.flShareVideoContainer, containerHeight, screenHeight);

            // The player's target size comes from zoomOutVideoView, using the whole screen as the
            // available area.
            int[] shareScale = viewModel.zoomOutVideoView(binding.pvSharePlayVideo.getWidth(), binding.pvSharePlayVideo.getHeight(), screenWidth, screenHeight);
            int nowWidth = binding.pvSharePlayVideo.getWidth();
            int nowHeight = binding.pvSharePlayVideo.getHeight();
            Animator animator3 = viewModel.createViewWidthAnim(binding.pvSharePlayVideo, nowWidth, shareScale[0]);
            Animator animator5 = viewModel.createViewHeightAnim(binding.pvSharePlayVideo, nowHeight, shareScale[1]);

            if (aspectRatio > 1f) {
                Animator animator6 = viewModel.createViewRotateAnim(binding.pvSharePlayVideo, 0, 90);
                viewModel.playAnimTogether(animator0, animator4, animator1, animator2, animator3, animator5, animator6);
            } else {
                viewModel.playAnimTogether(animator0, animator4, animator1, animator2, animator3, animator5);
            }

            // GONE rather than INVISIBLE, so the share bar also gives up its layout space.
            binding.llShare.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) binding.llShare, View.GONE);
            isFullScreen = true;
        }
    }

    /**
     * 按可用区域缩放播放器尺寸，显示封面并准备播放视频
     */
    private void scaleVideoView() {
        if (viewModel == null) {
            return;
        }

        // The same available area as when leaving full screen: the screen width, by the height
        // minus the 74dp and 118dp bars, for example 1080x1764 px.
        int containerWidth = DensityUtil.getScreenWidth(this);
        int containerHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dip2Px(this, 74) - DensityUtil.dip2Px(this, 118);

        float scale = viewModel.scaleValue(containerWidth, containerHeight, aspectRatio, viewWidth, viewHeight);
        // The casts truncate the result. With an assumed scale of 0.84375, 1280x720 becomes
        // 1080x607, because 607.5 is cut down to 607.
        int width = (int) (viewWidth * scale);
        int height = (int) (viewHeight * scale);

        ViewGroup.LayoutParams layoutParams = binding.pvSharePlayVideo.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.pvSharePlayVideo.setLayoutParams(layoutParams);
        ImageLoaderUtils.display(binding.pvSharePlayVideo.getCoverView(), coverPath);

        // Start and end run one after the other with no animation: playback is prepared if there
        // is a path, then the player is set to state 2.
        shareScaleStart();
        shareScaleEnd();
    }

    /**
     * An animated variant of scaleVideoView: the animator's values are scale factors that are
     * applied to the pixel size on each frame, preparing playback when the animation starts and
     * setting state 2 when it ends.
     */
    private void scalePlayVideo() {
        int containerWidth = DensityUtil.getScreenWidth(this);
        int containerHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dip2Px(this, 74) - DensityUtil.dip2Px(this, 118);
        ValueAnimator animator = viewModel.showShareScaleAnim(containerWidth, containerHeight, aspectRatio, viewWidth, viewHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                shareScaleStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shareScaleEnd();
            }
        });
        animator.addUpdateListener(animation -> {
            // The cast requires showShareScaleAnim to produce float values.
            float scale = (float) animation.getAnimatedValue();

            ViewGroup.LayoutParams layoutParams = binding.pvSharePlayVideo.getLayoutParams();
            layoutParams.width = (int) (viewWidth * scale);
            layoutParams.height = (int) (viewHeight * scale);
            binding.pvSharePlayVideo.setLayoutParams(layoutParams);
        });
        animator.start();
    }

    private void shareScaleEnd() {
        binding.pvSharePlayVideo.setState(2);
    }

    private void shareScaleStart() {
        // With an empty path nothing is prepared, but shareScaleEnd still sets the player to state
        // 2.
        if (!TextUtils.isEmpty(videoPath)) {
            viewModel.prepareShareVideo(this, videoPath, binding.pvSharePlayVideo);
        }
    }

    private void initPlayVideo() {
        if (binding == null) {
            return;
        }
        // State 1 and the raw intent pixel size are placeholders until scaleVideoView applies the
        // fitted size.
        binding.pvSharePlayVideo.setState(1);

        ViewGroup.LayoutParams layoutParams = binding.pvSharePlayVideo.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        binding.pvSharePlayVideo.setLayoutParams(layoutParams);
    }

    @Override
    public Bundle getPvExtra() {
        // Page-view tracking takes its extras from the Tracker singleton and uses a fixed event
        // id.
        return Tracker.getInstance().getPVTrackerData();
    }

    @Override
    public String getPvEventId() {
        return "peldezo.export.0.0.pv";
    }
}
