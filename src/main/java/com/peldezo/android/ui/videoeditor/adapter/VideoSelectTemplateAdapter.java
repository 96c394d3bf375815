/*
 * Drives a horizontal template picker whose tapped row becomes the single selected item.
 * selectionPos is the shared state: onItemClick moves it and notifies the old and new rows with
 * the "refresh_select" payload, and onPartialRefreshView applies it by toggling the selected flag
 * on the row root. A full bind runs the same selection step first, then sets edge margins by
 * position and loads the cover as a rounded bitmap. setSelectPosition both seeds the selection and
 * registers the adapter as its own click handler, and OnTemplateChangedListener receives each new
 * position.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectTemplateAdapter extends BaseRecycleViewAdapter<TemplateItem>
        implements BaseRecycleViewAdapter.OnItemClickListener {

    /**
     * Data position of the selected row; it starts at 0 until setSelectPosition or a tap changes
     * it.
     */
    private int selectionPos;
    private OnTemplateChangedListener mListener;
    public VideoSelectTemplateAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws every row so the new selection shows, and registers this adapter through
     * setOnItemClickListener here rather than in the constructor.
     */
    public void setSelectPosition(int pos) {
        selectionPos = pos;
        notifyDataSetChanged();
        setOnItemClickListener(this);
    }

    public void setOnTemplateListener(OnTemplateChangedListener listener){
        this.mListener=listener;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_template_select_2;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, TemplateItem templateItem) {
        // A one-element payload list lets the full bind reuse the partial path, so the selected
        // state is applied even when no payload was sent.
        List<Object> listPartial = new ArrayList<>();
        listPartial.add("refresh_select");

        onPartialRefreshView(holder,templateItem,listPartial);

        Context context = holder.itemView.getContext();

        // Only the first row gets a 6dp start margin and only the last a 6dp end margin. With a
        // single item, position 0 takes the first branch, so it gets only the start margin.
        int physicalPosition = holder.getDataPosition();
        int count = getItemCount();
        int edgeDp = DensityUtil.dip2Px(context,6);
        if (physicalPosition == 0) {
            Logger.LOGE("hero","  当前的item是第一个item哟 position="+physicalPosition+",itemCount="+count+","+templateItem.getName());
            // Both the left/right and start/end pairs are set, and the unused side is zeroed,
            // because a recycled view keeps the margins of the row it last showed.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.leftMargin = edgeDp;
            layoutParams.rightMargin = 0;
            layoutParams.setMarginStart(edgeDp);
            layoutParams.setMarginEnd(0);
            holder.itemView.setLayoutParams(layoutParams);
        } else if (physicalPosition == count - 1) {
            Logger.LOGE("hero","  当前的item是最后一个item哟 position="+physicalPosition+",itemCount="+count+","+templateItem.getName());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = edgeDp;
            layoutParams.leftMargin = 0;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(edgeDp);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            Logger.LOGE("hero"," 当前的item position= "+physicalPosition+",content="+templateItem.getName());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            holder.itemView.setLayoutParams(layoutParams);
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv_template_cover);
        ImgDisplayConfig config = ImgDisplayConfig.getDefault();
        config.setCenterCrop(true);
        String cover = templateItem.getCover();
        String url = cover;
        // Covers that don't end in ".jpg" are treated as a prefix for the name: cover "covers/"
        // with name "beach" gives "covers/beach.jpg". An empty or null cover is passed on
        // unchanged.
        if(!TextUtils.isEmpty(cover)) {
            if(!cover.endsWith(".jpg")) {
                url += templateItem.getName()+ ".jpg";
            }
        }
        //圆角方式
        ImageLoaderUtils.displayAsBitmap(iv.getContext(), new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                // After the default set, the plain bitmap is replaced by a drawable with 10dp
                // rounded corners.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context,10));
                iv.setImageDrawable(circularBitmapDrawable);
            }
        },url,config);

    }



    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, TemplateItem data, List<Object> payloads) {
        super.onPartialRefreshView(holder, data, payloads);
        // With no payload nothing changes, so only the selection-carrying calls touch the selected
        // flag.
        if (payloads == null || payloads.isEmpty()) return;

        int realPos = holder.getDataPosition();
        holder.getView(R.id.cl_root).setSelected(selectionPos==realPos);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the row that is already selected does nothing and doesn't notify the listener.
        if(selectionPos==position) return;
        int lastPos = selectionPos;
        selectionPos = position;
        // Both rows are refreshed with the payload so only their selected state is rebound. For
        // example, with selection 2 and a tap on 5, rows 2 and 5 update and the listener gets 5.
        notifyItemChanged(lastPos, "refresh_select");
        notifyItemChanged(selectionPos, "refresh_select");
        if(mListener!=null) mListener.onTemplateChanged(position);
    }

    public interface OnTemplateChangedListener{
        void onTemplateChanged(int position);
    }

}
