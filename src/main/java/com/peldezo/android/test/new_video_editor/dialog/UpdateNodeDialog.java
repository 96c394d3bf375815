/*
 * A dialog for editing a start and end frame pair tied to a video path. Callers fill it with
 * setData or updatePath, and both rely on onInitialize having already looked up the views.
 * updatePath also stores maxDuration, which the confirm check uses as a limit for the end frame.
 * Tapping the path label asks the listener to supply another path. Confirm checks both numbers,
 * reports start, end, their difference and the current path, then dismisses.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;

public class UpdateNodeDialog extends VidCommonDialog implements View.OnClickListener {


    public UpdateNodeDialog(Context context) {
        super(context);
    }

    public UpdateNodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private EditText mEtStart;
    private EditText mEtEnd;
    private TextView mTvVideoPath;
    private String cPath;
    /**
     * Zero, the default, means confirm applies no upper limit to the end frame.
     */
    private long maxDuration;
    private TextView mTvMaxDuration;

    /**
     * maxDuration is left unchanged here, so a limit set earlier by updatePath still applies.
     */
    public void setData(long start, long end, String path) {
        mEtStart.setText(start + "");
        mEtEnd.setText(end + "");
        mTvVideoPath.setText(path);
        this.cPath = path;
    }

    public void updatePath(String videoPath, long maxDuration) {
        this.cPath = videoPath;
        this.maxDuration = maxDuration;
        mTvVideoPath.setText(videoPath);
        // The label shows the same bound the confirm check uses; for example, maxDuration 10
        // displays "max=300".
        mTvMaxDuration.setText("节点信息(max=" + maxDuration * 30 + ")");
    }

    public void setListener(OnUpdateNodeListener listener) {
        this.mListener = listener;
    }

    private OnUpdateNodeListener mListener;

    @Override
    protected void onInitialize() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        mEtStart = findViewById(R.id.et_start);
        mEtEnd = findViewById(R.id.et_end);
        mTvMaxDuration = findViewById(R.id.tv_max);
        mTvVideoPath = findViewById(R.id.tv_video_path);
        mTvVideoPath.setOnClickListener(this);
        mEtStart.setHintTextColor(Color.WHITE);
        mEtEnd.setHintTextColor(Color.WHITE);

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_finish:
                dismiss();
                break;
            case R.id.tv_video_path:
                if (mListener != null) {
                    mListener.onPathClick();
                }
                break;
            case R.id.btn_confirm:
                String startStr = mEtStart.getEditableText().toString().trim();
                String endStr = mEtEnd.getEditableText().toString().trim();

                // If either field is empty, the check stops before parsing is attempted.
                if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
                    Toast toast = Toast.makeText(getContext(), "请输入正确的 开始结束帧", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                int start, end;
                // The values are parsed as int even though setData writes longs, so a value beyond
                // int range fails here and shows the toast.
                try {
                    start = Integer.parseInt(startStr);
                    end = Integer.parseInt(endStr);
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(getContext(), "请输入正确的 开始结束帧", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                // Equal values are rejected too, so the reported duration is at least 1; for
                // example, start 10 and end 10 stops here.
                if (end <= start) {
                    Toast toast = Toast.makeText(getContext(), " 开始帧必须小于结束帧哟", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // With maxDuration 10, an end of 300 passes and 301 is rejected. Start needs no
                // separate check because it is already below end.
                if (maxDuration != 0 && end > maxDuration * 30) {
                    Toast toast = Toast.makeText(getContext(), " 结束帧必须小于视频总帧数哟", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                // The duration is end minus start, so start 30 and end 90 reports 60. The dialog
                // dismisses whether or not a listener is set.
                if (mListener != null)
                    mListener.onUpdateNode(start, end, end - start, cPath);

                dismiss();

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_node;
    }

    public interface OnUpdateNodeListener {
        void onUpdateNode(int start, int end, int duration, String imgPath);

        void onPathClick();
    }
}
