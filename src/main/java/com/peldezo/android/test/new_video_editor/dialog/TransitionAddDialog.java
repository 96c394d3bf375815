/*
 * A dialog that shows transition choices in a horizontal list and reports a chosen one with a
 * frame position typed by the user. onInitialize finds the close button, the position field and
 * the RecyclerView, then fills a VideoFrameAdapter from createDataItem and registers this dialog
 * as its select listener. When an item is tapped, the adapter calls onSelectString. That method
 * turns the field text into a non-negative int and passes it, with the string it received, to the
 * listener set through setOnTransitionListener. Empty, non-numeric or negative input shows a short
 * toast, and no callback is made.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.test.new_video_editor.adapter.VideoFrameAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class TransitionAddDialog extends VidCommonDialog implements View.OnClickListener, VideoFrameAdapter.OnSelectListener {


    public TransitionAddDialog(Context context) {
        super(context);
    }

    public TransitionAddDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private RecyclerView mRvList;
    private EditText mEtNode;

    /**
     * The listener may be left unset, and then onSelectString still checks the input but reports
     * nothing.
     */
    public void setOnTransitionListener(OnTransitionChangedListener listener) {
        this.mListener = listener;
    }

    private OnTransitionChangedListener mListener;

    @Override
    protected void onInitialize() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        mEtNode = findViewById(R.id.et_node_index);
        mRvList = findViewById(R.id.rv_list);
        // The list scrolls horizontally and is not reversed, so the first item built by
        // createDataItem appears at the start.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        VideoFrameAdapter adapter = new VideoFrameAdapter();
        // The item list is built again each time the dialog initializes, so the adapter never
        // shares a list with another instance.
        adapter.setData(createDataItem(), -1);
        adapter.setSelectListener(this);
        mRvList.setAdapter(adapter);
    }

    /**
     * Builds 18 items with ids 0 to 17 in order, starting with a "none" entry. Several entries
     * reuse the same drawable, so the icon alone does not tell items apart.
     */
    private List<VideoEditorItemBean> createDataItem() {
        List<VideoEditorItemBean> dataItems = new ArrayList<>();

        dataItems.add(new VideoEditorItemBean(0, R.drawable.ic_ve_delete, "none", "none"));

        dataItems.add(new VideoEditorItemBean(1, R.drawable.trans_dissolve, "shortBlackFade",
                "shortBlackFade"));

        dataItems.add(new VideoEditorItemBean(2, R.drawable.trans_black_fade, "longBlackFade",
                "longBlackFade"));

        dataItems.add(new VideoEditorItemBean(3, R.drawable.trans_white_fade, "whiteFade",
                "whiteFade"));

        dataItems.add(new VideoEditorItemBean(4, R.drawable.trans_zoom_in, "zoomIn",
                "zoomIn"));

        dataItems.add(new VideoEditorItemBean(5, R.drawable.trans_zoom_left, "zoomOut",
                "zoomOut"));

        dataItems.add(new VideoEditorItemBean(6, R.drawable.trans_zoom_out, "zoomRightToLeft",
                "zoomRightToLeft"));

        dataItems.add(new VideoEditorItemBean(7, R.drawable.trans_zoom_right_left, "zoomLeftToRight",
                "zoomLeftToRight"));

        dataItems.add(new VideoEditorItemBean(8, R.drawable.trans_zoom_up_down, "zoomUpToDown",
                "zoomUpToDown"));

        dataItems.add(new VideoEditorItemBean(9, R.drawable.trans_zoom_up_down, "zoomDownToUp",
                "zoomDownToUp"));

        dataItems.add(new VideoEditorItemBean(10, R.drawable.trans_zoom_up_right_down_left, "zoomUpRightToDownLeft",
                "zoomUpRightToDownLeft"));

        dataItems.add(new VideoEditorItemBean(11, R.drawable.trans_push_down, "Dissolve",
                "dissolve"));

        dataItems.add(new VideoEditorItemBean(12, R.drawable.trans_push_left_right, "pushDown",
                "pushUp"));

        dataItems.add(new VideoEditorItemBean(13, R.drawable.trans_push_right_left, "pushUp",
                "pushDown"));

        dataItems.add(new VideoEditorItemBean(14, R.drawable.trans_comb_left_right, "pushRightToLeft",
                "pushRightToLeft"));

        dataItems.add(new VideoEditorItemBean(15, R.drawable.trans_comb_right_left, "pushLeftToRight",
                "pushLeftToRight"));

        dataItems.add(new VideoEditorItemBean(16, R.drawable.trans_comb_right_left, "combRightToLeft",
                "combRightToLeft"));

        dataItems.add(new VideoEditorItemBean(17, R.drawable.trans_comb_right_left, "combLeftToRight",
                "combLeftToRight"));
        return dataItems;
    }


    @Override
    public void onClick(View v) {
        // The click goes to the GrowingIO agent before the view id is checked.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_finish) {
            dismiss();
        }
    }

    @Override
    public void onSelectType(int position) {


    }

    @Override
    public void onSelectString(String value) {
        // Trimming lets input such as " 3 " parse as 3 instead of failing.
        String etStr = mEtNode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(etStr)) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加转场的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        int index;
        // Text like "abc", or a number outside int range such as "99999999999", throws here and
        // gets the same toast as empty input.
        try {
            index = Integer.parseInt(etStr);
        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加转场的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Zero is accepted, while "-1" parses but stops here. No upper bound is checked in this
        // dialog.
        if (index < 0) {
            Toast toast = Toast.makeText(getContext(), "index不能小于0", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // The dialog is not dismissed after reporting, so the user can pick several transitions
        // for the same or different positions in a row.
        if (mListener != null) {
            mListener.onTransitionChanged(index, value);
        }
    }

    public interface OnTransitionChangedListener {
        void onTransitionChanged(int index, String value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_transtion_add;
    }
}
