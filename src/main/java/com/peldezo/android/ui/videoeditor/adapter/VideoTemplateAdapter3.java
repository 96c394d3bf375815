/*
 * Lists all templates, tells OnTemplateChangedListener which position was tapped, and plays a
 * short shrink-and-return scale on the tapped row. Binding mirrors the selection adapter: 6dp edge
 * margins on the first and last rows, and a cover URL built from the cover and name and loaded as
 * a 10dp rounded bitmap. No selection is kept, so each tap is reported, including repeated taps on
 * the same row. Clicks are wired in bindItemViewClickListener only when a click listener exists at
 * bind time, so setOnTemplateListener has to run before rows bind.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.TemplateItem;

/**
 * 显示所有模板的列表适配器
 */
public class VideoTemplateAdapter3 extends BaseRecycleViewAdapter<TemplateItem>
        implements BaseRecycleViewAdapter.OnItemClickListener {
    private OnTemplateChangedListener mListener;

    public VideoTemplateAdapter3(Context context){
        super(context);
    }

    public void setOnTemplateListener(OnTemplateChangedListener listener){
        this.mListener=listener;
        // Registers this adapter as the item click handler, which is what makes
        // bindItemViewClickListener attach click handling to the rows.
        setOnItemClickListener(this);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_template_select_3;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, TemplateItem templateItem) {
        Context context = holder.itemView.getContext();
        // Margins depend on position: the first row gets a 6dp start margin, the last a 6dp end
        // margin, and middle rows are zeroed because recycled views keep their old margins.
        int physicalPosition = holder.getDataPosition();
        int count = getItemCount();
        int edgeDp = DensityUtil.dip2Px(context,6);
        if (physicalPosition == 0) {
            Logger.LOGE("hero","  当前的item是第一个item哟 position="+physicalPosition+",itemCount="+count+","+templateItem.getName());
            // Both the left/right and start/end pairs are written so the result is the same
            // whichever pair the layout reads.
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
        // A cover not ending in ".jpg" is a prefix: "covers/" with name "beach" becomes
        // "covers/beach.jpg", while a null or empty cover is left as is.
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
                // The default bitmap set is followed by a swap to a drawable with 10dp corners.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(DensityUtil.dip2Px(context,10));
                iv.setImageDrawable(circularBitmapDrawable);
            }
        },url,config);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is forwarded even if it equals the last tap, since nothing here tracks the
        // current choice.
        if(mListener!=null) {
            mListener.onTemplateChanged(position);
        }
        showClickAnimator(view);
    }

    private void showClickAnimator(View view){
        // Scales from 1 to 0.85 and back to 1 over 200ms, ending at the normal size.
        ValueAnimator animator = ValueAnimator.ofFloat(1f,0.85f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if(view!=null) {
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        animator.start();
    }

    @Override
    protected void bindItemViewClickListener(BaseViewHolder holder, int position) {
        // Without a listener at bind time the row gets no click handling, and rows bound earlier
        // don't gain it until they are bound again.
        if (onItemClickListener != null) {
            // Uses RxViewClick.click with a 200 argument instead of a plain click listener. The
            // position is the one captured at bind time, and the clicked view is passed to
            // VdsAgent.lambdaOnClick before the click is forwarded.
            RxViewClick.click(holder.itemView,200, v -> {
                VdsAgent.lambdaOnClick(v);
                onItemClickListener.onItemClick(v, position);
            });
        }
    }

    public interface OnTemplateChangedListener{
        void onTemplateChanged(int position);
    }

}
