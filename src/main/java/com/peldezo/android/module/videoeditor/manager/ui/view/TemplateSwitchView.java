/*
 * Shows the template choices as an infinite carousel and reports selection to every
 * IMediaEditControl in mediaEditControlList. The layout manager's page-change callback keeps
 * selectPosition on the current card, and a tap is forwarded as templateClick only when it hits
 * that card. Card size and spacing are recomputed once after the first layout from the view's real
 * width. scrollToPosition, smoothScrollToPosition and stopListScroll let callers move or halt the
 * carousel.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.widget.layoutmanager.CarouselLayoutManager;
import com.peldezo.android.lib.common.widget.layoutmanager.CenterSnapHelper;
import com.peldezo.android.lib.common.widget.layoutmanager.ViewPagerLayoutManager;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.videoeditor.SimpleEditorActivity;
import com.peldezo.android.ui.videoeditor.adapter.VideoTemplateAdapter;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateSwitchView extends BaseControlView implements BaseRecycleViewAdapter.OnItemClickListener,
        ViewPagerLayoutManager.OnPageChangeListener {

    private RecyclerView mRlTemplates;
    private CarouselLayoutManager manager;
    /**
     * Index of the current card, written by onPageSelected and, in a posted runnable, by
     * scrollToPosition.
     */
    private int selectPosition;
    private CenterSnapHelper centerSnapHelper;
    /**
     * Template list, filled on first use by getCommonItem.
     */
    private List<CommonItem> data = new ArrayList<>();

    public TemplateSwitchView(Context context) {
        this(context, null);
    }

    public TemplateSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TemplateSwitchView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr);
        mRlTemplates = findViewById(R.id.rl_templates);
        // Starting gap between cards, 44 dp; it is replaced after layout when the width differs
        // from the 165 dp base.
        int space = DensityUtil.dip2Px(getContext(), 44);
        manager = new CarouselLayoutManager(getContext(), space);
        manager.setInfinite(true);
        // 设置两边卡片的最小缩放比例
        manager.setMinScale(0.6F);
        // 设置最大可显示数
        manager.setMaxVisibleItemCount(5);

        manager.setOnPageChangeListener(this);

        mRlTemplates.setLayoutManager(manager);

        VideoTemplateAdapter templateAdapter = new VideoTemplateAdapter(getContext(), getCommonItem());
        // The view is not measured yet inside the constructor, so both widths logged here are 0.
        Logger.LOGE("hero", "  初始化控件 " + getWidth() + "," + getMeasuredWidth());
        mRlTemplates.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(this);

        centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(mRlTemplates);

        // Posted so it runs after layout, when getWidth returns the real width. Example at density
        // 2: the base is 330 px, and a width of 495 px gives percent 1.5, cards of 264 x 312 px
        // and a spacing of (int)(0.57876 x 264) = 152 px. At exactly the base width nothing
        // changes.
        post(() -> {
            int tempWidth = getWidth();
            Logger.LOGE("hero", "  当前视图控件的宽度 " + tempWidth);

            // 宽度与基准宽度不同时，按比例计算itemWidth、itemHeight和itemSpace
            int baseWidth = DensityUtil.dip2Px(getContext(), 165);
            if (tempWidth != baseWidth) {
                float percent = (tempWidth * 1.0f) / baseWidth;
                int itemWidth = (int) (DensityUtil.dip2Px(getContext(), 88) * percent);
                int itemHeight = (int) (DensityUtil.dip2Px(getContext(), 104) * percent);
                templateAdapter.setItemWH(itemWidth, itemHeight);
                int spaceX = (int) (0.57876 * itemWidth);
                Logger.LOGE("hero", "  计算新的itemSpace = " + spaceX);
                manager.setItemSpace(spaceX);
            }
        });
    }

    public View getCurrentItemView() {
        // firstPosition only feeds the log; the returned view comes from selectPosition.
        int firstPosition = manager.findFirstVisibleItemPosition();
        Logger.LOGE("hero", " 外部寻找view " + selectPosition + "," + firstPosition + "," + manager.getChildCount());
        return manager.findViewByPosition(selectPosition);
    }

    public View getListView() {
        return mRlTemplates;
    }

    /**
     * 定位到指定位置，即被选中的位置
     */
    public void scrollToPosition(int position) {
        Logger.LOGE("template", "  TemplateSwitchView 滚动到指定位置 " + position+",manager="+manager);
        if(manager==null){
            return;
        }
        // Posted so the jump runs after pending layout; selectPosition keeps its old value until
        // this runnable runs.
        mRlTemplates.post(() -> {
            manager.scrollToPosition(position);
            selectPosition = position;
        });
    }

    public void smoothScrollToPosition(int position) {
        if(manager==null){
            return;
        }
        // Not posted, and it does not change selectPosition itself.
        manager.smoothScrollToPosition(mRlTemplates, new RecyclerView.State(), position);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only a tap on the current card is forwarded; taps on side cards are logged and dropped.
        if (position == selectPosition) {
            // 回调通知外面当前的view既是选中view
            for (IMediaEditControl iMediaEditControl : mediaEditControlList) {
                iMediaEditControl.templateClick(view, position);
            }
        } else {
            Logger.LOGE("hero", "  当前的position不是选中的position=" + position + "，selectPosition="
                    + selectPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPosition = position;
        for (IMediaEditControl iMediaEditControl : mediaEditControlList) {
            iMediaEditControl.templateSelected(position);
        }
    }

    /**
     * Stops flings and nested scrolling. When scrollItem is true, it also jumps back to
     * selectPosition so the carousel rests on the selected card.
     */
    public void stopListScroll(boolean scrollItem) {
        if (mRlTemplates != null) {
            mRlTemplates.stopNestedScroll();
            mRlTemplates.stopScroll();
            if (scrollItem) {
                mRlTemplates.scrollToPosition(selectPosition);
            }
        }
    }

    @Override
    int[] onWeightRatio() {
        return new int[]{2, 2};
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_template_switch;
    }

    @Override
    public void onClickView(int position) {
        // Tapping the control body only shows a short toast.
        Toast.makeText(getContext(), "模板选择", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the 11 fixed items once, ids 0 to 10 paired with the first 11 entries of
     * SimpleEditorActivity.templateImgArray, which must hold at least that many. Later calls
     * return the same list; an empty or null list is rebuilt.
     */
    public List<CommonItem> getCommonItem() {
        if (data != null && data.size() > 0) {
            return data;
        }
        data = new ArrayList<>();
        data.add(new CommonItem(0, SimpleEditorActivity.templateImgArray[0], "auto"));
        data.add(new CommonItem(1, SimpleEditorActivity.templateImgArray[1], "sc"));
        data.add(new CommonItem(2, SimpleEditorActivity.templateImgArray[2], "tt"));
        data.add(new CommonItem(3, SimpleEditorActivity.templateImgArray[3], "sp"));
        data.add(new CommonItem(4, SimpleEditorActivity.templateImgArray[4], "st"));
        data.add(new CommonItem(5, SimpleEditorActivity.templateImgArray[5], "se"));
        data.add(new CommonItem(6, SimpleEditorActivity.templateImgArray[6], "mc"));
        data.add(new CommonItem(7, SimpleEditorActivity.templateImgArray[7], "tc"));
        data.add(new CommonItem(8, SimpleEditorActivity.templateImgArray[8], "cc"));
        data.add(new CommonItem(9, SimpleEditorActivity.templateImgArray[9], "om"));
        data.add(new CommonItem(10, SimpleEditorActivity.templateImgArray[10], "ce"));
        return data;
    }
}
