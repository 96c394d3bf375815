/*
 * Video widget that stacks a GL surface for the video, a full-size cover image, and an optional
 * centered pause icon in one FrameLayout, in that order, so the icon draws on top. The three show
 * methods switch child visibility between paused-over-video, paused-over-cover, and playing.
 * Render setup, lifecycle, screenshots and queued work are all forwarded to the video view. The
 * pause icon exists only when the mpv_pause_icon attribute was given in XML, so every pause-view
 * method checks it for null.
 */
package lib.peldezo.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;

import lib.peldezo.video.glrender.GLRenderer;
import lib.peldezo.video.glrender.SimpleRenderWrapper;

public class MediaPlayerView extends FrameLayout {

    public interface CoverCallback{
        void onSuccess(Bitmap bitmap);
    }

    /**
     * These private mode values are not the MediaViewCons constants; for example, TYPE_PAUSE here
     * is 0 but 3 there, so the two must not be mixed.
     */
    private static final int TYPE_PAUSE = 0;
    private static final int TYPE_COVER_PAUSE = 1;
    private static final int TYPE_RESUME = 2;

    private AppCompatImageView mCoverView;
    private AnimGLSurfaceView mVideoView;
    private AppCompatImageView mPauseView;
    private Drawable pauseDrawable;

    public MediaPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public MediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayerView);
            // Only read when inflated from XML. A view built with just a Context gets no pause
            // icon, and setPausePic then has no effect.
            pauseDrawable = ta.getDrawable(R.styleable.MediaPlayerView_mpv_pause_icon);
            ta.recycle();
        }
        // Children are added in order, so later ones draw above earlier ones: video, then cover,
        // then pause icon.
        initView();
    }

    private void initView() {
        addGlSurfaceView();
        addCoverView();
        addPauseView();
    }

    private void addGlSurfaceView() {
        mVideoView = new AnimGLSurfaceView(getContext());
        mVideoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mVideoView);
    }

    private void addCoverView() {
        mCoverView = new AppCompatImageView(getContext());
        mCoverView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverView.setScaleType(ImageView.ScaleType.CENTER);
        addView(mCoverView);
    }

    private void addPauseView() {
        if (pauseDrawable == null) return;
        mPauseView = new AppCompatImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mPauseView.setLayoutParams(lp);
        if (pauseDrawable != null) {
            mPauseView.setImageDrawable(pauseDrawable);
        }
        addView(mPauseView);
    }


    /**
     * Only the three private constants are passed here; any other value throws. In
     * TYPE_COVER_PAUSE the video view is GONE as well as covered by the image.
     */
    private void showContent(int type) {
        if (type == TYPE_PAUSE) {
            if (mPauseView != null) mPauseView.setVisibility(VISIBLE);
            mCoverView.setVisibility(GONE);
            mVideoView.setVisibility(VISIBLE);
        } else if (type == TYPE_COVER_PAUSE) {
            if (mPauseView != null) mPauseView.setVisibility(GONE);
            mCoverView.setVisibility(VISIBLE);
            mVideoView.setVisibility(GONE);
        } else if (type == TYPE_RESUME) {
            if (mPauseView != null) mPauseView.setVisibility(GONE);
            mCoverView.setVisibility(GONE);
            mVideoView.setVisibility(VISIBLE);
        } else {
            throw new UnsupportedOperationException("MediaPlayerView showContent  type = " + type);
        }
    }

    public void setSDKRender(GLRenderer glRenderer) {
        // A null renderer is ignored, leaving whatever renderer the video view already has.
        if (glRenderer != null) mVideoView.setSDKRender(new SimpleRenderWrapper(glRenderer));
    }

    public void setSurfaceListener(AnimGLSurfaceView.OnSurfaceListener onSurfaceListener) {
        mVideoView.setSurfaceListener(onSurfaceListener);
    }

    public void setCover(Bitmap coverBmp) {
        mCoverView.setImageBitmap(coverBmp);
    }

    public void setPausePic(@DrawableRes int resId) {
        if (mPauseView != null) mPauseView.setImageResource(resId);
    }

    public void pausePlay() {
        showContent(TYPE_PAUSE);
    }

    public void pauseCoverPlay() {
        showContent(TYPE_COVER_PAUSE);
    }

    public void resumePlay() {
        showContent(TYPE_RESUME);
    }

    /**
     * Forwards the host's pause and resume to the video view, so callers must relay their own
     * lifecycle events here.
     */
    public void onPause() {
        mVideoView.onPause();
    }

    public void onStop() {
    }

    public void onResume() {
        Logger.LOGE("hero", "mVideoView.onResume（）调用 ");
            mVideoView.onResume();
    }

    public void setIsAnim(boolean open, int start, int end) {
        mVideoView.setIsAnim(open, start, end);
    }

    public void setPauseListener(OnClickListener pauseListener) {
        if (mPauseView != null) mPauseView.setOnClickListener(pauseListener);
    }

    public void refreshVideoViewSize(int width, int height) {
    }

    /**
     * A null screenshot is dropped, so the callback may never fire. The post delivers the bitmap
     * on this view's UI thread, whatever thread the screenshot reply came from.
     */
    public void createCover(CoverCallback coverCallback) {
        mVideoView.screenshot(bitmap -> {
            if (bitmap == null) return;
            post(() -> {
                if(coverCallback!=null)coverCallback.onSuccess(bitmap);
            });
        });
    }

    public void queueRunnable(Runnable runK) {
        mVideoView.queueEvent(runK);
    }

}
