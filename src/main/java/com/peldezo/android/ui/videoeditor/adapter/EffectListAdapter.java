/*
 * Binds effect items into rows, each with a name, a cover image, a loading placeholder, a
 * selection outline, and two Lottie badges: one for an update and one for a download in progress.
 * Full binding sets everything from the item. onPartialRefreshView, reached through payload
 * notifications, redraws only the outline and the badges. It reads the item's progress through
 * ObservableFactory and updates the views in SimpleObserver.onSuccess. setSelectedPosition keeps
 * one selected index and notifies the old and the new row. The outline drawables and image config
 * are built once in the constructor and reused for every row.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.EffectItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class EffectListAdapter extends BaseRecycleViewAdapter<EffectItem> {

    /**
     * Image config for 70 dp square images with automatic disk caching, shared by the cover and
     * the placeholder.
     */
    private final ImgDisplayConfig imgDisplayConfig;
    private final GradientDrawable selectDrawable;
    private final Drawable transparentDrawable;

    private int selectedPosition = -1;

    public EffectListAdapter(Context mContext) {
        super(mContext);
        imgDisplayConfig = ImgDisplayConfig.getDefault(DensityUtil.dip2Px(mContext, 70), DensityUtil.dip2Px(mContext, 70));
        imgDisplayConfig.setStrategy(DiskCacheStrategy.AUTOMATIC);

        // The selected outline uses a 2 dp stroke, a transparent fill and 18 dp corners; built
        // once here rather than on each bind.
        selectDrawable = new GradientDrawable();
        selectDrawable.setStroke(DensityUtil.dip2Px(getContext(), 2), 0xFF60E9D5);
        selectDrawable.setColor(Color.TRANSPARENT);
        selectDrawable.setCornerRadius(DensityUtil.dip2Px(getContext(), 18));
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder helper, EffectItem item) {

        // The data index of the item, compared with selectedPosition to choose the outline.
        final int pos = getItemIndex(item);

        TextView mTvName = helper.getView(R.id.tv_name);
        mTvName.setText(item.getName());

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        final ImageView ivIconHolder = helper.getView(R.id.iv_icon_holder);
        // A "none" item has no cover to wait for, so the placeholder is hidden. Other items show
        // the loading image until their cover arrives.
        if (item.isNone()) {
            ivIconHolder.setVisibility(View.INVISIBLE);
        } else {
            ivIconHolder.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(ivIconHolder, R.mipmap.ic_loading, imgDisplayConfig);
        }

        // With no cover URL the local cover resource is shown centred without cropping; a remote
        // cover is cropped to fill.
        if (TextUtils.isEmpty(item.getCover())) {
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoaderUtils.display(ivIcon, item.getCoverRes(), imgDisplayConfig);
        } else {
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener hides the placeholder once the image is ready. Returning false still
            // lets Glide set the image on the view. On failure the placeholder stays visible.
            ImageLoaderUtils.display(ivIcon, item.getCover(), imgDisplayConfig, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ivIconHolder.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        FrameLayout flFrame = helper.getView(R.id.cv_bg);
        flFrame.setForeground(selectedPosition == pos ? selectDrawable : transparentDrawable);

        FrameLayout flDownload = helper.getView(R.id.fl_download);
        // && binds tighter than ||, so the frame shows when an update is needed or progress is
        // strictly between 0 and 1. Progress 0.4 shows it; progress 1 hides it unless an update is
        // needed.
        int downloadVisibility = item.needUpdate() || item.getProgress() > 0 && item.getProgress() < 1 ? View.VISIBLE : View.INVISIBLE;
        flDownload.setVisibility(downloadVisibility);
        // Each visibility change of this frame is reported to VdsAgent with the same value.
        VdsAgent.onSetViewVisibility(flDownload, downloadVisibility);
        final LottieAnimationView ivNew = helper.getView(R.id.lav_new);
        ivNew.setVisibility(item.needUpdate() ? View.VISIBLE : View.INVISIBLE);
        // Listeners left on a recycled view are dropped and progress is reset, so an end callback
        // from an earlier bind does not act on this row.
        ivNew.removeAllAnimatorListeners();
        ivNew.setProgress(0);
        final LottieAnimationView ivDownload = helper.getView(R.id.lav_download);
        // The download animation view shows only while progress is strictly between 0 and 1; it is
        // not started here.
        ivDownload.setVisibility(item.getProgress() > 0 && item.getProgress() < 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder helper, EffectItem item, List<Object> payloads) {
        super.onPartialRefreshView(helper, item, payloads);
        final int pos = getItemIndex(item);

        FrameLayout flFrame = helper.getView(R.id.cv_bg);
        flFrame.setForeground(selectedPosition == pos ? selectDrawable : transparentDrawable);

        FrameLayout flDownload = helper.getView(R.id.fl_download);
        int downloadVisibility = item.needUpdate() || item.getProgress() > 0 && item.getProgress() < 1 ? View.VISIBLE : View.INVISIBLE;
        flDownload.setVisibility(downloadVisibility);
        VdsAgent.onSetViewVisibility(flDownload, downloadVisibility);
        final LottieAnimationView ivNew = helper.getView(R.id.lav_new);
        final LottieAnimationView ivDownload = helper.getView(R.id.lav_download);

        // Passes the item's current progress through ObservableFactory on a new-thread scheduler,
        // tied to the adapter's lifecycle owner; the views are changed in onSuccess.
        ObservableFactory.create(getLifecycleOwner(), item.getProgress(), Schedulers.newThread(), new SimpleObserver<Float>() {
            @Override
            public void onSuccess(Float value) {
                if (value == null){
                    return;
                }

                // There are three progress states. At 0 or below, the update badge shows if needed
                // and the download animation stops. At 1 or above, everything is hidden and
                // stopped. In between, the update badge plays once before the looping download
                // starts, or the download loop starts at once.
                if (value <= 0) {
                    int visibility = item.needUpdate() ? View.VISIBLE : View.INVISIBLE;
                    flDownload.setVisibility(visibility);
                    VdsAgent.onSetViewVisibility(flDownload, visibility);
                    ivNew.setVisibility(item.needUpdate() ? View.VISIBLE : View.INVISIBLE);
                    ivNew.setProgress(0);
                    ivDownload.setVisibility(View.INVISIBLE);
                    ivDownload.cancelAnimation();
                } else if (value >= 1) {
                    flDownload.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(flDownload, View.INVISIBLE);
                    ivNew.setVisibility(View.INVISIBLE);
                    ivNew.cancelAnimation();
                    ivDownload.setVisibility(View.INVISIBLE);
                    ivDownload.cancelAnimation();
                } else if (!ivNew.isAnimating() && item.needUpdate()) {
                    ivNew.setVisibility(View.VISIBLE);
                    ivNew.setProgress(0);
                    ivNew.playAnimation();
                    // Listeners are cleared before the one below is added, so exactly one end
                    // callback is attached.
                    ivNew.removeAllAnimatorListeners();
                    ivNew.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The listener removes itself and clears the item's new-update flag.
                            // It then hides the badge and starts the looping download animation
                            // only if it is not already showing.
                            ivNew.removeAnimatorListener(this);
                            item.setNewUpdate(false);
                            ivNew.setVisibility(View.INVISIBLE);
                            ivNew.cancelAnimation();
                            if (ivDownload.getVisibility() != View.VISIBLE) {
                                ivDownload.setVisibility(View.VISIBLE);
                                ivDownload.setRepeatCount(LottieDrawable.INFINITE);
                                ivDownload.playAnimation();
                            }
                        }
                    });
                } else if (!item.needUpdate() && !ivDownload.isAnimating()) {
                    ivDownload.setVisibility(View.VISIBLE);
                    ivDownload.setRepeatCount(LottieDrawable.INFINITE);
                    ivDownload.playAnimation();
                }
            }

            // Failures are ignored and the views keep their current state.
            @Override
            public void onFail(Throwable e) {
            }

        });
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_effect;
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position){
            return;
        }
        // The old row is refreshed before the index changes so its outline is removed; then the
        // new row is refreshed to draw it.
        notifyItemChanged(selectedPosition, "payload");

        selectedPosition = position;
        notifyItemChanged(selectedPosition, "payload");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
