/*
 * A dialog view that shows templates in a horizontal list and keeps the chosen one near the
 * middle. setSelectPosition stores the target index, sets up the adapter and, once the list has
 * laid out, jumps so the target sits centred. onTemplateChanged, the adapter's callback, updates
 * the same index, smooth-scrolls to it and passes it to OnTemplateSelectListener. The confirm
 * button hands the list view to onDone. initView must have bound rvTemplates and
 * centerLayoutManager before setSelectPosition or onTemplateChanged runs.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.adapter.VideoSelectTemplateAdapter;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;
import com.peldezo.android.widget.recyclerview.SpaceItemDecoration;

import java.util.List;

/**
 * 功能：选择模板的弹窗
 */
public class TemplateSelectDialog extends BaseViewDialog implements View.OnClickListener, VideoSelectTemplateAdapter.OnTemplateChangedListener {

    private OnTemplateSelectListener mListener;
    RecyclerView rvTemplates;
    CenterLayoutManager centerLayoutManager;

    /**
     * Index the list should bring to the centre; written by both setSelectPosition and
     * onTemplateChanged and read later by the posted scroll, so the newest value wins.
     */
    int targetPosition;
    public TemplateSelectDialog(Context context) {
        this(context, null);
    }

    public TemplateSelectDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateSelectDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        ImageButton btnNext = findViewById(R.id.btn_confirm);
        btnNext.setOnClickListener(this);
        rvTemplates = findViewById(R.id.rv_dialog_templates);
        //设置横向居中的lm
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvTemplates.setLayoutManager(centerLayoutManager);
        //设置间隔的空隙
        rvTemplates.addItemDecoration(new SpaceItemDecoration(getContext(), 6));

    }

    /**
     * 设置下标，默认选中哪个模板
     *
     */
    public void setSelectPosition(List<CommonItem> dataList,int position) {
        targetPosition = position;
        initAdapter(dataList);
        // Posting delays the measuring until the list has had a chance to lay out, so getLeft,
        // getRight and the first child's width hold real values; if item 0 is still not attached,
        // offset stays 0 and the target is aligned to the left edge.
        rvTemplates.post(() -> {
            //获取左边以及右边两个位置的偏移量
            int left = rvTemplates.getLeft();
            int right = rvTemplates.getRight();
            //找到第一个进行测量
            View itemView = centerLayoutManager.findViewByPosition(0);
            int offset = 0;
            if (itemView != null) {
                // Offset is half the list width minus half an item width minus the 6dp item
                // spacing, which centres the target item: with left=0, right=1080, an item 200px
                // wide and 6dp=18px, offset = 540 - 0 - 100 - 18 = 422.
                offset = ((left + right) / 2) - left - (itemView.getWidth() / 2)-DensityUtil.dip2Px(getContext(), 6);
            }
            Logger.LOGE("hero", " recycler View的位置 left=" + left + ",right=" + right + ",offset=" + offset+",itemView="+(itemView != null ? itemView.getWidth() : 0));
            //移动到目标位置
            centerLayoutManager.scrollToPositionWithOffset(targetPosition, offset);
        });




    }

    /**
     * Returns null when the item at that position is not currently laid out, because
     * findViewByPosition only finds attached children.
     */
    public View getItemView(int position) {
        Logger.LOGE("hero", "  开始获取子view哟 " + position+","+centerLayoutManager.findFirstVisibleItemPosition()+","+centerLayoutManager.getChildCount());
        return centerLayoutManager.findViewByPosition(position);
    }

    public View getListView() {
        return rvTemplates;
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_template_select;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm) {
            if (mListener != null) {
                // Passes the RecyclerView itself, not the tapped button, so the listener can work
                // with the list.
                mListener.onDone(rvTemplates);
            }
        }
    }

    public void setTemplateSelectListener(OnTemplateSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onTemplateChanged(int position) {
        this.targetPosition = position;
        // Animated scroll, unlike the jump in setSelectPosition, so a tap glides the new template
        // toward the middle before the listener is told.
        centerLayoutManager.smoothScrollToPosition(rvTemplates, new RecyclerView.State(), position);
        if (mListener != null) {
            mListener.onTemplateSelect(position);
        }


    }

    private void initAdapter(List<CommonItem> dataList) {
    }

    public interface OnTemplateSelectListener {
        void onDone(View view);

        void onTemplateSelect(int position);
    }
}
