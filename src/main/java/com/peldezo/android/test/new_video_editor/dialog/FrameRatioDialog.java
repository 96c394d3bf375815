/*
 * Dialog that offers six fixed aspect ratios in a horizontal list and reports the picked one as an
 * AspectRatio. Each list item carries its ratio's integer value as its type. The adapter calls
 * onSelectType with that value, and AspectRatio.valueOf turns it back into the enum for the
 * listener. The list only gets an adapter in setAspectRatio, which also marks the current ratio
 * and uses mRvList, so it must run after onInitialize.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.test.new_video_editor.adapter.VideoFrameAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;
import com.peldezo.android.widget.VidaTextView;

import java.util.ArrayList;
import java.util.List;

public class FrameRatioDialog extends VidCommonDialog implements VideoFrameAdapter.OnSelectListener,
        View.OnClickListener {

    public FrameRatioDialog(Context context) {
        super(context);
    }

    public FrameRatioDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private RecyclerView mRvList;
    private ImageView mIvFinish;
    private VidaTextView mTvTitle;
    private OnFrameRatioChangeListener mListener;
    /**
     * Integer value of the ratio to mark as selected; it stays 0 until setAspectRatio supplies
     * one.
     */
    private int currentSelect = 0;

    public void setFrameRatioListener(OnFrameRatioChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds the adapter on every call, so calling again with a new ratio replaces the list and
     * its marked item.
     */
    public void setAspectRatio(AspectRatio ad) {
        currentSelect = ad.getValue();
        initAdapter();
    }

    @Override
    protected void onInitialize() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvFinish = findViewById(R.id.iv_finish);
        mRvList = findViewById(R.id.rv_recycler_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mIvFinish.setOnClickListener(this);
    }

    /**
     * A fresh adapter and a fresh item list are made each time, so no selection state carries over
     * from earlier calls.
     */
    private void initAdapter() {
        VideoFrameAdapter frameAdapter = new VideoFrameAdapter();
        frameAdapter.setSelectListener(this);
        frameAdapter.setData(createItemData(), currentSelect);
        mRvList.setAdapter(frameAdapter);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_finish) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_frame_ratio;
    }

    /**
     * This order is the display order. The first argument must be an AspectRatio value, because
     * onSelectType decodes it with AspectRatio.valueOf.
     */
    private List<VideoEditorItemBean> createItemData() {
        List<VideoEditorItemBean> data = new ArrayList<>();
        data.add(new VideoEditorItemBean(AspectRatio.RATIO_9_16.getValue(),
                R.drawable.ratio_916, "9:16"));
        data.add(new VideoEditorItemBean(AspectRatio.RATIO_16_9.getValue(),
                R.drawable.ratio_169, "16:9"));
        data.add(new VideoEditorItemBean(AspectRatio.RATIO_1_1.getValue(),
                R.drawable.ratio_11, "1:1"));
        data.add(new VideoEditorItemBean(AspectRatio.RATIO_3_4.getValue(),
                R.drawable.ratio_34, "3:4"));
        data.add(new VideoEditorItemBean(AspectRatio.RATIO_19_5_9.getValue(),
                R.drawable.ratio_1959, "19.5:9"));
        data.add(new VideoEditorItemBean(AspectRatio.RATIO_2_35_1.getValue(),
                R.drawable.ratio_2351, "2.35:1"));
        return data;
    }

    @Override
    public void onSelectString(String text) {

    }

    @Override
    public void onSelectType(int type) {
        if (mListener != null) {
            // Converts the item's stored ratio value back to the enum; with no listener set, the
            // selection is ignored.
            AspectRatio ad = AspectRatio.valueOf(type);
            mListener.onChanged(ad);
        }
    }

    public interface OnFrameRatioChangeListener {
        void onChanged(AspectRatio aspectRatio);
    }

}
