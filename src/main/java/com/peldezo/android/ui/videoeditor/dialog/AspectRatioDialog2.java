/*
 * Shows a horizontal, centred list of eight fixed aspect-ratio choices and reports the user's pick
 * and confirmation to one listener. The layout and list are built by initView, which the base
 * class constructor calls, so the adapter exists by the time any public method runs. A tap in the
 * adapter reaches onAspectRatioChanged here, which scrolls the chosen item toward the centre and
 * then forwards the ratio value. The confirm button only forwards onDone. Adapter callbacks are
 * wired only when setAspectRatioListener is called.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.ui.videoeditor.adapter.AspectRatioAdapter2;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;

import java.util.ArrayList;
import java.util.List;

public class AspectRatioDialog2 extends BaseViewDialog implements View.OnClickListener, AspectRatioAdapter2.AspectRatioChangedListener {

    private OnAspectRatioListener mListener;

    private RecyclerView mRvAspectRatio;
    private AspectRatioAdapter2 adapter;
    private CenterLayoutManager centerLayoutManager;

    public AspectRatioDialog2(Context context) {
        this(context, null);
    }

    public AspectRatioDialog2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioDialog2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initAdapter() {
        adapter = new AspectRatioAdapter2(getContext());
        adapter.setList(createItems());
        mRvAspectRatio.setAdapter(adapter);
    }

    /**
     * Marks the item whose value equals the ratio's value as selected. The scroll is posted so
     * that it runs after the list has laid out; that lets it work when this is called right after
     * the dialog is shown.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        int value = aspectRatio.getValue();
        adapter.updateSelectPos(value);
        mRvAspectRatio.post(() -> {
            centerLayoutManager.scrollToPosition(adapter.getSelectPosition());
        });
    }

    /**
     * Each item's id is the ratio's int value, and setAspectRatio and the adapter callback use
     * that id to match the selection. The last four entries pass -1 in place of an icon resource.
     */
    private List<CommonItem> createItems() {
        List<CommonItem> list = new ArrayList<>();
        list.add(new CommonItem(AspectRatio.RATIO_1_1.getValue(), R.mipmap.ic_ratio_ins , AspectRatio.RATIO_1_1.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_4_5.getValue(), R.mipmap.ic_ratio_ins , AspectRatio.RATIO_4_5.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_16_9.getValue(), R.mipmap.ic_ratio_youtube, AspectRatio.RATIO_16_9.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_9_16.getValue(), R.mipmap.ic_ratio_tiktok , AspectRatio.RATIO_9_16.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_3_4.getValue(), -1 , AspectRatio.RATIO_3_4.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_4_3.getValue(), -1 , AspectRatio.RATIO_4_3.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_19_5_9.getValue(), -1 , AspectRatio.RATIO_19_5_9.getName()));
        list.add(new CommonItem(AspectRatio.RATIO_2_35_1.getValue(), -1 , AspectRatio.RATIO_2_35_1.getName()));
        return list;
    }


    @Override
    protected void initView() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        mRvAspectRatio = findViewById(R.id.rv_aspect_ratio);
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvAspectRatio.setLayoutManager(centerLayoutManager);
        initAdapter();
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_aspect_ratio2;
    }

    /**
     * The dialog registers itself with the adapter, not the caller's listener, so every change
     * passes through onAspectRatioChanged for scrolling first. A null listener still wires the
     * adapter; the changes are then only scrolled, not forwarded.
     */
    public void setAspectRatioListener(OnAspectRatioListener listener) {
        mListener = listener;
        if (adapter != null){
            adapter.setAspectRatioListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm) {
            if (mListener != null) {
                mListener.onDone();
            }
        }
    }

    /**
     * The scroll target comes from the adapter's selected position rather than from the ratio
     * argument. A fresh RecyclerView.State is passed because the layout manager's smooth-scroll
     * call requires one.
     */
    @Override
    public void onAspectRatioChanged(int ratio) {
        int selectPos = adapter.getSelectPosition();
        centerLayoutManager.smoothScrollToPosition(mRvAspectRatio, new RecyclerView.State(), selectPos);
        if (mListener != null) {
            mListener.onAspectRatioChanged(ratio);
        }
    }

    public interface OnAspectRatioListener {
        void onAspectRatioChanged(int ratio);

        void onDone();
    }
}
