/*
 * Split-screen picker with a horizontal list of nine layouts and a node-index field. Tapping a
 * layout validates the typed index, builds a ScreenEffect whose frame style is the item's content
 * string, and hands the index and effect to the listener. There is no global mode here, so a
 * non-negative index is required. onInitialize builds the list and keeps it in screenData so that
 * the tap handler can look up the chosen item.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.meta_data.video.ScreenEffect;
import com.peldezo.android.test.new_video_editor.adapter.VideoFrameAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;
import com.peldezo.android.widget.VidaTextView;

import java.util.ArrayList;
import java.util.List;

public class ScreenEffectDialog extends VidCommonDialog implements View.OnClickListener,
        VideoFrameAdapter.OnSelectListener {

    public ScreenEffectDialog(Context context) {
        super(context);
    }

    public ScreenEffectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private OnScreenChangedListener mListener;
    private EditText mEtNode;
    private VidaTextView mTvTitle;
    /**
     * This is the same list the adapter displays, and onSelectType indexes into it, so it must
     * keep the order given to the adapter.
     */
    private List<VideoEditorItemBean> screenData;

    public void setOnScreenListener(OnScreenChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onInitialize() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        mEtNode = findViewById(R.id.et_node_index);
        mEtNode.setHintTextColor(Color.parseColor("#FF406A"));
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("分屏");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        VideoFrameAdapter adapter = new VideoFrameAdapter();
        screenData = createDataItem();
        // Passes -1 as the selected value, which equals none of the item types 0 to 8, unlike
        // FrameRatioDialog, which passes the current ratio value.
        adapter.setData(screenData, -1);
        adapter.setSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each item's type equals its list position, so the value onSelectType receives works as an
     * index into screenData. The first item is built without a fourth content argument, and items
     * 5 to 8 share one icon.
     */
    private List<VideoEditorItemBean> createDataItem() {
        List<VideoEditorItemBean> data = new ArrayList<>();
        data.add(new VideoEditorItemBean(0, R.drawable.trans_none, "无"));
        data.add(new VideoEditorItemBean(1, R.drawable.effect_split_h2, "X2", "collageX2"));
        data.add(new VideoEditorItemBean(2, R.drawable.effect_split_h3, "X3", "collageX3"));
        data.add(new VideoEditorItemBean(3, R.drawable.effect_split_v2, "Y2", "collageY2"));
        data.add(new VideoEditorItemBean(4, R.drawable.effect_split_v3, "Y3", "collageY3"));
        data.add(new VideoEditorItemBean(5, R.drawable.effect_split_v3, "2x3", "collage2x3"));
        data.add(new VideoEditorItemBean(6, R.drawable.effect_split_v3, "3x2", "collage3x2"));
        data.add(new VideoEditorItemBean(7, R.drawable.effect_split_v3, "2x2", "collage2x2"));
        data.add(new VideoEditorItemBean(8, R.drawable.effect_split_v3, "3x3", "collage3x3"));
        return data;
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
        return R.layout.dialog_special_effect;
    }

    @Override
    public void onSelectString(String text) {

    }

    /**
     * Makes a new ScreenEffect per tap with only the frame style set; choosing index 2 (X3) gives
     * the frame style collageX3.
     */
    private ScreenEffect createEffectByType(String type) {
        ScreenEffect screenEffect = new ScreenEffect();
        screenEffect.setFrameStyle(type);
        return screenEffect;
    }

    @Override
    public void onSelectType(int index) {
        // Validation runs in this order: empty, then non-numeric or too large for int, then
        // negative. Each failure shows a toast and returns before any effect is built.
        String strIndex = mEtNode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(strIndex)) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加分屏的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        int nodeIndex;
        try {
            nodeIndex = Integer.parseInt(strIndex);
        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加分屏的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Unlike the filter and color dialogs, -1 is rejected here, since this dialog has no
        // all-nodes mode.
        if (nodeIndex < 0) {
            Toast toast = Toast.makeText(getContext(), "index不能小于0", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (mListener != null) {
            // With no listener set, the input is still validated but nothing is built or sent.
            ScreenEffect effect = createEffectByType(screenData.get(index).getContent());
            mListener.onScreenChanged(nodeIndex, effect);
        }
    }

    public interface OnScreenChangedListener {
        /**
         * index is the non-negative node position typed by the user.
         */
        void onScreenChanged(int index, ScreenEffect effect);
    }
}
