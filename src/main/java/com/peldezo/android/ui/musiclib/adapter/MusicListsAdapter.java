/*
 * Shows a list of MusicItem2 rows in which at most one row is selected, tracked by position in
 * selectedIndex. A full bind in onBindItemViewData sets every row view from two inputs: whether
 * the row is the selected one, and its download progress. setSelectedIndex does not rebind whole
 * rows. It posts string payloads such as "ivCover" and "lavDownload" for the old and new rows, and
 * onPartialRefreshView updates only the view named by each payload. The use and favorite buttons
 * pass their clicks to the child click listener and drop clicks that UIUtil.isFastClick(350)
 * reports.
 */
package com.peldezo.android.ui.musiclib.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.musiclib.model.MusicItem2;
import com.peldezo.android.util.DateUtil;
import com.peldezo.android.util.UIUtil;
import com.peldezo.android.util.ViewAnimatorUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class MusicListsAdapter extends BaseRecycleViewAdapter<MusicItem2> {

    private final Context context;
    private final ImgDisplayConfig displayConfig;
    /**
     * Adapter position of the selected row; -1 means no row is selected, so every selected-only
     * state below stays off.
     */
    private int selectedIndex = -1;

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_music_list;
    }

    public MusicListsAdapter(Context context) {
        super(context);
        this.context = context;
        // The cover request is sized to 50 dp in pixels, for example 150 px at density 3. The
        // placeholder icon is shown until the image arrives.
        int dip50 = DensityUtil.dip2Px(context, 50);
        displayConfig = ImgDisplayConfig.getDefault(dip50, dip50);
        displayConfig.setPlaceHolderPic(R.mipmap.ic_music_nor);
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, MusicItem2 item) {
        // Every selected-only branch below compares this index with selectedIndex, so selection
        // follows the position, not the item object.
        int position = getItemIndex(item);

        holder.setText(R.id.tv_name, item.getName());

        // Example: for singer "A" and formatted duration d, the text becomes "A · d". With an
        // empty or null singer the text is only the duration.
        String duration = DateUtil.convertToString(item.getDuration());
        if (!TextUtils.isEmpty(item.getSinger())) {
            duration = String.format(Locale.getDefault(), "%s · %s", item.getSinger(), duration);
        }
        holder.setText(R.id.tv_singer, duration);

        ImageView ivCover = holder.getView(R.id.iv_cover);
        // 封面透明度
        float alpha = 1.0f;
        // Each branch sets both the on and the off value, so a reused holder never keeps the
        // selected look from another row.
        if (selectedIndex == position) {
            alpha = 0.3f;
        }
        ivCover.setAlpha(alpha);
        ImageLoaderUtils.display(ivCover, item.getCover(), displayConfig);

        LottieAnimationView lavState = holder.getView(R.id.lav_state);// 音乐动画
        // INVISIBLE rather than GONE keeps the animation's space in the layout, so the row layout
        // does not shift when the selection moves.
        int visibility = View.INVISIBLE;
        if (selectedIndex == position) {
            visibility = View.VISIBLE;
        }
        lavState.setVisibility(visibility);

        Button btnUse = holder.getView(R.id.btn_use);// 使用
        int showBtnUse = View.GONE;
        if (selectedIndex == position) {
            // The use button appears only on the selected row, and only once progress reaches 1.0
            // or more.
            if (item.getProgress() >= 1.0f) {
                showBtnUse = View.VISIBLE;
            }
        }
        btnUse.setVisibility(showBtnUse);

        ImageButton ibFavorite = holder.getView(R.id.iv_favorite);// 收藏
        int imageId = item.isFavorite() ? R.mipmap.ic_music_collection_selected : R.mipmap.ic_music_collection_normal;
        ibFavorite.setImageResource(imageId);

        LottieAnimationView lavDownload = holder.getView(R.id.lav_download);// 下载
        visibility = View.GONE;
        if (selectedIndex == position) {
            float progress = item.getProgress();
            // Both bounds are strict, so progress 0 (not started) and 1.0 (finished) both keep the
            // download animation hidden.
            if (progress > 0.0f && progress < 1.0f) {
                visibility = View.VISIBLE;
            }
        }
        lavDownload.setVisibility(visibility);
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, MusicItem2 item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);
        final int position = holder.getDataPosition();

        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        LottieAnimationView lavState = holder.getView(R.id.lav_state);
        Button btnUse = holder.getView(R.id.btn_use);
        ImageButton ibFavorite = holder.getView(R.id.iv_favorite);
        LottieAnimationView lavDownload = holder.getView(R.id.lav_download);

        // Several payloads can arrive for one refresh. Each payload string updates only its own
        // view, and strings that match no branch are ignored.
        if (payloads != null) {
            for (Object object : payloads) {
                if ("tvName".equals(object)) {
                    tvName.setText(item.getName());
                } else if ("ivCover".equals(object)) {
                    // 封面透明度
                    float alpha = 1.0f;
                    if (selectedIndex == position) {
                        alpha = 0.3f;
                    }
                    ivCover.setAlpha(alpha);
                } else if ("lavState".equals(object)) {
                    // 音乐动画
                    int visibility = View.INVISIBLE;
                    if (selectedIndex == position) {
                        visibility = View.VISIBLE;
                    }
                    lavState.setVisibility(visibility);

                    // The playing state is passed to ObservableFactory.create with a new-thread
                    // scheduler and the adapter's lifecycle owner, and the result arrives in
                    // onSuccess.
                    ObservableFactory.create(getLifecycleOwner(), item.getPlayingState(), Schedulers.newThread(), new SimpleObserver<Integer>() {
                        @Override
                        public void onSuccess(Integer t) {
                            // 4: playing, 5: paused
                            switch (t) {
                                // Infinite repeat keeps the animation looping while playing. Pause
                                // keeps the current frame, and any other code leaves the animation
                                // as it is.
                                case 4:
                                    lavState.setRepeatCount(ValueAnimator.INFINITE);
                                    lavState.playAnimation();
                                    break;
                                case 5:
                                    lavState.pauseAnimation();
                                    break;
                                default:
                                    break;
                            }
                        }

                        // On failure the state view stays as set just above.
                        @Override
                        public void onFail(Throwable t) {
                        }
                    });
                } else if ("btnUse".equals(object)) {
                    // 使用
                    if (selectedIndex == position) {
                        // The selected row animates the use button in to 48 dp, converted to
                        // pixels. Other rows animate it out.
                        ViewAnimatorUtil.showView(btnUse, DensityUtil.dip2Px(context, 48), 1);
                    } else {
                        ViewAnimatorUtil.hideView(btnUse, 1);
                    }
                } else if ("lavDownload".equals(object)) {
                    // 下载
                    if (selectedIndex == position) {
                        // The download progress is read the same way as the playing state, and
                        // onSuccess decides between the download animation and the use button.
                        ObservableFactory.create(getLifecycleOwner(), item.getProgress(), Schedulers.newThread(), new SimpleObserver<Float>() {
                            @Override
                            public void onSuccess(Float progress) {
                                if (progress != null && progress >= 0.0f && progress < 1.0f) {
                                    // The animation starts only if it is not already visible, so
                                    // repeated refreshes during a download do not restart it.
                                    if (lavDownload.getVisibility() != View.VISIBLE) {
                                        lavDownload.setVisibility(View.VISIBLE);
                                        lavDownload.setRepeatCount(ValueAnimator.INFINITE);
                                        lavDownload.playAnimation();
                                    }
                                    btnUse.setVisibility(View.GONE);
                                } else {
                                    btnUse.setVisibility(View.VISIBLE);
                                    lavDownload.setVisibility(View.GONE);
                                    lavDownload.cancelAnimation();
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                            }
                        });
                    } else {
                        // Rows that are not selected always stop and hide the download animation,
                        // which covers the row that was just deselected.
                        lavDownload.setVisibility(View.GONE);
                        lavDownload.cancelAnimation();
                    }
                } else if ("ivFavorite".equals(object)) {
                    // 收藏
                    int imageId = item.isFavorite() ? R.mipmap.ic_music_collection_selected : R.mipmap.ic_music_collection_normal;
                    ibFavorite.setImageResource(imageId);
                }
            }
        }
    }

    @Override
    protected void bindItemViewClickListener(BaseViewHolder viewHolder, int position) {
        super.bindItemViewClickListener(viewHolder, position);
        // Each listener captures the position given at bind time and passes it on with the clicked
        // view.
        viewHolder.getView(R.id.btn_use).setOnClickListener(view -> {
            if (UIUtil.isFastClick(350)) {
                return;
            }
            mChildClickListener.onItemChildClick(view, position);
        });
        viewHolder.getView(R.id.iv_favorite).setOnClickListener(view -> {
            if (UIUtil.isFastClick(350)) {
                return;
            }
            mChildClickListener.onItemChildClick(view, position);
        });
    }

    /**
     * Example, moving from 2 to 5: row 2 gets four payloads, the field becomes 5, then row 5 gets
     * four payloads. RecyclerView applies payloads on its next layout, after the field has
     * changed, so row 2 draws as unselected. Passing the current index again only refreshes that
     * row, with its selection unchanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        // 上次选中
        notifyItemChanged(this.selectedIndex, "ivCover");
        notifyItemChanged(this.selectedIndex, "lavState");
        notifyItemChanged(this.selectedIndex, "btnUse");
        notifyItemChanged(this.selectedIndex, "lavDownload");
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            // 更新选中
            notifyItemChanged(selectedIndex, "ivCover");
            notifyItemChanged(selectedIndex, "lavState");
            notifyItemChanged(selectedIndex, "btnUse");
            notifyItemChanged(selectedIndex, "lavDownload");
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


}
