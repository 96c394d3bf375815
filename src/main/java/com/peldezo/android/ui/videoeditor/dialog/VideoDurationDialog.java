/*
 * A dialog view offering a row of duration tabs and a confirm button. setTabCount builds one tab
 * per duration key, titles it from the contents string array by the same index, selects initIndex,
 * then starts listening and sizes the tab row. On selection, the key at the selected index in
 * videoRhythm is passed to onTabSelect, so tab order and list order must match. lockTab toggles
 * whether the tabs can be changed, and confirm calls onDone.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.tablayout.CustomTabLayout;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

public class VideoDurationDialog extends BaseViewDialog implements View.OnClickListener , CustomTabLayout.OnTabSelectedListener {
    CustomTabLayout tlLayout;

    private OnVideoDurationListener onVideoDurationListener;
    /**
     * Duration keys in tab order; null until setTabCount receives a non-empty list, and
     * onTabSelected ignores selections until then.
     */
    private List<String> videoRhythm;

    /**
     * 默认4个tab的显示内容
     */
    private int [] contents = new int[]{R.string.simple_editing_tool_time_ex_shot,R.string.simple_editing_tool_time_shot
            ,R.string.simple_editing_tool_time_medium,R.string.simple_editing_tool_time_long};


    public VideoDurationDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoDurationDialog(Context context) {
        this(context, null);
    }

    public VideoDurationDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void initView() {
        ImageButton btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        tlLayout = findViewById(R.id.tl_layout);

    }

    public void setTabCount(List<String> videoRhythm, int initIndex) {
        // A null or empty list leaves the existing tabs, listener and width unchanged.
        if (videoRhythm == null || videoRhythm.size() == 0)
            return;
        Logger.LOGE("hero"," tab size =  "+videoRhythm.size());
        this.videoRhythm = videoRhythm;

        // initTab clears listeners and selects initIndex before this dialog is added as listener,
        // so the initial selection does not reach onTabSelect; only later user choices do.
        initTab(videoRhythm, initIndex);
        tlLayout.addOnTabSelectedListener(this);
        //设置tab的宽度，如果只有三个tab，不铺满的情况下设置，超过三个均分
        initWidth(videoRhythm);

        // A freshly built tab set always starts unlocked, even if lockTab(true) was called
        // earlier.
        tlLayout.unlockTab();
    }

    /**
     * 添加显示tab
     * @param videoRhythm
     * @param initIndex
     */
    private void initTab(List<String> videoRhythm, int initIndex) {
        int size = videoRhythm.size();
        //清理之前的数据
        tlLayout.removeAllTabs();
        // This also drops the listener added by an earlier setTabCount call, so the dialog is
        // never registered twice.
        tlLayout.clearOnTabSelectedListeners();
        for (int i = 0; i < size; i++) {
            String titleName= getContext().getResources().getString(contents[i]);
            CustomTabLayout.Tab tab = tlLayout.newTab();
            tab.setText(titleName);
            tlLayout.addTab(tab);
            // If initIndex is outside 0..size-1, no tab is selected explicitly here.
            if (initIndex == i) {
                tlLayout.selectTab(tab);
            }

        }
    }

    private void initWidth(List<String> videoRhythm) {
        // Each tab is given 118dp; the row may never be wider than the screen minus 16dp on each
        // side.
        int tabMarginSize = DensityUtil.dip2Px(getContext(), 118);
        int tabMaxWidth = DensityUtil.getScreenWidth(getContext()) - (DensityUtil.dip2Px(getContext(),16) * 2);
        //只有三个tab的情况要固定tab的宽度，防止tab均分布局导致宽度被拉的太宽，占满整个布局
        if (videoRhythm.size() == 3) {
            int width = tabMarginSize * videoRhythm.size();
            tabMaxWidth = Math.min(width, tabMaxWidth);
        } else if (videoRhythm.size() < 3) {
            tabMaxWidth = tabMarginSize * videoRhythm.size();
        }
        // Requires tlLayout to already have layout params from its parent layout.
        ViewGroup.LayoutParams layoutParams = tlLayout.getLayoutParams();
        layoutParams.width = tabMaxWidth;
        tlLayout.setLayoutParams(layoutParams);

    }

    public void lockTab(boolean isLock) {
        if (isLock) {
            tlLayout.lockTab();
        } else {
            tlLayout.unlockTab();
        }
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_video_duration;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm) {
            if (onVideoDurationListener != null) {
                onVideoDurationListener.onDone();
            }
        }
    }

    public void setVideoDurationListener(OnVideoDurationListener listener) {
        onVideoDurationListener = listener;
    }

    @Override
    public void onTabSelected(CustomTabLayout.Tab tab) {
        Logger.LOGE("hero","  选中了tab  "+tab.getText());
        // Reads the index from the layout rather than from the tab argument, and uses it to look
        // up the matching key.
        int selectedTabPosition = tlLayout.getSelectedTabPosition();
        if (videoRhythm == null)
            return;
        String durationType = videoRhythm.get(selectedTabPosition);
        // Empty keys are not forwarded.
        if (onVideoDurationListener != null && !TextUtils.isEmpty(durationType)) {
            onVideoDurationListener.onTabSelect(durationType);
        }
    }

    @Override
    public void onTabUnselected(CustomTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(CustomTabLayout.Tab tab) {

    }

    public interface OnVideoDurationListener {
        void onDone();

        void onTabSelect(String durationType);
    }
}
