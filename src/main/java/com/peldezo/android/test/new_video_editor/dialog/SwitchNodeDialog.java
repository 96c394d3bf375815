/*
 * Asks for two node indexes to swap and, once both are valid, passes them to OnSwitchNodeListener
 * and closes. The host supplies the node count through setMaxText, which both displays it and sets
 * the upper bound for the range check in onClick. Validation rejects empty or non-numeric input,
 * equal indexes, and any index outside 0 to maxNum - 1.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;

public class SwitchNodeDialog extends VidCommonDialog implements View.OnClickListener {

    private TextView mTvMax;
    private EditText mEtFont;
    private EditText mEtBack;
    private OnSwitchNodeListener mListener;
    /**
     * Exclusive upper bound for both indexes. It stays 0 until setMaxText is called, and until
     * then every swap fails the range check.
     */
    private int maxNum;

    public SwitchNodeDialog(Context context) {
        super(context);
    }

    public SwitchNodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnSwitchNodeListener listener) {
        mListener = listener;
    }

    /**
     * Writes to mTvMax, which is only assigned in onInitialize, so this must be called after the
     * dialog's views are set up.
     */
    public void setMaxText(int max) {
        mTvMax.setText("节点数:" + max);
        maxNum = max;
    }

    @Override
    protected void onInitialize() {
        ImageView ivFinish = findViewById(R.id.iv_finish);
        mTvMax = findViewById(R.id.tv_max);
        mEtFont = findViewById(R.id.et_font);
        mEtBack = findViewById(R.id.et_back);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        mEtFont.setHintTextColor(Color.parseColor("#6c4ceb"));
        mEtBack.setHintTextColor(Color.parseColor("#6c4ceb"));

        ivFinish.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the click to VdsAgent before the dialog's own handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_finish:
                dismiss();
                break;
            case R.id.btn_confirm:
                String strFont = mEtFont.getEditableText().toString().trim();
                String strBack = mEtBack.getEditableText().toString().trim();
                // Both fields must be filled; one empty field is enough to stop.
                if (TextUtils.isEmpty(strFont) || TextUtils.isEmpty(strBack)) {
                    Toast toast = Toast.makeText(getContext(), "请先输入要交换的节点的序号", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                int font, back;
                // One catch covers both parses, so either bad field gives the same toast.
                try {
                    font = Integer.parseInt(strFont);
                    back = Integer.parseInt(strBack);
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(getContext(), "请先输入要交换的节点的序号", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Checked before the range, so swapping a node with itself is refused even when
                // the index is in range.
                if (font == back) {
                    Toast toast = Toast.makeText(getContext(), "第一个节点和第二个节点不能是同一个节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Example: with maxNum 4, indexes 0 to 3 pass and 4 is refused.
                if (font < 0 || back < 0 || font >= maxNum || back >= maxNum) {
                    Toast toast = Toast.makeText(getContext(), "交换的节点必须小于等于最大节点数", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                if (mListener != null) {
                    mListener.onSwitch(font, back);
                }
                // Closes after a valid swap whether or not a listener is set. Failed checks return
                // early and keep the dialog open for correction.
                dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_switch_node;
    }

    /**
     * fontIndex and backIndex are the two distinct in-range indexes from the first and second
     * fields.
     */
    public interface OnSwitchNodeListener {
        void onSwitch(int fontIndex, int backIndex);
    }
}
