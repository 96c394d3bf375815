/*
 * Binds the video editor's lens grid, where ordinary cells show a rounded 72dp cover, a duration
 * label and, on the selected cell, a mask plus an edit icon. Video items (resourceType 2) load a
 * frame at frameTime; other items load the file itself. Items whose type field is 1 or 2 get their
 * own holders and layouts. The add-ending holder binds nothing. Selection lives in
 * selectedPosition, and setSelectedPosition and setLensFrameTimeChanged post payload notifications
 * that onPartialRefreshView uses to update only the overlays or the cover.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.VideoLensItem;

import java.util.List;
import java.util.Locale;

public class MediaLensGridAdapter extends BaseRecycleViewAdapter<VideoLensItem> {

    /**
     * View types returned by getItemViewType for items whose type field is 1 or 2; every other
     * item uses the base adapter's type.
     */
    private static final int VIEW_TYPE_ENDING = 1;
    private static final int VIEW_TYPE_ADD_ENDING = 2;

    /**
     * -1 means no selection: getItemIndex never returns it for a listed item, so no mask or edit
     * icon shows until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    private ImgDisplayConfig imgDisplayConfig;

    public MediaLensGridAdapter(Context context) {
        super(context);
        // One config is shared by every cover load in both bind paths: a 72x72dp center-cropped
        // target, with DiskCacheStrategy.RESOURCE so Glide caches the decoded, transformed result
        // rather than the source file.
        imgDisplayConfig = ImgDisplayConfig.getDefault(DensityUtil.dip2Px(context, 72), DensityUtil.dip2Px(context, 72));
        imgDisplayConfig.setCenterCrop(true);
        imgDisplayConfig.setStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    protected boolean isFullSpanType(int type) {
        return false;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_media_lib_lens;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder rh, final VideoLensItem item) {
        // Add-ending cells have no per-item content. Every other holder, ending cells included,
        // goes through the cover, duration and overlay binding below.
        if (rh instanceof AddEndingViewHolder) {
            // nothing to bind for the "add ending" cell
        } else {
            final ImageView ivCover = rh.getView(R.id.iv_lens);
            final ImageView ivMask = rh.getView(R.id.iv_mask);
            final ImageView ivEdit = rh.getView(R.id.iv_edit);
            final Context context = ivCover.getContext();
            // The URI must be non-null for the non-content branches, which call toString on it.
            Uri currentVideoUri = item.fileUri;
            // resource type 2 is a video: show a frame at frameTime
            if (item.resourceType == 2) {
                // Content URIs are handed to the loader as a Uri, and any other scheme as its
                // string form. The same split is repeated for still images below.
                if (FileUtils.isContentUri(currentVideoUri)) {
                    ImageLoaderUtils.displayVideoFrameBitmap(context,
                            new BitmapImageViewTarget(ivCover) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // super.setResource first shows the plain bitmap. It is then
                                    // replaced with a drawable rounded to 12dp corners, so the
                                    // final cover is always the rounded one.
                                    super.setResource(resource);
                                    RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                    ivCover.setImageDrawable(bitmapDrawable);
                                }
                            },
                            currentVideoUri, item.frameTime, imgDisplayConfig);
                } else {
                    String currentVideoPath = currentVideoUri.toString();
                    ImageLoaderUtils.displayVideoFrameBitmap(context,
                            new BitmapImageViewTarget(ivCover) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(resource);
                                    RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                    ivCover.setImageDrawable(bitmapDrawable);
                                }
                            },
                            currentVideoPath, item.frameTime, imgDisplayConfig);
                }
            } else if (FileUtils.isContentUri(currentVideoUri)) {
                // Non-video items load the file itself as a bitmap rather than extracting a frame,
                // so frameTime is ignored for them.
                ImageLoaderUtils.displayAsBitmap(context,
                        new BitmapImageViewTarget(ivCover) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                ivCover.setImageDrawable(bitmapDrawable);
                            }
                        },
                        currentVideoUri, imgDisplayConfig);
            } else {
                ImageLoaderUtils.displayAsBitmap(context,
                        new BitmapImageViewTarget(ivCover) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                ivCover.setImageDrawable(bitmapDrawable);
                            }
                        },
                        currentVideoUri.toString(), imgDisplayConfig);
            }

            // The label is hidden for a duration of 0 or less, but its text is still set. The
            // format appends a literal "s" to whatever formatDuration3 returns.
            rh.setVisible(R.id.tv_duration, item.duration > 0);
            rh.setText(R.id.tv_duration, String.format(Locale.getDefault(), "%ss", TimeUtils.formatDuration3(item.duration, 1)));

            // Selection is matched by the item's current index, not by identity. INVISIBLE rather
            // than GONE keeps the cell layout stable when selection moves.
            ivMask.setVisibility(selectedPosition == getItemIndex(item) ? View.VISIBLE : View.INVISIBLE);
            // The edit icon needs both conditions: a selected item that is a video. A selected
            // still image shows only the mask.
            ivEdit.setVisibility(selectedPosition == getItemIndex(item) && item.resourceType == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder rh, VideoLensItem item, List<Object> payloads) {
        // Overlay visibility is recomputed for every payload, including "payload" from
        // setSelectedPosition and "ivCover" from setLensFrameTimeChanged.
        super.onPartialRefreshView(rh, item, payloads);
        ImageView ivMask = rh.getView(R.id.iv_mask);
        ImageView ivEdit = rh.getView(R.id.iv_edit);

        // The null checks let this run on holders whose layout lacks these views.
        if (ivMask != null) {
            ivMask.setVisibility(selectedPosition == getItemIndex(item) ? View.VISIBLE : View.INVISIBLE);
        }
        if (ivEdit != null) {
            ivEdit.setVisibility(selectedPosition == getItemIndex(item) && item.resourceType == 2 ? View.VISIBLE : View.INVISIBLE);
        }

        // The cover view is only used under the "ivCover" payload, so holders without iv_lens are
        // only touched when that payload arrives.
        final ImageView ivCover = rh.getView(R.id.iv_lens);
        if (payloads != null) {
            for (Object payload : payloads) {
                // Only "ivCover" reloads the thumbnail. The "payload" string sent on selection
                // changes stops at the overlay updates above, so a selection change never
                // refetches an image.
                if ("ivCover".equals(payload)) {
                    final Context context = ivCover.getContext();
                    Uri currentVideoUri = item.fileUri;
                    // Same four-way choice as the full bind: video or still image, and content URI
                    // or string path. A new frameTime therefore reaches displayVideoFrameBitmap
                    // for videos only.
                    if (item.resourceType == 2) {
                        if (FileUtils.isContentUri(currentVideoUri)) {
                            ImageLoaderUtils.displayVideoFrameBitmap(context,
                                    new BitmapImageViewTarget(ivCover) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            super.setResource(resource);
                                            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                            ivCover.setImageDrawable(bitmapDrawable);
                                        }
                                    },
                                    currentVideoUri, item.frameTime, imgDisplayConfig);
                        } else {
                            String currentVideoPath = currentVideoUri.toString();
                            ImageLoaderUtils.displayVideoFrameBitmap(context,
                                    new BitmapImageViewTarget(ivCover) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            super.setResource(resource);
                                            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                            ivCover.setImageDrawable(bitmapDrawable);
                                        }
                                    },
                                    currentVideoPath, item.frameTime, imgDisplayConfig);
                        }
                    } else if (FileUtils.isContentUri(currentVideoUri)) {
                        ImageLoaderUtils.displayAsBitmap(context,
                                new BitmapImageViewTarget(ivCover) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        super.setResource(resource);
                                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                        ivCover.setImageDrawable(bitmapDrawable);
                                    }
                                },
                                currentVideoUri, imgDisplayConfig);
                    } else {
                        ImageLoaderUtils.displayAsBitmap(context,
                                new BitmapImageViewTarget(ivCover) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        super.setResource(resource);
                                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        bitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context, 12));
                                        ivCover.setImageDrawable(bitmapDrawable);
                                    }
                                },
                                currentVideoUri.toString(), imgDisplayConfig);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside 0..getItemCount()-1 get type 0 instead of touching the list. For
        // example, with 5 items, position 5 or -1 both return 0.
        if (position < 0 || position > getItemCount() - 1) {
            return 0;
        } else {
            VideoLensItem item = getItem(position);
            // A null item, and any item with a type other than 1 or 2, falls back to the base
            // adapter's view type.
            if (item == null) {
                return super.getItemViewType(position);
            }
            if (item.type == 1) {
                return VIEW_TYPE_ENDING;
            } else if (item.type == 2) {
                return VIEW_TYPE_ADD_ENDING;
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two special types get dedicated holders and layouts. Any other view type defers
        // to the base adapter.
        if (viewType == VIEW_TYPE_ENDING) {
            return new EndingViewHolder(parent.getContext(), getItemView(R.layout.item_media_lib_ending, parent));
        } else if (viewType == VIEW_TYPE_ADD_ENDING) {
            return new AddEndingViewHolder(parent.getContext(), getItemView(R.layout.item_media_lib_add_ending, parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * An unknown position yields a null item and the call does nothing. Otherwise frameTime is
     * changed on the list's own item, and the "ivCover" payload makes onPartialRefreshView reload
     * just that cell's cover.
     */
    public void setLensFrameTimeChanged(int position, long frameTime) {
        VideoLensItem item = getItem(position);
        if (item == null) {
            return;
        }
        item.frameTime = frameTime;
        notifyItemChanged(position, "ivCover");
    }

    public void setSelectedPosition(int selectedPosition) {
        // Reselecting the current position returns early, so no redundant rebinds are posted.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        // The old position is notified, then the field changes, then the new position is notified.
        // Rebinds read selectedPosition when they run, so both cells see the new value. Example:
        // moving from 2 to 5 hides the mask on 2 and shows it on 5.
        notifyItemChanged(this.selectedPosition, "payload");
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition, "payload");
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class EndingViewHolder extends BaseViewHolder {

        public EndingViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    static class AddEndingViewHolder extends BaseViewHolder {

        public AddEndingViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
