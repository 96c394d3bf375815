/*
 * Shows a horizontal list of every AspectRatio value for the video editor and reports picks
 * through OnAspectRatioListener. setAspectRatio must be called to fill the list and mark the
 * current ratio. Each tap updates curAspectRatio, calls onAspectRatioChanged and sends a click
 * tracking event. The apply button sends onApply for the current clip with the last chosen ratio.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.ui.videoeditor.adapter.AspectRatioAdapter3;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.bean.AspectRatioItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AspectRatioDialog2 extends BaseViewEditDialog {

    private RecyclerView rvRatios;

    private AspectRatioAdapter3 adapter;
    private CenterLayoutManager centerLayoutManager;
    private OnAspectRatioListener onAspectRatioListener;
    /**
     * Last ratio set or tapped; while it is null, the apply button does nothing.
     */
    private AspectRatioItem curAspectRatio;

    public AspectRatioDialog2(Context context) {
        this(context, null);
    }

    public AspectRatioDialog2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioDialog2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        initList();
        initBottomButton();
    }

    private void initBottomButton() {
        RxViewClick.click(findViewById(R.id.btn_apply), view -> {
            VdsAgent.lambdaOnClick(view);
            if (onAspectRatioListener != null && curAspectRatio != null) {
                // isAll is always false here, so apply only targets the current clip.
                onAspectRatioListener.onApply(false, AspectRatio.valueOf(curAspectRatio.getValue()));
            }
        });
    }

    private void initList() {
        rvRatios = (RecyclerView) findViewById(R.id.rv_ratios);
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvRatios.setLayoutManager(centerLayoutManager);

        adapter = new AspectRatioAdapter3(getContext());
        rvRatios.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) -> {
            setSelectedPosition(position);
            // The row is highlighted before the null check; a null item leaves curAspectRatio
            // null, so apply does nothing.
            curAspectRatio = adapter.getItem(position);
            if (onAspectRatioListener != null && curAspectRatio != null) {
                onAspectRatioListener.onAspectRatioChanged(AspectRatio.valueOf(curAspectRatio.getValue()));
                trackClickReport();
            }
        });
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        List<AspectRatioItem> aspectRatioItems = new ArrayList<>();
        // Adds one row per AspectRatio constant, in declaration order.
        for (AspectRatio ratio : AspectRatio.values()) {
            AspectRatioItem item = new AspectRatioItem(ratio.getValue(), ratio.getImg(), ratio.getName(),
                    ratio.getValue());
            // The two screen-fit ratios show only their image, with the label blanked.
            if (ratio == AspectRatio.RATIO_SCREEN_H || ratio == AspectRatio.RATIO_SCREEN_V) {
                // 特殊的将文案设置为空；
                item.setName("");
            }
            aspectRatioItems.add(item);
        }
        adapter.setList(aspectRatioItems);
        if (adapter.getItemCount() <= 0) {
            return;
        }
        // A fresh item built from the given ratio is used to find the matching row to highlight.
        curAspectRatio = new AspectRatioItem(aspectRatio.getValue(), aspectRatio.getImg(), aspectRatio.getName(), aspectRatio.getValue());
        int curIndex = adapter.getItemIndex(curAspectRatio);
        Logger.LOGE(TAG, "==========setAspectRatio============itemIndex=" + curIndex);
        setSelectedPosition(curIndex);
    }

    public void setSelectedPosition(int position) {
        // The highlight is posted to run after the list update, while scrolling starts right away.
        post(() -> adapter.setSelectedPosition(position));
        centerLayoutManager.smoothScrollToPosition(rvRatios, new RecyclerView.State(), position);
    }

    public void setOnAspectRatioListener(OnAspectRatioListener onAspectRatioListener) {
        this.onAspectRatioListener = onAspectRatioListener;
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_aspect_ratio2;
    }

    private void trackClickReport(){
        // Maps the ratio's display string to a tracking type code, e.g. "16 : 9" sends type 2; a
        // string not listed sends an empty type.
        String curAspectRatioName = AspectRatio.valueOf(curAspectRatio.getValue()).getString();
        String type ="";
        switch(curAspectRatioName){
            case "1 : 1":
                type = "0";
                break;
            case "4 : 5":
                type = "1";
                break;
            case "16 : 9":
                type = "2";
                break;
            case "9 : 16":
                type = "3";
                break;
            case "3 : 4":
                type = "5";
                break;
            case "4 : 3":
                type = "6";
                break;
            case "19.5 : 9":
                type = "7";
                break;
            case "2.35 : 1":
                type = "8";
            break;
            case "screen_v":
                type = "9";
            break;
            case "screen_h":
                type = "10";
            break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        Tracker.getInstance().trackReportClick("peldezo.video-edit.ratio.select.click",params);
    }

    public interface OnAspectRatioListener {

        /**
         * 比例变化时的回调方法
         *
         * @param ratio 点击后选中的比例
         */
        void onAspectRatioChanged(AspectRatio ratio);

        /**
         * 当点击应用时的回调方法
         *
         * @param isAll true 应用到全部片段； false 应用到当前片段
         * @param ratio 新设置的比例
         */
        void onApply(boolean isAll, AspectRatio ratio);
    }

}
