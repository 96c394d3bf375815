/*
 * Binds the editor's music picker, where index 0 is always a "more" entry and every other index is
 * a track with a circular cover, a name and a selection background. setList stores the selection,
 * loads the list and registers the adapter as its own click listener. Clicks then go to
 * MusicSelectListener: index 0 calls onMusicMore, and other indices call onMusicChanged unless the
 * index is already selected. selectPos drives the selected state. The payloads "bg_refresh",
 * "downloading" and "normal" update the background and the download animation without a full
 * rebind.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.musiclib.model.MusicItem;

import java.util.List;

public class MusicSelectAdapter extends BaseRecycleViewAdapter<MusicItem> implements BaseRecycleViewAdapter.OnItemClickListener {

    /**
     * The view type depends only on the index, never on the item, so the first element of any list
     * is shown as the "more" entry.
     */
    private static final int TYPE_MORE = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * -1 leaves every track unselected until setList or setSelectPos supplies an index.
     */
    private int selectPos = -1;

    private MusicSelectListener mListener;

    public MusicSelectAdapter(Context context, List<MusicItem> mDataList) {
        super(context, mDataList);
    }

    public MusicSelectAdapter(Context context) {
        super(context);
    }

    /**
     * The selection is stored before the list is replaced, so binds caused by the new list compare
     * against the new index. Clicks are forwarded only after this overload has been called.
     */
    public void setList(List<MusicItem> list, int selectPos) {
        this.selectPos = selectPos;
        super.setList(list);
        setOnItemClickListener(this);
    }

    /**
     * Unlike the lens grid, there is no equality check, so setting the same index posts two
     * notifications for the same position.
     */
    public void setSelectPos(int selectPos) {
        int lastPos = this.selectPos;
        this.selectPos = selectPos;
        Logger.LOGE("tester", " setSelectPos   lastPos=" + lastPos + ",selectPos=" + selectPos);
        notifyItemChanged(lastPos, "bg_refresh");
        notifyItemChanged(this.selectPos, "bg_refresh");
    }

    public void setMusicSelectListener(MusicSelectListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_music_select;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, MusicItem item) {
        // The type is looked up by the item's index, so an item at index 0 takes the "more" branch
        // whatever its content.
        int type = getItemViewType(getItemIndex(item));
        if (type == TYPE_MORE) {
            holder.setBackgroundRes(R.id.fl_img_container, R.drawable.shape_8e8e93_round);
            // The "more" entry is always drawn unselected, even when selectPos is 0.
            boolean selected = false;
            FrameLayout container = holder.getView(R.id.fl_img_container);
            container.setSelected(selected);
            holder.setVisible(R.id.iv_img_more, true);
            holder.setVisible(R.id.iv_img, false);
            holder.setVisible(R.id.lav_download, false);
            holder.setVisible(R.id.view_cover, false);
        } else {
            holder.setBackgroundRes(R.id.fl_img_container, R.drawable.selector_58c9b9_3a3a3e_round);
            holder.setVisible(R.id.iv_img_more, false);
            holder.setVisible(R.id.iv_img, true);
            ImageLoaderUtils.display((ImageView) holder.getView(R.id.iv_img), item.getCover(), ImgDisplayConfig.getCircleImg(R.mipmap.ic_plan_default_music));
            // Selection compares the holder's data position with selectPos, so only the matching
            // track gets the selected background state.
            boolean selected = holder.getDataPosition() == selectPos;
            FrameLayout container = holder.getView(R.id.fl_img_container);
            container.setSelected(selected);
            holder.setVisible(R.id.lav_download, false);
            holder.setVisible(R.id.view_cover, false);
        }
        holder.setText(R.id.tv_content, item.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, MusicItem item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);
        Logger.LOGE("tester", "  onPartialRefreshView  payloads=" + payloads + ",position=" + holder.getDataPosition());
        // Every payload must be a String. The cast is unchecked, and a payload of any other type
        // would throw when the loop assigns it to s.
        for (String s : (List<String>) (List<?>) payloads) {
            // "bg_refresh" also clears any download overlay.
            if ("bg_refresh".equals(s)) {
                boolean selected = holder.getDataPosition() == selectPos;
                FrameLayout container = holder.getView(R.id.fl_img_container);
                container.setSelected(selected);
                holder.setVisible(R.id.lav_download, false);
                holder.setVisible(R.id.view_cover, false);
            } else if ("downloading".equals(s)) {
                LottieAnimationView view = holder.getView(R.id.lav_download);
                view.setVisibility(View.VISIBLE);
                // The resume is posted so it runs after the view has been made visible.
                view.post(() -> view.resumeAnimation());
                holder.setVisible(R.id.view_cover, true);
            } else if ("normal".equals(s)) {
                LottieAnimationView view = holder.getView(R.id.lav_download);
                view.pauseAnimation();
                holder.setVisible(R.id.lav_download, false);
                holder.setVisible(R.id.view_cover, false);
            }
        }
    }

    @Override
    public void onItemClick(View view, int index) {
        // Index 0 is the "more" entry, and it is reported whether or not a listener is set.
        if (index == 0) {
            if (mListener != null) {
                mListener.onMusicMore();
            }
        } else {
            // Clicking the already selected track does nothing. selectPos is not changed here; it
            // changes only through setSelectPos or setList.
            if (mListener != null && selectPos != index) {
                mListener.onMusicChanged(index);
            }
        }
    }


    @Override
    public int getItemViewType(int index) {
        if (TYPE_MORE == index) {
            return TYPE_MORE;
        } else {
            return TYPE_NORMAL;
        }
    }


    /**
     * Callbacks for clicks. onMusicChanged receives the clicked adapter index, which is never 0.
     */
    public interface MusicSelectListener {
        void onMusicChanged(int position);

        void onMusicMore();
    }

}
