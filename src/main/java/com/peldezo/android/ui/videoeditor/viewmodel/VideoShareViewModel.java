/*
 * Drives the video share screen: it sizes and animates the video view and owns one looping
 * ExoPlayerManager2 that plays the exported file. showShareScaleAnim or scaleValue stores the
 * aspect ratio that zoomOutVideoView and zoomInVideoView later branch on, so one of them must run
 * first. The create*Anim methods build animators that rewrite a view's layout params on each
 * frame, and playAnimTogether runs them as one set. Once the player reports it is prepared, the
 * videoPrepared LiveData is set to true so the screen can react.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.util.FileProviderHelper;

import lib.peldezo.video.ExoPlayerManager2;
import lib.peldezo.video.PlayerView2;

public class VideoShareViewModel extends BaseViewModel {
    /**
     * Set to true from the player callback with postValue, so it may be updated from a non-main
     * thread; nothing in this class sets it back to false.
     */
    public MutableLiveData<Boolean> videoPrepared = new MutableLiveData<>();

    public VideoShareViewModel(Application application) {
        super(application);
    }

    public void playAnimTogether(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child animator, so any duration set on them
        // beforehand, such as the 1500 ms from showShareScaleAnim, is replaced by 300 ms.
        set.setDuration(300);
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Written only by showShareScaleAnim and scaleValue; until one of them runs it stays 0, so
     * both zoom methods take their portrait branch.
     */
    private float mAspectRatio;
    /**
     * Returns the largest {width, height} that keeps the video's proportions inside the box.
     * Portrait example: a 720x1280 video in a 1080x1500 box gives ratios 1.5 and 1.171875, so the
     * smaller one yields 843x1500.
     */
    public int[] zoomOutVideoView(int videoWidth, int videoHeight, int outterWidth, int outterHeight) {

        int w, h;
        float wRatio, hRatio, ratio;
        float width, height;

        // In the landscape branch, width is measured against the outer height and height against
        // the outer width. A 1920x1080 video in a 1080x1500 box gives ratios 0.78125 and 1.0, so
        // the result is 1500x843.
        if (mAspectRatio > 1.0f) {
            width = videoWidth;
            height = videoHeight;
            wRatio = outterHeight * 1.0f / width;
            hRatio = outterWidth * 1.0f / height;
            ratio = Math.min(wRatio, hRatio);
        } else {
            width = videoWidth;
            height = videoHeight;
            wRatio = outterWidth * 1.0f / width;
            hRatio = outterHeight * 1.0f / height;
            ratio = Math.min(wRatio, hRatio);
        }

        w = (int) (width * ratio);
        h = (int) (height * ratio);

        return new int[]{w, h};
    }

    /**
     * Landscape fills the outer width and derives the height from the stored ratio: 1080 wide at
     * 16:9 gives 607. Portrait is shrunk only when it is taller than the box: 720x1280 in a
     * 1000-high box gives r=1.28 and 562x1000, and in a 1500-high box it keeps 720x1280.
     */
    public int[] zoomInVideoView(int videoWidth, int videoHeight, int outterWidth, int outterHeight) {
        int w, h;
        if (mAspectRatio > 1.0f) {
            w = outterWidth;
            h = (int) (outterWidth / mAspectRatio);
        } else {
            float r = videoHeight * 1.0f / outterHeight;
            if (r > 1.0f) {
                w = (int) (videoWidth / r);
                h = outterHeight;
            } else {
                w = videoWidth;
                h = videoHeight;
            }
        }
        return new int[]{w, h};
    }

    public Animator createViewWidthAnim(View view, int fromWidth, int toWidth) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        // Each frame writes the new width into the view's layout params and sets them back on the
        // view, which requests a new layout.
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams rl = view.getLayoutParams();
            rl.width = value;
            view.setLayoutParams(rl);
        });
        return animator;
    }

    public Animator createViewHeightAnim(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams rl = view.getLayoutParams();
            rl.height = value;
            view.setLayoutParams(rl);
        });
        return animator;
    }

    public Animator createViewTopMarginAnim(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            // The cast requires the view's layout params to be FrameLayout.LayoutParams; with any
            // other type the first animation frame throws ClassCastException.
            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) view.getLayoutParams();
            rl.topMargin = value;
            view.setLayoutParams(rl);
        });
        return animator;
    }

    public Animator createViewBottomMarginAnim(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) view.getLayoutParams();
            rl.bottomMargin = value;
            view.setLayoutParams(rl);
        });
        return animator;
    }

    public Animator createViewRotateAnim(View view, int fromValue, int toValue) {
        // Animates the View "rotation" property, which is measured in degrees.
        return ObjectAnimator.ofFloat(view, "rotation", fromValue, toValue);
    }

    public ValueAnimator showShareScaleAnim(int centerW, int centerH, float aspectRatio, int mWidth, int mHeight) {
        float scaleValue = 1f;
        // Storing the ratio here is a side effect that the zoom methods depend on.
        this.mAspectRatio = aspectRatio;
        if (aspectRatio > 1f) {
            //横屏视频：震动动画使用宽除以宽
            scaleValue = centerW * 1f / mWidth;
        } else {
            //竖屏视频：震动动画 取小不取大  宽高比被压缩成比视频小
            float sW = centerW * 1f / mWidth;
            float sH = centerH * 1f / mHeight;
            Logger.LOGE("hero", "  计算scale  sW=" + sW + ",sH=" + sH + ",maxWidth=" + centerW + ",maxHeight=" + centerH + ",width=" + mWidth + ",height=" + mHeight);
            scaleValue = Math.min(sW, sH);

        }
        Logger.LOGE("hero", "  缩放动画哟  scaleValue=" + scaleValue);
        // The animator is returned unstarted and has no update listener, so the caller must apply
        // the value from 1 to scaleValue to a view itself.
        ValueAnimator shakeAnim = ValueAnimator.ofFloat(1, scaleValue);
        shakeAnim.setDuration(1500);
        return shakeAnim;
    }

    /**
     * Same calculation as showShareScaleAnim without building an animator. Portrait example:
     * centerW 900, centerH 1200, view 1080x1500 gives sW 0.833 and sH 0.8, so 0.8 is returned.
     */
    public float scaleValue(int centerW, int centerH, float aspectRatio, int mWidth, int mHeight) {
        float scaleValue = 1f;
        this.mAspectRatio = aspectRatio;
        if (aspectRatio > 1f) {
            //横屏视频：震动动画使用宽除以宽
            scaleValue = centerW * 1f / mWidth;
        } else {
            //竖屏视频：震动动画 取小不取大  宽高比被压缩成比视频小
            float sW = centerW * 1f / mWidth;
            float sH = centerH * 1f / mHeight;
            Logger.LOGE("hero", "  计算scale  sW=" + sW + ",sH=" + sH + ",maxWidth=" + centerW + ",maxHeight=" + centerH + ",width=" + mWidth + ",height=" + mHeight);
            scaleValue = Math.min(sW, sH);

        }
        Logger.LOGE("hero", "  缩放动画哟  scaleValue=" + scaleValue);
        return scaleValue;
    }

    private ExoPlayerManager2 exoPlayer;

    public void prepareShareVideo(Context context, String filePath, PlayerView2 playerView) {
        // The player is built once and reused, so later calls only prepare a new path on the same
        // instance and callback.
        if (exoPlayer == null) {
            ExoPlayerManager2.Callback callback = new ShareExoCallback(videoPrepared);
            exoPlayer = new ExoPlayerManager2(context, playerView, callback);
            exoPlayer.setPlayLoop(true);
        }
        exoPlayer.prepare(filePath, false);
    }

    public void playShareVideo() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void pauseShareVideo() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Clears the callback, then stops and releases the player; setting the field to null makes the
     * next prepareShareVideo build a fresh player.
     */
    public void stopShareVideo() {
        if (exoPlayer != null) {
            exoPlayer.clearCallback();
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Static, so it holds no reference to the ViewModel, only to the LiveData it posts to.
     */
    private static class ShareExoCallback implements ExoPlayerManager2.Callback {

        MutableLiveData<Boolean> videoPrepared;

        ShareExoCallback(MutableLiveData<Boolean> videoPrepared) {
            this.videoPrepared = videoPrepared;
        }

        @Override
        public Uri getFileUri(Context context, String path) {
            // Resolves the local path to a content Uri through FileProviderHelper for the player
            // to open.
            return FileProviderHelper.getUriForFile(context, path);
        }

        @Override
        public void onPrepared(boolean playWhenReady) {
            Logger.LOGE("hero", "  视频缓冲完成哟 " + playWhenReady);
            if (videoPrepared != null) {
                videoPrepared.postValue(true);
            }
        }
    }
}
