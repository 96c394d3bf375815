/*
 * Binds filter items into rows, each with a coloured name label, a cover image, a loading
 * placeholder, a selection outline and a download animation. The label and outline colours come
 * from maskColor, except for the item with filter id -1, which uses a fixed colour. The download
 * animation shows only on the selected row while its progress is strictly between 0 and 1.
 * onPartialRefreshView, reached through the payload notifications from setSelectedPosition,
 * re-checks it through ObservableFactory.
 */
package com.peldezo.android.ui.videoeditor.adapter;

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
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.FilterItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class FilterListAdapter extends BaseRecycleViewAdapter<FilterItem> {

    private final ImgDisplayConfig imgDisplayConfig;

    private int selectedPosition = -1;
    /**
     * Default colour for the label background and the outline.
     */
    private int maskColor = 0xFFC69F5A;

    public FilterListAdapter(Context mContext) {
        super(mContext);
        imgDisplayConfig = ImgDisplayConfig.getDefault(DensityUtil.dip2Px(mContext, 60), DensityUtil.dip2Px(mContext, 60));
        imgDisplayConfig.setStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Sends no notification, so rows already bound keep the old colour until they are rebound.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder helper, FilterItem item) {

        final int pos = getItemIndex(item);

        TextView mTvName = helper.getView(R.id.tv_name);
        // Subtracting 0x01000000 lowers only the alpha byte by one: 0xFFC69F5A becomes 0xFEC69F5A,
        // nearly opaque. A colour with alpha 0 would wrap round to alpha 0xFF.
        mTvName.setBackgroundColor(item.getFilterId() == -1 ? 0xFF545458 : maskColor - 0x01000000);
        mTvName.setText(item.getName());

        FrameLayout mFlIcon = helper.getView(R.id.fl_icon);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        final ImageView ivIconHolder = helper.getView(R.id.iv_icon_holder);
        if (item.isNone()) {
            ivIconHolder.setVisibility(View.INVISIBLE);
        } else {
            ivIconHolder.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(ivIconHolder, R.mipmap.ic_loading, imgDisplayConfig);
        }
        // The filter with id -1 is centred without cropping; all others are cropped to fill.
        ivIcon.setScaleType(item.getFilterId() == -1 ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        // An empty cover URL falls back to the local resource; otherwise the listener hides the
        // placeholder once the remote image is ready and lets Glide still set it.
        if (TextUtils.isEmpty(item.getCover())) {
            ImageLoaderUtils.display(ivIcon, item.getCoverRes(), imgDisplayConfig);
        } else {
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

        // The outline is rebuilt on every bind because its stroke colour depends on the item and
        // on the current maskColor: 2 dp wide with 14 dp corners.
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setStroke(DensityUtil.dip2Px(getContext(), 2), item.getFilterId() == -1 ? 0xFF545458 : maskColor);
        mDrawable.setColor(Color.TRANSPARENT);
        mDrawable.setCornerRadius(DensityUtil.dip2Px(getContext(), 14));
        Drawable selectDrawable = mDrawable;
        Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        mFlIcon.setForeground(selectedPosition != pos ? transparentDrawable : selectDrawable);

        LottieAnimationView ivDownload = helper.getView(R.id.lav_download);
        // Visible only for the selected row with progress strictly between 0 and 1. Progress 0.5
        // shows it and 1 hides it. NaN also hides it, since both comparisons fail.
        ivDownload.setVisibility(selectedPosition != pos || !(item.getProgress() > 0) || !(item.getProgress() < 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder helper, FilterItem item, List<Object> payloads) {
        super.onPartialRefreshView(helper, item, payloads);
        final int pos = getItemIndex(item);

        final FrameLayout view = helper.getView(R.id.fl_icon);
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setStroke(DensityUtil.dip2Px(getContext(), 2), item.getFilterId() == -1 ? 0xFF545458 : maskColor);
        mDrawable.setColor(Color.TRANSPARENT);
        mDrawable.setCornerRadius(DensityUtil.dip2Px(getContext(), 14));
        Drawable selectDrawable = mDrawable;
        Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        view.setForeground(selectedPosition != pos ? transparentDrawable : selectDrawable);

        final LottieAnimationView ivDownload = helper.getView(R.id.lav_download);

        // Only the selected row checks download progress; every other row hides and stops its
        // animation straight away.
        if (selectedPosition == pos) {
            ObservableFactory.create(getLifecycleOwner(), item.getProgress(), Schedulers.newThread(), new SimpleObserver<Float>() {
                @Override
                public void onSuccess(Float value) {
                    // A null value or one outside the open range 0 to 1 hides the animation and
                    // stops it.
                    if (value != null && value > 0 && value < 1) {
                        // An animation that is already visible is left running rather than
                        // restarted.
                        if (ivDownload.getVisibility() != View.VISIBLE) {
                            ivDownload.setVisibility(View.VISIBLE);
                            ivDownload.setRepeatCount(LottieDrawable.INFINITE);
                            ivDownload.playAnimation();
                        }
                    } else {
                        ivDownload.setVisibility(View.GONE);
                        ivDownload.cancelAnimation();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                }
            });
        } else {
            ivDownload.setVisibility(View.GONE);
            ivDownload.cancelAnimation();
        }
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_filter;
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position){
            return;
        }
        // Clears the outline of the old row first, then stores the new index and redraws that row.
        notifyItemChanged(selectedPosition, "payload");

        selectedPosition = position;
        notifyItemChanged(selectedPosition, "payload");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
