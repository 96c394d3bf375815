/*
 * Lists animation presets with cover art, a selection outline and new/download badges. A full bind
 * sets the name, placeholder, cover, selection foreground and badge visibility from the item's
 * update flag and download progress. A partial refresh redraws the selection foreground and passes
 * the current progress through ObservableFactory. Its callback then drives two Lottie views: a
 * one-shot "new" badge that hands over to a looping download animation. setSelectedPosition
 * triggers these partial refreshes for the old and new rows.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.AnimationItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class AnimationListAdapter extends BaseRecycleViewAdapter<AnimationItem> {

    private final ImgDisplayConfig imgDisplayConfig;
    private final GradientDrawable selectDrawable;
    private final Drawable transparentDrawable;
    private int selectedPosition = -1;

    public AnimationListAdapter(@NonNull Context context) {
        super(context);
        // One 56dp-square display config with automatic disk caching is shared by the placeholder,
        // resource cover and remote cover loads.
        imgDisplayConfig = ImgDisplayConfig.getDefault(DensityUtil.dip2Px(context, 56),
                DensityUtil.dip2Px(context, 56));
        imgDisplayConfig.setStrategy(DiskCacheStrategy.AUTOMATIC);

        selectDrawable = new GradientDrawable();
        // The selection outline is a 2dp stroke with 18dp rounded corners and a transparent fill,
        // so only the border draws over the cell.
        selectDrawable.setStroke(DensityUtil.dip2Px(getContext(), 2), 0xFF60E9D5);
        selectDrawable.setColor(Color.TRANSPARENT);
        selectDrawable.setCornerRadius(DensityUtil.dip2Px(getContext(), 18));

        // Unselected cells get this transparent foreground explicitly, so an outline from an
        // earlier bind never lingers on a reused view.
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_animation;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, AnimationItem item) {
        int position = getItemIndex(item);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getName());

        final ImageView ivIcon = holder.getView(R.id.iv_icon);
        final ImageView ivIconHolder = holder.getView(R.id.iv_icon_holder);
        // "None" items hide the loading placeholder; all others show it behind the cover until the
        // cover is ready.
        if (item.isNone()) {
            ivIconHolder.setVisibility(View.INVISIBLE);
        } else {
            ivIconHolder.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(ivIconHolder, R.mipmap.ic_loading, imgDisplayConfig);
        }
        // An empty cover URL falls back to a local resource drawn CENTER_INSIDE. A remote cover is
        // drawn CENTER_CROP.
        if (TextUtils.isEmpty(item.getCover())) {
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoaderUtils.display(ivIcon, item.getCoverRes(), imgDisplayConfig);
        } else {
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.display(ivIcon, item.getCover(), imgDisplayConfig, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                // Returning false lets Glide still put the drawable into the ImageView; this hook
                // only hides the placeholder. On failure the placeholder stays visible.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ivIconHolder.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        FrameLayout flBg = holder.getView(R.id.cv_bg);
        flBg.setForeground(selectedPosition == position ? selectDrawable : transparentDrawable);

        FrameLayout flDownload = holder.getView(R.id.fl_download);
        // The download frame shows when an update is pending or progress is strictly between 0 and
        // 1. Example: progress 0.4 shows it, while progress 1.0 with no update hides it.
        flDownload.setVisibility(item.hasNewUpdate() || (item.getProgress() > 0 && item.getProgress() < 1f)
                ? View.VISIBLE : View.INVISIBLE);
        LottieAnimationView lavNew = holder.getView(R.id.lav_new);
        lavNew.setVisibility(item.hasNewUpdate() ? View.VISIBLE : View.INVISIBLE);
        // The "new" badge is reset to its first frame so a full bind shows it still, not
        // mid-animation.
        lavNew.setProgress(0);

        LottieAnimationView lavDownload = holder.getView(R.id.lav_download);
        lavDownload.setVisibility(
                (item.getProgress() > 0 && item.getProgress() < 1f) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, AnimationItem item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);
        // Partial refresh does not touch the name or images; it updates only the selection
        // foreground and the badge state.
        int position = getItemIndex(item);
        FrameLayout flBg = holder.getView(R.id.cv_bg);
        flBg.setForeground(selectedPosition == position ? selectDrawable : transparentDrawable);

        FrameLayout flDownload = holder.getView(R.id.fl_download);
        flDownload.setVisibility(item.hasNewUpdate() || (item.getProgress() > 0 && item.getProgress() < 1f)
                ? View.VISIBLE : View.INVISIBLE);
        LottieAnimationView lavNew = holder.getView(R.id.lav_new);
        LottieAnimationView lavDownload = holder.getView(R.id.lav_download);

        // The progress value is wrapped by ObservableFactory with the adapter's lifecycle owner
        // and a new-thread scheduler. onSuccess then sets up the badges for one of three states.
        ObservableFactory.create(getLifecycleOwner(), item.getProgress(), Schedulers.newThread(),
                new SimpleObserver<Float>() {
                    @Override
                    public void onSuccess(Float progress) {
                        if (progress == null) return;
                        // No progress: show the still "new" badge only if an update is pending,
                        // and stop the download loop.
                        if (progress <= 0) {
                            flDownload.setVisibility(item.hasNewUpdate() ? View.VISIBLE : View.INVISIBLE);
                            lavNew.setVisibility(item.hasNewUpdate() ? View.VISIBLE : View.INVISIBLE);
                            lavNew.setProgress(0);
                            lavDownload.setVisibility(View.INVISIBLE);
                            lavDownload.cancelAnimation();
                        } else if (progress >= 1.0) {
                            flDownload.setVisibility(View.INVISIBLE);
                            lavNew.setVisibility(View.INVISIBLE);
                            lavNew.cancelAnimation();
                            lavDownload.setVisibility(View.INVISIBLE);
                            lavDownload.cancelAnimation();
                        } else {
                            // While downloading with an update still flagged, the "new" badge
                            // plays once from frame zero. The isAnimating check keeps repeated
                            // progress refreshes from restarting it.
                            if (!lavNew.isAnimating() &&item.hasNewUpdate()) {
                                lavNew.setVisibility(View.VISIBLE);
                                lavNew.setProgress(0);
                                lavNew.playAnimation();
                                // Listeners are cleared before adding one, so repeated refreshes
                                // do not stack several end callbacks on the same view.
                                lavNew.removeAllAnimatorListeners();
                                lavNew.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Clearing the item's update flag sends later refreshes to
                                        // the download branch. The looping download animation
                                        // starts only if it is not already showing.
                                        item.setNewUpdate(false);
                                        lavNew.setVisibility(View.INVISIBLE);
                                        lavNew.cancelAnimation();
                                        if (lavDownload.getVisibility() != View.VISIBLE) {
                                            lavDownload.setVisibility(View.VISIBLE);
                                            lavDownload.setRepeatCount(ValueAnimator.INFINITE);
                                            lavDownload.playAnimation();
                                        }
                                    }
                                });
                            } else if (!item.hasNewUpdate() && !lavDownload.isAnimating()) {
                                lavDownload.setVisibility(View.VISIBLE);
                                lavDownload.setRepeatCount(ValueAnimator.INFINITE);
                                lavDownload.playAnimation();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });

    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        // The old and new rows both receive a "payload" notification, so each redraws its
        // foreground through onPartialRefreshView.
        notifyItemChanged(this.selectedPosition, "payload");
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition, "payload");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
