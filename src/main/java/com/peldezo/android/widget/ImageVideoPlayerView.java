/*
 * Shows either a still image or a looping video in one frame, by stacking a full-size TextureView
 * under an image view. For a URI whose path maps to a video MIME type, the file is first
 * downloaded into an ad cache directory with FileDownloader. It is then handed to the MediaPlayer
 * created in the constructor, which draws into a Surface wrapped around the texture once that
 * texture is available. Any other URI is loaded into the image view. onMeasure can hold the frame
 * to a set aspect ratio under one of five resize modes, and reports each outcome to a listener
 * through a Runnable posted to the view. release() frees the player and the kept surface texture.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.filedownload.FileDownloadHelper;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLConnection;
import java.util.Objects;

public class ImageVideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Receives the requested ratio, the ratio the parent measured, and whether the two differed by
     * more than the tolerance. It is called after each measure pass in which a ratio is set.
     */
    public interface AspectRatioListener {
        void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);
    }

    /**
     * Relative deviation between the video and view aspect ratios within which no correction is applied.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    /**
     * Either the width or the height is decreased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIT = 0;

    /**
     * The width is fixed and the height is adjusted to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;

    /**
     * The height is fixed and the width is adjusted to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;

    /**
     * The specified aspect ratio is ignored.
     */
    public static final int RESIZE_MODE_FILL = 3;

    /**
     * Either the width or the height is increased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_ZOOM = 4;


    /** Possible resize modes. */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @androidx.annotation.IntDef({
            RESIZE_MODE_FIT,
            RESIZE_MODE_FIXED_WIDTH,
            RESIZE_MODE_FIXED_HEIGHT,
            RESIZE_MODE_FILL,
            RESIZE_MODE_ZOOM
    })
    public @interface ResizeMode {
    }

    /**
     * Added after the texture view, so it draws on top of it whenever both are visible.
     */
    private AppCompatImageView ivCover;
    private TextureView textureView;

    private static final int SHOW_TYPE_IMAGE = 1;
    private static final int SHOW_TYPE_VIDEO = 2;

    /**
     * Kept from the first onSurfaceTextureAvailable callback and set back on the TextureView on
     * later ones. This way the player's Surface keeps pointing at the same texture.
     */
    private SurfaceTexture surfaceTexture;

    private @ResizeMode
    int resizeMode = RESIZE_MODE_FIT;

    /**
     * The width-to-height aspect ratio the view is constrained to, or 0 if no constraints should be applied.
     */
    private float videoAspectRatio;

    /**
     * Created once per view. release() frees it and sets it to null, which the null-checked
     * methods and the download callback test for.
     */
    private MediaPlayer mediaPlayer;

    private OnResourcePrepareListener onResourcePrepareListener;

    public ImageVideoPlayerView(Context context) {
        this(context, null);
    }

    public ImageVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both children are added here, the texture first and the image second. The player only gets
     * its Surface later, from onSurfaceTextureAvailable.
     */
    public ImageVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);

        addTextureView();
        addCoverView();
    }

    private void addTextureView() {
        //创建TextureView
        textureView = new TextureView(getContext());
        // Registers this view so the player can be bound to the texture once its SurfaceTexture
        // exists.
        textureView.setSurfaceTextureListener(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(layoutParams);
        addView(textureView);
    }

    private void addCoverView() {
        ivCover = new AppCompatImageView(getContext());

        LayoutParams lpCover = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpCover.gravity = Gravity.CENTER;
        ivCover.setLayoutParams(lpCover);
        addView(ivCover);
    }

    private void showContentType(int showType) {
        if (showType == SHOW_TYPE_IMAGE) {
            ivCover.setVisibility(VISIBLE);
            textureView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(textureView, GONE);
        } else if (showType == SHOW_TYPE_VIDEO) {
            ivCover.setVisibility(GONE);
            textureView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(textureView, VISIBLE);
        } else {
            throw new UnsupportedOperationException("Unknown content  type = " + showType);
        }
    }

    public void setDataSource(Uri uri) {
        setDataSource(uri, false);
    }

    /**
     * The MIME type is guessed only from the path's file extension, through the JVM's file name
     * map. A type starting with "video" takes the download-and-play branch. A null or non-video
     * type is treated as an image.
     */
    public void setDataSource(Uri uri, boolean playWhenReady) {
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(uri.getPath());
        if (contentType != null && contentType.startsWith("video")) {

            String adUrl = uri.toString();
            // The cache file is named from the whole URL through FileUtils.getFullFileName. If
            // that file already exists, it is played directly and no download starts.
            File file = new File(new VidaFileConfigs()
                    .withInternal(VidaApplication.getContext())
                    .createDir(true)
                    .getAdCacheDir(), FileUtils.getFullFileName(adUrl));

            if (!file.exists()) {
                FileDownloadHelper.DownloadTag downloadTag = new FileDownloadHelper.DownloadTag();
                downloadTag.setUrl(adUrl);
                downloadTag.setSavePath(file.getAbsolutePath());
                downloadTag.setOrigin(Objects.hash(adUrl, file.getAbsolutePath()));

                // The false second argument to setPath tells FileDownloader the path is a target
                // file rather than a directory.
                FileDownloader.getImpl().create(adUrl).setPath(
                        file.getAbsolutePath(), false).setTag(downloadTag)
                        .setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void started(BaseDownloadTask task) {
                                super.started(task);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                // Runs when the download finishes. If release() has already nulled
                                // the player, the file is left in the cache and nothing plays.
                                if (mediaPlayer != null) {
                                    setDataSourceAndPlay(Uri.parse(file.getAbsolutePath()), playWhenReady);
                                }
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                            }
                        }).start();
            } else {
                setDataSourceAndPlay(Uri.parse(file.getAbsolutePath()), playWhenReady);
            }

        } else {
            // Images are requested for a 290 by 505 dp target, converted to pixels, and
            // center-cropped.
            ImgDisplayConfig config = ImgDisplayConfig
                    .getDefault(
                            DensityUtil.dip2Px(getContext(), 290f),
                            DensityUtil.dip2Px(getContext(), 505f));
            config.setCenterCrop(true);


            // Returning false from both callbacks lets the image loader go on and set the result
            // on the image view itself. Only a successful load notifies the prepare listener.
            ImageLoaderUtils.display(ivCover, uri.toString(), config, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (onResourcePrepareListener != null) {
                        onResourcePrepareListener.onResourcePrepared();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }

    /**
     * Loads the local file into the player and prepares it asynchronously with looping on. The
     * prepared callback starts playback only when playWhenReady is set, and notifies the prepare
     * listener either way. On an IOException the stack trace is printed and nothing is prepared or
     * reported.
     */
    private void setDataSourceAndPlay(Uri localUri, boolean playWhenReady) {
        try {
            mediaPlayer.setDataSource(getContext(), localUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.prepareAsync();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playWhenReady) {
                mp.start();
            }
            if (onResourcePrepareListener != null) {
                onResourcePrepareListener.onResourcePrepared();
            }
        });
    }

    /**
     * On the first call the texture is kept and wrapped in a Surface for the player. On later
     * calls the kept texture is set back on the TextureView.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        if (this.surfaceTexture == null) {
            this.surfaceTexture = surface;

            if (mediaPlayer != null) {
                mediaPlayer.setSurface(new Surface(this.surfaceTexture));
            }
            Logger.LOGI("STATE_PREPARING");
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the texture itself, which happens only when none
     * has been kept. Once one is kept, false keeps it alive and release() frees it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void seekTo(long timeMS) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) timeMS);
        }
    }

    /**
     * mode is one of MediaPlayer's SEEK_ constants. It is only used on API 26 and up, where the
     * two-argument seek exists; older devices fall back to the plain seek and ignore it.
     */
    public void seekTo(long timeMS, int mode) {
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(timeMS, mode);
            } else {
                mediaPlayer.seekTo((int) timeMS);
            }
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public long getPositionMs() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Stops the player first and swallows the IllegalStateException that stop() throws in states
     * it does not allow, such as before preparation. It then releases the player, removes the
     * texture view, and frees the kept texture last.
     */
    public void release() {

        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        removeView(textureView);
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * A ratio of 0 or less turns the constraint off in onMeasure. A new layout is requested only
     * when the value actually changes.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (this.videoAspectRatio != widthHeightRatio) {
            this.videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    private AspectRatioListener aspectRatioListener;

    public void setAspectRatioListener(AspectRatioListener aspectRatioListener) {
        this.aspectRatioListener = aspectRatioListener;
    }

    public @ResizeMode
    int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(@ResizeMode int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    /**
     * Measures normally first. If a ratio is set, it compares that ratio with the measured one
     * and, outside the tolerance, measures again at an exact size chosen by the resize mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoAspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Positive when the content is wider than the view. Example: a 1000x500 measure gives a
        // view ratio of 2.0, and a set ratio of 1.0 gives 1.0 / 2.0 - 1 = -0.5.
        float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;

        // Deviations of up to 1% keep the first measure and report no mismatch.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, false);
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * videoAspectRatio);
                break;
            // ZOOM grows one side until the box is covered. In the example, -0.5 sets height to
            // 1000 / 1.0 = 1000, giving 1000x1000.
            case RESIZE_MODE_ZOOM:
                if (aspectDeformation > 0) {
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                break;
            // FIT shrinks one side so the content fits inside the box. In the example, -0.5 sets
            // width to 500 * 1.0 = 500, giving 500x500.
            case RESIZE_MODE_FIT:
                if (aspectDeformation > 0) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            // FILL keeps the first measured size, but still measures again with exact specs and
            // reports a mismatch.
            case RESIZE_MODE_FILL:
                // Ignore target aspect ratio
                break;
        }

        aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, true);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Shared by every measure pass, so updates reported close together collapse into one delivery.
     */
    private final ImageVideoPlayerView.AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher = new ImageVideoPlayerView.AspectRatioUpdateDispatcher();

    /**
     * Each scheduleUpdate overwrites the pending values, and only one post is outstanding until
     * run() executes. The listener therefore gets only the latest values, on the view's UI thread
     * after the current pass.
     */
    private final class AspectRatioUpdateDispatcher implements Runnable {

        private float targetAspectRatio;
        private float naturalAspectRatio;
        private boolean aspectRatioMismatch;
        private boolean isScheduled;

        public void scheduleUpdate(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!isScheduled) {
                isScheduled = true;
                ImageVideoPlayerView.this.post(this);
            }
        }

        @Override
        public void run() {
            // Cleared before calling out, so an update scheduled from inside the listener posts
            // again.
            isScheduled = false;
            if (aspectRatioListener == null) {
                return;
            }
            aspectRatioListener.onAspectRatioUpdated(targetAspectRatio, naturalAspectRatio, aspectRatioMismatch);
        }
    }

    public void setOnResourcePrepareListener(OnResourcePrepareListener onResourcePrepareListener) {
        this.onResourcePrepareListener = onResourcePrepareListener;
    }

    /**
     * Called when an image has finished loading, or when the video player reports that it is
     * prepared.
     */
    public interface OnResourcePrepareListener {
        void onResourcePrepared();
    }
}
