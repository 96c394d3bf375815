/*
 * Shows aspect-ratio choices as cells sized to match each ratio, all bottom-aligned inside an 88dp
 * row. Selection is stored by position. It moves by click, which notifies the listener, or by
 * updateSelectPos with a ratio type, which does not. Clicks arriving within 300ms of the last
 * accepted click are dropped.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;

import java.util.List;

public class AspectRatioAdapter2 extends BaseRecycleViewAdapter<CommonItem> implements BaseRecycleViewAdapter.OnItemClickListener {


    private AspectRatioChangedListener mListener;
    private int selectPosition;
    private long lastClickTime = 0;

    public AspectRatioAdapter2(Context context) {
        super(context);
    }

    public AspectRatioAdapter2(Context context, List<CommonItem> lists) {
        super(context, lists);
    }

    @Override
    public void setList(List<CommonItem> lists) {
        super.setList(lists);
        setOnItemClickListener(this);
    }

    /**
     * The type is mapped to a position first. A type not in the list maps to position 0. If the
     * result equals the current selection, nothing is rebound.
     */
    public void updateSelectPos(int type) {
        int newPos = countSelectPos(type);
        if (newPos == selectPosition) {
            Logger.LOGE("hero","  想要设置的画幅就是当前选中的画幅");
            return;
        }
        this.selectPosition = newPos;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * The first match wins if types repeat. An empty list or an unknown type returns 0.
     */
    private int countSelectPos(int type) {
        List<CommonItem> list = getList();
        for (int i = 0; i < list.size(); i++) {
            CommonItem item = list.get(i);
            if (item.getType() == type) {
                return i;
            }
        }

        return 0;
    }

    public void setAspectRatioListener(AspectRatioChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_aspect_ratio_new;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, CommonItem item) {
        // The cell's height varies by ratio and its top margin fills the rest of the 88dp.
        // Example: 16:9 is 72 by 40.5dp with about 47.5dp of top margin, so every cell shares the
        // same bottom edge.
        int[] wh = countItemWH0(holder.itemView.getContext(), item.getType());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = wh[0];
        layoutParams.height = wh[1];
        int marginTop = countMaxItemHeight(holder.itemView.getContext()) - wh[1];
        layoutParams.topMargin = marginTop;
        holder.itemView.setLayoutParams(layoutParams);

        // An icon resource of -1 hides the icon view.
        if (item.getIconRes() == -1) {
            holder.setVisible(R.id.iv_icon, false);
        } else {
            holder.setVisible(R.id.iv_icon, true);
            holder.setImageResource(R.id.iv_icon, item.getIconRes());
        }
        holder.setText(R.id.tv_content, item.getText());
        int pos = holder.getDataPosition();
        holder.getConvertView().setSelected(pos == selectPosition);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The timer is updated for every click that passes the 300ms check, even one on the
        // current row. Example: clicks at 0, 200 and 350ms: the 200ms click is dropped and the
        // 350ms one is accepted.
        long thisClickTime = System.currentTimeMillis();
        if (thisClickTime - lastClickTime < 300) {
            Logger.LOGE("BaseRecycleViewAdapter", "  点击时长过短，不支持操作 哟");
            return;
        }
        lastClickTime = thisClickTime;
        if (selectPosition != pos) {
            selectPosition = pos;
            notifyDataSetChanged();
            if (mListener != null) {
                CommonItem item = getList().get(pos);
                mListener.onAspectRatioChanged(item.getType());
            }
        }
    }

    /**
     * The width is fixed at 66dp, and the height is that width divided by the ratio's real value,
     * truncated to int.
     */
    private int[] countItemWH(Context context, int ratio) {
        AspectRatio aspectRatio = AspectRatio.valueOf(ratio);
        int width = DensityUtil.dip2Px(context, 66);
        int height = (int) (width / aspectRatio.getRealValue());
        return new int[]{width, height};
    }

    /**
     * Sizes are fixed dp pairs per ratio. Any ratio outside these eight throws
     * IllegalStateException, so every list item's type must be one of them.
     */
    private int[] countItemWH0(Context context, int ratio) {
        AspectRatio aspectRatio = AspectRatio.valueOf(ratio);
        int[] wh = null;
        switch (aspectRatio) {
            case RATIO_1_1:
                wh = getIntArray(context, 66, 66);
                break;
            case RATIO_4_5:
                wh = getIntArray(context, 59, 74);
                break;
            case RATIO_16_9:
                wh = getIntArray(context, 72, 40.5f);
                break;
            case RATIO_9_16:
                wh = getIntArray(context, 50, 88);
                break;
            case RATIO_3_4:
                wh = getIntArray(context, 50, 67);
                break;
            case RATIO_4_3:
                wh = getIntArray(context, 67, 50);
                break;
            case RATIO_19_5_9:
                wh = getIntArray(context, 67, 31);
                break;
            case RATIO_2_35_1:
                wh = getIntArray(context, 67, 27);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + ratio);
        }
        return wh;
    }

    //所有item / item content的默认高度
    private int countMaxItemHeight(Context context) {
        return DensityUtil.dip2Px(context, 88);
    }

    /**
     * Float dp values allow half-dp sizes such as 40.5.
     */
    private int[] getIntArray(Context context, float width, float height) {
        return new int[]{DensityUtil.dip2Px(context, width),
                DensityUtil.dip2Px(context, height)};
    }

    public interface AspectRatioChangedListener {
        void onAspectRatioChanged(int ratio);
    }
}
