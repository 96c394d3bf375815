/*
 * Binds saved video-editor projects into rows of a draft list, where each row shows the project
 * name, a formatted duration and a cover frame taken from the first node of the first video track.
 * A full bind runs through onBindItemViewData, while a partial refresh with payloads rewrites only
 * the name. Click wiring adds a press-state animator to the row and forwards taps on the edit icon
 * to the shared child-click listener, along with the row position.
 */
package com.peldezo.android.ui.home.adapter;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.util.DateUtil;

import java.util.List;

public class ProjectDraftListAdapter extends BaseRecycleViewAdapter<VideoProject> {
    private ImgDisplayConfig imgDisplayConfig;

    public ProjectDraftListAdapter(Context context) {
        super(context);
        // Cover requests are sized to a 60dp square, converted to pixels once when the adapter is
        // built.
        imgDisplayConfig = ImgDisplayConfig.getDefault(DensityUtil.dip2Px(context, 60), DensityUtil.dip2Px(context, 60));
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, VideoProject item) {
        holder.itemView.setEnabled(true);
        ImageView projectCover = holder.getView(R.id.iv_project_cover);
        // Clearing the drawable first stops a recycled row from showing the previous project's
        // cover while the new frame loads, or when no frame can be found.
        projectCover.setImageDrawable(null);
        holder.setText(R.id.tv_project_name, item.getDisplayName());
        long projectDuration = item.getDurationMill();
        // A zero durationMill falls back to the duration field scaled by 1000, so a duration of
        // 2.5 becomes 2500 before formatting.
        holder.setText(R.id.tv_project_duration, DateUtil.convertToString(projectDuration == 0 ? (long) (item.duration * 1000) : projectDuration));
        VideoTrack segmentTrack = item.getVideoTrack(0);
        // Any early return here skips only loading the cover; the name and duration are already set.
        if (segmentTrack == null) {
            return;
        }
        List<VideoNode> videoNodes = segmentTrack.getNodes();
        if (videoNodes == null || videoNodes.isEmpty()) {
            return;
        }

        VideoNode node = videoNodes.get(0);
        if (node == null) {
            return;
        }

        BaseAsset asset = node.getAsset();
        if (asset != null && !TextUtils.isEmpty(asset.getPath())) {
            // The cover is the video frame at the asset's clip start time in milliseconds, not the
            // start of the source file.
            ImageLoaderUtils.displayVideoFrame(projectCover, asset.getPath(), asset.getClipStartTimeInMill(), imgDisplayConfig);
        }
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, VideoProject item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);
        holder.setText(R.id.tv_project_name, item.getDisplayName());

    }

    @Override
    protected void bindItemViewClickListener(BaseViewHolder holder, int position) {
        super.bindItemViewClickListener(holder, position);

        // Each bind inflates a new animator from the press-state resource and attaches it to the
        // row.
        StateListAnimator animator = AnimatorInflater.loadStateListAnimator(getContext(), R.animator.animator_state_press);
        holder.itemView.setStateListAnimator(animator);

        ImageView imageView = holder.getView(R.id.iv_project_edit);
        // The position is captured when the row is bound, so the listener reports that value until
        // the row is bound again.
        RxViewClick.click(imageView, v -> {
            VdsAgent.lambdaOnClick(v);
            if (mChildClickListener != null) {
                mChildClickListener.onItemChildClick(imageView, position);
            }
        });

    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_project_draf;
    }
}
