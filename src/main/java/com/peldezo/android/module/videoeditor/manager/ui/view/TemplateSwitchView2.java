/*
 * Shows templates in a horizontal list backed by VideoSelectTemplateAdapter, which calls back
 * through onTemplateChanged when the user picks one. A pick scrolls the list toward that item and
 * is forwarded to every IMediaEditControl as templateClick with a null view. setTargetPosition
 * selects an item from outside and, after layout, scrolls it to roughly the middle of the list.
 * addTemplateItem appends templates that are not already listed.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.adapter.VideoSelectTemplateAdapter;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;
import com.peldezo.android.ui.videoeditor.bean.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateSwitchView2 extends BaseControlView implements VideoSelectTemplateAdapter.OnTemplateChangedListener {

    private RecyclerView mRlTemplates;
    private CenterLayoutManager centerLayoutManager;
    private List<CommonItem> data = new ArrayList<>();
    private VideoSelectTemplateAdapter adapter;

    public TemplateSwitchView2(Context context) {
        this(context, null);
    }

    public TemplateSwitchView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateSwitchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TemplateSwitchView2(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr);
        mRlTemplates = findViewById(R.id.rv_templates);
        centerLayoutManager = new CenterLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        mRlTemplates.setLayoutManager(centerLayoutManager);

        adapter = new VideoSelectTemplateAdapter(getContext());
        mRlTemplates.setAdapter(adapter);
        adapter.setOnTemplateListener(this);

    }

    /**
     * Last selected index, set by setTargetPosition or by the adapter callback.
     */
    int targetPosition;

    public void setTargetPosition(int targetPosition) {
        // Negative positions are ignored and leave the previous selection in place.
        if (targetPosition < 0) {
            return;
        }
        this.targetPosition = targetPosition;
        adapter.setSelectPosition(targetPosition);

        // Posted so the list has its bounds and item views. The offset centres an item as wide as
        // item 0, shifted left by 6 dp. For example, left 0, right 1080, width 200 and 6 dp = 18
        // px give 540 - 0 - 100 - 18 = 422 px. If item 0 is not attached, the offset stays 0.
        mRlTemplates.post(() -> {
            int startX = mRlTemplates.getLeft();
            int endX = mRlTemplates.getRight();
            int offsetX = 0;
            View firstView = centerLayoutManager.findViewByPosition(0);
            if (firstView != null) {
                int width = firstView.getWidth();
                offsetX = ((startX + endX) / 2) - startX - (width / 2) - DensityUtil.dip2Px(
                                                               getContext(), 6);
            }
            Logger.LOGE("hero", " recycler View的位置 left=" + mRlTemplates.getLeft()
                           + ",right=" + mRlTemplates.getRight() + ",offset=" + offsetX);
            // Reads the field rather than the parameter, so a later call made before this runs
            // decides the target.
            centerLayoutManager.scrollToPositionWithOffset(TemplateSwitchView2.this.targetPosition,
                                                           offsetX);

        });
    }

    public void addTemplateItem(TemplateItem templateItem) {
        // contains uses TemplateItem equality; null items and items already in the list are
        // skipped.
        if (templateItem != null && !this.adapter.getList().contains(templateItem)) {
            this.adapter.addItem(templateItem);
        }

    }

    @Override
    int[] onWeightRatio() {
        return new int[]{4, 1};
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_template_switch2;
    }

    @Override
    public void onClickView(int position) {

    }

    @Override
    public void onTemplateChanged(int position) {
        this.targetPosition = position;
        centerLayoutManager.smoothScrollToPosition(mRlTemplates, new RecyclerView.State(), position);

        for (IMediaEditControl iMediaEditControl : mediaEditControlList) {
            iMediaEditControl.templateClick(null, position);
        }

    }
}
