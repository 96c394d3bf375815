/*
 * Filter picker with a horizontal FilterSelectAdapter list, a global/single toggle and a
 * node-index field. setData fills the adapter, so onInitialize must have run first. When the
 * adapter reports a filter path through onFilterClick, the dialog resolves a node index and
 * forwards the index and path to its own listener. The index rules match AdjustColorDialog: -1 in
 * global mode, otherwise the typed integer.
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
import com.peldezo.android.test.adapter.FilterSelectAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoFilterBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;
import com.peldezo.android.widget.VidaTextView;

import java.util.List;

public class SetFilterDialog extends VidCommonDialog implements View.OnClickListener,
        FilterSelectAdapter.OnItemClickListener {

    public SetFilterDialog(Context context) {
        super(context);
    }

    public SetFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Created in onInitialize, which must come before setData.
     */
    private FilterSelectAdapter adapter;
    private VidaTextView tvGlobal;
    private EditText etNode;
    /**
     * The dialog's own listener type, separate from the FilterSelectAdapter.OnItemClickListener
     * that this class implements to receive taps.
     */
    private OnItemClickListener mListener;

    public void setData(List<VideoFilterBean> data) {
        adapter.setData(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onInitialize() {
        View view = findViewById(R.id.iv_finish);
        view.setOnClickListener(this);
        tvGlobal = findViewById(R.id.tv_global);
        tvGlobal.setOnClickListener(this);
        etNode = findViewById(R.id.et_node_index);
        etNode.setHintTextColor(Color.parseColor("#FF406A"));
        RecyclerView recyclerView = findViewById(R.id.rv_recycler_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new FilterSelectAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_finish) {
            dismiss();
        } else if (id == R.id.tv_global) {
            // The selected flag is the mode: selected means global (label 全局) and unselected means
            // single (label 单个), and onFilterClick reads it.
            if (tvGlobal.isSelected()) {
                tvGlobal.setSelected(false);
                tvGlobal.setText("单个");
            } else {
                tvGlobal.setSelected(true);
                tvGlobal.setText("全局");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_filter;
    }

    @Override
    public void onFilterClick(String path) {
        // -1 is sent in global mode; in single mode, typing 2 sends index 2.
        int index = -1;
        if (!tvGlobal.isSelected()) {
            String strIndex = etNode.getEditableText().toString().trim();
            // Empty text, non-numeric text or a number too large for int shows a toast and
            // returns, so the filter choice is dropped and the listener is not called.
            if (TextUtils.isEmpty(strIndex)) {
                Toast toast = Toast.makeText(getContext(), "选择的单个index，请输入具体的某个index", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            try {
                index = Integer.parseInt(strIndex);
            } catch (NumberFormatException e) {
                Toast toast = Toast.makeText(getContext(), "选择的单个index，请输入具体的某个index", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        }
        // The path comes straight from the adapter and is passed on unchanged.
        if (mListener != null) {
            mListener.onFilterClick(index, path);
        }
    }

    public interface OnItemClickListener {
        /**
         * index is -1 in global mode, otherwise the integer typed into the node field.
         */
        void onFilterClick(int index, String path);
    }
}
