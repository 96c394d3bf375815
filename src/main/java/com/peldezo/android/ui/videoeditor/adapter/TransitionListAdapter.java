/*
 * Binds a list of transition choices, each showing a name, a cover image over a loading
 * placeholder, a selection ring and download or new-update indicators driven by the item's
 * progress value. A full bind sets every view once. A payload refresh re-applies the selection
 * ring and download state and also starts or stops the Lottie animations. selectedPosition is the
 * only selection state, and setSelectedPosition redraws just the old and new rows. Progress at or
 * below 0 counts as not downloading, a value strictly between 0 and 1 as downloading, and 1 or
 * more as finished.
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

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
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
import com.peldezo.android.ui.videoeditor.bean.TransitionItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class TransitionListAdapter extends BaseRecycleViewAdapter<TransitionItem> {

    /**
     * Shared 56dp square load settings with automatic disk caching, used for both the placeholder
     * and the cover.
     */
    private final ImgDisplayConfig imgDisplayConfig;
    /**
     * Foreground for unselected cells; setting it replaces a ring left on a recycled view from its
     * previous position.
     */
    private final Drawable transparent;
    /**
     * Ring drawn over the selected cell: 2dp stroke, 18dp corners and a transparent fill so the
     * cover underneath stays visible.
     */
    private final GradientDrawable foreground;
    /**
     * Adapter index of the selected cell; -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    public TransitionListAdapter(Context context) {
        super(context);
        imgDisplayConfig = ImgDisplayConfig.getDefault(
                DensityUtil.dip2Px(context, 56),
                DensityUtil.dip2Px(context, 56)
        );
        imgDisplayConfig.setStrategy(DiskCacheStrategy.AUTOMATIC);
        foreground = new GradientDrawable();
        foreground.setStroke(DensityUtil.dip2Px(getContext(), 2), 0xff60e9d5);
        foreground.setColor(Color.TRANSPARENT);
        foreground.setCornerRadius(DensityUtil.dip2Px(getContext(), 18));
        transparent = new ColorDrawable(Color.TRANSPARENT);
    }


    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_transition_new;
    }

    @Override
    protected void onBindItemViewData(final BaseViewHolder holder, TransitionItem itemData) {
        // Compared with selectedPosition below to decide whether this cell gets the ring.
        final int index = getItemIndex(itemData);
        ((TextView) holder.getView(R.id.tv_name)).setText(itemData.getName());
        final ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        final ImageView ivIconHolder = (ImageView) holder.getView(R.id.iv_icon_holder);
        // Entries for which isNone() is true hide the placeholder; other entries show the loading
        // image underneath until their cover arrives.
        if (itemData.isNone()) {
            ivIconHolder.setVisibility(View.INVISIBLE);
        } else {
            ivIconHolder.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(ivIconHolder, R.mipmap.ic_loading, imgDisplayConfig);
        }
        // An empty cover string falls back to the bundled resource, centered without cropping; a
        // non-empty cover is loaded and cropped to fill the view.
        if (TextUtils.isEmpty(itemData.getCover())) {
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoaderUtils.display(ivIcon, itemData.getCoverRes(), imgDisplayConfig);
        } else {
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.display(ivIcon, itemData.getCover(), imgDisplayConfig, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure normally; the placeholder
                    // stays visible because it is only hidden on success.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Once the cover is ready the placeholder leaves the layout; returning false
                    // still lets Glide set the drawable on the view.
                    ivIconHolder.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        View vSelectView = holder.getView(R.id.cv_select);
        // The ring is applied only when the select container is a FrameLayout, because
        // setForeground is called through that type.
        if (vSelectView instanceof FrameLayout) {
            ((FrameLayout) vSelectView).setForeground(selectedPosition == index ? foreground : transparent);
        }
        FrameLayout flDownload = (FrameLayout) holder.getView(R.id.fl_download);
        // && binds tighter than ||, so this reads hasNewUpdate || (0 < progress < 1). For example,
        // progress 0.4 shows the frame, and 1.0 hides it unless a new update is flagged.
        flDownload.setVisibility(itemData.hasNewUpdate() || itemData.getProgress() > 0 && itemData.getProgress() < 1 ? View.VISIBLE : View.INVISIBLE);

        LottieAnimationView lavNew = (LottieAnimationView) holder.getView(R.id.lav_new);
        lavNew.setVisibility(itemData.hasNewUpdate() ? View.VISIBLE : View.INVISIBLE);
        // Resets to the first frame so a recycled view does not show a half-played animation from
        // its previous item.
        lavNew.setProgress(0);
        // Drops listeners added by an earlier partial refresh, which capture that earlier item and
        // would clear its flag when this view's animation ends.
        lavNew.removeAllAnimatorListeners();

        LottieAnimationView lavDownload = (LottieAnimationView) holder.getView(R.id.lav_download);
        // Shown only while progress lies strictly between 0 and 1; a full bind makes it visible
        // but playback is started only in the partial refresh.
        lavDownload.setVisibility(itemData.getProgress() > 0 && itemData.getProgress() < 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onPartialRefreshView(final BaseViewHolder holder, final TransitionItem item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);
        final int index = getItemIndex(item);
        View vSelectView = holder.getView(R.id.cv_select);
        if (vSelectView instanceof FrameLayout) {
            ((FrameLayout) vSelectView).setForeground(selectedPosition == index ? foreground : transparent);
        }
        final FrameLayout flDownload = (FrameLayout) holder.getView(R.id.fl_download);
        flDownload.setVisibility(item.hasNewUpdate() || item.getProgress() > 0 && item.getProgress() < 1 ? View.VISIBLE : View.INVISIBLE);

        final LottieAnimationView lavNew = (LottieAnimationView) holder.getView(R.id.lav_new);
        final LottieAnimationView lavDownload = (LottieAnimationView) holder.getView(R.id.lav_download);

        // The current progress goes to ObservableFactory with the lifecycle owner and a new-thread
        // scheduler, and the observer below updates the indicators from that value.
        ObservableFactory.create(getLifecycleOwner(), item.getProgress(), Schedulers.newThread(),
                new SimpleObserver<Float>() {
                    @Override
                    public void onSuccess(Float data) {
                        if (data == null) return;
                        // Not started: only the new-update badge may show, reset to its first
                        // frame, and the download loop is stopped.
                        if (data <= 0) {
                            flDownload.setVisibility(item.hasNewUpdate() ? View.VISIBLE : View.INVISIBLE);
                            lavNew.setVisibility(item.hasNewUpdate() ? View.VISIBLE : View.INVISIBLE);
                            lavNew.setProgress(0);
                            lavDownload.setVisibility(View.INVISIBLE);
                            lavDownload.cancelAnimation();
                        } else if (data >= 1) {
                            flDownload.setVisibility(View.INVISIBLE);
                            lavNew.setVisibility(View.INVISIBLE);
                            lavNew.cancelAnimation();
                            lavDownload.setVisibility(View.INVISIBLE);
                            lavDownload.cancelAnimation();
                        } else {
                            // Downloading: nothing restarts while the new-update animation is
                            // still playing, so repeated refreshes during a download do not replay
                            // it.
                            if (!lavNew.isAnimating()) {
                                // For example, a flagged item at progress 0.3 plays the new-update
                                // animation once; its end listener then clears the flag and hands
                                // over to the looping download animation.
                                if (item.hasNewUpdate()) {
                                    lavNew.setVisibility(View.VISIBLE);
                                    lavNew.setProgress(0);
                                    lavNew.playAnimation();
                                    // Removing listeners before adding one leaves only the
                                    // listener added here attached to this view.
                                    lavNew.removeAllAnimatorListeners();
                                    lavNew.addAnimatorListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // With the flag cleared, later binds show the download
                                            // frame only for in-progress values.
                                            item.setNewUpdate(false);
                                            lavNew.setVisibility(View.INVISIBLE);
                                            lavNew.cancelAnimation();
                                            // The loop is started only if not already shown, so it
                                            // is not restarted when another refresh has started
                                            // it.
                                            if (lavDownload.getVisibility() != View.VISIBLE) {
                                                lavDownload.setVisibility(View.VISIBLE);
                                                lavDownload.setRepeatCount(LottieDrawable.INFINITE);
                                                lavDownload.playAnimation();
                                            }
                                        }
                                    });
                                } else if (!lavDownload.isAnimating()) {
                                    lavDownload.setVisibility(View.VISIBLE);
                                    lavDownload.setRepeatCount(LottieDrawable.INFINITE);
                                    lavDownload.playAnimation();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {

                    }
                });
    }

    /**
     * A repeated value returns with no refresh. Otherwise the old row is notified before the field
     * changes, so it redraws without the ring, and then the new row gets it. For example, going
     * from 2 to 5 notifies row 2, sets the field to 5, then notifies row 5. The payload lets each
     * row update without a full rebind.
     */
    public void setSelectedPosition(int newSelectedPosition) {
        if (selectedPosition == newSelectedPosition) return;
        notifyItemChanged(selectedPosition, "payload");
        selectedPosition = newSelectedPosition;
        notifyItemChanged(selectedPosition, "payload");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
