/*
 * Offers aspect-ratio choices with single selection by position. Clicks on another row move the
 * selection, rebind every row and report that row's item type to the listener. Click handling is
 * registered only by setList(list, pos). Until then no clicks are handled, and the selection
 * defaults to position 0.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.view.View;

import com.peldezo.android.R;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;

import java.util.List;

public class AspectRatioAdapter extends BaseRecycleViewAdapter<CommonItem> implements BaseRecycleViewAdapter.OnItemClickListener {

    private int selectPos;
    private AspectRatioChangedListener mListener;

    public AspectRatioAdapter(Context context) {
        super(context);
    }

    public AspectRatioAdapter(Context context, List<CommonItem> lists) {
        super(context, lists);
    }

    /**
     * The selection is stored before the list is set, so the first bind already marks the right
     * row.
     */
    public void setList(List<CommonItem> lists, int selectPos) {
        this.selectPos = selectPos;
        super.setList(lists);
        setOnItemClickListener(this);
    }

    public void setAspectRatioListener(AspectRatioChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_aspect_ratio;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, CommonItem item) {
        holder.setImageResource(R.id.iv_icon, item.getIconRes());
        holder.setText(R.id.tv_content, item.getText());
        int pos = holder.getDataPosition();
        // Selection is shown through the root view's selected state.
        holder.getConvertView().setSelected(pos == selectPos);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // A click on the already selected row does nothing and fires no callback.
        if (selectPos != pos) {
            selectPos = pos;
            notifyDataSetChanged();
            // The listener receives the item's type, not its position, and is optional.
            if (mListener != null) {
                CommonItem item = getList().get(pos);
                mListener.onAspectRatioChanged(item.getType());
            }
        }
    }

    public interface AspectRatioChangedListener {
        void onAspectRatioChanged(int ratio);
    }
}
